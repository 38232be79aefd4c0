/*
 * Tests the caregiver order form (bill), the payment screen (pay) and renewal (ADelayBill) against
 * the stub server. The selection arrives through preferences written by chosen(), and the daily
 * cost through the "cost" extra. order() fills and submits a form and returns the server's newest
 * order, so the payment and renewal tests start from a real number in "orderno". Order creation
 * finishes off the main thread, so tests poll with waitFor on that preference or on the server's
 * order list. Writing "stale" as the token drives each screen's expired-login path.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.daltabex.santicare.fragment.ADelayBill;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;
import com.daltabex.santicare.fragment.bill;
import com.daltabex.santicare.fragment.pay;
import com.daltabex.santicare.service.UnionService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The order form, payment and renewal. */
public class BookingOrderTest extends BookingBaseTest {
	/**
	 * The form checks its fields in a fixed order and stops at the first problem, so each click
	 * below reveals only the next missing field.
	 */
	@Test
	public void orderFormChecksInOrderTotalsTheDaysAndCreatesTheOrder() throws Exception {
		loginAs("13800000001");
		chosen("1", "H001", "北京协和医院", "P01", "内科", "WK0000000001");
		bill form = start(bill.class, new Intent().putExtra("cost", "150"));
		assertEquals(LocalDate.now().toString(), text(form, R.id.h6_1_e));
		// By default the stay is 20 days at 150 a day, giving 3000.
		assertEquals("20天", text(form, R.id.h10_2));
		assertEquals("3000元", text(form, R.id.h11_1));
		click(form, R.id.xa_click);
		assertEquals("未填写名字", toast());
		type(form, R.id.h1_1_e, "王 五");
		type(form, R.id.h2_2_e, "12345");
		click(form, R.id.xa_click);
		assertEquals("未填写手机或手机号码错误", toast());
		type(form, R.id.h2_2_e, "13900000000");
		click(form, R.id.xa_click);
		assertEquals("未填写病床号", toast());
		type(form, R.id.h9_2, "12");
		click(form, R.id.h7_1_e);
		assertTrue(shown(form, R.id.time_sotp_back));
		// Stop-list row n means n+1 days: row 4 gives 5 days, so 5 × 150 = 750.
		tap((ListView) form.findViewById(R.id.select_time_sotp), 4);
		assertEquals("5天", text(form, R.id.h10_2));
		assertEquals("750元", text(form, R.id.h11_1));
		// Adds the "addprice" of 50 from chosen(): 200 a day, so 5 × 200 = 1000.
		click(form, R.id.layou_12);
		assertEquals("200元", text(form, R.id.h10_1));
		assertEquals("1000元", text(form, R.id.h11_1));
		click(form, R.id.xa_click);
		waitFor(() -> prefs.getPreferences("orderno").length() > 0);
		assertEquals(pay.class.getName(), nextStarted(form));
		JSONObject o = server.orders.get(0);
		assertEquals(o.getString("orderno"), prefs.getPreferences("orderno"));
		assertEquals("5000", prefs.getPreferences("deposit"));
		assertEquals("1000", prefs.getPreferences("sum_money"));
		// Joins the stored fields so that one comparison checks the whole order the server
		// received.
		assertEquals("王 五|13900000000|北京|北京协和医院|内科|王秀兰|12|5|1000|未支付|医院陪护", String.join("|", o.getString("ptname"),
				o.getString("ptmobileno"), o.getString("cityname"), o.getString("hospitalname"), o.getString("partname"),
				o.getString("workername"), o.getString("bedcode"), o.getString("days"), o.getString("totalprice"),
				o.getString("paystatus"), o.getString("phtype")));
		// With an expired token a second submit is refused, and the server still holds exactly one
		// order.
		prefs.savePreferences("login_token", "stale");
		click(form, R.id.xa_click);
		waitFor(() -> "登录过期，请重新登录".equals(toast()));
		assertEquals(1, server.orders.size());
	}

	@Test
	public void busyUntilAMonthsLastDayStartsTheStopDatesOnTheFirst() {
		chosen("1", "H001", "北京协和医院", "P01", "内科", "WK0000000004");
		// A date in "state" means the worker is busy until that date, so booking starts the day
		// after: 2025-02-01. The default 20 days then end on 2025-02-20.
		prefs.savePreferences("state", "2025-01-31");
		bill form = start(bill.class, new Intent().putExtra("cost", "150"));
		assertEquals("2025-02-01", text(form, R.id.h6_1_e));
		assertEquals("2025-02-20", text(form, R.id.h7_1_e));
		tap((ListView) form.findViewById(R.id.select_time_sotp), 0);
		assertEquals("1天", text(form, R.id.h10_2));
	}

	/**
	 * Business code "2" is home care. The form labels the service as a project, demands an
	 * address, and sends the address as "linkman" with a bed code of "1".
	 */
	@Test
	public void homeCareOrderNeedsTheAddress() throws Exception {
		loginAs("13800000001");
		chosen("2", "H003", "北京朝阳社区", "P04", "老人护理", "WK0000000013");
		bill form = start(bill.class, new Intent().putExtra("cost", "150"));
		assertEquals("项目:", text(form, R.id.h8_host));
		type(form, R.id.h1_1_e, "赵六");
		click(form, R.id.xa_click);
		assertEquals("未填写住址", toast());
		type(form, R.id.h4_1_e, "朝阳路1号");
		click(form, R.id.xa_click);
		waitFor(() -> prefs.getPreferences("orderno").length() > 0);
		assertEquals("朝阳路1号|1|居家护理", server.orders.get(0).getString("linkman") + "|" + server.orders.get(0).getString("bedcode")
				+ "|" + server.orders.get(0).getString("phtype"));
	}

	/**
	 * Pulls the quoted value of k out of the payment string. For example, total_fee="3000" yields
	 * "3000"; if the key is absent, it returns null.
	 */
	private static String field(String payInfo, String k) {
		Matcher m = Pattern.compile(k + "=\"([^\"]*)\"").matcher(payInfo);
		return m.find() ? m.group(1) : null;
	}

	@Test
	public void alipayAnswersUnpaidUnlessTheTestMakesItAnswerPaid() throws Exception {
		loginAs("13800000001");
		JSONObject o = order();
		pay screen = start(pay.class);
		assertEquals("单号:" + o.getString("orderno"), text(screen, R.id.zf_number));
		// The order from order() is 20 days × 150 = 3000. The account's balance is shown as 5000.
		assertEquals("3000元", text(screen, R.id.payment));
		assertEquals("5000元", text(screen, R.id.account_residue));
		click(screen, R.id.pay_ok);
		waitFor(() -> "支付失败".equals(toast()));
		assertEquals("未支付", o.getString("paystatus"));
		// Without this setting the payment result reads as unpaid. "9000" makes the next payment
		// succeed, which returns to the main screen with "assign" set to "3".
		PayTask.nextResultStatus = "9000";
		click(screen, R.id.pay_ok);
		waitFor(() -> "支付成功".equals(toast()));
		assertEquals(FragmentMainActivity.class.getName(), nextStarted(screen));
		assertEquals("3", prefs.getPreferences("assign"));
		assertEquals("3000", field(PayTask.lastPayInfo, "total_fee"));
	}

	@Test
	public void balancePaymentNeedsThePasswordThenTakesTheMoney() throws Exception {
		loginAs("13800000001");
		JSONObject o = order();
		pay screen = start(pay.class);
		// zf_lin3 selects payment from the balance, which requires a password.
		click(screen, R.id.zf_lin3);
		click(screen, R.id.pay_ok);
		assertEquals("请输入密码", toast());
		type(screen, R.id.pay_password, "000000");
		click(screen, R.id.pay_ok);
		// A wrong password hides the pay line and leaves the order unpaid.
		assertFalse(shown(screen, R.id.pay_line));
		assertEquals("未支付", o.getString("paystatus"));
		type(screen, R.id.pay_password, "123456");
		click(screen, R.id.pay_ok);
		assertEquals("支付成功", text(screen, R.id.pay_text).trim());
		assertEquals("完全支付", o.getString("paystatus"));
		// 5000 − 3000 leaves a balance of 2000, and the order becomes fully paid.
		assertEquals("2000", server.accounts.get("13800000001").getString("balance"));
		click(screen, R.id.pay_confirm);
		assertEquals(FragmentMainActivity.class.getName(), nextStarted(screen));
	}

	@Test
	public void tooLittleBalanceIsRefusedAndTheCompanyCanBeAskedToPay() throws Exception {
		loginAs("13800000002");
		JSONObject o = order();
		pay screen = start(pay.class);
		// This account has no balance, so paying 3000 from it is refused.
		assertEquals("0元", text(screen, R.id.account_residue));
		click(screen, R.id.zf_lin3);
		type(screen, R.id.pay_password, "654321");
		click(screen, R.id.pay_ok);
		assertEquals("余额不足", toast());
		// After this tap no payment option is selected, so pay_ok asks the user to choose one.
		click(screen, R.id.zf_lin2);
		click(screen, R.id.pay_ok);
		assertEquals("请选择余额支付选项或支付宝支付", toast());
		// Asking the company to pay marks the order as applied for. With a stale token the same
		// button reports an expired login, and confirm leads to login.
		click(screen, R.id.paybutton);
		assertEquals("请求安福代付成功!\n我们稍后与您联系", text(screen, R.id.pay_text));
		assertEquals("已申请代付", o.getString("paystatus"));
		prefs.savePreferences("login_token", "stale");
		click(screen, R.id.paybutton);
		assertEquals("登录过期，请重新登录", text(screen, R.id.pay_text));
		click(screen, R.id.pay_confirm);
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(screen));
	}

	@Test
	public void renewalContinuesTheOrderFromItsEndAndOpensPay() throws Exception {
		loginAs("13800000001");
		JSONObject o = order();
		ADelayBill renew = start(ADelayBill.class);
		LocalDate end = LocalDate.parse(o.getString("enddate"));
		assertEquals("王 五", text(renew, R.id.del_h1_1_e));
		assertEquals("12", text(renew, R.id.del_h9_2));
		// Renewal copies the patient and bed from the order, starts the day after its end date and
		// defaults to 5 days: 750.
		assertEquals(end.plusDays(1).toString(), text(renew, R.id.h6_1_e));
		assertEquals("5天", text(renew, R.id.del_h10_2));
		assertEquals("750元", text(renew, R.id.del_h11_1));
		click(renew, R.id.time_sotp);
		// Row 1 is 2 days: 2 × 150 = 300. The new order spans end+1 to end+2.
		tap((ListView) renew.findViewById(R.id.select_time_sotp), 1);
		assertEquals("2天", text(renew, R.id.del_h10_2));
		assertEquals("300元", text(renew, R.id.del_h11_1));
		click(renew, R.id.del_xa_click);
		// Waits for a second order whose number has replaced the old one in "orderno".
		waitFor(() -> server.orders.size() == 2 && !prefs.getPreferences("orderno").equals(o.optString("orderno")));
		assertEquals(pay.class.getName(), nextStarted(renew));
		JSONObject next = server.orders.get(1);
		assertEquals(end.plusDays(1) + "至" + end.plusDays(2), next.getString("time"));
		assertEquals("300", prefs.getPreferences("sum_money"));
		assertEquals(next.getString("orderno"), prefs.getPreferences("orderno"));
		prefs.savePreferences("login_token", "stale");
		renew = start(ADelayBill.class);
		// Opening renewal with an expired token shows the login prompt at once.
		assertTrue(shown(renew, R.id.del_line));
		click(renew, R.id.del_confirm);
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(renew));
	}

	@Test
	public void aRefusedRenewalOpensNoPayAndRenewalWithoutTheServerCloses() throws Exception {
		loginAs("13800000001");
		order();
		String no = prefs.getPreferences("orderno");
		ADelayBill renew = start(ADelayBill.class);
		// Clears earlier launches, so the later null check sees only what the refused submit
		// started.
		shadowOf(renew).clearNextStartedActivities();
		prefs.savePreferences("login_token", "stale");
		click(renew, R.id.del_xa_click);
		// Waits for either a toast or a launch, so a wrong outcome fails promptly instead of
		// timing out.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(renew).peekNextStartedActivity() != null);
		assertEquals("下单失败，请重新下单", toast());
		assertEquals(null, nextStarted(renew));
		// The refused renewal leaves the original order number in place.
		assertEquals(no, prefs.getPreferences("orderno"));

		// With no server reachable, renewal reports that and closes as soon as it starts.
		UnionService.url_base = DOWN;
		ADelayBill closed = start(ADelayBill.class);
		assertEquals(closed.getString(R.string.interface_notrun_word), toast());
		assertTrue(closed.isFinishing());
	}
}
