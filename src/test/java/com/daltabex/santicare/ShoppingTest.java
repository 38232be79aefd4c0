/*
 * Robolectric tests of home-service shopping: the goods list with its categories and paging, a
 * goods' detail and comments, the cart kept in a local SQLite file, service addresses, and
 * checkout, which turns each cart line into a home order on the test server. Goods are listed per
 * city, so @Before selects city code 1 and tests that need another city save a different
 * select_citycode before starting a screen. addToCart is the common start: it opens the goods
 * list, taps the add button on the given rows and lets a second of main-looper time pass. cart()
 * opens the same SQLite file the screens use, so a test can change or copy cart rows behind the
 * screens, such as setting a price or copying rows into another city. The static helpers drive
 * dialogs, paged lists and the date picker the way a user would.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.ACareAddSite;
import com.daltabex.santicare.fragment.ACareGoodsWorkerComment;
import com.daltabex.santicare.fragment.ACareManageSite;
import com.daltabex.santicare.fragment.ACareMessageParticulars;
import com.daltabex.santicare.fragment.ACareMessageShopping;
import com.daltabex.santicare.fragment.ACareShoppingCart;
import com.daltabex.santicare.fragment.ACareShoppingFinish;
import com.daltabex.santicare.fragment.ACareShoppingOrder;
import com.daltabex.santicare.fragment.ACareShoppingSite;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.ManagerHomeOrderformActivity;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The goods list, a goods' detail and comments, and the local cart. */
public class ShoppingTest extends AppCase {
	/** The city the home tab sets by default (北京, "1"). */
	@Before
	public void city() {
		prefs.savePreferences("select_citycode", "1");
	}

	/** Checks the message of the latest dialog and taps its 确定. */
	static void confirm(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		// The message view is looked up on the dialog window's decor view.
		assertEquals(message, text(d.getWindow().getDecorView(), R.id.message));
		d.findViewById(R.id.positiveButton).performClick();
	}

	/** Taps the "load more" footer of a pull-to-refresh list. */
	static void loadMore(ListView list) {
		// Renders a fresh view for the adapter's last position, which must be the load-more
		// footer, and clicks it.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Opens the goods list and adds goods at these rows of the first category, one each. */
	protected ACareMessageShopping addToCart(int... rows) {
		ACareMessageShopping a = start(ACareMessageShopping.class);
		for (int r : rows) {
			// Each row number adds one unit, so listing a row twice gives it a quantity of 2.
			row((ListView) a.findViewById(R.id.list2), r).findViewById(R.id.shop_cart1).performClick();
		}
		// Runs the main-looper work posted up to one second ahead, so what the taps scheduled has
		// happened before the caller asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return a;
	}

	@Test
	public void goodsListPagesToTheEndAndCountsTheCart() throws Exception {
		FragmentMainActivity main = start(FragmentMainActivity.class);
		// The living button on the main screen opens the goods list.
		click(main, R.id.living);
		assertEquals(ACareMessageShopping.class.getName(), nextStarted(main));
		ACareMessageShopping a = addToCart(0, 0, 1);
		ListView goods = a.findViewById(R.id.list2);
		assertEquals("日常保洁2小时", text(row(goods, 0), R.id.shop_text));
		// addToCart(0, 0, 1) gives two lines and three units; 205 is 2 × 60 for the first goods
		// plus 85 for the second.
		assertEquals("2", text(row(goods, 0), R.id.shop_sum));
		assertEquals("共2项服务", text(a, R.id.cartitme));
		assertEquals("205", text(a, R.id.cartmoney));
		// The badge is the second child of the cart icon's parent and counts units, 3, not lines.
		TextView badge = (TextView) ((ViewGroup) a.findViewById(R.id.poppingimgla).getParent()).getChildAt(1);
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// The first page shows ten goods; loading more brings 12, and a further load finds nothing
		// new and leaves 12.
		assertEquals(10, adapter(goods).getCount());
		loadMore(goods);
		waitFor(() -> adapter(goods).getCount() == 12);
		assertEquals("收纳整理", text(row(goods, 11), R.id.shop_text));
		loadMore(goods);
		waitFor(() -> "暂无更多服务".equals(toast()));
		assertEquals(12, adapter(goods).getCount());

		ListView kinds = a.findViewById(R.id.shoppinga1);
		// Category 1 lists two goods; category 2 has none, so the list empties and the no-more
		// toast shows.
		kinds.performItemClick(row(kinds, 1), 1, 1);
		assertEquals(2, adapter((ListView) a.findViewById(R.id.list2)).getCount());
		kinds.performItemClick(row(kinds, 2), 2, 2);
		assertEquals("暂无更多服务", toast());
		assertEquals(0, adapter((ListView) a.findViewById(R.id.list2)).getCount());
	}

	@Test
	public void checkoutFromTheListNeedsGoodsAndALogin() throws Exception {
		// For city code 3 the list opens with the no-service toast, and checkout with an empty
		// cart asks for a choice first.
		prefs.savePreferences("select_citycode", "3");
		ACareMessageShopping a = start(ACareMessageShopping.class);
		assertEquals("该城市暂无服务", toast());
		a.findViewById(R.id.popping_text).performClick();
		assertEquals("请选择服务", toast());
		prefs.savePreferences("select_citycode", "1");

		a = addToCart(0);
		a.findViewById(R.id.popping_text).performClick();
		// Logged out, checkout with goods in the cart asks to go to login.
		confirm("您还未登录，确定转到登录界面吗？");
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(a));
		assertEquals("3", prefs.getPreferences("interface_price"));

		loginAs("13800000001");
		// A token of "old" is treated as expired when checking out from the list.
		prefs.savePreferences("login_token", "old");
		a = start(ACareMessageShopping.class);
		a.findViewById(R.id.popping_text).performClick();
		confirm("登录已过期，确定转到登录界面吗？");
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(a));
	}

	@Test
	public void goodsDetailAddsToTheCartAndOpensAllComments() throws Exception {
		ACareMessageShopping list = start(ACareMessageShopping.class);
		ListView goods = list.findViewById(R.id.list2);
		goods.performItemClick(row(goods, 1), 1, 1);
		assertEquals(ACareMessageParticulars.class.getName(), nextStarted(list));

		ACareMessageParticulars a = start(ACareMessageParticulars.class);
		// The goods at row 1 is 日常保洁3小时 at ¥85, with one comment.
		assertEquals("日常保洁3小时", text(a, R.id.part_t1));
		assertEquals("¥ 85", text(a, R.id.part_t3));
		assertEquals("评价消息(共1条)", text(a, R.id.part_t4));
		assertEquals("王五  2024-06-01 09:30", text(row((ListView) a.findViewById(R.id.part_list), 0), R.id.particulars_text));
		a.findViewById(R.id.part_img1).performClick();
		// Adding from the detail confirms and returns to the list, where one line is now in the
		// cart.
		confirm("加入购物车成功");
		assertEquals(ACareMessageShopping.class.getName(), nextStarted(a));
		assertEquals("共1项服务", text(start(ACareMessageShopping.class), R.id.cartitme));

		a.findViewById(R.id.part_t5).performClick();
		assertEquals(ACareGoodsWorkerComment.class.getName(), nextStarted(a));
		// The all-comments screen is told which goods through goodsnolist.
		assertEquals("G0002", prefs.getPreferences("goodsnolist"));
	}

	@Test
	public void loadMoreOnASlowNetworkLeavesTheScreenResponsive() throws Exception {
		ListView goods = start(ACareMessageShopping.class).findViewById(R.id.list2);
		// Each handler sleeps three seconds before answering with an empty page, so the load is
		// slow.
		server.on("getHomeGoodsList", r -> {
			Thread.sleep(3000);
			return new JSONObject().put("datastate", "2").put("datalist", new JSONArray());
		});
		assertLoadMoreResponsive(goods);
		// The empty page ends the paging with the no-more toast.
		assertEquals("暂无更多服务", toast());

		prefs.savePreferences("goodsnolist", "G0001");
		ListView comments = start(ACareGoodsWorkerComment.class).findViewById(R.id.goodscommentlistview);
		server.on("getGoodsCommetList", r -> {
			Thread.sleep(3000);
			return new JSONObject().put("totalnum", "12").put("commetlist", new JSONArray());
		});
		assertLoadMoreResponsive(comments);
	}

	@Test
	public void unknownGoodsDetailSaysSo() {
		prefs.savePreferences("goodsno", "G9999");
		// For an unknown goods number the detail shows its error toast and goes back to the list.
		ACareMessageParticulars detail = start(ACareMessageParticulars.class);
		assertEquals("商品详情显示出错,请稍后再试", toast());
		assertEquals(ACareMessageShopping.class.getName(), nextStarted(detail));
	}

	@Test
	public void commentsPageUntilAllAreShown() throws Exception {
		prefs.savePreferences("goodsnolist", "G0001");
		ACareGoodsWorkerComment a = start(ACareGoodsWorkerComment.class);
		ListView comments = a.findViewById(R.id.goodscommentlistview);
		// Twelve comments in all, ten on the first page; loading more brings the last two.
		assertEquals("所有评价(共12条)", text(a, R.id.goodscommentsum));
		assertEquals(10, adapter(comments).getCount());
		View first = row(comments, 0);
		assertEquals("第1条评价：打扫干净，准时上门", text(first, R.id.content));
		assertEquals("客户1", text(first, R.id.customername));
		assertEquals("★", text(first, R.id.star));
		assertEquals("★", text(row(comments, 5), R.id.star));
		loadMore(comments);
		waitFor(() -> adapter(comments).getCount() == 12);
		assertEquals("2024-05-12 10:00", text(row(comments, 11), R.id.sendtime));
	}

	@Test
	public void cartChangesQuantitiesSelectsAndDeletes() throws Exception {
		addToCart(0, 1);
		// The cart holds the 60 and the 85 goods, one each, none selected, so the total is 0.
		ACareShoppingCart a = start(ACareShoppingCart.class);
		ListView rows = a.findViewById(R.id.shoppinglist);
		assertEquals(2, adapter(rows).getCount());
		assertEquals("0", text(a, R.id.shoppingtxt3));
		// shop_text_cart4 raises row 0 to 2; selecting it gives 2 × 60 = 120, select-all adds 85
		// for 205, and shop_text_cart2 lowers row 0 back to 1 for 60 + 85 = 145.
		row(rows, 0).findViewById(R.id.shop_text_cart4).performClick();
		assertEquals("2", text(row(rows, 0), R.id.shop_text_cart3));
		row(rows, 0).findViewById(R.id.cart_checkbox).performClick();
		assertEquals("120", text(a, R.id.shoppingtxt3));
		a.findViewById(R.id.box_lin).performClick();
		assertEquals("205", text(a, R.id.shoppingtxt3));
		row(rows, 0).findViewById(R.id.shop_text_cart2).performClick();
		assertEquals("145", text(a, R.id.shoppingtxt3));

		// Lowering a line that holds one unit asks to delete it instead.
		row(rows, 1).findViewById(R.id.shop_text_cart2).performClick();
		confirm("确定删除该商品吗？");
		assertEquals("删除商品成功", toast());
		// The list is looked up again after the delete before its rows are read.
		rows = a.findViewById(R.id.shoppinglist);
		assertEquals(1, adapter(rows).getCount());
		// Only the 60 goods is left, still selected.
		assertEquals("60", text(a, R.id.shoppingtxt3));

		// goodsno is set to another goods first, so the detail showing row 0's goods proves the
		// tap writes the row's own goods number.
		prefs.savePreferences("goodsno", "G0005");
		rows.performItemClick(row(rows, 0), 0, 0);
		assertEquals(ACareMessageParticulars.class.getName(), nextStarted(a));
		assertEquals("日常保洁2小时", text(start(ACareMessageParticulars.class), R.id.part_t1));
	}

	/** Pulls the list down past its header and lets go. */
	static void pull(ListView list) {
		// The move jumps from y 10 to y 900 in one event, far enough to pull past the header.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 10, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 900, 0));
	}

	@Test
	public void aPullClosesAgainOnBothPagedLists() throws Exception {
		prefs.savePreferences("goodsnolist", "G0001");
		for (Activity a : new Activity[] { start(ACareMessageShopping.class), start(ACareGoodsWorkerComment.class) }) {
			ListView list = a.findViewById(a instanceof ACareMessageShopping ? R.id.list2 : R.id.goodscommentlistview);
			pull(list);
			// Top padding above 0 means the header is open; the wait shows it closes again after
			// the refresh.
			assertTrue(list.getPaddingTop() > 0);
			waitFor(() -> list.getPaddingTop() == 0);
		}
	}

	/** Types into the add/edit address screen and saves. */
	ACareAddSite saveAddress(String name, String mobile, String address) {
		ACareAddSite a = start(ACareAddSite.class);
		((EditText) a.findViewById(R.id.addName)).setText(name);
		((EditText) a.findViewById(R.id.addPhone)).setText(mobile);
		((EditText) a.findViewById(R.id.addsite)).setText(address);
		a.findViewById(R.id.sitet1).performClick();
		return a;
	}

	static boolean isDefault(View row) {
		ImageView ckb = row.findViewById(R.id.managesite_ckb);
		// The default mark is told apart by the resource its drawable was created from,
		// checkbox_pressed1.
		return shadowOf(ckb.getDrawable()).getCreatedFromResId() == R.drawable.checkbox_pressed1;
	}

	@Test
	public void addressesFollowAddEditDeleteAndDefault() throws Exception {
		loginAs("13800000002");
		assertEquals(ACareManageSite.class.getName(), openedFromMine(3));
		ACareManageSite manage = start(ACareManageSite.class);
		assertEquals(0, adapter((ListView) manage.findViewById(R.id.manage_site)).getCount());
		manage.findViewById(R.id.managet1).performClick();
		assertEquals(ACareAddSite.class.getName(), nextStarted(manage));

		// A seven-digit mobile number is refused.
		saveAddress("李四", "1380000", "上海市浦东新区1号");
		assertEquals("手机号不对", toast());
		ACareAddSite add = saveAddress("李四", "13800000002", "上海市浦东新区1号");
		assertEquals("增加服务地址成功", toast());
		assertEquals(ACareManageSite.class.getName(), nextStarted(add));
		saveAddress("王五", "13900000003", "上海市徐汇区2号");

		manage = start(ACareManageSite.class);
		ListView sites = manage.findViewById(R.id.manage_site);
		assertEquals(2, adapter(sites).getCount());
		// The first address saved is the default; tapping site_t3 on row 1 moves the default
		// there.
		assertTrue(isDefault(row(sites, 0)));
		row(sites, 1).findViewById(R.id.site_t3).performClick();
		ListView after = manage.findViewById(R.id.manage_site);
		assertFalse(isDefault(row(after, 0)));
		assertTrue(isDefault(row(after, 1)));

		// Tapping the address text opens the add screen in edit mode with the saved values.
		row(after, 0).findViewById(R.id.site_text).performClick();
		assertEquals(ACareAddSite.class.getName(), nextStarted(manage));
		add = start(ACareAddSite.class);
		assertEquals("修改服务地址", text(add, R.id.addtext1));
		assertEquals("上海市浦东新区1号", text(add, R.id.addsite));
		saveAddress("李四", "13800000002", "上海市静安区3号");
		assertEquals("修改服务地址成功", toast());

		manage = start(ACareManageSite.class);
		// Deleting the default address, row 1, makes the one left the default.
		row((ListView) manage.findViewById(R.id.manage_site), 1).findViewById(R.id.site_text1).performClick();
		confirm("确定删除该地址吗？");
		ListView left = manage.findViewById(R.id.manage_site);
		assertEquals(1, adapter(left).getCount());
		assertEquals("服务地址:上海市静安区3号", text(row(left, 0), R.id.site_t4));
		assertTrue(isDefault(row(left, 0)));

		ACareShoppingSite pick = start(ACareShoppingSite.class);
		ListView choices = pick.findViewById(R.id.shop_site);
		// The checkout address picker shows site_t3 on its row, and picking an address goes on to
		// the order screen.
		assertEquals(View.VISIBLE, row(choices, 0).findViewById(R.id.site_t3).getVisibility());
		choices.performItemClick(row(choices, 0), 0, 0);
		assertEquals(ACareShoppingOrder.class.getName(), nextStarted(pick));
	}

	/** The cart's SQLite file, as the screens open it. */
	SQLiteDatabase cart() {
		// Opens the file afresh on each call; the cart rows live in its table test.
		return SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getExternalFilesDir("santi/db") + "/testak.db", null);
	}

	@Test
	public void checkoutPlacesHomeOrdersWithDatesAndRemarks() throws Exception {
		loginAs("13800000001");
		// The server starts with some home orders, so counts are checked against this number.
		int seeded = server.homeOrders.size();
		ACareMessageShopping list = addToCart(0, 0, 1);
		list.findViewById(R.id.popping_text).performClick();
		assertEquals(ACareShoppingOrder.class.getName(), nextStarted(list));

		ACareShoppingOrder a = start(ACareShoppingOrder.class);
		assertEquals("张三", text(a, R.id.clientname1));
		assertEquals("服务地址:北京市朝阳区建国路1号", text(a, R.id.client1));
		assertEquals("共2项服务", text(a, R.id.countsum));
		assertEquals("¥ 205", text(a, R.id.ordertxt3));
		ListView rows = a.findViewById(R.id.orderlist);
		// DatePicker months start at 0, so this picks 2030-01-15 for row 1.
		pickDate(a, rows, 1, 2030, 0, 15);
		// The remark box opens, the text goes into its first field, and clienttxt2 closes it.
		a.findViewById(R.id.remark).performClick();
		((EditText) row((ListView) a.findViewById(R.id.clientlist), 0).findViewById(R.id.clientEdit)).setText("请 尽快");
		a.findViewById(R.id.clienttxt2).performClick();
		assertEquals("服务时间:2030-01-15", text(row(rows, 1), R.id.begindate));
		// Month 1 is February: 2030-02-03 for row 0.
		pickDate(a, rows, 0, 2030, 1, 3);
		a.findViewById(R.id.ordertxt1).performClick();
		assertEquals(ACareShoppingFinish.class.getName(), nextStarted(a));
		ACareShoppingFinish done = start(ACareShoppingFinish.class);
		click(done, R.id.finisht1);
		assertEquals(ManagerHomeOrderformActivity.class.getName(), nextStarted(done));

		// Two cart lines become two home orders, in cart order.
		assertEquals(seeded + 2, server.homeOrders.size());
		JSONObject first = server.homeOrders.get(seeded), second = server.homeOrders.get(seeded + 1);
		// The first order: 2 units at 60 for 120, with the date and remark entered, placed and
		// unpaid, at the account's address.
		assertEquals("G0001 2 60 120 2030-02-03 请 尽快 已下单 未支付 C00000001 北京市朝阳区建国路1号",
				String.join(" ", first.getString("goodsno"), first.getString("nums"), first.getString("price"),
						first.getString("totalprice"), first.getString("startdate"), first.getString("orderdes"),
						first.getString("orderstatus"), first.getString("paystatus"), first.getString("accountno"),
						first.getString("serviceaddress")));
		assertEquals("G0002 2030-01-15", second.getString("goodsno") + " " + second.getString("startdate"));
		// Placing the orders empties the cart.
		assertEquals("共0项服务", text(start(ACareMessageShopping.class), R.id.cartitme));
	}

	static void pickDate(Activity a, ListView rows, int row, int year, int month, int day) {
		// Tapping a row opens the date dialog; the chosen date is kept when join_cancel_dialog
		// closes it, as the begindate check shows.
		rows.performItemClick(row(rows, row), row, row);
		assertEquals(View.VISIBLE, a.findViewById(R.id.joinBirthDialog).getVisibility());
		((DatePicker) a.findViewById(R.id.join_dpPicker)).updateDate(year, month, day);
		a.findViewById(R.id.join_cancel_dialog).performClick();
	}

	@Test
	public void orderNeedsAnAddressAValidTokenAndTakesTheServersPrices() throws Exception {
		loginAs("13800000002");
		int seeded = server.homeOrders.size();
		addToCart(0);
		ACareShoppingOrder a = start(ACareShoppingOrder.class);
		// The second account has no address, so the order can't be placed.
		assertEquals("请添加服务地址", text(a, R.id.client1));
		a.findViewById(R.id.ordertxt1).performClick();
		assertEquals("请添加服务地址", toast());
		a.findViewById(R.id.setsite).performClick();
		assertEquals(ACareAddSite.class.getName(), nextStarted(a));
		// The set-address button stores site_id "1" before opening the add screen.
		assertEquals("1", prefs.getPreferences("site_id"));

		loginAs("13800000001");
		// A token of "old" is refused when placing the order.
		prefs.savePreferences("login_token", "old");
		start(ACareShoppingOrder.class).findViewById(R.id.ordertxt1).performClick();
		assertEquals("您还未登录，请登录", toast());
		loginAs("13800000001");
		// Every cart line's price is set to 1 in the file.
		cart().execSQL("update test set price='1'");
		a = start(ACareShoppingOrder.class);
		// The server signs the account in again, so the app's token is refused and no order is
		// added.
		server.signIn("13800000001");
		a.findViewById(R.id.ordertxt1).performClick();
		assertEquals("您还未登录，请登录", toast());
		assertEquals(seeded, server.homeOrders.size());

		loginAs("13800000001");
		a = start(ACareShoppingOrder.class);
		a.findViewById(R.id.ordertxt1).performClick();
		assertEquals(ACareShoppingFinish.class.getName(), nextStarted(a));
		// The placed order carries the server's price of 60, not the 1 written to the cart file.
		assertEquals("60", server.homeOrders.get(seeded).getString("totalprice"));
	}

	/**
	 * The toast text expected when a request can't reach the server.
	 */
	static final String NO_NETWORK = "网络不可用，请检查网络连接";

	@Test
	public void checkoutWithTheServerDownSaysSoInsteadOfCrashing() throws Exception {
		loginAs("13800000001");
		ACareMessageShopping list = addToCart(0);
		ACareShoppingCart cart = start(ACareShoppingCart.class);
		cart.findViewById(R.id.box_lin).performClick();
		server.stop();
		list.findViewById(R.id.popping_text).performClick();
		assertEquals(NO_NETWORK, toast());
		assertNull(nextStarted(list));
		cart.findViewById(R.id.shoppingtxt1).performClick();
		assertEquals(NO_NETWORK, toast());
		assertNull(nextStarted(cart));
		ACareShoppingOrder order = start(ACareShoppingOrder.class);
		assertEquals(NO_NETWORK, toast());
		assertEquals(ACareMessageShopping.class.getName(), nextStarted(order));
		assertTrue(order.isFinishing());
	}

	@Test
	public void goodsScreensWithTheServerDownStayUsable() throws Exception {
		prefs.savePreferences("goodsno", "G0001");
		prefs.savePreferences("goodsnolist", "G0001");
		ACareMessageShopping list = addToCart(0);
		ACareGoodsWorkerComment comments = start(ACareGoodsWorkerComment.class);
		// An empty-string reply for the goods list shows the no-service toast, yet the cart popup
		// still works: adding one more of the cart's goods gives 2 × 60 = 120.
		server.on("getHomeGoodsList", r -> "");
		ACareMessageShopping a = start(ACareMessageShopping.class);
		assertEquals("该城市暂无服务", toast());
		row((ListView) a.findViewById(R.id.popping_list), 0).findViewById(R.id.shop_add).performClick();
		assertEquals("120", text(a, R.id.cartmoney));
		// The list started before the empty reply shows an empty category with the no-more toast.
		ListView kinds = list.findViewById(R.id.shoppinga1);
		kinds.performItemClick(row(kinds, 1), 1, 1);
		assertEquals("暂无更多服务", toast());
		assertEquals(0, adapter((ListView) list.findViewById(R.id.list2)).getCount());

		// With the server stopped, load more on the open comments keeps its ten rows, and the
		// comments and detail screens opened now show their error toasts.
		server.stop();
		ListView rows = comments.findViewById(R.id.goodscommentlistview);
		loadMore(rows);
		waitFor(() -> NO_NETWORK.equals(toast()));
		assertEquals(10, adapter(rows).getCount());
		ShadowToast.reset();
		start(ACareGoodsWorkerComment.class);
		assertEquals(NO_NETWORK, toast());
		ACareMessageParticulars detail = start(ACareMessageParticulars.class);
		assertEquals("商品详情显示出错,请稍后再试", toast());
		assertEquals(ACareMessageShopping.class.getName(), nextStarted(detail));
	}

	@Test
	public void lowerAndRemoveLeaveTheSameGoodsInAnotherCity() throws Exception {
		ACareMessageShopping a = addToCart(0, 0, 0);
		// Copies every cart row into city 2, so the same goods sit in the cart for two cities.
		cart().execSQL("insert into test(goodsdes,goodsname,goodsno,goodsphoto,price,goodstype,goodsposition,goodstime,positionid,checkboxid,remark,cityid)"
				+ " select goodsdes,goodsname,goodsno,goodsphoto,price,goodstype,goodsposition,goodstime,positionid,checkboxid,remark,'2' from test");
		ListView goods = a.findViewById(R.id.list2);
		// After shop_cart on the row and shop_minus in the popup, the row shows 1 of the three
		// units added.
		row(goods, 0).findViewById(R.id.shop_cart).performClick();
		row((ListView) a.findViewById(R.id.popping_list), 0).findViewById(R.id.shop_minus).performClick();
		assertEquals("1", text(row(goods, 0), R.id.shop_sum));
		row(goods, 0).findViewById(R.id.shop_cart).performClick();
		// Lowering the last unit asks to delete it; afterwards the city-1 cart is empty.
		confirm("确定删除该服务吗？");
		assertEquals("共0项服务", text(a, R.id.cartitme));
		android.database.Cursor c = cart().rawQuery("select goodsposition from test where cityid='2'", null);
		assertTrue(c.moveToFirst());
		// The city-2 copy keeps its goodsposition of 3, so the lower and delete touched only city
		// 1's rows.
		assertEquals(3, c.getInt(0));
	}

	@Test
	public void selectAllAfterADeleteSelectsEveryRowLeft() throws Exception {
		addToCart(0, 1, 2);
		// Copies only G0003 into city 2.
		cart().execSQL("insert into test(goodsdes,goodsname,goodsno,goodsphoto,price,goodstype,goodsposition,goodstime,positionid,checkboxid,remark,cityid)"
				+ " select goodsdes,goodsname,goodsno,goodsphoto,price,goodstype,goodsposition,goodstime,positionid,checkboxid,remark,'2' from test where goodsno='G0003'");
		ACareShoppingCart a = start(ACareShoppingCart.class);
		// Deletes row 0 and then selects all; every row still shown must end up checked.
		row((ListView) a.findViewById(R.id.shoppinglist), 0).findViewById(R.id.shop_text_cart2).performClick();
		confirm("确定删除该商品吗？");
		a.findViewById(R.id.box_lin).performClick();
		ListView rows = a.findViewById(R.id.shoppinglist);
		for (int i = 0; i < 3; i++) {
			assertTrue(((CheckBox) row(rows, i).findViewById(R.id.cart_checkbox)).isChecked());
		}
		assertEquals("485", text(a, R.id.shoppingtxt3));
		// Raising row 2 leaves row 1 at 1, so each row's buttons act on that row only.
		row(rows, 2).findViewById(R.id.shop_text_cart4).performClick();
		assertEquals("1", text(row(rows, 1), R.id.shop_text_cart3));
		assertEquals("2", text(row(rows, 2), R.id.shop_text_cart3));
	}

	@Test
	public void addressRefetchFailingKeepsTheList() throws Exception {
		loginAs("13800000002");
		saveAddress("李四", "13800000002", "上海市浦东新区1号");
		saveAddress("王五", "13900000003", "上海市徐汇区2号");
		ACareManageSite manage = start(ACareManageSite.class);
		// The address list refetch now answers with an empty string.
		server.on("getManServiceAddressList", r -> "");
		ListView sites = manage.findViewById(R.id.manage_site);
		// The checkbox and site_t3 on each row, and then the delete, each show NO_NETWORK, and the
		// list keeps both addresses.
		for (int id : new int[] { R.id.managesite_ckb, R.id.site_t3 }) {
			for (int i = 0; i < 2; i++) {
				ShadowToast.reset();
				row(sites, i).findViewById(id).performClick();
				assertEquals(NO_NETWORK, toast());
			}
		}
		row(sites, 1).findViewById(R.id.site_text1).performClick();
		confirm("确定删除该地址吗？");
		assertEquals(NO_NETWORK, toast());
		assertEquals(2, adapter((ListView) manage.findViewById(R.id.manage_site)).getCount());
	}
}
