/*
 * Checkout screen for a shopping cart kept in a local SQLite table named test, filtered by the
 * city code saved in preferences. onCreate opens the database, loads rows through select() into
 * cart_list, totals the prices, asks UnionService.calcCarGoods for the customer's service address,
 * and then wires the click handlers. The remarks panel edits hashMap (row position to remark) and
 * writes it back to the table. The date dialog edits each row's service date, which cart_date
 * keeps across reloads. Placing an order sends the rows as Gson JSON through saveHomeOrders; on
 * state "2" it deletes those rows and opens the finish page.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daltabex.santicare.R;
import com.daltabex.santicare.cache.ImageLoader;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.ShoppingJson;
import com.daltabex.santicare.service.UnionService;

import java.io.File;
import java.net.URLEncoder;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：购物车结算页
 */
public class ACareShoppingOrder extends Activity {
	/**
	 * Back button; its handler opens the cart page just as the hardware Back key does.
	 */
	private ImageView orderimg;
	private TextView clientname1, clientnumber, client1, countsum, clienttxt1,
			clienttxt2;
	private LinearLayout setsite, clientlayou, remark, joinBirthDialog;// 点击
																	// 修改地址
																	// 、、弹窗、备注布局
	private TextView ordertxt1, ordertxt3, join_cancel_dialog, begindate,
			join_d_birthTv;
	private String[] str = { "1", "2", "2", "2" };
	private ListView orderlist, clientlist;// 订单和备注页面列表
	private DatePicker join_dpPicker;
	private ShoppingAdap shoppingAdap;// 订单
	private ClientAdap clientAdap;// 备注
	private int index = -1;
	/**
	 * Login credentials read from preferences and passed to both UnionService calls; cityno also
	 * filters every cart query.
	 */
	private String loginno, token, accountrole, accountno, cityno;
	private int goodssum = 0, numsum = 0;// 总价格和总数目
	/**
	 * goodsno of each row as loaded in onCreate; the remark save matches rows to database ids by
	 * position in this array.
	 */
	private String[] cheitme;
	private SQLiteDatabase db;
	/**
	 * Rebuilt on each select() call; both adapters hold this same list instance, so clearing and
	 * refilling it changes what they show.
	 */
	private List<ShoppingJson> cart_list = new ArrayList<ShoppingJson>();
	/**
	 * One entry per cart position; it holds the chosen service date so that a reload by select()
	 * does not reset it.
	 */
	private List<ShoppingJson> cart_date = new ArrayList<ShoppingJson>();
	private String customname, custommobile, serviceaddress, itemnum,
			shoppinglist, state, servicedate, birth, startsvdate, birth2;
	private String img_url = UnionService.url_base + "goodsimgs/";
	/**
	 * Remark text by row position; the remark click seeds it from the table and ClientAdap's text
	 * watchers update it.
	 */
	HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	private ImageLoader imageLoader;
	/**
	 * Result of calcCarGoods; its state, haveaddress and address keys decide what the address area
	 * shows and whether an order may be placed.
	 */
	private Map map;
	private PreferencesService personnel_pref;
	private int year, month, day;
	/**
	 * Position of the row whose date dialog is open, read back when the dialog is closed.
	 */
	private int secdate;

	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);// 向SysApplication中添加Activity
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_order);
		personnel_pref = new PreferencesService(getApplicationContext());
		cityno = personnel_pref.getPreferences("select_citycode").toString();
		// 获得当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		// Default service date for every cart row, as "yyyy-MM-dd"; select() stamps it on each
		// new row, so it must be set before select() runs.
		servicedate = formatter.format(curDate);
		// 新增数据库
		createdb();
		// 查询数据
		select();
		imageLoader = new ImageLoader(getApplicationContext());
		// The policy is set before calcCarGoods and saveHomeOrders run on the main thread, so
		// StrictMode does not reject any disk or network access they do.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		joinBirthDialog = (LinearLayout) this
				.findViewById(R.id.joinBirthDialog);
		// Alpha 150 of 255 gives the date overlay a partly see-through background.
		joinBirthDialog.getBackground().setAlpha(150);
		joinBirthDialog.setVisibility(View.GONE);
		join_dpPicker = (DatePicker) this.findViewById(R.id.join_dpPicker);
		join_cancel_dialog = (TextView) this
				.findViewById(R.id.join_cancel_dialog);
		// 控件绑定
		orderimg = (ImageView) this.findViewById(R.id.orderimg);
		setsite = (LinearLayout) this.findViewById(R.id.setsite);
		clientlayou = (LinearLayout) this.findViewById(R.id.clientlayou);
		remark = (LinearLayout) this.findViewById(R.id.remark);
		orderlist = (ListView) this.findViewById(R.id.orderlist);
		clientlist = (ListView) this.findViewById(R.id.clientlist);
		ordertxt1 = (TextView) this.findViewById(R.id.ordertxt1);
		ordertxt3 = (TextView) this.findViewById(R.id.ordertxt3);
		clientname1 = (TextView) this.findViewById(R.id.clientname1);
		clientnumber = (TextView) this.findViewById(R.id.clientnumber);
		client1 = (TextView) this.findViewById(R.id.client1);
		countsum = (TextView) this.findViewById(R.id.countsum);
		clienttxt1 = (TextView) this.findViewById(R.id.clienttxt1);
		clienttxt2 = (TextView) this.findViewById(R.id.clienttxt2);
		loginno = personnel_pref.getPreferences("login_mobile");
		token = personnel_pref.getPreferences("login_token");
		accountrole = personnel_pref.getPreferences("login_accounttype");
		accountno = personnel_pref.getPreferences("login_accountno");
		int x = 0;
		cheitme = new String[cart_list.size()];
		for (int y = 0; y < cart_list.size(); y++) {
			cheitme[y] = cart_list.get(y).getGoodsno();
		}
		shoppingAdap = new ShoppingAdap(getApplicationContext(), cart_list);
		orderlist.setAdapter(shoppingAdap);
		clientAdap = new ClientAdap(getApplicationContext(), cart_list);
		clientlist.setAdapter(clientAdap);
		// 计算总价格和总数目
		for (; x < cart_list.size(); x++) {
			goodssum += Integer.parseInt(cart_list.get(x).getPrice())
					* Integer.parseInt(cart_list.get(x).getBuyNum());
			numsum += Integer.parseInt(cart_list.get(x).getBuyNum());
		}
		// The label counts rows, not units, so the example above shows 2.
		countsum.setText("共" + cart_list.size() + "项服务");
		ordertxt3.setText("¥ " + goodssum);
		map = new HashMap<String, String>();
		// If the call throws, the address cannot be known, so the page goes back to the goods
		// list as Back does.
		try {
			map = UnionService.calcCarGoods(loginno, token, accountrole,
					accountno);
		} catch (Exception e1) {
			e1.printStackTrace();
			Toast.makeText(getApplicationContext(), R.string.no_network_word,
					Toast.LENGTH_LONG).show();
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			return;
		}

		// A haveaddress value of "2" means no address is on file. The name and number views are
		// then hidden and the address fields stay null.
		if (!map.get("state").equals("1")) {
			if (map.get("haveaddress").toString().equals("2")) {
				clientname1.setVisibility(View.INVISIBLE);
				clientnumber.setVisibility(View.INVISIBLE);
				client1.setText("请添加服务地址");
			} else {
				clientname1.setText(map.get("customname").toString());
				clientnumber.setText(map.get("custommobile").toString());
				client1.setText("服务地址:" + map.get("serviceaddress").toString());
				// 保存地址信息
				customname = map.get("customname").toString();
				custommobile = map.get("custommobile").toString();
				serviceaddress = map.get("serviceaddress").toString();
			}

		}

		// 点击备注
		remark.setOnClickListener(new View.OnClickListener() {

			// Reloads the cart first so that the panel and hashMap reflect the remarks stored in
			// the table. Every position then gets an entry, with an empty string where no remark
			// exists.
			public void onClick(View arg0) {
				select();
				clientAdap.notifyDataSetChanged();
				for (int x = 0; x < cart_list.size(); x++) {
					if (cart_list.get(x).getRemark().equals("")) {
						hashMap.put(x, "");
					} else
						hashMap.put(x, cart_list.get(x).getRemark());
				}
				clientlayou.setVisibility(View.VISIBLE);
			}
		});
		// 保证点击edittext时 布局不消失
		clientlayou.setOnClickListener(new View.OnClickListener() {

			// An empty listener consumes the click so it does not reach the views underneath.
			public void onClick(View arg0) {
			}
		});

		clienttxt1.setText("关闭");
		clienttxt1.setVisibility(View.GONE);
		clienttxt1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				clientlayou.setVisibility(View.GONE);
			}
		});

		clienttxt2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// For each row, looks up the first table id with the same goodsno and city and
				// stores that position's hashMap text as its remark. hashMap has an entry for
				// every position because it was seeded when the panel opened.
				for (int x = 0; x < cart_list.size(); x++) {
					String[] ss = { String.valueOf(cheitme[x]), cityno };
					Cursor cursor = db.rawQuery(
							"select id from test where goodsno=? and cityid=?",
							ss);
					if (cursor.getCount() > 0) {
						if (cursor.moveToFirst()) {
							int id = cursor.getInt(0);
							String remark = hashMap.get(x);
							db.execSQL("update test set remark=? where id=?",
									new Object[] { String.valueOf(remark), id });
						}
					}
				}
				clientlayou.setVisibility(View.GONE);
			}
		});
		// 点击修改地址
		setsite.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// When state is "1" nothing happens. Otherwise "2" sends the user to add an
				// address (with site_id "1" saved to preferences) and any other value goes to the
				// address list; both close this page.
				if (!map.get("state").equals("1")) {
					if (map.get("haveaddress").toString().equals("2")) {
						personnel_pref.savePreferences("site_id", "1");
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								ACareAddSite.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								ACareShoppingSite.class);
						startActivity(intent);
						finish();
					}
				}
			}
		});
		// 点击确认下单按钮
		ordertxt1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// productlist() runs select() again on every call, so each count and field here
				// comes from a fresh read of the table.
				itemnum = String.valueOf(productlist().size());
				List<Map> productlist_str = new ArrayList<Map>();

				// 判断是否添加了服务地址如果添加了，才能下单 (state "1": the login expired, no address came)
				if ("1".equals(map.get("state"))) {
					Toast.makeText(getApplicationContext(), "您还未登录，请登录",
							Toast.LENGTH_LONG).show();
				} else if (map.get("customname").toString().equals("")
						|| map.get("custommobile").toString().equals("")
						|| map.get("serviceaddress").toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请添加服务地址", Toast.LENGTH_LONG).show();
				} else {
					// Each product map pairs a row with cart_date at the same index to get its
					// svcdt. The resulting JSON looks like
					// {"shoppinglist":[{"goodsno":…,"goodsnum":…,"svremark":…,"svcdt":…}]}.
					for (int x = 0; x < productlist().size(); x++) {
						Map productmap = new HashMap();
						productmap.put("goodsno", productlist().get(x)
								.getGoodsno());
						productmap.put("goodsnum", productlist().get(x)
								.getBuyNum());
						// The remark is URL-encoded through the one-argument URLEncoder.encode,
						// which uses the platform's default charset.
						productmap.put("svremark",
								URLEncoder.encode(productlist().get(x)
										.getRemark()));
						productmap
								.put("svcdt", cart_date.get(x).getServicedate());
						productlist_str.add(productmap);
					}

					// This local map shadows the field map; it only wraps the list for Gson.
					Map map = new HashMap();
					map.put("shoppinglist", productlist_str);
					Gson gson = new Gson();
					shoppinglist = gson.toJson(map);

					try {
						// 保存 在线点单
						state = UnionService.saveHomeOrders(loginno, token,
								accountrole, accountno, customname,
								custommobile, serviceaddress, "", itemnum,
								shoppinglist);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If saveHomeOrders throws, state keeps its earlier value (null on the first
					// try) and the failure toast is shown.
					if ("1".equals(state)) {
						Toast.makeText(getApplicationContext(), "您还未登录，请登录",
								Toast.LENGTH_LONG).show();
					} else if ("2".equals(state)) {
						// 删除数据库中的数据
						for (int x = 0; x < cart_list.size(); x++) {
							// Rows are deleted by their table id, which is stored as goodsid, so
							// only the rows just ordered are removed.
							db.delete("test", "id=?",
									new String[] { String.valueOf(cart_list
											.get(x).getGoodsid()) });
						}
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								ACareShoppingFinish.class);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(getApplicationContext(), "结算失败,请稍后再试",
								Toast.LENGTH_LONG).show();
					}
				}

			}
		});
		// 点击返回
		orderimg.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						ACareMessageShopping.class);
				startActivity(intent);
				finish();
			}
		});
		// 点击购物车列表弹出时间对话框

		orderlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked position in cart_list.
				secdate = arg2;
				joinBirthDialog.setVisibility(View.VISIBLE);
				// 根据点击 获得他的服务日期
				servicedate = cart_list.get(arg2).getServicedate();
				showDatePicter();
			}
		});
		// 消失弹窗
		joinBirthDialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				joinBirthDialog.setVisibility(View.GONE);
			}
		});
		// 关闭日期对话框并保存所选日期
		join_cancel_dialog.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				joinBirthDialog.setVisibility(View.GONE);
				// birth holds the picker's last choice, or the row's previous date if the picker
				// was not touched.
				cart_list.get(secdate).setServicedate(birth);
				// Installing a new adapter redraws every row with its updated date.
				shoppingAdap = new ShoppingAdap(getApplicationContext(), cart_list);
				orderlist.setAdapter(shoppingAdap);
				// After a select(), cart_list holds new objects, so the dates are copied into
				// cart_date; the next reload can then restore them.
				for (int x = 0; x < cart_list.size(); x++) {
					cart_date.get(x).setServicedate(
							cart_list.get(x).getServicedate());
				}
			}
		});

	}

	/**
	 * Consumes every key by returning true; only Back does anything, returning to the cart page.
	 * onCreate also calls it directly with a null event when calcCarGoods fails.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ACareMessageShopping.class);
			startActivity(intent);
			finish();
		}
		return true;
	}

	public void showDatePicter() {
		// birth is seeded with the row's current date so that closing the dialog without changes
		// keeps it.
		birth = servicedate;
		String[] dateParts = birth.split("-");
		int year = Integer.parseInt(dateParts[0]);
		// DatePicker months start at zero, so a month part of "03" becomes 2.
		int month = Integer.parseInt(dateParts[1]) - 1;
		int day = Integer.parseInt(dateParts[2]);
		Calendar c = Calendar.getInstance();
		this.year = year;
		this.month = month;
		this.day = day;
		join_dpPicker = (DatePicker) this.findViewById(R.id.join_dpPicker);
		join_dpPicker.init(this.year, this.month, this.day,
				new DatePicker.OnDateChangedListener() {

					public void onDateChanged(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Calendar c = Calendar.getInstance();
						// monthOfYear is already zero-based, as Calendar.set expects, so it needs
						// no adjustment; the result is formatted back to "yyyy-MM-dd".
						c.set(year, monthOfYear, dayOfMonth);
						SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
						birth = s.format(c.getTime());
					}
				});
	}

	// 从购物车数据生成下单商品列表
	private List<ShoppingJson> productlist() {
		// 查询数据
		select();
		// Builds new ShoppingJson objects that carry only goodsno, buy count and remark; the
		// service date comes from cart_date instead.
		List<ShoppingJson> productlist = new ArrayList<ShoppingJson>();
		for (int i = 0; i < cart_list.size(); i++) {
			ShoppingJson productJson = new ShoppingJson();
			productJson.setGoodsno(cart_list.get(i).getGoodsno().toString());
			productJson.setBuyNum(cart_list.get(i).getBuyNum().toString());
			productJson.setRemark(cart_list.get(i).getRemark().toString());
			productlist.add(productJson);
		}
		return productlist;
	}

	// 创建数据库
	private String createdb() {
		// The returned text reports success or the exception message. If opening fails, db stays
		// null and the later queries fail inside their own catch blocks.
		String str = "创建";
		try {
			// The database lives in the app's external files directory under santi/db, and the
			// folder is created if it is missing.
			File dbDir = getExternalFilesDir("santi/db");
			if (!dbDir.exists())
				dbDir.mkdirs();
			db = openOrCreateDatabase(dbDir.toString() + "/"
					+ "testak.db", MODE_PRIVATE, null);
			str = "数据库打开成功";

		} catch (Exception e) {
			str = "失败" + e.getMessage();
		}
		return str;
	}

	// 查询数据库
	private void select() {
		// Only cart_list is cleared; cart_date keeps one entry per row, with its chosen date.
		cart_list.clear();
		// cityno is concatenated unquoted, so the cityid comparison uses whatever literal the city
		// code forms. Any exception, including a null db, is shown as a toast.
		try {
			// 查询语句 select from *条件（城市,购物车）
			Cursor cursor = db.rawQuery("select * from test where cityid="
					+ cityno, null);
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
					// The buy count is read from the goodsposition column.
					shop.setBuyNum(cursor.getString(cursor
							.getColumnIndex("goodsposition")));
					shop.setGoodstime(cursor.getString(cursor
							.getColumnIndex("goodstime")));
					shop.setGoodsid(cursor.getString(cursor.getColumnIndex("id")));
					shop.setCheckboxid(cursor.getString(cursor.getColumnIndex("checkboxid")));
					shop.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

					// A row keeps the date chosen for it (held in cart_date); a new row gets the
					// current servicedate.
					shop.setServicedate(i < cart_date.size() ? cart_date.get(i).getServicedate() : servicedate);

					cart_list.add(shop);
					// Example: with two saved dates and three rows returned, rows 0 and 1 keep
					// their dates; row 2 takes servicedate and is appended, giving cart_date a
					// size of 3.
					if (i >= cart_date.size()) {
						cart_date.add(shop);
					}
					cursor.moveToNext();
				}
			}
			cursor.close();
		} catch (Exception e) {
			// 给出异常信息提示
			Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	// 订单适配器
	class ShoppingAdap extends BaseAdapter {

		/**
		 * Order list adapter showing photo, name, count, price and service date for each row; it
		 * reuses convertView when one is given.
		 */
		Context context;
		List<ShoppingJson> array;

		ShoppingAdap(Context context, List<ShoppingJson> list) {
			this.context = context;
			this.array = list;
		}

		public int getCount() {
			return array.size();
		}

		public Object getItem(int position) {
			return array.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_shoppingorder, null);
			}
			EditText clientEdit;
			ImageView shop_img;
			TextView shop_text, shop_text1, shop_text3, begindate;
			clientEdit = (EditText) convertView.findViewById(R.id.clientEditText);
			shop_img = (ImageView) convertView.findViewById(R.id.shop_img);
			shop_text = (TextView) convertView.findViewById(R.id.shop_text);
			shop_text1 = (TextView) convertView.findViewById(R.id.shop_text1);
			shop_text3 = (TextView) convertView.findViewById(R.id.shop_text3);
			begindate = (TextView) convertView.findViewById(R.id.begindate);

			// The list row's edit field only gets a hint here; remarks are edited in the
			// ClientAdap panel.
			clientEdit.setHint("请输入备注内容");
			imageLoader.DisplayImage(
					img_url + array.get(position).getGoodsphoto(), shop_img);
			shop_text.setText(array.get(position).getGoodsname());
			shop_text3.setText(" X " + array.get(position).getBuyNum());
			shop_text1.setText("¥ " + array.get(position).getPrice());
			begindate.setText("服务时间:" + array.get(position).getServicedate());

			return convertView;
		}

	}

	static class ViewHolder {

	}

	// 备注
	class ClientAdap extends BaseAdapter {

		/**
		 * Remark panel adapter; each row's EditText feeds hashMap at that row's position.
		 */
		Context context;
		List<ShoppingJson> array;

		ClientAdap(Context context, List<ShoppingJson> list) {
			this.context = context;
			this.array = list;

		}

		public int getCount() {
			return array.size();
		}

		public Object getItem(int position) {
			return array.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh view on every call instead of reusing convertView, so each EditText
			// carries exactly one TextWatcher, bound to its own position.
			View view = LayoutInflater.from(getApplication()).inflate(
					R.layout.list_client, null);
			EditText clientEdit = (EditText) view.findViewById(R.id.clientEdit);

			TextView client_textview = (TextView) view
					.findViewById(R.id.client_shop_text);
			client_textview.setText(array.get(position).getGoodsname());
			clientEdit.setHint("请输入备注内容");
			// Until the remark panel has seeded hashMap, the fields stay empty and show only the
			// hint.
			if (hashMap.size() != 0) {
				clientEdit.setText(hashMap.get(position));
			}
			// 给编辑框添加文本内容变动事件
			clientEdit.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					// 获取当前索引,放入map中
					hashMap.put(position, s.toString());

				}
			});
			return view;

		}
	}

}
