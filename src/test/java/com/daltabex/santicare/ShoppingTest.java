package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.ACareGoodsWorkerComment;
import com.daltabex.santicare.fragment.ACareMessageParticulars;
import com.daltabex.santicare.fragment.ACareMessageShopping;
import com.daltabex.santicare.fragment.ACareShoppingCart;
import com.daltabex.santicare.fragment.ACareShoppingOrder;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The goods list, a goods' detail and comments, and the local cart. */
public class ShoppingTest extends AppCase {
	/** The city the home tab sets by default (北京, "1"). */
	@Before
	public void city() {
		prefs.savePreferences("select_citycode", "1");
	}

	static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** A row of the list, bound by the screen's own adapter. */
	static View row(ListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Checks the message of the latest dialog and taps its 确定. */
	static void confirm(String message) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(message, text(d.getWindow().getDecorView(), R.id.message));
		d.findViewById(R.id.positiveButton).performClick();
	}

	/** Taps the "load more" footer of a pull-to-refresh list. */
	static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	/** Opens the goods list and adds goods at these rows of the first category, one each. */
	protected ACareMessageShopping addToCart(int... rows) {
		ACareMessageShopping a = start(ACareMessageShopping.class);
		for (int r : rows) {
			row((ListView) a.findViewById(R.id.list2), r).findViewById(R.id.shop_cart1).performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return a;
	}

	@Test
	public void goodsListPagesToTheEndAndCountsTheCart() throws Exception {
		ACareMessageShopping a = addToCart(0, 0, 1);
		ListView goods = a.findViewById(R.id.list2);
		assertEquals("日常保洁2小时", text(row(goods, 0), R.id.shop_text));
		assertEquals("2", text(row(goods, 0), R.id.shop_sum));
		assertEquals("共2项服务", text(a, R.id.cartitme));
		assertEquals("205", text(a, R.id.cartmoney));
		TextView badge = (TextView) ((ViewGroup) a.findViewById(R.id.poppingimgla).getParent()).getChildAt(1);
		assertEquals("3", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		assertEquals(10, adapter(goods).getCount());
		loadMore(goods);
		waitFor(() -> adapter(goods).getCount() == 12);
		assertEquals("收纳整理", text(row(goods, 11), R.id.shop_text));
		loadMore(goods);
		waitFor(() -> "暂无更多服务".equals(toast()));
		assertEquals(12, adapter(goods).getCount());

		ListView kinds = a.findViewById(R.id.shoppinga1);
		kinds.performItemClick(row(kinds, 1), 1, 1);
		assertEquals(2, adapter((ListView) a.findViewById(R.id.list2)).getCount());
		kinds.performItemClick(row(kinds, 2), 2, 2);
		assertEquals("暂无更多服务", toast());
		assertEquals(0, adapter((ListView) a.findViewById(R.id.list2)).getCount());
	}

	@Test
	public void checkoutFromTheListNeedsGoodsAndALogin() throws Exception {
		ACareMessageShopping a = start(ACareMessageShopping.class);
		a.findViewById(R.id.popping_text).performClick();
		assertEquals("请选择服务", toast());

		a = addToCart(0);
		a.findViewById(R.id.popping_text).performClick();
		confirm("您还未登录，确定转到登录界面吗？");
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(a));
		assertEquals("3", prefs.getPreferences("interface_price"));

		loginAs("13800000001");
		prefs.savePreferences("login_token", "old");
		a = start(ACareMessageShopping.class);
		a.findViewById(R.id.popping_text).performClick();
		confirm("登录已过期，确定转到登录界面吗？");

		loginAs("13800000001");
		a = start(ACareMessageShopping.class);
		a.findViewById(R.id.popping_text).performClick();
		assertEquals(ACareShoppingOrder.class.getName(), nextStarted(a));
	}

	@Test
	public void goodsDetailAddsToTheCartAndOpensAllComments() throws Exception {
		ACareMessageShopping list = start(ACareMessageShopping.class);
		ListView goods = list.findViewById(R.id.list2);
		goods.performItemClick(row(goods, 1), 1, 1);
		assertEquals(ACareMessageParticulars.class.getName(), nextStarted(list));

		ACareMessageParticulars a = start(ACareMessageParticulars.class);
		assertEquals("日常保洁3小时", text(a, R.id.part_t1));
		assertEquals("¥ 85", text(a, R.id.part_t3));
		assertEquals("评价消息(共1条)", text(a, R.id.part_t4));
		assertEquals("王五  2024-06-01 09:30", text(row((ListView) a.findViewById(R.id.part_list), 0), R.id.particulars_text));
		a.findViewById(R.id.part_img1).performClick();
		confirm("加入购物车成功");
		assertEquals(ACareMessageShopping.class.getName(), nextStarted(a));
		assertEquals("共1项服务", text(start(ACareMessageShopping.class), R.id.cartitme));

		a.findViewById(R.id.part_t5).performClick();
		assertEquals(ACareGoodsWorkerComment.class.getName(), nextStarted(a));
		assertEquals("G0002", prefs.getPreferences("goodsnolist"));
	}

	@Test
	public void commentsPageUntilAllAreShown() throws Exception {
		prefs.savePreferences("goodsnolist", "G0001");
		ACareGoodsWorkerComment a = start(ACareGoodsWorkerComment.class);
		ListView comments = a.findViewById(R.id.goodscommentlistview);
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
		ACareShoppingCart a = start(ACareShoppingCart.class);
		ListView rows = a.findViewById(R.id.shoppinglist);
		assertEquals(2, adapter(rows).getCount());
		assertEquals("0", text(a, R.id.shoppingtxt3));
		row(rows, 0).findViewById(R.id.shop_text_cart4).performClick();
		assertEquals("2", text(row(rows, 0), R.id.shop_text_cart3));
		row(rows, 0).findViewById(R.id.cart_checkbox).performClick();
		assertEquals("120", text(a, R.id.shoppingtxt3));
		a.findViewById(R.id.box_lin).performClick();
		assertEquals("205", text(a, R.id.shoppingtxt3));
		row(rows, 0).findViewById(R.id.shop_text_cart2).performClick();
		assertEquals("145", text(a, R.id.shoppingtxt3));

		row(rows, 1).findViewById(R.id.shop_text_cart2).performClick();
		confirm("确定删除该商品吗？");
		assertEquals("删除商品成功", toast());
		rows = a.findViewById(R.id.shoppinglist);
		assertEquals(1, adapter(rows).getCount());
		assertEquals("60", text(a, R.id.shoppingtxt3));

		prefs.savePreferences("goodsno", "G0005");
		rows.performItemClick(row(rows, 0), 0, 0);
		assertEquals(ACareMessageParticulars.class.getName(), nextStarted(a));
		assertEquals("日常保洁2小时", text(start(ACareMessageParticulars.class), R.id.part_t1));
	}
}
