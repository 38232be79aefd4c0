/*
 * Robolectric tests that follow the home-order list into the screens its rows open: the order
 * detail, its comments, rating, complaint and Alipay payment. follow clicks a row or one of its
 * views, checks the intent the list starts, and starts that screen with the same intent, so each
 * test runs the hand-off the app itself makes. order returns the stub server's own order object.
 * Tests read it to check what a screen saved and write to it to change what the server returns.
 * The payment test reads PayTask.lastPayInfo for the order string it was given and sets
 * nextResultStatus for the result it returns next.
 */
package com.daltabex.santicare;

import static com.daltabex.santicare.HomeOrderListTest.openList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.daltabex.santicare.fragment.AHomeComplain;
import com.daltabex.santicare.fragment.EvaluteOrderActivity;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.ManagerHomeCommentActivity;
import com.daltabex.santicare.fragment.ManagerHomeOrdDetailActivity;
import com.daltabex.santicare.fragment.ManagerHomeOrderformActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** What the list's rows open: detail, comments, rating, complaint, and Alipay payment. */
public class HomeOrderScreensTest extends AppCase {
	static JSONObject order(stubserver.StubServer s, String orderno) {
		// Matches on goodsorderno and returns the list element itself, so a put on the result
		// changes what the server serves next. get() throws NoSuchElementException when no order
		// has that number.
		return s.homeOrders.stream().filter(o -> o.optString("goodsorderno").equals(orderno)).findFirst().get();
	}

	/** Clicks the view of the list's row, and returns the screen it asks for, started with its intent. */
	private <T extends Activity> T follow(ManagerHomeOrderformActivity list, Class<T> screen, int position, int id) {
		View r = HomeOrderListTest.row(list, position);
		// An id of 0 stands for the row itself, which is clicked through the ListView's item click
		// with its position as the item id; any other id clicks that view inside the row.
		if (id == 0) {
			ListView lv = list.findViewById(R.id.home_list);
			lv.performItemClick(r, position, position);
		} else {
			r.findViewById(id).performClick();
		}
		Intent next = shadowOf(list).getNextStartedActivity();
		// The started intent must target the expected screen before that screen is built with the
		// very same intent and its extras.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	@Test
	public void aRowOpensTheOrdersDetailWithItsPicture() throws Exception {
		loginAs("13800000001");
		// Row 2 is the finished order HO00000002, which has a worker, so button2 dials that
		// worker's number, the same one the list's call button gives for this row.
		ManagerHomeOrdDetailActivity detail = follow(openList(this), ManagerHomeOrdDetailActivity.class, 2, 0);
		View d = detail.getWindow().getDecorView();
		assertEquals("HO00000002", text(d, R.id.home_order_num));
		assertEquals("已完成", text(d, R.id.home_state));
		assertEquals("深度保洁", text(d, R.id.home_dis));
		assertEquals("¥ 200 x 1", text(d, R.id.home_priece));
		assertEquals("深度保洁，专业保洁员上门服务", text(d, R.id.home_prodetail));
		assertEquals("北京市朝阳区建国路1号", text(d, R.id.home_serviceadd));
		assertEquals("刘敏", text(d, R.id.home_servicename));
		assertTrue(((BitmapDrawable) ((ImageView) d.findViewById(R.id.home_proimg)).getDrawable()).getBitmap() != null);
		d.findViewById(R.id.button2).performClick();
		assertEquals("tel:13900000012", shadowOf(detail).getNextStartedActivity().getDataString());
		// no worker yet: no worker call
		detail = follow(openList(this), ManagerHomeOrdDetailActivity.class, 0, 0);
		// Row 0 is HO00000004, opened from a fresh list screen.
		assertEquals(View.GONE, detail.findViewById(R.id.button2).getVisibility());
	}

	@Test
	public void theDetailWithTheServerDownSaysSo() throws Exception {
		// The server is stopped before any login, and the detail is started straight from an
		// orderno extra, so its request fails and the connection toast appears.
		server.stop();
		start(ManagerHomeOrdDetailActivity.class, new Intent().putExtra("orderno", "HO00000002"));
		assertEquals("服务器连接失败，请稍后再试", toast());
	}

	@Test
	public void ratingAnOrderShowsInItsComments() throws Exception {
		loginAs("13800000001");
		ManagerHomeOrderformActivity list = openList(this);
		// Row 1 is HO00000003, accepted but unpaid, which has no comments yet.
		ManagerHomeCommentActivity comments = follow(list, ManagerHomeCommentActivity.class, 1, R.id.home_chan);
		assertEquals("订单暂时还没有评价信息", text(comments.getWindow().getDecorView(), R.id.horder_comTv));

		// The same list is reused, since follow takes each new intent off its queue in turn.
		EvaluteOrderActivity rate = follow(list, EvaluteOrderActivity.class, 1, R.id.home_evalu);
		// Submitting before any text is entered is refused with a toast.
		rate.findViewById(R.id.eva_of_judgment_11).performClick();
		assertEquals("请输入评价内容", toast());
		// After clicks on img3 and 09, the saved comment shows three stars and a visible hcomZan
		// view, as checked below.
		rate.findViewById(R.id.eva_of_judgment_img3).performClick();
		rate.findViewById(R.id.eva_of_judgment_09).performClick();
		((EditText) rate.findViewById(R.id.eva_of_judgment_08)).setText(" 准时上门，做饭干净 ");
		// The text has spaces at both ends, and the comment listed below has none, so it is
		// trimmed before being shown.
		rate.findViewById(R.id.eva_of_judgment_11).performClick();
		assertEquals("评价订单成功", toast());
		assertTrue(rate.isFinishing());

		// A fresh comments screen reloads from the server and now lists the new rating for
		// HO00000003.
		comments = follow(list, ManagerHomeCommentActivity.class, 1, R.id.home_chan);
		ListView lv = comments.findViewById(R.id.hcommentList);
		View c = row(lv, 0);
		assertEquals("准时上门，做饭干净", text(c, R.id.hcomTextView));
		assertEquals("★★★", text(c, R.id.hcomRatingImg01));
		assertEquals(View.VISIBLE, c.findViewById(R.id.hcomZan).getVisibility());
		assertEquals("HO00000003", text(comments.getWindow().getDecorView(), R.id.horderTv));
	}

	@Test
	public void ratingIsRefusedForAnExpiredLoginOrAnotherAccountsOrder() throws Exception {
		loginAs("13800000001");
		EvaluteOrderActivity rate = follow(openList(this), EvaluteOrderActivity.class, 1, R.id.home_evalu);
		((EditText) rate.findViewById(R.id.eva_of_judgment_08)).setText("好");
		// The server-side sign-in leaves the open screen holding a login that no longer matches,
		// so the submit is refused.
		server.signIn("13800000001");
		rate.findViewById(R.id.eva_of_judgment_11).performClick();
		assertEquals("您还没有登录，请登录", toast());
		// A second account that is logged in is refused too when it starts the rating screen with
		// the first account's orderno. The server order gains no comments array.
		loginAs("13800000002");
		rate = start(EvaluteOrderActivity.class, new Intent().putExtra("orderno", "HO00000003"));
		((EditText) rate.findViewById(R.id.eva_of_judgment_08)).setText("好");
		rate.findViewById(R.id.eva_of_judgment_11).performClick();
		assertEquals("您还没有登录，请登录", toast());
		assertEquals(null, order(server, "HO00000003").optJSONArray("comments"));
	}

	@Test
	public void complainingAboutAFinishedOrder() throws Exception {
		loginAs("13800000001");
		ManagerHomeOrderformActivity list = openList(this);
		// Row 2 is the finished order HO00000002. Its complain button asks for confirmation, and
		// the dialog's ok starts the complaint screen.
		HomeOrderListTest.row(list, 2).findViewById(R.id.home_tou).performClick();
		assertEquals("确定投诉建议?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_query_textview));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		AHomeComplain complain = start(AHomeComplain.class, next);
		assertEquals("HO00000002", text(complain.getWindow().getDecorView(), R.id.home_order));
		((EditText) complain.findViewById(R.id.home_edit_1)).setText("服务人员迟到一小时");
		// home_img submits the complaint, and the server stores its text as the first entry of the
		// order's complaints array.
		complain.findViewById(R.id.home_img).performClick();
		assertEquals("投诉成功，我们会第一时间处理，谢谢", toast());
		assertTrue(complain.isFinishing());
		assertEquals("服务人员迟到一小时", order(server, "HO00000002").getJSONArray("complaints").getJSONObject(0).getString("complainremark"));
		// the server takes complaints only about finished orders, and from a logged-in owner
		complain = start(AHomeComplain.class, new Intent().putExtra("orderNo", "HO00000003"));
		// The extra key here is orderNo, unlike the orderno used by the detail and rating screens.
		// The refusal leaves HO00000003 without a complaints array.
		complain.findViewById(R.id.home_img).performClick();
		assertEquals("登录过期，请重新登录", toast());
		assertEquals(null, order(server, "HO00000003").optJSONArray("complaints"));
	}

	@Test
	public void payingAnAcceptedOrderByAlipay() throws Exception {
		loginAs("13800000001");
		ManagerHomeOrderformActivity list = openList(this);
		// Row 1 is HO00000003, accepted and unpaid. Before nextResultStatus is set, the payment
		// ends in a failure toast, yet lastPayInfo still holds the order string built for it.
		HomeOrderListTest.row(list, 1).findViewById(R.id.home_pay).performClick();
		waitFor(() -> "支付失败".equals(toast()));
		assertTrue(PayTask.lastPayInfo.contains("out_trade_no=\"HO00000003\""));
		// Every value is quoted. subject and total_fee both carry the amount 240, and the sign
		// type is RSA with a sign value that is not the text null.
		assertTrue(PayTask.lastPayInfo.contains("&subject=\"orderno:HO00000003,payamt:240\"&body=\"1,9,C00000001\"&total_fee=\"240\""));
		assertTrue(PayTask.lastPayInfo.contains("&sign_type=\"RSA\"") && !PayTask.lastPayInfo.contains("sign=\"null"));

		// With "9000" the next payment succeeds. Row 2 pays the finished HO00000002 through its
		// second pay button, home_pay1.
		PayTask.nextResultStatus = "9000";
		HomeOrderListTest.row(list, 2).findViewById(R.id.home_pay1).performClick();
		waitFor(() -> "支付成功".equals(toast()));
		assertTrue(PayTask.lastPayInfo.contains("out_trade_no=\"HO00000002\""));
		// On success, the app stores assign as "3" and goes back to the main screen, where
		// MainScreenTest shows assign "3" opening MainTab04.
		assertEquals("3", prefs.getPreferences("assign"));
		assertEquals(FragmentMainActivity.class.getName(), nextStarted(list));
	}
}
