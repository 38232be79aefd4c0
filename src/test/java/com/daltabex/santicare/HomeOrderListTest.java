/*
 * Robolectric tests of the home-order list screen, run against the stub server that AppCase
 * provides. placeOrder adds a fresh order for the logged-in account through UnionService, openList
 * starts the list screen, and row and buttons read a row's views back. Each test then compares a
 * row with the server's order data. Several tests change an order on the server through
 * HomeOrderScreensTest.order and open the list again to see the change.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.daltabex.santicare.fragment.ManagerHomeOrderformActivity;
import com.daltabex.santicare.service.UnionService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The home-order list (ManagerHomeOrderformActivity): rows, buttons by status, cancel, calls, pictures. */
public class HomeOrderListTest extends AppCase {
	/** Places an order the way the checkout does (saveHomeOrders), for the logged-in account. */
	static void placeOrder(AppCase c, String goodsno) throws Exception {
		// The new order has one shopping-list line for two units of the given goods with a service
		// date, and the call must return "2" or the test fails here, before the list is opened. It
		// shows as row 0 and pushes the seeded rows down by one, so the first account's four
		// seeded orders then sit at rows 1 to 4.
		assertEquals("2", UnionService.saveHomeOrders(c.prefs.getPreferences("login_mobile"), c.prefs.getPreferences("login_token"),
				"1", c.prefs.getPreferences("login_accountno"), "张三", "13800000001", "北京市朝阳区建国路1号", "", "1",
				"{\"shoppinglist\":[{\"goodsno\":\"" + goodsno + "\",\"goodsnum\":\"2\",\"svremark\":\"\",\"svcdt\":\"2016-12-20\"}]}"));
	}

	static ManagerHomeOrderformActivity openList(AppCase c) {
		return c.start(ManagerHomeOrderformActivity.class);
	}

	static View row(ManagerHomeOrderformActivity list, int position) {
		// Delegates to the ListView overload, finding the list in the screen by its id.
		return row((ListView) list.findViewById(R.id.home_list), position);
	}

	/** The action buttons a row shows, in layout order. */
	static String buttons(View row) {
		// names and ids are parallel arrays: names[i] is written when ids[i] is visible, so the
		// output follows this order, not the order of clicks.
		String[] names = { "call", "cancel", "comments", "rate", "pay", "complain" };
		int[] ids = { R.id.home_callser, R.id.home_cercal, R.id.home_chan, R.id.home_evalu, R.id.home_pay, R.id.home_tou };
		StringBuilder b = new StringBuilder();
		// The eee1 check sits in the loop condition, so when that bar is hidden no name from the
		// first group is added at all.
		for (int i = 0; row.findViewById(R.id.eee1).getVisibility() == View.VISIBLE && i < ids.length; i++) {
			b.append(row.findViewById(ids[i]).getVisibility() == View.VISIBLE ? names[i] + " " : "");
		}
		// pay1 comes from a second bar, fff1, and needs both that bar and its button visible. It
		// is appended after the first group's trailing space, and trim drops any space left at the
		// end. So call, comments, rate and complain plus pay1 give "call comments rate complain
		// pay1", and a row with nothing visible gives "".
		return b.append(row.findViewById(R.id.fff1).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.home_pay1).getVisibility() == View.VISIBLE ? "pay1" : "").toString().trim();
	}

	@Test
	public void mineTabOpensTheListOfTheAccountsOrders() throws Exception {
		loginAs("13800000001");
		// The Mine tab, at position 2, must name the list screen before the screen is started
		// directly here.
		assertEquals(ManagerHomeOrderformActivity.class.getName(), openedFromMine(2));

		ManagerHomeOrderformActivity list = openList(this);
		// The first account has four seeded orders, with the newest at row 0.
		assertEquals(4, ((ListView) list.findViewById(R.id.home_list)).getAdapter().getCount());
		View newest = row(list, 0);
		assertEquals("HO00000004", text(newest, R.id.home_order_num));
		assertEquals("已派单", text(newest, R.id.home_state));
		assertEquals("日常保洁3小时", text(newest, R.id.home_dis));
		assertEquals("¥ 85 x 1", text(newest, R.id.home_priece));
		assertEquals("共 ¥ 85", text(newest, R.id.home_total_priece));
		assertEquals("2016-12-05", text(newest, R.id.home_time));
		assertEquals("未支付", text(newest, R.id.home_payState));
	}

	@Test
	public void buttonsFollowTheOrderStatus() throws Exception {
		loginAs("13800000001");
		placeOrder(this, "G0001");
		ManagerHomeOrderformActivity list = openList(this);
		// With the new order at row 0, the seeded rows 1 to 4 run from newest to oldest. That puts
		// HO00000001 at row 4 and HO00000003 at row 2, which the edits below rely on.
		assertEquals("已下单", text(row(list, 0), R.id.home_state));
		assertEquals("call cancel", buttons(row(list, 0)));
		assertEquals("call", buttons(row(list, 1)));                    // 已派单
		assertEquals("call comments rate pay", buttons(row(list, 2)));  // 已接单, 未支付
		assertEquals("call comments rate complain pay1", buttons(row(list, 3))); // 已完成, 未支付
		assertEquals("call comments rate complain", buttons(row(list, 4)));      // 已完成, 已支付
		// Each status is written onto the server's own order object, and a fresh list is opened
		// for each one to show that all three of these states hide every button.
		for (String status : new String[] { "已取消", "客户取消", "已撤销" }) {
			HomeOrderScreensTest.order(server, "HO00000001").put("orderstatus", status);
			assertEquals("", buttons(row(openList(this), 4)));
		}
		HomeOrderScreensTest.order(server, "HO00000001").put("orderstatus", "已退回");
		assertEquals("call", buttons(row(openList(this), 4)));
		// Marking the accepted order paid drops only its pay button, while comments and rate stay.
		HomeOrderScreensTest.order(server, "HO00000003").put("paystatus", "已支付");
		assertEquals("call comments rate", buttons(row(openList(this), 2)));
	}

	@Test
	public void cancellingAPlacedOrderChangesItOnTheServerAndInTheList() throws Exception {
		loginAs("13800000001");
		placeOrder(this, "G0001");
		ManagerHomeOrderformActivity list = openList(this);
		// Row 0 is the order just placed, HO00000006, whose status still shows the cancel button.
		row(list, 0).findViewById(R.id.home_cercal).performClick();
		assertEquals("确定要取消订单吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_query_textview));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("取消订单操作完成", toast());
		JSONObject placed = HomeOrderScreensTest.order(server, "HO00000006");
		assertEquals("客户取消", placed.getString("orderstatus"));
		// The receiver name is checked to show that the cancel kept the receiver given at
		// checkout, while the status changed.
		assertEquals("张三", placed.getString("receiveman"));
		// The row is polled until it shows the new status rather than read once; after that, no
		// button is left on it.
		waitFor(() -> "客户取消".equals(text(row(list, 0), R.id.home_state)));
		assertEquals("", buttons(row(list, 0)));
	}

	@Test
	public void cancelIsRefusedOnceTheCompanyHasMovedTheOrderOn() throws Exception {
		loginAs("13800000001");
		placeOrder(this, "G0001");
		ManagerHomeOrderformActivity list = openList(this);
		// The status moves on at the server only after the list has loaded, so the row still
		// offers cancel, but the server refuses the request and keeps its own status.
		HomeOrderScreensTest.order(server, "HO00000006").put("orderstatus", "已派单");
		row(list, 0).findViewById(R.id.home_cercal).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals("取消订单操作失败", toast());
		assertEquals("已派单", HomeOrderScreensTest.order(server, "HO00000006").getString("orderstatus"));
	}

	@Test
	public void callButtonsDialTheNumbersTheServerGives() throws Exception {
		loginAs("13800000001");
		ManagerHomeOrderformActivity list = openList(this);
		// Rows 0 to 2 are HO00000004, HO00000003 and HO00000002, and each call intent must carry
		// exactly the number the server gives for that row.
		String[] numbers = { "4006001234", "13900000011", "13900000012" };
		for (int i = 0; i < numbers.length; i++) {
			row(list, i).findViewById(R.id.home_callser).performClick();
			// getNextStartedActivity takes each intent off the shadow's queue, so every pass reads
			// the intent from its own click.
			Intent call = shadowOf(list).getNextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:" + numbers[i], call.getDataString());
		}
	}

	@Test
	public void anAccountWithNoHomeOrdersGetsTheMessage() throws Exception {
		loginAs("13800000002");
		// Removing the orders with account number C00000002 from the stub server leaves this
		// account with none, so the empty-message panel is shown instead of rows.
		server.homeOrders.removeIf(o -> o.optString("accountno").equals("C00000002"));
		ManagerHomeOrderformActivity list = openList(this);
		assertEquals(View.VISIBLE, list.findViewById(R.id.home_linear_order).getVisibility());
		assertEquals("您目前还没有订单", text(list.getWindow().getDecorView(), R.id.home_orderTv));
	}

	@Test
	public void anExpiredLoginIsToldSoAndListsNothing() throws Exception {
		loginAs("13800000001");
		// A second server-side sign-in for the same number, after loginAs, makes the login the app
		// holds fail, so the screen toasts and the adapter stays empty.
		server.signIn("13800000001");
		ManagerHomeOrderformActivity list = openList(this);
		assertEquals("您还未登陆", toast());
		assertEquals(0, ((ListView) list.findViewById(R.id.home_list)).getAdapter().getCount());
	}

	@Test
	public void theRowsPicturesLoadThroughUniversalImageLoader() throws Exception {
		loginAs("13800000001");
		ManagerHomeOrderformActivity list = openList(this);
		// getChildAt(0) takes the row the ListView has actually laid out, which is the ImageView
		// the image loader fills.
		ImageView picture = ((ListView) list.findViewById(R.id.home_list)).getChildAt(0).findViewById(R.id.home_proimg);
		waitFor(() -> picture.getDrawable() != null);
		// The stub server records the fetched file under this path, showing the picture came over
		// the network.
		assertNotNull(server.files.get("/app/goodsimgs/g2.jpg"));
		assertTrue(picture.getDrawable().getIntrinsicWidth() > 0);
	}
}
