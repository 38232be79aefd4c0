/*
 * Robolectric tests of the order list and the screens it opens: pay, cancel, help call, renew,
 * detail, refund, rating and complaint. Every test runs logged in as 13800000001 and books orders
 * through book, which posts saveOder to the test server. It then sets an order's states by putting
 * fields into the server record that rec returns, since the screens read those fields back from
 * the server. Day offsets from today passed to book choose care that lies ahead, is under way or
 * is over, and the list shows a different status text and set of buttons for each. buttons turns a
 * row's button visibilities into one compact string, so a whole row is checked in one assertion.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.ADelayBill;
import com.daltabex.santicare.fragment.AComplain;
import com.daltabex.santicare.fragment.AccessNetwork;
import com.daltabex.santicare.fragment.UfCommentActivity;
import com.daltabex.santicare.fragment.UfOfJudgmentActivity;
import com.daltabex.santicare.fragment.UfOfWeizhifuActivity;
import com.daltabex.santicare.fragment.UfOrderformActivity;
import com.daltabex.santicare.fragment.UfRefundActivity;
import com.daltabex.santicare.fragment.pay;
import com.daltabex.santicare.service.UnionService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.time.LocalDate;

public class OrdersTest extends AppCase {
	@Before
	public void login() throws Exception {
		loginAs("13800000001");
	}

	private static String gbk(String s) throws Exception {
		// The booking body carries its Chinese values URL-encoded in GBK, so this encodes them the
		// same way.
		return URLEncoder.encode(s, "GBK");
	}

	/** Books caregiver 王秀兰 (150/day) from today+from to today+to, posting saveOder as bill does; returns the orderno. */
	private String book(int from, int to) throws Exception {
		LocalDate today = LocalDate.now();
		// Both ends count, so book(1, 5) is five days and a total of 5 × 150 = 750.
		int days = to - from + 1;
		// Fields the order leaves blank are sent as a single space.
		String json = "{\"ptname\":\"" + gbk("王大爷") + "\",\"ptmobileno\":\"13900000000\",\"ptchinaid\":\" \",\"birthday\":\" \",\"gender\":\" \""
				+ ",\"cityno\":\"1\",\"cityname\":\"" + gbk("北京") + "\",\"hospitalno\":\"H001\",\"hospitalname\":\"" + gbk("北京协和医院")
				+ "\",\"partno\":\"P01\",\"partname\":\"" + gbk("内科") + "\",\"workerno\":\"WK0000000001\",\"workername\":\"" + gbk("王秀兰")
				+ "\",\"bedcode\":\"12\",\"linkman\":\"" + gbk("王小明") + "\",\"linkmanphone\":\" \",\"startdate\":\"" + today.plusDays(from)
				+ "\",\"enddate\":\"" + today.plusDays(to) + "\",\"price\":\"150\",\"days\":\"" + days + "\",\"totalprice\":\"" + days * 150 + "\"}";
		// A one-element array lets the handler's lambda hand the reply back to this method.
		String[] reply = new String[1];
		// The callback stores the message's object and counts the message as handled only when
		// that object is non-null.
		Handler h = new Handler(Looper.getMainLooper(), m -> (reply[0] = (String) m.obj) != null);
		// run() is called directly rather than on a new thread; the reply comes back through the
		// main-looper handler, hence the wait below.
		new AccessNetwork("POST", UnionService.url_base + "systemAction.do?method=saveOder&token=" + prefs.getPreferences("login_token")
				+ "&loginno=" + prefs.getPreferences("login_mobile"), "order=" + json, h).run();
		waitFor(() -> reply[0] != null);
		return new JSONObject(reply[0]).getString("orderno");
	}

	/** The server's record of the order. */
	private JSONObject rec(String orderno) throws Exception {
		// Linear search of the server's orders, returning null when none matches; tests change an
		// order's state by putting fields straight into the returned object.
		for (JSONObject o : server.orders) {
			if (o.getString("orderno").equals(orderno)) {
				return o;
			}
		}
		return null;
	}

	/** The i-th row of the list (newest order first), as the adapter binds it. */
	private static View row(Activity list, int i) {
		return row((ListView) list.findViewById(R.id.oflist), i);
	}

	/** Taps the OK of the dialog now showing. */
	private static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
	}

	private Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * BUTTONS and NAMES are parallel arrays of sixteen entries each, NAMES[i] labelling
	 * BUTTONS[i], so an entry added to one must go at the same index of the other.
	 */
	private static final int[] BUTTONS = { R.id.of_imgbtn, R.id.of_imgbtn_01, R.id.of_imgbtn_02, R.id.of_imgbtn_03, R.id.of_imgbtn_04,
			R.id.of_imgbtn_05, R.id.of_imgbtn_a, R.id.of_imgbtn_b, R.id.of_imgbtn_06, R.id.of_imgbtn_07, R.id.of_imgbtn_08,
			R.id.of_imgbtn_09, R.id.of_imgbtn_10, R.id.of_imgbtn_11, R.id.of_imgbtn_12, R.id.of_img_01 };
	private static final String[] NAMES = { "", "01", "02", "03", "04", "05", "a", "b", "06", "07", "08", "09", "10", "11", "12", "img01" };

	/** The row's buttons as "name=V|I|G ..." for those that are not gone. */
	private static String buttons(View row) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < BUTTONS.length; i++) {
			// Every id in BUTTONS must be present on the row, or getVisibility is called on null.
			int v = row.findViewById(BUTTONS[i]).getVisibility();
			if (v != View.GONE) {
				b.append(b.length() == 0 ? "" : " ").append(NAMES[i]).append(v == View.VISIBLE ? "V" : "I");
			}
		}
		return b.toString();
	}

	@Test
	public void listShowsEachOrderAndAnAccountWithoutOrdersGetsTheMessage() throws Exception {
		// Care from tomorrow to five days on, not yet paid.
		String no = book(1, 5);
		assertEquals(UfOrderformActivity.class.getName(), openedFromMine(1));
		View r = row(start(UfOrderformActivity.class), 0);
		assertEquals(no, text(r, R.id.of_tv_a_02));
		assertEquals("未支付", text(r, R.id.of_tv_a_03));
		assertEquals("医院陪护", text(r, R.id.item_type));
		assertEquals("王秀兰", text(r, R.id.of_tv_01_02));
		assertEquals("总共5天", text(r, R.id.of_tv_01_06));
		assertEquals("750元", text(r, R.id.of_tv_01_08));
		assertEquals("陪护时间段:" + LocalDate.now().plusDays(1) + "至" + LocalDate.now().plusDays(5), text(r, R.id.item_days));
		// An unpaid order whose care lies ahead offers the 04, 05, 06 and img01 buttons, with
		// of_imgbtn kept invisible.
		assertEquals("I 04V 05V 06V img01V", buttons(r));

		loginAs("13800000002");
		// The second account has no orders, so the list shows the empty message instead of rows.
		assertEquals("您目前还没有订单", text(start(UfOrderformActivity.class), R.id.orderTv));
	}

	@Test
	public void eachOrderStateShowsItsButtons() throws Exception {
		String[] no = new String[8];
		for (int i = 0; i < 8; i++) {
			// Orders 1 and 2 start tomorrow, orders 0, 3, 4 and 5 run from two days ago to three
			// days on, order 6 ends today (6 - 6 = 0) and order 7 ended yesterday; only orders 0
			// and 3 stay unpaid.
			no[i] = i == 1 || i == 2 ? book(1, 5) : i < 6 ? book(-2, 3) : book(-5, 6 - i);
			rec(no[i]).put("paystatus", i == 0 || i == 3 ? "未支付" : "完全支付");
		}
		// A pending refund on one future and one ongoing paid order, plus order 3 cancelled, give
		// the eight states listed in status.
		rec(no[2]).put("apprrefundstatus", "待审核");
		rec(no[3]).put("orderstatus", "已取消");
		rec(no[5]).put("apprrefundstatus", "待审核");
		UfOrderformActivity list = start(UfOrderformActivity.class);
		String[] want = { "I 04V 05V 06V img01V", "I 05I aV 06V img01V", "I 05I bV 06V img01V", "", "01V 02V 03V 06V 07V 08V 09V 10I img01V",
				"01V 02V 03V 06V 07V 09V 10V 11I img01V", "01V 02V 03V 06V 07V 09V 10I 12I img01V", "V 01V 02V 03V img01V" };
		String[] status = { "未支付", "已支付", "已支付", "已取消", "陪护中", "陪护中", "陪护中", "已完成" };
		for (int i = 0; i < 8; i++) {
			// The list puts the newest order first, so order i, booked i-th, is row 7 - i.
			View r = row(list, 7 - i);
			assertEquals(status[i], text(r, R.id.of_tv_a_03));
			// The status text doubles as the failure message, naming the state whose buttons
			// differ.
			assertEquals(status[i], want[i], buttons(r));
		}
		View refunded = row(list, 7 - 2);
		assertEquals(View.GONE, refunded.findViewById(R.id.of_img_refund).getVisibility());
		assertEquals("退款状态:待审核", text(refunded, R.id.of_tv_refundStatus));
		ListView lv = list.findViewById(R.id.oflist);
		// Binding order 1 into order 2's view must give order 1's own buttons, so nothing from the
		// refund state carries over to a reused row.
		assertEquals("reused row", want[1], buttons(adapter(lv).getView(7 - 1, refunded, lv)));
	}

	@Test
	public void screensOpenedOfflineSurviveComingBackAndSubmitting() {
		// Clearing the active network makes the screens see no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// The list goes through a full stop and restart without a network; then the refund submit
		// shows the no-network string.
		Robolectric.buildActivity(UfOrderformActivity.class).setup().pause().stop().restart().start().resume();
		UfRefundActivity refund = start(UfRefundActivity.class);
		click(refund, R.id.refund);
		assertEquals(refund.getString(R.string.no_network_word), toast());
	}

	@Test
	public void payAnUnpaidOrderFromTheListWithTheBalance() throws Exception {
		String no = book(1, 5);
		// The controller is kept so the list can be taken through stop and resume later, which
		// reloads its rows.
		ActivityController<UfOrderformActivity> c = Robolectric.buildActivity(UfOrderformActivity.class).setup();
		click(row(c.get(), 0), R.id.of_imgbtn_04);
		assertEquals(pay.class.getName(), nextStarted(c.get()));
		assertEquals(no, prefs.getPreferences("orderno"));
		// The pay screen gets the order from preferences: its number, the 750 total and the 5000
		// balance.
		assertEquals("750", prefs.getPreferences("sum_money"));
		assertEquals("5000", prefs.getPreferences("deposit"));
		pay p = start(pay.class);
		assertEquals("5000元", text(p, R.id.account_residue));
		// zf_lin3 picks paying from the balance before the password is entered.
		p.findViewById(R.id.zf_lin3).performClick();
		((EditText) p.findViewById(R.id.pay_password)).setText("123456");
		p.findViewById(R.id.pay_ok).performClick();
		assertEquals("完全支付", rec(no).getString("paystatus"));
		// After resume the row shows the server's paid state.
		c.pause().stop().restart().start().resume();
		assertEquals("已支付", text(row(c.get(), 0), R.id.of_tv_a_03));
	}

	@Test
	public void cancelAnUnpaidOrder() throws Exception {
		String no = book(1, 5);
		UfOrderformActivity list = start(UfOrderformActivity.class);
		click(row(list, 0), R.id.of_imgbtn_05);
		assertEquals("确定取消订单?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_query_textview));
		confirm();
		assertEquals("取消订单成功", toast());
		// A successful cancel closes the list; a newly started list shows the cancelled order with
		// no buttons at all.
		assertTrue(list.isFinishing());
		assertEquals("已取消", rec(no).getString("orderstatus"));
		View r = row(start(UfOrderformActivity.class), 0);
		assertEquals("已取消", text(r, R.id.of_tv_a_03));
		assertEquals("", buttons(r));

		// book(2, 6) is newer, so it is row 0; an order whose payment is 已申请代付 can be cancelled
		// too.
		String asked = book(2, 6);
		rec(asked).put("paystatus", "已申请代付");
		click(row(start(UfOrderformActivity.class), 0), R.id.of_imgbtn_05);
		confirm();
		assertEquals("已取消", rec(asked).getString("orderstatus"));
	}

	@Test
	public void helpForOneOrderAndTheHelpButton() throws Exception {
		String no = book(1, 5);
		UfOrderformActivity list = start(UfOrderformActivity.class);
		click(row(list, 0), R.id.of_imgbtn_06);
		assertEquals("呼叫成功，我们稍后与您联系", toast());
		// The help call is recorded on the order itself.
		assertEquals(1, rec(no).getJSONArray("helpcalls").length());
		list.findViewById(R.id.imgBtnSanTi).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing() && d.findViewById(R.id.dialog_ok) != null);
		// The title-bar button opens a dialog with an OK button, left untapped, and the account's
		// record holds exactly one help call.
		assertEquals(1, server.accounts.get("13800000001").getJSONArray("helpcalls").length());
	}

	@Test
	public void renewFromTheListBooksTheFollowingDays() throws Exception {
		// Care from two days ago to three days on, marked paid so renewing is offered.
		String no = book(-2, 3);
		rec(no).put("paystatus", "完全支付");
		ActivityController<UfOrderformActivity> c = Robolectric.buildActivity(UfOrderformActivity.class).setup();
		click(row(c.get(), 0), R.id.of_imgbtn_07);
		assertEquals(ADelayBill.class.getName(), nextStarted(c.get()));
		assertEquals(no, prefs.getPreferences("orderno"));
		start(ADelayBill.class).findViewById(R.id.del_xa_click).performClick();
		// The renewal shows up as a second order on the server.
		waitFor(() -> server.orders.size() == 2);
		c.pause().stop().restart().start().resume();
		View r = row(c.get(), 0);
		assertEquals("未支付", text(r, R.id.of_tv_a_03));
		// The new order, now row 0 and unpaid, starts the day after the old one ends: the old end
		// is today+3, so it runs from today+4 to today+8.
		assertEquals("陪护时间段:" + LocalDate.now().plusDays(4) + "至" + LocalDate.now().plusDays(8), text(r, R.id.item_days));
	}

	@Test
	public void detailShowsTheOrderAndItsProgress() throws Exception {
		String no = book(1, 5);
		rec(no).put("paystatus", "完全支付");
		UfOrderformActivity list = start(UfOrderformActivity.class);
		ListView lv = list.findViewById(R.id.oflist);
		// The item click passes the order number in the detail intent.
		lv.performItemClick(row(list, 0), 0, 0);
		Intent i = next(list);
		assertEquals(no, i.getStringExtra("orderno"));
		UfOfWeizhifuActivity d = start(UfOfWeizhifuActivity.class, i);
		assertEquals(no, text(d, R.id.mess_mess_id_02));
		assertEquals("已支付", text(d, R.id.mess_mess_id_03));
		assertEquals("北京协和医院", text(d, R.id.mess_person_22));
		assertEquals("750元", text(d, R.id.mess_worker_20));
		// The progress step already reached is drawn in #00bce4; a later step keeps another
		// colour.
		assertEquals(Color.parseColor("#00bce4"), ((TextView) d.findViewById(R.id.of_xq_tv_08)).getCurrentTextColor());
		assertTrue(Color.parseColor("#00bce4") != ((TextView) d.findViewById(R.id.of_xq_tv_11)).getCurrentTextColor());

		// An order number the server lacks shows the ts_orderDetail view.
		i.putExtra("orderno", "PH0");
		d = start(UfOfWeizhifuActivity.class, i);
		assertEquals(View.VISIBLE, d.findViewById(R.id.ts_orderDetail).getVisibility());
	}

	@Test
	public void applyForARefundAndRevokeIt() throws Exception {
		String no = book(1, 5);
		rec(no).put("paystatus", "完全支付");
		ActivityController<UfOrderformActivity> c = Robolectric.buildActivity(UfOrderformActivity.class).setup();
		UfOrderformActivity list = c.get();
		click(row(list, 0), R.id.of_imgbtn_a);
		// Confirming starts the refund screen with the order's status text in orderZt.
		confirm();
		Intent i = next(list);
		assertEquals("已支付", i.getStringExtra("orderZt"));
		UfRefundActivity refund = start(UfRefundActivity.class, i);
		refund.findViewById(R.id.refund).performClick();
		// An empty reason is refused with a toast.
		assertEquals("请填写退款说明", toast());
		((EditText) refund.findViewById(R.id.refundTextView)).setText("病人出院");
		refund.findViewById(R.id.refund).performClick();
		assertEquals("申请退款成功，请等待处理", toast());
		assertTrue(refund.isFinishing());
		assertEquals("待审核", rec(no).getString("apprrefundstatus"));
		assertEquals("病人出院", rec(no).getString("apprrefundremark"));

		// Restarting reloads the rows, so the refund date and the revoke button show.
		c.pause().stop().restart().start().resume();
		View r = row(list, 0);
		assertEquals("退款申请日期:" + LocalDate.now(), text(r, R.id.of_tv_refundDate));
		click(r, R.id.of_imgbtn_b);
		confirm();
		assertEquals("撤销退款申请成功", toast());
		// Revoking sets the status back to 未申请 and clears the date.
		assertEquals("未申请", rec(no).getString("apprrefundstatus"));
		assertEquals("", rec(no).getString("apprrefunddate"));
	}

	@Test
	public void rateTheCaregiverAndTheSupervisorThenSeeTheRatings() throws Exception {
		// An ongoing paid order, so rating is offered.
		String no = book(-2, 3);
		rec(no).put("paystatus", "完全支付");
		UfOrderformActivity list = start(UfOrderformActivity.class);
		click(row(list, 0), R.id.of_imgbtn_03);
		UfCommentActivity none = start(UfCommentActivity.class, next(list));
		// Before any rating the comment screen says the order has none.
		assertEquals("此订单还没有评价", text(none, R.id.order_comTv));

		click(row(list, 0), R.id.of_imgbtn_01);
		UfOfJudgmentActivity j = start(UfOfJudgmentActivity.class, next(list));
		// The third rating choice fills in its preset text 一般。, and typing appends after it.
		j.findViewById(R.id.of_judgment_img3).performClick();
		EditText t = j.findViewById(R.id.of_judgment_08);
		assertEquals("一般。", t.getText().toString());
		t.append("夜里来得慢");
		j.findViewById(R.id.of_judgment_09).performClick();
		j.findViewById(R.id.of_judgment_11).performClick();
		assertEquals("评价护工成功", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_suc_tv));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_succ_ok).performClick();
		assertTrue(j.isFinishing());

		click(row(list, 0), R.id.of_imgbtn_02);
		j = start(UfOfJudgmentActivity.class, next(list));
		// The supervisor rating screen hides linear_judgment_01 and is submitted without choosing
		// a rating.
		assertEquals(View.GONE, j.findViewById(R.id.linear_judgment_01).getVisibility());
		j.findViewById(R.id.of_judgment2_11).performClick();
		assertEquals("评价主管成功", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_suc_tv));

		click(row(list, 0), R.id.of_imgbtn_03);
		UfCommentActivity seen = start(UfCommentActivity.class, next(list));
		assertEquals("订单编号:" + no, text(seen, R.id.comTv01));
		assertEquals("主管 - 孙主管", text(seen, R.id.comTv03));
		ListView lv = seen.findViewById(R.id.commentList);
		View w = row(lv, 0), v = row(lv, 1);
		// The caregiver comment keeps the preset plus the typed text and three stars; the
		// supervisor rating, submitted unchanged, shows five stars and no comZan.
		assertEquals("一般。夜里来得慢", text(w, R.id.comTextView));
		assertEquals("护工", text(w, R.id.comType));
		assertEquals("★★★", text(w, R.id.comRatingImg01));
		assertEquals(View.VISIBLE, w.findViewById(R.id.comZan).getVisibility());
		assertEquals("★★★★★", text(v, R.id.comRatingImg01));
		assertEquals(View.GONE, v.findViewById(R.id.comZan).getVisibility());
	}

	@Test
	public void rateTheWholeOrderKeepsEachBoxsComment() {
		// The intent asks for the whole-order rating of order PH0.
		UfOfJudgmentActivity j = start(UfOfJudgmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), UfOfJudgmentActivity.class)
				.putExtra("orderno", "PH0").putExtra("strzzz", "评价订单"));
		click(j, R.id.of_judgment_img1);
		EditText t = j.findViewById(R.id.of_judgment2_08);
		t.append("很好");
		click(j, R.id.of_judgment2_img4);
		// The second box ends up as 满意。 followed by what was typed there, so typed words survive
		// choosing a rating.
		assertEquals("满意。很好", t.getText().toString());
	}

	@Test
	public void complainAboutAnOrder() throws Exception {
		// Care that ended yesterday, paid, so a complaint is offered.
		String no = book(-5, -1);
		rec(no).put("paystatus", "完全支付");
		UfOrderformActivity list = start(UfOrderformActivity.class);
		click(row(list, 0), R.id.of_imgbtn);
		assertEquals("确定投诉建议?", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.dialog_query_textview));
		confirm();
		AComplain a = start(AComplain.class, next(list));
		assertEquals(no, text(a, R.id.text1));
		EditText t = a.findViewById(R.id.edit_1);
		a.findViewById(R.id.img).performClick();
		assertEquals("请输入投诉建议", toast());
		// 200 characters is already refused as too long.
		t.setText("长".repeat(200));
		a.findViewById(R.id.img).performClick();
		assertEquals("内容请勿超出两百字", toast());
		// Spaces and an ampersand must reach the server unchanged.
		t.setText("护工迟到 & 早退");
		a.findViewById(R.id.img).performClick();
		assertEquals("投诉建议成功", toast());
		assertTrue(a.isFinishing());
		assertEquals("护工迟到 & 早退", rec(no).getJSONArray("complains").getJSONObject(0).getString("complainremark"));
	}

	@Test
	public void anExpiredLoginAnswersOne() throws Exception {
		String no = book(1, 5);
		rec(no).put("paystatus", "完全支付");
		UfOrderformActivity list = start(UfOrderformActivity.class);
		View r = row(list, 0);
		// Once the server signs the account in again, the app's token is answered as expired.
		server.signIn("13800000001");
		click(r, R.id.of_imgbtn_06);
		assertEquals("登录过期，请从新登录", toast());
		click(r, R.id.of_imgbtn_a);
		confirm();
		UfRefundActivity refund = start(UfRefundActivity.class, next(list));
		((EditText) refund.findViewById(R.id.refundTextView)).setText("病人出院");
		refund.findViewById(R.id.refund).performClick();
		assertEquals("登录过期，请重新登录", toast());
		// The refund is not recorded on an expired login.
		assertEquals("未申请", rec(no).getString("apprrefundstatus"));
		list = start(UfOrderformActivity.class);
		// Reopening the list with the expired token shows interface_notrun_word in place of
		// orders.
		assertEquals(list.getString(R.string.interface_notrun_word), text(list, R.id.orderTv));
	}
}
