/*
 * Runs a home-service shopping screen with three parts: a category list, a paged goods list
 * fetched from UnionService for the selected category and the city code in preferences, and a cart
 * kept in a local SQLite table named test. Each add or remove writes the table first. Then
 * select() reloads the current city's rows into list_shop, selectaspl() copies their counts onto
 * the displayed goods, the adapters are notified, and the badge count buyNum and the total money
 * are recomputed. The cart popup, the flying-ball animation and the badge all read these shared
 * fields, so a cart change has to follow that write, reload, notify order. Submitting the order
 * checks the login state in preferences and a server call before opening the order screen.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dyr.custom.CustomDialog;
import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.StphMessageBean;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.PullToRefreshListView;
import com.daltabex.santicare.widget.PullToRefreshListView.OnRefreshListener;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all cart and list state in fields shared by the anonymous listeners and inner adapters.
 * Everything runs on the main thread except GetDataTask's background fetch, which reads cityno,
 * goodstypeid and pagenum.
 */
public class ACareMessageShopping extends Activity {
	private Context mContext;
	/**
	 * Counts units, not rows: it starts as the sum of goodsposition over list_shop, so rows with
	 * counts 2 and 1 give 3, and each add or remove then moves it by one.
	 */
	private int buyNum = 0;// 购物车商品数量
	private WindowManager windowManager;
	/**
	 * Display height in pixels. It also sizes the horizontal slide offsets in ShoppingAdap's
	 * first-add animation.
	 */
	private int screenHeight;
	private PreferencesService personnel_pref;
	/**
	 * Opened by openSpl() in onCreate before the first select(). Every cart read and write goes
	 * through this handle.
	 */
	private SQLiteDatabase db;
	private ListView shoppinga1;
	private ListView mListView;

	private PullToRefreshListView list2;
	private ImageView shoppinga_help;
	private ImageView shoppinga_help1;
	private TextView cartitme;
	private TextView cartmoney;
	private LinearLayout shoppinga_img;// 返回主界面
	private ImageLoader imageLoaderThree;
	private ShoppingAdap shoppingAdap;
	private PoppingtypeAdap poppingtypeAdap;// 购物车详细信息
	private GoodstypeAdap goodstypeAdap;// 分类商品
	/**
	 * Goods photos load from this prefix plus each item's goodsphoto. Category icons use img_icon
	 * plus their icon path.
	 */
	private String img_url = UnionService.url_base + "goodsimgs/";
	private Map map;
	private ImageLoader imageLoader;
	private Animation operatingAnim;
	private String[] str = { "1", "2", "3", "4" };
	/**
	 * Last page loaded for the current category. It resets to 1 on a category change and only
	 * advances when a load-more page returns goods.
	 */
	private int pagenum = 1;
	private int amount = 1;
	/**
	 * Screen code of the selected category, read by GetDataTask when it fetches further pages.
	 */
	private String goodstypeid = "0";
	private ImageView popping1;// 自定义购物车小球
	private ImageView popping;// 购物车弹出
	private String img_icon = UnionService.url_base;
	private LinearLayout pop_layou;// 弹出列表
	private ListView popping_list;// 购物车详细信息
	private LinearLayout poppinglayout;
	private LinearLayout poppinglinear;
	private ImageView shopCart;
	/**
	 * Goods shown in list2. A category change replaces this reference, so ShoppingAdap is rebuilt
	 * then instead of notified.
	 */
	private List<ShoppingJson> shopping_list = new ArrayList<ShoppingJson>();
	/**
	 * select() clears and refills this same list object, which is why poppingtypeAdap, built once
	 * on it, shows fresh rows after a notify.
	 */
	private List<ShoppingJson> list_shop = new ArrayList<ShoppingJson>();// 购物车详细信息
	private List<ShoppingJson> cart_list = new ArrayList<ShoppingJson>();
	private List<StphMessageBean> goodstype_list = new ArrayList<StphMessageBean>();// 服务分类
	private int[] imageId = { R.drawable.shopimg1, R.drawable.shopimg2,
			R.drawable.shopimg3, R.drawable.shopimg4, R.drawable.shopimg5,
			R.drawable.shopimg6, R.drawable.shopimg7 };
	/**
	 * 0 while the cart popup is closed, 1 while it is open. Each toggle handler flips it and calls
	 * translateAnimation with the matching direction.
	 */
	private int AnimationId = 0;
	/**
	 * Reset to 0 before each recomputation, which sums price times count over list_shop.
	 */
	private int money = 0;// 总金额
	private int number = 0;// 减少后的商品数量
	/**
	 * Must be rebuilt whenever shopping_list changes, because the add handler looks up the goods
	 * number by adapter position in this array.
	 */
	private String[] goodsitme;// 当前列表所有商品编号
	private String[] goodsitmetwo;// 购物车所有商品编号
	private int poppingnum = 0;
	private TextView popping_text;
	private LinearLayout poppingimgla;// 购物车红点所在布局
	private BadgeView buyNumView;// 购物车红点
	private ImageView ball;// 购物车小球
	private String strposition;// 当前商品点击位置
	private ViewGroup anim_mask_layout;// 动画层

	private String[] whereArgs;
	private Handler handler = new Handler();

	private int handlerid = 0;
	private String accountrole;
	private String accountno;
	/**
	 * Every cart query and write filters on this code, so each city keeps its own rows in the
	 * shared table.
	 */
	private String cityno;// 当前城市
	private Thread newThread;
	private int cityid = 0;// 当前城市暂无服务时为1
	private String loginno;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, as the framework requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this); // 将此活动添加到栈中
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping);
		// 获取当前城市
		personnel_pref = new PreferencesService(getApplicationContext());
		// Read before openSpl and select, since select filters cart rows by this city code.
		cityno = personnel_pref.getPreferences("select_citycode").toString();
		// Opens the database and makes sure the table and its extra columns exist. The select()
		// after it fills list_shop for the count and the total computed below.
		openSpl();
		select();
		windowManager = this.getWindowManager();
		screenHeight = windowManager.getDefaultDisplay().getHeight();
		operatingAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate);

		imageLoader = new ImageLoader(getApplicationContext());
		imageLoaderThree = new ImageLoader(getApplicationContext());
		// Allows network work on the main thread; the UnionService calls below and in the category
		// click run on the UI thread (GetDataTask's load-more fetches in doInBackground).
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		mContext = this;
		shoppinga_img = (LinearLayout) findViewById(R.id.shoppinga_img);
		popping1 = (ImageView) findViewById(R.id.popping1);
		popping1.setVisibility(View.VISIBLE);
		popping = (ImageView) findViewById(R.id.popping);
		popping.setBackgroundResource(R.drawable.poppingimg);
		poppingimgla = (LinearLayout) findViewById(R.id.poppingimgla);
		pop_layou = (LinearLayout) findViewById(R.id.pop_layou);
		pop_layou.setVisibility(View.GONE);
		poppinglinear = (LinearLayout) findViewById(R.id.poppinglinear);
		poppinglinear.setVisibility(View.VISIBLE);
		poppinglayout = (LinearLayout) findViewById(R.id.poppinglayout);
		// 设置背景透明度
		poppinglayout.getBackground().setAlpha(100);
		poppinglayout.setVisibility(View.GONE);
		shopCart = (ImageView) findViewById(R.id.shoppinga_help);
		shoppinga_help1 = (ImageView) findViewById(R.id.shoppinga_help1);
		buyNumView = new BadgeView(mContext, poppingimgla);
		buyNumView.setTextColor(Color.WHITE);
		buyNumView.setGravity(Gravity.CENTER);
		buyNumView.setX(0);
		buyNumView.setY(11);
		buyNumView.setTextSize(12);
		buyNumView.setSingleLine();
		shoppinga1 = (ListView) findViewById(R.id.shoppinga1);
		shoppinga1.setVerticalScrollBarEnabled(false);

		popping_list = (ListView) findViewById(R.id.popping_list);
		popping_list.setVisibility(View.GONE);

		shoppinga_help = (ImageView) findViewById(R.id.shoppinga_help);

		list2 = (PullToRefreshListView) findViewById(R.id.list2);
		popping_text = (TextView) findViewById(R.id.popping_text);
		cartmoney = (TextView) findViewById(R.id.cartmoney);
		cartmoney.setText("0");
		cartitme = (TextView) findViewById(R.id.cartitme);
		// list_shop was already loaded by select() above, so this shows the city's saved cart rows
		// before any goods arrive.
		cartitme.setText("共" + list_shop.size() + "项服务");
		// 获取分类
		try {
			// If this throws, goodstype_list keeps its empty initial list and the else branch at
			// the end of onCreate runs.
			goodstype_list = UnionService.getOneDefineDicList("homeServiceType");// 服务分类
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Everything below needs at least one category; with none, no adapters are set, and
		// shoppingAdap and poppingtypeAdap stay null.
		if (goodstype_list.size() != 0) {
			poppingtypeAdap = new PoppingtypeAdap(getApplicationContext(),
					list_shop);
			popping_list.setAdapter(poppingtypeAdap);
			// Marks the first category as selected, so GoodstypeAdap hides its dimming overlay.
			goodstype_list.get(0).setGoodsitmeshop("1");
			goodstypeAdap = new GoodstypeAdap(getApplicationContext(),
					goodstype_list);
			shoppinga1.setAdapter(goodstypeAdap);
			map = new HashMap();
			goodstypeid = goodstype_list.get(0).getscreencode();
			try {
				// Fetches page 1 (ten items) of the first category for the current city. On an
				// exception, map stays the empty HashMap created above, and the datalist check
				// treats that as no service.
				map = UnionService.getHomeGoodsList(cityno, goodstype_list
						.get(0).getscreencode(), pagenum + "", 10 + "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 判断当前城市状态 (a reply without goods, datastate "2" or a failed call, shows no service)
			if (map.get("datalist") == null) {
				Toast.makeText(getApplicationContext(), "该城市暂无服务", Toast.LENGTH_LONG).show();
				cityid = 1;
				cartitme.setText("共" + list_shop.size() + "项服务");
				// buyNum starts at 0 here, so this sums goodsposition over the saved rows. For
				// example, counts 2 and 1 make the badge show 3.
				for (int x = 0; x < list_shop.size(); x++) {
					buyNum = buyNum
							+ Integer.parseInt(list_shop.get(x)
									.getGoodsposition());
				}
				// The badge and the small cart ball appear only when at least one unit is in the
				// cart.
				if (buyNum != 0) {
					buyNumView.setText(buyNum + "");
					buyNumView.setBadgePosition(2);
					buyNumView.show();
					popping1.setVisibility(View.VISIBLE);
				} else {
					popping1.setVisibility(View.GONE);
				}
				select();
				// The total is price times count per row, e.g. 30 x 2 plus 50 x 1 gives 110. The
				// text is set inside the loop, so an empty cart keeps the "0" set earlier.
				for (int x = 0; x < list_shop.size(); x++) {
					money += Integer.parseInt(list_shop.get(x).getPrice())
							* Integer.parseInt(list_shop.get(x).getBuyNum());
					cartmoney.setText(String.valueOf(money));
				}
			} else {
				// selectaspl runs after the page is added, so saved counts are copied onto
				// matching goods before the adapter first draws them.
				shopping_list.addAll((List<ShoppingJson>) map.get("datalist"));
				selectaspl();
				shoppingAdap = new ShoppingAdap(getApplicationContext(),
						shopping_list);
				list2.setAdapter(shoppingAdap);
				// Builds the position-to-goods-number array in shopping_list's order, which the
				// add button uses for its database lookup.
				goodsitme = new String[shopping_list.size()];
				for (int x = 0; x < shopping_list.size(); x++) {
					goodsitme[x] = shopping_list.get(x).getGoodsno();
				}
				cartitme.setText("共" + list_shop.size() + "项服务");
				for (int x = 0; x < list_shop.size(); x++) {
					buyNum = buyNum
							+ Integer.parseInt(list_shop.get(x)
									.getGoodsposition());
				}
				if (buyNum != 0) {
					buyNumView.setText(buyNum + "");
					buyNumView.setBadgePosition(2);
					buyNumView.show();
					popping1.setVisibility(View.VISIBLE);
				} else {
					popping1.setVisibility(View.GONE);
				}
				select();
				for (int x = 0; x < list_shop.size(); x++) {
					money += Integer.parseInt(list_shop.get(x).getPrice())
							* Integer.parseInt(list_shop.get(x).getBuyNum());
					cartmoney.setText(String.valueOf(money));
				}
			}
		} else {
			popping1.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "暂无更多服务", Toast.LENGTH_LONG)
					.show();
		}
		list2.setOnRefreshListener(new OnRefreshListener() {
			// 下拉刷新接口
			@Override
			public void onRefresh() {
				// Refresh fetches nothing: GetDataTask with index 0 only waits one second and then
				// ends the refresh indicator.
				new GetDataTask(getApplicationContext(), 0).execute();
			}

			// 加载更多接口
			@Override
			public void onLoadMore() {
				// Load-more asks for the page after pagenum. The result is appended in
				// onPostExecute.
				new GetDataTask(getApplicationContext(), 1).execute();
			}
		});

		list2.setOnItemClickListener(new OnItemClickListener() {
			/**
			 * 获取点击商品的详情
			 */
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The goods number and list position reach the details screen through preferences.
				// This screen is finished rather than kept on the back stack.
				personnel_pref.savePreferences("goodsno",
						shopping_list.get(arg2).getGoodsno());
				personnel_pref.savePreferences("strposition",
						String.valueOf(arg2));
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageParticulars.class);
				startActivity(intent);
				finish();
			}
		});
		/**
		 * 提交订单
		 */
		popping_text.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reloads the cart first, so the empty check reflects the database rather than a
				// stale list.
				select();
				if (list_shop.size() != 0) {
					String state = personnel_pref
							.getPreferences("login_state");
					// Only login_state "2" counts as logged in. Any other value leads to the
					// not-logged-in prompt.
					if ("2".equals(state)) {
						loginno = personnel_pref
								.getPreferences("login_mobile");
						token = personnel_pref.getPreferences("login_token");
						accountrole = personnel_pref
								.getPreferences("login_accounttype");
						accountno = personnel_pref
								.getPreferences("login_accountno");
						Map map = new HashMap();
						try {
							// The cart is checked on the server with the stored login. A thrown
							// exception shows the no-network message and stays on this screen.
							map = UnionService.calcCarGoods(loginno, token,
									accountrole, accountno);
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getApplicationContext(), R.string.no_network_word,
									Toast.LENGTH_LONG).show();
							return;
						}
						// state "1" is taken to mean the login has expired.
						if (map.get("state").equals("1")) {
							showDialog(popping_text, "登录已过期，确定转到登录界面吗？");
						} else {
							// cheid "1" is stored for the order screen before it opens, and this
							// screen then finishes.
							personnel_pref.savePreferences("cheid", "1");
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(),
									ACareShoppingOrder.class);
							startActivity(intent);
							finish();
						}

					} else {
						showDialog(popping_text, "您还未登录，确定转到登录界面吗？");
					}
				} else {
					Toast.makeText(getApplicationContext(), "请选择服务",
							Toast.LENGTH_LONG).show();
				}
			}
		});
		// 购物车点击事件
		shoppinga_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The cart icon opens the full cart screen and finishes this one.
				intent.setClass(getApplicationContext(), ACareShoppingCart.class);
				startActivity(intent);
				finish();
			}
		});
		/**
		 * 展开或收起购物车列表
		 */
		shoppinga_help1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// This handler and the four like it share one toggle: hide the ball, reload the
				// cart, and open or close the popup only when the city's cart has rows.
				popping1.setVisibility(View.GONE);
				select();
				if (list_shop.size() != 0) {
					if (AnimationId == 0) {
						AnimationId = 1;
						translateAnimation(0);
					} else {
						poppinglayout.setVisibility(View.GONE);
						AnimationId = 0;
						translateAnimation(1);
					}
				}
			}
		});
		poppinglinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popping1.setVisibility(View.GONE);
				select();
				if (list_shop.size() != 0) {
					if (AnimationId == 0) {
						AnimationId = 1;
						translateAnimation(0);
					} else {
						poppinglayout.setVisibility(View.GONE);
						AnimationId = 0;
						translateAnimation(1);
					}
				}
			}
		});
		poppinglayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popping1.setVisibility(View.GONE);
				select();
				if (list_shop.size() != 0) {
					if (AnimationId == 0) {
						AnimationId = 1;
						translateAnimation(0);
					} else {
						poppinglayout.setVisibility(View.GONE);
						AnimationId = 0;
						translateAnimation(1);
					}
				}
			}
		});
		popping1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				select();
				if (list_shop.size() != 0) {
					if (AnimationId == 0) {
						AnimationId = 1;
						translateAnimation(0);
					} else {
						AnimationId = 0;
						translateAnimation(1);
					}
				}
				// Unlike the other toggles, popping1 is hidden after the toggle.
				// translateAnimation(1) makes it visible, so closing from here still leaves it
				// hidden.
				popping1.setVisibility(View.GONE);
			}
		});
		popping.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popping1.setVisibility(View.GONE);
				select();
				if (list_shop.size() != 0) {
					if (AnimationId == 0) {
						AnimationId = 1;
						translateAnimation(0);
					} else {
						poppinglayout.setVisibility(View.GONE);
						AnimationId = 0;
						translateAnimation(1);
					}
				}
			}
		});
		/**
		 * 服务类型点击事件
		 */
		shoppinga1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the tapped category gets "1", so exactly one icon shows undimmed after the
				// notify.
				for (int x = 0; x < goodstype_list.size(); x++) {
					if (x == arg2) {
						goodstype_list.get(x).setGoodsitmeshop("1");
					} else {
						goodstype_list.get(x).setGoodsitmeshop("0");
					}
				}
				goodstypeAdap.notifyDataSetChanged();
				// Paging restarts at page 1 for the new category before its first page is fetched.
				pagenum = 1;
				goodstypeid = goodstype_list.get(arg2).getscreencode() + "";
				map = new HashMap();
				map.clear();
				// Clears the list the current adapter holds, so list2 is empty even if the fetch
				// below throws.
				shopping_list.clear();
				try {
					map = UnionService.getHomeGoodsList(cityno, goodstypeid,
							pagenum + "", 10 + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (map.get("datalist") == null) {
					Toast.makeText(getApplicationContext(), "暂无更多服务",
							Toast.LENGTH_LONG).show();
					shopping_list.clear();
					shoppingAdap = new ShoppingAdap(getApplicationContext(),
							shopping_list);
					list2.setAdapter(shoppingAdap);
				} else {
					// The fetched list replaces the field's reference. A new ShoppingAdap is built
					// because the old one still holds the cleared list.
					shopping_list = (List) map.get("datalist");
					selectaspl();
					shoppingAdap = new ShoppingAdap(getApplicationContext(),
							shopping_list);
					list2.setAdapter(shoppingAdap);
					goodsitme = new String[shopping_list.size()];
					for (int x = 0; x < shopping_list.size(); x++) {
						goodsitme[x] = shopping_list.get(x).getGoodsno();
					}
				}
			}
		});
		/**
		 * 返回主界面
		 */
		shoppinga_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), FragmentMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 登录提示
	 */
	public void showDialog(View view, String string) {
		// Login prompt used for both the not-logged-in and expired cases. Confirm stores
		// interface_price "3", opens the login screen and finishes this one; cancel only closes
		// the dialog.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(string);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				personnel_pref.savePreferences("interface_price","3");
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),  UserInfoLoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 购物车列表弹出(0)与收起(1)动画
	 */
	private void translateAnimation(int id) {
		// id 0 opens the popup: the overlay fades in over 500 ms while pop_layou slides up from
		// one parent height below. Any other id closes it: a 300 ms fade-out, a slide down by one
		// parent height, then pop_layou is set GONE and the cart ball shown.
		if (id == 0) {
			popping_list.setVisibility(View.VISIBLE);
			pop_layou.setVisibility(View.VISIBLE);
			popping.setBackgroundResource(R.drawable.poppingimg2);
			poppinglayout.setVisibility(View.VISIBLE);
			AnimationSet anima = new AnimationSet(true);
			AlphaAnimation alphaAnimatio = new AlphaAnimation(0, 1);
			alphaAnimatio.setDuration(500);
			anima.addAnimation(alphaAnimatio);
			poppinglayout.startAnimation(anima);
			anima.cancel();

			AnimationSet animationSe = new AnimationSet(true);
			// X stays fixed; Y goes from 1 parent height (off the bottom) to 0, its laid-out
			// place.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 1,
					Animation.RELATIVE_TO_PARENT, 0);
			translateAnimation.setDuration(500);
			animationSe.addAnimation(translateAnimation);
			pop_layou.startAnimation(animationSe);
			animationSe.cancel();
		} else {
			AnimationSet anima = new AnimationSet(true);
			AlphaAnimation alphaAnimatio = new AlphaAnimation(1, 0);
			alphaAnimatio.setDuration(300);
			anima.addAnimation(alphaAnimatio);
			poppinglayout.startAnimation(anima);
			anima.cancel();

			AnimationSet animationSe = new AnimationSet(true);
			// The reverse of the opening slide: Y moves from 0 down to one parent height.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 1);
			translateAnimation.setDuration(500);
			animationSe.addAnimation(translateAnimation);
			pop_layou.startAnimation(animationSe);
			animationSe.cancel();
			popping1.setVisibility(View.VISIBLE);
			pop_layou.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击返回键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the main screen and finishes this one. The method returns true for every
		// key code, so the default key handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) // 点击返回键
		{
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), FragmentMainActivity.class);
			startActivity(intent);
			finish();
		}
		return true;
	}

	/**
	 * 分类商品
	 */
	class GoodstypeAdap extends BaseAdapter {
		Context context;
		List array;

		GoodstypeAdap(Context context, List array) {
			this.context = context;
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates list_goodstype only when no recycled view is given. The overlay's
			// background gets alpha 20 of 255 and is hidden only for the category marked "1", so
			// the selected icon shows at full strength.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_goodstype, null);
			}
			LinearLayout shopalpha = (LinearLayout) convertView
					.findViewById(R.id.shopalpha);
			shopalpha.getBackground().setAlpha(20);
			ImageView shopimg = (ImageView) convertView
					.findViewById(R.id.shopimg);
			// The icon URL is img_icon followed by the category's icon path, loaded through
			// imageLoaderThree.
			imageLoaderThree.DisplayImage(img_icon
					+ ((StphMessageBean) array.get(position)).getIconpath(),
					shopimg);
			if ("1".equals(((StphMessageBean) array.get(position))
					.getGoodsitmeshop())) {
				shopalpha.setVisibility(View.GONE);
			} else {
				shopalpha.setVisibility(View.VISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * 购物车列表，可增减商品数量
	 */
	class PoppingtypeAdap extends BaseAdapter {
		/**
		 * Built on list_shop, the object select() refills in place, so notifying after select()
		 * redraws current counts.
		 */
		Context context;
		List array;

		PoppingtypeAdap(Context context, List array) {
			this.context = context;
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_popping, null);
			}
			TextView poppingtext = (TextView) convertView
					.findViewById(R.id.poppingtext);
			TextView poppingmoney = (TextView) convertView
					.findViewById(R.id.poppingmoney);
			ImageView shop_minus = (ImageView) convertView
					.findViewById(R.id.shop_minus);
			ImageView shop_add = (ImageView) convertView
					.findViewById(R.id.shop_add);
			final TextView poppingnum = (TextView) convertView
					.findViewById(R.id.poppingnum);
			poppingtext.setText(((ShoppingJson) array.get(position))
					.getGoodsname());
			poppingmoney
					.setText(((ShoppingJson) array.get(position)).getPrice());
			poppingnum.setText(((ShoppingJson) array.get(position))
					.getBuyNum());
			shop_minus.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// At a count of 1 the row is not changed here. The confirm dialog deletes it,
					// and poppminus "1" tells that dialog to close the popup if the cart is left
					// empty.
					number = Integer.parseInt(((ShoppingJson) array
							.get(position)).getBuyNum());
					number = number - 1;
					String[] whereArgs = { String
							.valueOf(((ShoppingJson) array.get(position))
									.getGoodsno()) };
					if (number == 0) {
						showAlertDialog(v, whereArgs);
						personnel_pref.savePreferences("poppminus", "1");
					} else {
						// Lowers the saved count for this goods number in the current city. buyNum
						// is kept in step, and both lists are reloaded so counts and the total
						// redraw.
						db.execSQL("update test set goodsposition=goodsposition-1 where goodsno=? and cityid=?",
								new Object[] { ((ShoppingJson) array.get(position))
										.getGoodsno(), cityno });
						buyNum = buyNum - 1;
						buyNumView.setText(buyNum + "");
						selectaspl();
						if (shoppingAdap != null) {
							shoppingAdap.notifyDataSetChanged();
						}
						select();
						poppingtypeAdap.notifyDataSetInvalidated();
						money = 0;
						for (int x = 0; x < list_shop.size(); x++) {
							money += Integer.parseInt(list_shop.get(x)
									.getPrice())
									* Integer.parseInt(list_shop.get(x)
											.getBuyNum());
							cartmoney.setText(String.valueOf(money));
						}
					}
				}
			});
			shop_add.setOnClickListener(new OnClickListener() {
				public void onClick(View arg0) {
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy年MM月dd日    HH:mm:ss:SSS");
					Date curDate = new Date(System.currentTimeMillis());
					String time = formatter.format(curDate);
					// Goods numbers are copied in list order, so position picks this row's number
					// for the query.
					goodsitmetwo = new String[array.size()];
					for (int x = 0; x < array.size(); x++) {
						goodsitmetwo[x] = ((ShoppingJson) array.get(x))
								.getGoodsno();
					}
					buyNum = buyNum + 1;
					buyNumView.setText(buyNum + "");
					ArrayList<String> selectionArgs = new ArrayList<String>();
					selectionArgs.add(goodsitmetwo[position]);
					selectionArgs.add(cityno);
					String[] args = selectionArgs.toArray(new String[1]);
					Cursor cursor = db.rawQuery(
							"select id from test where goodsno=? and cityid=?",
							args);
					// Only an existing row is incremented and given a new timestamp. Rows here
					// come from select(), so a match is expected.
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							int id = cursor.getInt(0);
							db.execSQL("update test set goodsposition=goodsposition+1,goodstime='"
									+ time
									+ "'"
									+ "where id="
									+ id
									+ "");
						}
					}
					selectaspl();
					if (shoppingAdap != null) {
						shoppingAdap.notifyDataSetChanged();
					}
					select();
					poppingtypeAdap.notifyDataSetChanged();
					money = 0;
					for (int x = 0; x < list_shop.size(); x++) {
						money += Integer.parseInt(list_shop.get(x).getPrice())
								* Integer.parseInt(list_shop.get(x).getBuyNum());
						cartmoney.setText(String.valueOf(money));
					}
					// The row count can only stay the same on an increment; it is reset here to
					// match list_shop after the reload.
					cartitme.setText("共" + list_shop.size() + "项服务");
				}
			});
			return convertView;
		}
	}

	/**
	 * 点击蓝色小加号添加物品
	 */
	class ShoppingAdap extends BaseAdapter {
		Context context;
		List array;
		List arrayshop;

		ShoppingAdap(Context context, List array) {
			this.context = context;
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_shopping, null);
			}
			final ImageView shop_cart = (ImageView) convertView
					.findViewById(R.id.shop_cart);
			ImageView shop_img = (ImageView) convertView.findViewById(R.id.shop_img);
			TextView shop_text = (TextView) convertView
					.findViewById(R.id.shop_text);
			TextView shop_text1 = (TextView) convertView
					.findViewById(R.id.shop_text1);
			TextView shop_text2 = (TextView) convertView
					.findViewById(R.id.shop_text2);
			TextView region_text = (TextView) convertView
					.findViewById(R.id.region_text);
			final TextView shop_sum = (TextView) convertView
					.findViewById(R.id.shop_sum);
			ImageView shop_cart1 = (ImageView) convertView
					.findViewById(R.id.shop_cart1);
			region_text.setText(((ShoppingJson) array.get(position))
					.getServicearea().toString());
			shop_text.setText(((ShoppingJson) array.get(position)).getGoodsname()
					.toString());
			shop_text1.setText("共服务"
					+ ((ShoppingJson) array.get(position)).getOrdersum()
							.toString() + "单");
			shop_text2.setText(((ShoppingJson) array.get(position)).getPrice()
					.toString());
			imageLoader.DisplayImage(img_url
					+ ((ShoppingJson) array.get(position)).getGoodsphoto()
							.toString(), shop_img);
			// A count of "0" hides the minus button and count. selectaspl sets these counts from
			// the cart before each notify.
			if (((ShoppingJson) array.get(position)).getBuyNum().toString()
					.equals("0")) {
				shop_sum.setVisibility(View.GONE);
				shop_cart.setVisibility(View.GONE);
			} else {
				shop_sum.setVisibility(View.VISIBLE);
				shop_sum.setText(((ShoppingJson) array.get(position))
						.getBuyNum().toString());
				shop_cart.setVisibility(View.VISIBLE);
			}

			shop_cart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same remove rule as the popup, except poppminus "2" leaves the popup as it
					// is. The refresh below runs at once, before the dialog is answered, so it
					// shows the state before any deletion.
					number = Integer.parseInt(((ShoppingJson) array
							.get(position)).getBuyNum());
					number = number - 1;
					String[] whereArgs = { String
							.valueOf(((ShoppingJson) array.get(position))
									.getGoodsno()) };
					if (number == 0) {
						showAlertDialog(v, whereArgs);
						personnel_pref.savePreferences("poppminus", "2");

					} else {
						db.execSQL("update test set goodsposition=goodsposition-1 where goodsno=? and cityid=?",
								new Object[] { ((ShoppingJson) array.get(position))
										.getGoodsno(), cityno });
						buyNum = buyNum - 1;
						buyNumView.setText(buyNum + "");
					}
					selectaspl();
					shoppingAdap.notifyDataSetChanged();
					select();
					poppingtypeAdap.notifyDataSetInvalidated();
					money = 0;
					for (int x = 0; x < list_shop.size(); x++) {
						money += Integer.parseInt(list_shop.get(x).getPrice())
								* Integer.parseInt(list_shop.get(x).getBuyNum());
						cartmoney.setText(String.valueOf(money));
					}
				}
			});

			shop_cart1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					// On the first add of a goods, the minus button and count slide in from the
					// right by a share of screen height, ending at 1 px. On a 1920 px display,
					// 0.058 gives 111 px and 0.046 gives 88 px.
					if (((ShoppingJson) array.get(position)).getBuyNum()
							.toString().equals("0")) {
						TranslateAnimation translateAnimationX1 = new TranslateAnimation(
								(int) (screenHeight * 0.046), 1, 0, 0);
						translateAnimationX1
								.setInterpolator(new LinearInterpolator());
						translateAnimationX1.setRepeatCount(0);
						translateAnimationX1.setDuration(300);
						TranslateAnimation translateAnimationX = new TranslateAnimation(
								(int) (screenHeight * 0.058), 1, 0, 0);
						translateAnimationX
								.setInterpolator(new LinearInterpolator());
						translateAnimationX.setRepeatCount(0);
						translateAnimationX.setDuration(300);
						AnimationSet set = new AnimationSet(false);
						set.setFillAfter(false);
						set.addAnimation(translateAnimationX);
						AnimationSet set1 = new AnimationSet(false);
						set1.setFillAfter(false);
						set1.addAnimation(translateAnimationX1);
						shop_cart.startAnimation(set);
						shop_sum.startAnimation(set1);
						shop_sum.setVisibility(View.VISIBLE);
						shop_cart.setVisibility(View.VISIBLE);
						set.cancel();
						set1.cancel();
					} else {
						shop_sum.setVisibility(View.VISIBLE);
						shop_cart.setVisibility(View.VISIBLE);
					}
					int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
					v.getLocationInWindow(start_location);// 这是获取购买按钮的在屏幕的X、Y坐标（这也是动画开始的坐标）
					ball = new ImageView(mContext);// 动画用的小球
					ball.setImageResource(R.drawable.sign);// 设置小球的图片
					setAnim(ball, start_location);// 添加动画
					popping1.setVisibility(View.VISIBLE);
					// This select() only refreshes list_shop. The write below is what changes the
					// cart.
					select();
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyyy年MM月dd日    HH:mm:ss:SSS");
					Date curDate = new Date(System.currentTimeMillis());
					String time = formatter.format(curDate);// 获取时间
					String goodsdes = ((ShoppingJson) array.get(position))
							.getGoodsdes().toString();// 获取描述
					String goodsname = ((ShoppingJson) array.get(position))
							.getGoodsname().toString();// 获取名称
					String goodsno = ((ShoppingJson) array.get(position))
							.getGoodsno().toString();// 获取编号
					String goodsphoto = ((ShoppingJson) array.get(position))
							.getGoodsphoto().toString();// 获取图片地址
					String ordersum = ((ShoppingJson) array.get(position))
							.getOrdersum().toString();// 获取累计订购
					String goodstype = ((ShoppingJson) array.get(position))
							.getGoodstype().toString();// 获取类型
					String price = ((ShoppingJson) array.get(position))
							.getPrice().toString();// 获取价格
					buyNum = buyNum + 1;// 小球显示数量加一
					ArrayList<String> selectionArgs = new ArrayList<String>();
					// goodsitme is indexed by the same position as array, so it must match
					// shopping_list's current order.
					selectionArgs.add(goodsitme[position]);
					selectionArgs.add(cityno);
					String[] args = selectionArgs.toArray(new String[1]);
					Cursor cursor = db.rawQuery(
							"select id from test where goodsno=? and cityid=?",
							args);
					// If a row exists for this goods and city, it is incremented and restamped.
					// Otherwise a row is inserted with count 1, the list position, checkboxid "1",
					// an empty remark and the city code.
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							int id = cursor.getInt(0);
							db.execSQL("update test set goodsposition=goodsposition+1,goodstime='"
									+ time
									+ "'"
									+ "where id="
									+ id
									+ "");
						}
					} else {
						ContentValues splmap = new ContentValues();
						splmap.clear();
						splmap.put("goodsdes", goodsdes);
						splmap.put("goodsname", goodsname);
						splmap.put("goodsno", goodsno);
						splmap.put("goodsphoto", goodsphoto);
						splmap.put("goodstype", goodstype);
						splmap.put("price", price);
						splmap.put("goodsposition", 1);
						splmap.put("goodstime", time);
						splmap.put("positionid", String.valueOf(position));
						splmap.put("checkboxid", "1");
						splmap.put("remark", "");
						splmap.put("cityid", cityno);
						db.insert("test", null, splmap);
					}
					// After the write, counts are copied to the goods list and the popup list,
					// then money is recomputed from zero.
					selectaspl();
					shoppingAdap.notifyDataSetChanged();
					select();
					poppingtypeAdap.notifyDataSetInvalidated();
					money = 0;
					for (int x = 0; x < list_shop.size(); x++) {
						money += Integer.parseInt(list_shop.get(x).getPrice())
								* Integer.parseInt(list_shop.get(x).getBuyNum());
						cartmoney.setText(String.valueOf(money));
					}
					cartitme.setText("共" + list_shop.size() + "项服务");
				}
			});
			return convertView;
		}

	}

	/**
	 * 移除模块
	 */
	public void showAlertDialog(View view, final String[] whereArgs) {
		// Confirm dialog for a cart row whose count would drop to 0. Confirm deletes the row for
		// whereArgs[0] in the current city and refreshes every view of the cart; cancel changes
		// nothing.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("确定删除该服务吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Stored before selectaspl because, once the row is gone, list_shop no longer
				// carries this goods. Only this key makes selectaspl reset the goods' count to
				// "0".
				personnel_pref.savePreferences("goodsnotwo", whereArgs[0]);
				db.delete("test", "goodsno=? and cityid=?", new String[] { whereArgs[0], cityno });
				selectaspl();
				// shoppingAdap exists only if goods were loaded; with an empty shopping_list it may
				// still be null from onCreate's no-service branch.
				if (shopping_list.size() != 0) {
					shoppingAdap.notifyDataSetInvalidated();
				}
				money = 0;
				for (int x = 0; x < cart_list.size(); x++) {
					money += Integer.parseInt(cart_list.get(x).getPrice())
							* Integer.parseInt(cart_list.get(x).getBuyNum());
				}
				cartmoney.setText(String.valueOf(money));
				// The deleted row had count 1, so the badge drops by one. At 0, the badge and the
				// cart ball hide.
				buyNum = buyNum - 1;
				buyNumView.setText(String.valueOf(buyNum));
				if (buyNum == 0) {
					buyNumView.setVisibility(View.GONE);
					popping1.setVisibility(View.GONE);
				}
				cartitme.setText("共" + list_shop.size() + "项服务");
				select();
				poppingtypeAdap.notifyDataSetInvalidated();
				money = 0;
				for (int x = 0; x < list_shop.size(); x++) {
					money += Integer.parseInt(list_shop.get(x).getPrice())
							* Integer.parseInt(list_shop.get(x).getBuyNum());
					cartmoney.setText(String.valueOf(money));
				}
				// Only a delete started from the popup (poppminus "1") closes the popup, and only
				// when the city's cart is now empty.
				if (personnel_pref.getPreferences("poppminus").equals("1")) {
					select();
					if (list_shop.size() == 0) {
						poppinglayout.setVisibility(View.GONE);
						AnimationId = 0;
						translateAnimation(1);
						pop_layou.clearAnimation();
						popping1.setVisibility(View.GONE);
					}
				}
			}
		});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 刷新方法
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {

		private Context context;
		/**
		 * 1 means load more; any other value means pull-to-refresh.
		 */
		private int index;
		private Map mapgoods = new HashMap();

		public GetDataTask(Context context, int index) {
			this.context = context;
			this.index = index;
		}
		@Override
		protected String[] doInBackground(Void... params) {
			try {
				// The one-second pause runs for both kinds of task before onPostExecute.
				Thread.sleep(1000);
				// Load-more fetches its page here, off the main thread; onPostExecute shows it.
				if (index == 1) {
					mapgoods = UnionService.getHomeGoodsList(cityno,
							goodstypeid, (pagenum + 1) + "", 10 + "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// On success, pagenum advances, the page is appended, cart counts are applied and
			// goodsitme is rebuilt to the longer list. With no goods, pagenum stays the same, so
			// the next load-more asks for the same page.
			if (index == 1) {
				if (mapgoods.get("datalist") == null) {
					Toast.makeText(getApplicationContext(), "暂无更多服务",
							Toast.LENGTH_LONG).show();
					list2.onLoadMoreComplete();
				} else {
					pagenum = pagenum + 1;
					shopping_list.addAll((List<ShoppingJson>) mapgoods
							.get("datalist"));
					selectaspl();
					shoppingAdap.notifyDataSetChanged();
					list2.onLoadMoreComplete();
					goodsitme = new String[shopping_list.size()];
					for (int x = 0; x < shopping_list.size(); x++) {
						goodsitme[x] = shopping_list.get(x).getGoodsno();
					}
				}
			} else {
				list2.onRefreshComplete(null);
				super.onPostExecute(result);
			}
		}
	}

	private static String[] insert(String[] arr, String str) {
		int size = arr.length;
		String[] tmp = new String[size + 1];
		System.arraycopy(arr, 0, tmp, 0, size);
		tmp[size] = str;
		return tmp;
	}

	/**
	 * 本地数据库
	 */
	private String openSpl() {
		// Each alter adds one column. On later starts the column already exists, execSQL throws,
		// and the catch turns that into a failure string, so the sequence can run on every start.
		// onCreate does not read the returned text.
		String result = "失败";
		try {
			// 创建数据库
			createdb();
			// 创建表
			createtable();
			alter("goodsposition", "int");
			alter("goodstime", "text");
			alter("positionid", "text");
			alter("checkboxid", "text");
			alter("remark", "text");
			alter("cityid", "text");
			result = "数据库打开成功";
		} catch (Exception e) {
			result += e.getMessage();
		}
		return result;
	}

	private String createdb() {
		String result = "失败";
		try {
			// App-specific external files directory, created if absent. The database file
			// testak.db is then opened or created inside it.
			File path = getExternalFilesDir("santi/db");
			if (!path.exists())
				path.mkdirs();
			db = openOrCreateDatabase(path + "/" + "testak.db", MODE_PRIVATE, null);
			result = "数据库打开成功";
		} catch (Exception e) {
			result += e.getMessage();
		}
		return result;
	}

	private String createtable() {
		String result = "创建失败";
		try {
			// Base columns only. goodsposition, goodstime, positionid, checkboxid, remark and
			// cityid come from the alter calls in openSpl.
			String usr = "CREATE TABLE IF NOT EXISTS test "
					+ "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "goodsdes text,goodsname text,goodsno text,goodsphoto text,price text,goodstype text)";
			db.execSQL(usr);
			result = "创建成功";
		} catch (Exception e) {
		}
		return result;
	}

	private String insertinto(String myname, String myage) {
		String result = "写入失败";
		try {
			db.execSQL("insert into test (myname,myage) values('" + myname
					+ "','" + myage + "')");
			result = "写入成功";
		} catch (Exception e) {
			result += e.getMessage();
		}
		return result;
	}

	private String update() {
		String result = "更新失败";
		try {
			db.execSQL("update test set goodsname='张三' where goodsname='王五'");
			result = "更新成功";
		} catch (Exception e) {
			result += e.getMessage();
		}
		return result;
	}

	private String alter(String alter, String genre) {
		String result = "更新失败";
		try {
			db.execSQL("alter table test add column " + alter + " " + genre);
			result = "更新成功";
		} catch (Exception e) {
			result += e.getMessage();
		}
		return result;
	}

	private void selectaspl() {
		// Reloads list_shop, then gives each goods in shopping_list the count of the cart row with
		// the same goodsno. Goods not in the cart keep the count they already had.
		select();
		for (int x = 0; x < list_shop.size(); x++) {
			for (int z = 0; z < shopping_list.size(); z++) {
				if (shopping_list.get(z).getGoodsno()
						.equals(list_shop.get(x).getGoodsno().toString())) {
					shopping_list.get(z).setBuyNum(
							list_shop.get(x).getBuyNum().toString());
				}
			}
		}
		// goodsnotwo names a goods just deleted by showAlertDialog. It is zeroed here because the
		// loop above cannot see it, and the key is then cleared so this applies only once.
		if (!personnel_pref.getPreferences("goodsnotwo").toString().equals("")) {
			for (int z = 0; z < shopping_list.size(); z++) {
				if (shopping_list.get(z).getGoodsno()
						.equals(personnel_pref.getPreferences("goodsnotwo"))) {
					shopping_list.get(z).setBuyNum("0");
				}
			}
			personnel_pref.savePreferences("goodsnotwo", "");
		}
	}

	/**
	 * 获取购物车全部服务
	 */
	private void selectcart() {
		cart_list.clear();
		try {
			Cursor cursor = db.rawQuery("select * from test", null);
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					ShoppingJson shop = new ShoppingJson();
					shop.setGoodsdes(cursor.getString(cursor
							.getColumnIndex("goodsdes")));
					shop.setGoodsname(cursor.getString(cursor
							.getColumnIndex("goodsname")));
					shop.setGoodsno(cursor.getString(cursor
							.getColumnIndex("goodsno")));
					shop.setGoodsphoto(cursor.getString(cursor
							.getColumnIndex("goodsphoto")));
					shop.setGoodstype(cursor.getString(cursor
							.getColumnIndex("goodstype")));
					shop.setPrice(cursor.getString(cursor
							.getColumnIndex("price")));
					shop.setBuyNum(cursor.getString(cursor
							.getColumnIndex("goodsposition")));
					shop.setGoodstime(cursor.getString(cursor
							.getColumnIndex("goodstime")));
					shop.setGoodsid(cursor.getString(cursor
							.getColumnIndex("id")));
					shop.setCheckboxid(cursor.getString(cursor
							.getColumnIndex("checkboxid")));
					cart_list.add(shop);
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取当前城市的购物车服务
	 */
	private void select() {
		// Clears and refills list_shop in place with every row for cityno. Both buyNum and
		// goodsposition take the goodsposition column. An exception is swallowed, leaving
		// list_shop empty or partly filled.
		list_shop.clear();
		try {
			Cursor cursor = db.rawQuery("select * from test where cityid=?",
					new String[] { cityno });
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					for (int i = 0; i < cursor.getCount(); i++) {
						ShoppingJson shop = new ShoppingJson();
						shop.setGoodsdes(cursor.getString(cursor
								.getColumnIndex("goodsdes")));
						shop.setGoodsname(cursor.getString(cursor
								.getColumnIndex("goodsname")));
						shop.setGoodsno(cursor.getString(cursor
								.getColumnIndex("goodsno")));
						shop.setGoodsphoto(cursor.getString(cursor
								.getColumnIndex("goodsphoto")));
						shop.setGoodstype(cursor.getString(cursor
								.getColumnIndex("goodstype")));
						shop.setPrice(cursor.getString(cursor
								.getColumnIndex("price")));
						shop.setBuyNum(cursor.getString(cursor
								.getColumnIndex("goodsposition")));
						shop.setGoodsid(cursor.getString(cursor
								.getColumnIndex("id")));
						shop.setGoodsposition(cursor.getString(cursor
								.getColumnIndex("goodsposition")));
						shop.setCityid(cursor.getString(cursor
								.getColumnIndex("cityid")));
						list_shop.add(shop);
						cursor.moveToNext();
					}
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
	}

	/**
	 * 创建动画层
	 * 
	 * @return
	 */
	private ViewGroup createAnimLayout() {
		// Adds a full-screen transparent LinearLayout on top of the window's decor view, so the
		// flying ball can pass over every other view.
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 将要执行动画的view 添加到动画层
	 * 
	 * @param vg
	 *            动画层
	 * @param view
	 *            执行动画的view
	 * @param location
	 *            view的坐标
	 * @return
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// Places the view at the given window coordinates by turning them into its left and top
		// margins.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	private void setAnim(final View v, int[] start_location) {
		// Builds the add-to-cart fly animation. The ball starts at the tapped button, moves left
		// by its own x and down to 93.4 percent of display height. For example, a start of (900,
		// 600) on a 1920 px display gives an end y of 1793 and a drop of 1193 px.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];// 购物车按钮的位置，小球运动往购物车靠拢
		shoppinga_help1.getLocationInWindow(end_location);
		WindowManager wm = this.getWindowManager();
		end_location[1] = (int) (wm.getDefaultDisplay().getHeight() * 0.934);// 动画位移的Y坐标
		int endX = start_location[0];// 动画位移的X坐标
		int endY = end_location[1] - start_location[1];// 动画位移量的Y坐标
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, -endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数

		translateAnimationX.setDuration(800);
		translateAnimationX.setFillAfter(true);
		// Also shifts X by 80 px while falling, so with the X part the ball ends 80 px from the
		// left edge.
		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 80, 0,
				endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());// 速度从慢到快
		translateAnimationY.setRepeatCount(0);
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// The set's 500 ms duration is pushed to both children, overriding the 800 ms set on the X
		// part.
		set.setDuration(500);// 动画的执行时间
		view.startAnimation(set);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The badge text is updated only when the ball lands, showing the buyNum the add
				// handler has already raised.
				v.setVisibility(View.GONE);
				buyNumView.setText(buyNum + "");
				buyNumView.setBadgePosition(2);
				buyNumView.show();
			}
		});
	}

	static class ViewHolder {
		public TextView region_text;
		public ImageView shopimg;
		public LinearLayout shoplin1;
		public ImageView shop_img;
		public TextView shop_text;
		public TextView shop_text1;
		public TextView shop_text2;
		public TextView shop_sum;
		public ImageView shop_cart;
		public ImageView shop_cart1;
		public TextView goodstext;
	}

}
