/*
 * Shows the signed-in user's home-service orders in a list, with row buttons that depend on the
 * order's state, and lets the user call, cancel, review, complain about or pay an order through
 * Alipay. onCreate calls initView to read the screen size and login preferences, then setView to
 * fetch the order list and attach the adapter, then loads the Alipay merchant settings into static
 * fields. Each row's buttons call back into the activity. Cancelling calls refresh, which reloads
 * the same LinkedList the adapter reads. PaymentOrder builds and signs an order string, runs the
 * Alipay SDK on a worker thread, and sends the outcome to mmHandler on the main thread.
 */
package com.daltabex.santicare.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PayParam;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.utils.PayResult;
import com.daltabex.santicare.utils.SignUtils;
import com.view.HomeOrderListBeen;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Requires API 17 because getView calls setLayoutDirection, which was added in that API level.
 */
@TargetApi(17)
public class ManagerHomeOrderformActivity extends Activity implements OnClickListener {
	/**
	 * Application context, used for services, toasts and inflating rows; dialogs use
	 * activityContext instead, because a Dialog needs an Activity context.
	 */
	private Context mContext;
	private PreferencesService mPreferencesService;
	private NetworkService netWorkService;
	private DisplayImageOptions options;
	private Dialog dialog,cancelDialog;
	private HomeOrderAdapter mHomeOrderAdapter;
	/**
	 * Backing list for the adapter; HomeOrderAdapter keeps this same instance, so refresh can
	 * clear and refill it in place.
	 */
	private LinkedList<HomeOrderListBeen> mListItems;
	/**
	 * Last list taken from the service result in setView; refresh uses its own local list instead.
	 */
	private List<HomeOrderListBeen> listitem;
	/**
	 * Sized to a quarter of the screen width less 80 px, by a twentieth of the height; for a
	 * 1080x1920 screen that is (1080-80)/4 = 250 by 1920/20 = 96 px, with margins added after.
	 */
	LinearLayout.LayoutParams params;
	/**
	 * orderStr holds the order number of the most recently used row; getOrderInfo reads it as
	 * out_trade_no, so it must be set before that call.
	 */
	private String orderStr,orderno;
	private TextView home_orderTv;
	private ListView home_list;
	private ImageButton home_btn_left;
	/**
	 * Created on the main thread when the activity is built, so the runnable that refresh posts
	 * runs on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler();
	private Context context,activityContext;
	/**
	 * Login values filled from preferences by initView; the defaults apply only until initView
	 * runs.
	 */
	private String login_state = "1", login_token = "";
	private String login_mobile = "";
	private int mWidth, mHight;
	private LinearLayout home_linear_order;
   /**
    * Set to true and never reassigned in this class, so getView lays out both button rows right to
    * left.
    */
   private boolean isRtl = true;

	// alipay
	public static String PARTNER = ""; // 商户ID
	/**
	 * These Alipay settings, PARTNER above included, are static, so onCreate's values are shared
	 * by every instance and stay empty until a call returns state "2".
	 */
	public static String SELLER = ""; // 商户收款账号
	public static String RSA_PRIVATE = ""; // 商户私钥
	public static String RSA_PUBLIC = ""; // 支付宝公钥
	public static String URL = ""; // 回调url
	/**
	 * Message codes that mmHandler switches on; the pay thread sends SDK_PAY_FLAG with the raw SDK
	 * result string.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * Account number and type read from preferences; both go to the order-list query, and
	 * accountno also goes into the Alipay body field.
	 */
	private String accountno = "";
	private String accountrole = "";
	private String receiveman;
	/**
	 * Total price text of the order being paid, set by PaymentOrder before it splits off the
	 * integer part.
	 */
	private String totalPriece;

	/**
	 * Raw map holding the last list response from setView; onCreate and refresh use local maps of
	 * the same name.
	 */
	Map map = new HashMap();

	/**
	 * Order matters here: initView must run before setView because setView uses the found views
	 * and login values. StrictMode is relaxed for this thread before setView so that its service
	 * call and the pay-parameter lookup below can run on the UI thread. A toast duration of 1 is
	 * Toast.LENGTH_LONG.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_home_order);
		context = getApplicationContext();
		initView();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setView();

		// Local map that shadows the field; only the pay-parameter response is read from it.
		Map map = null;
		try {
			map = UnionService.getAlipayParams(login_mobile, login_token, "9");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Settings are copied only when the response has both keys and state is "2"; in any other
		// case the static fields keep their previous values.
		if (map != null && map.containsKey("state") && map.containsKey("payp")) {
			String statePay = map.get("state").toString();
			if (statePay.equals("2")) {
				PayParam pp = (PayParam) map.get("payp");
				PARTNER = pp.getAlipaypartner();
				SELLER = pp.getAlipayseller();
				RSA_PRIVATE = pp.getAlipayrsaprivate();
				RSA_PUBLIC = pp.getAlipayrsapublic();
				URL = pp.getAlipaynotifyurl();								
			} else if (statePay.equals("1")) {
				Toast.makeText(this, "您还未登陆", 1).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					R.string.interface_notrun_word, 1).show();
		}

	}
	
	
	/**
	 * Caches the screen size, creates the network and preference helpers, finds views and reads
	 * the stored login values. The later fetch and pay steps all depend on these fields.
	 */
	private void initView() {
		activityContext = this;
		mContext = getApplicationContext();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;// 屏幕宽度
		mHight = dm.heightPixels;// 屏幕高度

		netWorkService = new NetworkService(mContext);
		mPreferencesService = new PreferencesService(mContext);

		// With a 720 px wide, 1280 px tall screen this gives (720-80)/4 = 160 px wide and 1280/20
		// = 64 px high.
		params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams((mWidth - 80) / 4, mHight / 20));
		params.setMargins(8, 0, 10, 5);

		mListItems = new LinkedList<HomeOrderListBeen>();
		listitem = new ArrayList<HomeOrderListBeen>();
		
		home_btn_left = (ImageButton) findViewById(R.id.home_btn_left);
		home_list = (ListView) findViewById(R.id.home_list);
		home_orderTv = (TextView) findViewById(R.id.home_orderTv);
		home_linear_order = (LinearLayout)findViewById(R.id.home_linear_order);

		// These keys are read once here; a later change to the preferences is not seen until the
		// activity is created again.
		login_mobile = mPreferencesService.getPreferences("login_mobile");
		login_token = mPreferencesService.getPreferences("login_token");
		accountrole = mPreferencesService.getPreferences("login_accounttype");
		accountno = mPreferencesService.getPreferences("login_accountno");
		receiveman = mPreferencesService
				.getPreferences("login_customname");//用户的名称

	}

	/**
	 * Builds the image options used by every row, then loads the orders and fills the list. A null
	 * response shows the service-unavailable text and sets no adapter. State "1" shows a
	 * not-logged-in toast but still goes on. State "2" adds the returned orders and hides the
	 * empty panel, or shows a no-orders message when the list is empty. Any other state shows the
	 * service-unavailable text. Tapping a row opens its detail screen.
	 */
	private void setView() {
		// Rows whose image URI is empty show the placeholder. RGB_565 uses half the memory of
		// ARGB_8888 for each cached bitmap.
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.shi).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		
		home_btn_left.setOnClickListener(this);
		try {
			map = UnionService.getMyHomeOrderList(login_mobile,login_token,accountno,accountrole);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(map==null){
			home_linear_order.setVisibility(View.VISIBLE);
			home_orderTv.setText(R.string.interface_notrun_word);
		}else{
			String state = (String) map.get("state");
			if("1".equals(state)){
				Toast.makeText(activityContext, "您还未登陆", Toast.LENGTH_LONG).show();				
			}
			// Taken before the state check, so it is read even when the state is not "2".
			listitem = (List<HomeOrderListBeen>) map.get("list");
			if("2".equals(state)){

				if(listitem.size()>0){
					home_linear_order.setVisibility(View.GONE);
					mListItems.addAll(listitem);	
				}else{
					home_linear_order.setVisibility(View.VISIBLE);
					home_orderTv.setText("您目前还没有订单");
					mListItems.addAll(listitem);	
				}
			} else {
				home_linear_order.setVisibility(View.VISIBLE);
				home_orderTv.setText(R.string.interface_notrun_word);
			}
			// The adapter gets the shared mListItems instance, not a copy, so later changes to
			// that list show up after notifyDataSetChanged or a new adapter.
			mHomeOrderAdapter = new HomeOrderAdapter(mContext, mListItems);
			home_list.setAdapter(mHomeOrderAdapter);

			home_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Looks up the order by list position, so it depends on mListItems matching
					// what the adapter is showing.
					orderStr = mListItems.get(position).getOrderform();

					jumpActivity(orderStr);
				}
			});
	
		}
		
		
	}

	 /**
	  * Only the back button is handled; it closes this activity.
	  */
	 @Override
     public void onClick(View view) {
         switch (view.getId()) {
                 
	        case R.id.home_btn_left:
	        	finish();
	  		    break;
        }
     }

	
	/**
	 * ACTION_CALL dials at once without a confirm screen, and Android allows it only when the app
	 * holds the CALL_PHONE permission.
	 */
	public void callPhone(int position) {
		String phoneNumber = mListItems.get(position).getServicemobile();
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phoneNumber));
		startActivity(intent);
	}

	/**
	 * Opens the detail screen with the order number under the extra key "orderno".
	 */
	public void jumpActivity(String cno) {
		Intent intent = new Intent(this, ManagerHomeOrdDetailActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putString("orderno", cno);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	
	/**
	 * Reloads the order list one millisecond later on mHandler, which runs on the UI thread. With
	 * no network it shows a toast and does nothing else. A missing login shows a toast but does
	 * not return, so the reload is still posted.
	 */
	public void refresh() {
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(mContext, R.string.no_network_word,
					Toast.LENGTH_SHORT).show();
		} else {
			if (mPreferencesService.getPreferences("login_mobile") == null
					|| "".equals(mPreferencesService
							.getPreferences("login_mobile"))) {
				Toast.makeText(mContext, R.string.no_login_word,
						Toast.LENGTH_SHORT).show();
			}
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The copy this returns is not stored, so this line leaves mListItems as it
					// is.
					mListItems.clone();
					String state;
					ArrayList<HomeOrderListBeen> listitem = new ArrayList<HomeOrderListBeen>();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// Any exception is swallowed here and the map stays the empty HashMap
						// created above. With no "state" key it then fails the "2" check below,
						// and the list is left unchanged.
						map = UnionService.getMyHomeOrderList(login_mobile,login_token,accountno,accountrole);
					} catch (Exception e) {
					}
					if(map==null){
						home_linear_order.setVisibility(View.VISIBLE);
						home_orderTv.setText(R.string.interface_notrun_word);
					}else{
						state = (String) map.get("state");
						listitem = (ArrayList<HomeOrderListBeen>) map.get("list");
						
					// Only state "2" replaces the contents; for any other non-null state the old
					// orders stay and a new adapter is still set over them.
					if("2".equals(state)){
						if (listitem!=null && listitem.size() > 0) {
							home_linear_order.setVisibility(View.GONE);
							// Clearing and refilling the shared list, not assigning a new one,
							// keeps the adapter's reference valid.
							mListItems.clear();
							mListItems.addAll(listitem);						
						} else {
							home_linear_order.setVisibility(View.VISIBLE);
							home_orderTv.setText("您目前还没有订单");
							mListItems.clear();
							mListItems.addAll(listitem);
						} 
						
					}
					
					// A new adapter is set even though it wraps the same list, which makes the
					// ListView rebind every visible row.
					mHomeOrderAdapter = new HomeOrderAdapter(mContext,
							mListItems);
					home_list.setAdapter(mHomeOrderAdapter);
				}
			    
			  }
			}, 1);
		}

	}

	/**
	 * Binds each order to a recycled row view and shows the action buttons that fit the order's
	 * state text. Each click handler captures its row's position and calls the outer activity's
	 * methods.
	 */
	public class HomeOrderAdapter extends BaseAdapter {
		private LinkedList<HomeOrderListBeen> mListItems;
		private Context context;

		/**
		 * The context passed in is stored, but getView inflates with the outer activity's
		 * mContext.
		 */
		public HomeOrderAdapter(Context context,
				LinkedList<HomeOrderListBeen> mListItems) {
			this.context = context;
			this.mListItems = mListItems;
		}

		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItems.get(position);
		}

		/**
		 * Uses the position as the id, so ids are not stable across refreshes.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through ViewHolder tags. Every button is first made visible and then
		 * each known state hides what it does not need, so nothing carries over from the row's
		 * last use. A state not listed below sets neither actionLayout nor payLayout, and a
		 * recycled row then keeps the layout visibility its previous order left.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.home_order_item, null);
				viewHolder.home_order_num = (TextView) convertView
						.findViewById(R.id.home_order_num);
				viewHolder.home_state = (TextView) convertView
						.findViewById(R.id.home_state);
				viewHolder.home_proimg = (ImageView) convertView
						.findViewById(R.id.home_proimg);
				viewHolder.home_dis = (TextView) convertView
						.findViewById(R.id.home_dis);
				viewHolder.home_priece = (TextView) convertView
						.findViewById(R.id.home_priece);
				viewHolder.home_total_priece = (TextView) convertView
						.findViewById(R.id.home_total_priece);
				viewHolder.home_time = (TextView) convertView
						.findViewById(R.id.home_time);
				viewHolder.home_payState = (TextView) convertView
						.findViewById(R.id.home_payState);
				viewHolder.actionLayout = (LinearLayout) convertView
						.findViewById(R.id.eee1);
				viewHolder.payLayout = (LinearLayout) convertView
						.findViewById(R.id.fff1);

				viewHolder.home_callser = (ImageView) convertView
						.findViewById(R.id.home_callser);
				viewHolder.home_cercal = (ImageView) convertView
						.findViewById(R.id.home_cercal);
				viewHolder.home_chan = (ImageView) convertView
						.findViewById(R.id.home_chan);
				viewHolder.home_evalu = (ImageView) convertView
						.findViewById(R.id.home_evalu);
				viewHolder.home_pay = (ImageView) convertView
						.findViewById(R.id.home_pay);
				viewHolder.home_tou = (ImageView) convertView
						.findViewById(R.id.home_tou);
				viewHolder.home_pay1 = (ImageView) convertView
						.findViewById(R.id.home_pay1);
				viewHolder.home_img1 = (ImageView) convertView
						.findViewById(R.id.home_img1);
				viewHolder.home_img2 = (ImageView) convertView
						.findViewById(R.id.home_img2);
				viewHolder.home_img3 = (ImageView) convertView
						.findViewById(R.id.home_img3);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if (isRtl)
            {
			 viewHolder.actionLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
              viewHolder.payLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
            
			// Builds the product image URL from the service base, the goodsimgs/ folder and the
			// order's image file name; the loader fetches and caches it with the options set up in
			// setView.
			String imageUrl = UnionService.url_base + "goodsimgs/"
					+ mListItems.get(position).getHome_proimg();
			ImageLoader.getInstance().displayImage(imageUrl,
					viewHolder.home_proimg, options);
			viewHolder.home_order_num.setText(mListItems.get(position)
					.getOrderform());
			viewHolder.home_state.setText(mListItems.get(position)
					.getHome_state());
			viewHolder.home_dis.setText(mListItems.get(position).getHome_dis());
			String prices = mListItems.get(position).getHome_priece();
			String totalprice = mListItems.get(position)
					.getHome_total_priece();
			// Only the part before the decimal point is shown; for example a price of "128.50"
			// with num 2 reads "¥ 128 x 2", and a total of "256.00" reads "共 ¥ 256".
			String[] priceParts = prices.split("\\.");
			String[] totalParts = totalprice.split("\\.");
			viewHolder.home_priece.setText("¥ " + priceParts[0] + " x "
					+ mListItems.get(position).getNum());
			viewHolder.home_total_priece.setText("共 ¥ " + totalParts[0]);
			viewHolder.home_time
					.setText(mListItems.get(position).getHome_time());
			viewHolder.home_payState.setText(mListItems.get(position)
					.getHome_payState());

			String homeState = mListItems.get(position).getHome_state();
			viewHolder.home_callser.setVisibility(View.VISIBLE);
			viewHolder.home_cercal.setVisibility(View.VISIBLE);
			viewHolder.home_chan.setVisibility(View.VISIBLE);
			viewHolder.home_evalu.setVisibility(View.VISIBLE);
			viewHolder.home_pay.setVisibility(View.VISIBLE);
			viewHolder.home_tou.setVisibility(View.VISIBLE);
			viewHolder.home_pay1.setVisibility(View.VISIBLE);
			viewHolder.home_img1.setVisibility(View.VISIBLE);
			viewHolder.home_img2.setVisibility(View.VISIBLE);
			viewHolder.home_img3.setVisibility(View.VISIBLE);

			// For an order that has only been placed, the call and cancel buttons are shown,
			// review and view are kept as hidden spaces, and pay and complain are removed.
			if ("已下单".equals(homeState)) {
				viewHolder.actionLayout.setVisibility(View.VISIBLE);
				viewHolder.home_callser.setVisibility(View.VISIBLE);
				viewHolder.home_cercal.setVisibility(View.VISIBLE);
				viewHolder.home_chan.setVisibility(View.INVISIBLE);
				viewHolder.home_evalu.setVisibility(View.INVISIBLE);
				viewHolder.home_pay.setVisibility(View.GONE);
				viewHolder.home_tou.setVisibility(View.GONE);
				viewHolder.home_pay1.setVisibility(View.GONE);
				viewHolder.home_img1.setVisibility(View.GONE);
				viewHolder.home_img2.setVisibility(View.GONE);
				viewHolder.home_img3.setVisibility(View.GONE);

				viewHolder.home_callser.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callPhone(position);
					}
				});
				// Cancel asks for confirmation in a dialog; with no network it shows a toast and
				// opens no dialog.
				viewHolder.home_cercal.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!netWorkService.judgeNetworkLinkStatus()) {
							Toast.makeText(activityContext,
									R.string.no_network_word,
									Toast.LENGTH_LONG).show();
						} else {
							cancelDialog = new Dialog(activityContext,
									R.style.MyDialog);
							cancelDialog.setContentView(R.layout.item_dialog_cancel_ok);
							cancelDialog.setCancelable(true);
							cancelDialog.show();
							final TextView dialog_ok = (TextView) cancelDialog
									.findViewById(R.id.dialog_ok);
							dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
							TextView dialog_text = (TextView) cancelDialog
									.findViewById(R.id.dialog_query_textview);
							dialog_text.setText("确定要取消订单吗？");
							dialog_ok.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);									
									orderno=mListItems.get(position).getOrderform();
									String cancel = "";		
									try {
										// Sends the cancel request with the row's order number,
										// the fixed value "2" and the stored customer name. An
										// exception leaves cancel as "", so it takes the
										// service-unavailable branch.
										cancel = UnionService.cancelHomeOrder(orderno,"2", receiveman);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (cancel==null||"".equals(cancel)) {

										Toast.makeText(activityContext,
												R.string.interface_notrun_word,
												Toast.LENGTH_LONG).show();
									} else {
										// Only a result of "1" counts as success, and only then
										// does refresh reload the list; any other non-empty result
										// closes the dialog and reports failure.
										if ("1".equals(cancel)) {
											cancelDialog.dismiss();	
											Toast.makeText(activityContext, "取消订单操作完成", Toast.LENGTH_LONG).show();	
											refresh();	
										} else {
											cancelDialog.dismiss();
											Toast.makeText(activityContext, "取消订单操作失败", Toast.LENGTH_LONG).show();	
										}
									}
								}
							});
							final TextView dialog_cancel = (TextView) cancelDialog
									.findViewById(R.id.dialog_cancel);
							dialog_cancel.setTextColor(Color.parseColor("#474747"));
							dialog_cancel
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog_cancel
													.setBackgroundResource(R.drawable.ts_btn_press);
											cancelDialog.dismiss();
										}
									});
						}
					}
				});
				viewHolder.payLayout.setVisibility(View.GONE);
			} else if("已接单".equals(homeState)){
				viewHolder.actionLayout.setVisibility(View.VISIBLE);
				viewHolder.home_callser.setVisibility(View.VISIBLE);
				viewHolder.home_chan.setVisibility(View.VISIBLE);
				viewHolder.home_evalu.setVisibility(View.VISIBLE);
				viewHolder.home_pay.setVisibility(View.INVISIBLE);
				viewHolder.home_tou.setVisibility(View.GONE);
				viewHolder.home_cercal.setVisibility(View.GONE);
				viewHolder.home_pay1.setVisibility(View.GONE);
				viewHolder.home_img1.setVisibility(View.GONE);
				viewHolder.home_img2.setVisibility(View.GONE);
				viewHolder.home_img3.setVisibility(View.GONE);
				viewHolder.home_callser.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callPhone(position);
					}
				});
				viewHolder.home_chan.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						lookEvalute(position);
					}
				});
				viewHolder.home_evalu.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {						
						evaluateOrderform(position);
					}
				});
				// Compares the integer part of the total, so a total of "0.50" parses as 0 and no
				// pay button is shown; a non-numeric part would make parseInt throw while the row
				// is bound.
				if("未支付".equals(mListItems.get(position).getHome_payState())
						&&Integer.parseInt(totalParts[0])>0){
					viewHolder.home_pay.setVisibility(View.VISIBLE);
					viewHolder.home_pay.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							PaymentOrder(position);
						}
					});
				}
				
				viewHolder.payLayout.setVisibility(View.GONE);
			}else if("已完成".equals(homeState)){
				 viewHolder.actionLayout.setVisibility(View.VISIBLE);
				 viewHolder.home_callser.setVisibility(View.VISIBLE);
				 viewHolder.home_chan.setVisibility(View.VISIBLE);
				 viewHolder.home_evalu.setVisibility(View.VISIBLE);
				 viewHolder.home_tou.setVisibility(View.VISIBLE);
				 viewHolder.home_pay.setVisibility(View.GONE);			
				 viewHolder.home_cercal.setVisibility(View.GONE);
				 viewHolder.home_pay1.setVisibility(View.GONE);
				 viewHolder.home_img1.setVisibility(View.GONE);
				 viewHolder.home_img2.setVisibility(View.GONE);
				 viewHolder.home_img3.setVisibility(View.GONE);
				 viewHolder.home_callser.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							callPhone(position);
						}
					});
				 viewHolder.home_chan.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							lookEvalute(position);
						}
					});
				 viewHolder.home_evalu.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							evaluateOrderform(position);							
						}
					});
				 viewHolder.home_tou.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							homeOrderComplain(position);
						}
					});
				 if("未支付".equals(mListItems.get(position).getHome_payState())
							&&Integer.parseInt(totalParts[0])>0){
					 	viewHolder.payLayout.setVisibility(View.VISIBLE);
					 	viewHolder.home_pay1.setVisibility(View.VISIBLE);
						viewHolder.home_img1.setVisibility(View.INVISIBLE);
						viewHolder.home_img2.setVisibility(View.INVISIBLE);
						viewHolder.home_img3.setVisibility(View.INVISIBLE);
						viewHolder.home_pay1.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								PaymentOrder(position);
							}
						});
					}else{
					    viewHolder.home_pay1.setVisibility(View.GONE);
						viewHolder.home_img1.setVisibility(View.GONE);
						viewHolder.home_img2.setVisibility(View.GONE);
						viewHolder.home_img3.setVisibility(View.GONE);
						viewHolder.payLayout.setVisibility(View.GONE);
					}
			}else if("已取消".equals(homeState)){
				 viewHolder.actionLayout.setVisibility(View.GONE);
				 viewHolder.payLayout.setVisibility(View.GONE);
				 
			}else if("已派单".equals(homeState)){
				viewHolder.actionLayout.setVisibility(View.VISIBLE);
				viewHolder.home_callser.setVisibility(View.VISIBLE);
				viewHolder.home_chan.setVisibility(View.INVISIBLE);
				viewHolder.home_evalu.setVisibility(View.INVISIBLE);
				viewHolder.home_pay.setVisibility(View.INVISIBLE);
				viewHolder.home_tou.setVisibility(View.GONE);
				viewHolder.home_cercal.setVisibility(View.GONE);
				viewHolder.home_pay1.setVisibility(View.GONE);
				viewHolder.home_img1.setVisibility(View.GONE);
				viewHolder.home_img2.setVisibility(View.GONE);
				viewHolder.home_img3.setVisibility(View.GONE);
				viewHolder.home_callser.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callPhone(position);
					}
				});
				viewHolder.payLayout.setVisibility(View.GONE);
			}else if("已退回".equals(homeState)){
				viewHolder.actionLayout.setVisibility(View.VISIBLE);
				viewHolder.home_callser.setVisibility(View.VISIBLE);
				viewHolder.home_chan.setVisibility(View.INVISIBLE);
				viewHolder.home_evalu.setVisibility(View.INVISIBLE);
				viewHolder.home_pay.setVisibility(View.INVISIBLE);
				viewHolder.home_tou.setVisibility(View.GONE);
				viewHolder.home_cercal.setVisibility(View.GONE);
				viewHolder.home_pay1.setVisibility(View.GONE);
				viewHolder.home_img1.setVisibility(View.GONE);
				viewHolder.home_img2.setVisibility(View.GONE);
				viewHolder.home_img3.setVisibility(View.GONE);
				viewHolder.home_callser.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callPhone(position);
					}
				});
				viewHolder.payLayout.setVisibility(View.GONE);
			}else if("客户取消".equals(homeState)){
				 viewHolder.actionLayout.setVisibility(View.GONE);
				 viewHolder.payLayout.setVisibility(View.GONE);
			}else if("已撤销".equals(homeState)){
				 viewHolder.actionLayout.setVisibility(View.GONE);
				 viewHolder.payLayout.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

	/**
	 * Opens the review screen for the row's order under the "orderno" key, but only when the
	 * network check passes.
	 */
	private void lookEvalute(int position) {
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(this, R.string.no_network_word,
					Toast.LENGTH_LONG).show();
		} else {
			orderStr=mListItems.get(position).getOrderform();
			Intent intent = new Intent(this, ManagerHomeCommentActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("orderno", orderStr);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
		
	}

	/**
	 * Opens the review-entry screen for the row's order, passing its number under "orderno"; with
	 * no network it only shows a toast.
	 */
	private void evaluateOrderform(int position) {
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(this, R.string.no_network_word,
					Toast.LENGTH_LONG).show();
		} else {
			orderStr=mListItems.get(position).getOrderform();
			Intent intent = new Intent(this,
					EvaluteOrderActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("orderno", orderStr);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
		
	}

	/**
	 * Asks for confirmation before opening the complaint screen. The order number is stored in
	 * orderStr when the dialog opens, and the OK handler reads that field at click time, passing
	 * it under the key "orderNo" with a capital N.
	 */
	private void homeOrderComplain(int position) {
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(mContext, R.string.no_network_word,
					Toast.LENGTH_LONG).show();
		} else {
			orderStr=mListItems.get(position).getOrderform();
			dialog = new Dialog(ManagerHomeOrderformActivity.this,
					R.style.MyDialog);
			dialog.setContentView(R.layout.item_dialog_cancel_ok);
			dialog.setCancelable(true);
			dialog.show();
			final TextView dialog_ok = (TextView) dialog
					.findViewById(R.id.dialog_ok);
			dialog_ok.setTextColor(Color.parseColor("#ff5b5b"));
			TextView dialog_text = (TextView) dialog
					.findViewById(R.id.dialog_query_textview);
			dialog_text.setText("确定投诉建议?");
			dialog_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_ok.setBackgroundResource(R.drawable.ts_btn_press);
					Intent intent = new Intent(ManagerHomeOrderformActivity.this,
							AHomeComplain.class);
					Bundle bun = new Bundle();				
					bun.putString("orderNo", orderStr);
					intent.putExtras(bun);
					startActivity(intent);
					// Dismissed after startActivity, so the dialog closes while the complaint
					// screen is starting.
					dialog.dismiss();
				}
			});
			final TextView dialog_cancel = (TextView) dialog
					.findViewById(R.id.dialog_cancel);
			dialog_cancel.setTextColor(Color.parseColor("#474747"));
			dialog_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog_cancel.setBackgroundResource(R.drawable.ts_btn_press);
					dialog.dismiss();
				}
			});
		}
	
	}

	/**
	 * Builds the Alipay order string for the row's order, signs it with the static private key,
	 * and runs the SDK pay call on a new thread. The SDK call does not return until payment ends,
	 * so it must not run on the UI thread. orderStr is set first because getOrderInfo reads it as
	 * out_trade_no.
	 */
	private void PaymentOrder(int position) {
		if (!netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(this, R.string.no_network_word,
					Toast.LENGTH_LONG).show();
		} else {
		orderStr=mListItems.get(position).getOrderform();	
		totalPriece = mListItems.get(position).getHome_total_priece();
		
		// Only the integer part is sent as the amount; a total of "99.80" is charged as "99".
		String totalPriece22 = totalPriece.split("\\.")[0];
		String subject = "orderno:"+orderStr+",payamt:"+totalPriece22;		
		String body = "1,9,"+accountno;
	
		final String orderInfo = getOrderInfo(subject, body, totalPriece22);
		String sign = sign(orderInfo);
		try {
			// The Base64 signature can hold '+', '/' and '=', so it is URL-encoded before being
			// put into the request string.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The final request is the unsigned order string, then &sign="..." and then
		// sign_type="RSA", in that order.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
		Runnable payRunnable = new Runnable() {			
		    @Override
		    public void run() {
		        PayTask alipay = new PayTask(ManagerHomeOrderformActivity.this);
		        String result = alipay.pay(payInfo);
		        Message msg = new Message();
		        msg.what = SDK_PAY_FLAG;
		        msg.obj = result;
		        // mmHandler belongs to the main thread, so the result is handled where toasts and
		        // startActivity may be called.
		        mmHandler.sendMessage(msg);
		    }
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();	
		}
	}

	
/**
 * Holds the views of one row so that getView looks each one up only when the row is first
 * inflated.
 */
public class ViewHolder {
	private ImageView home_proimg,home_callser,home_cercal,home_chan,home_evalu,
	                  home_pay,home_tou,home_pay1,home_img1,home_img2,home_img3;
	private LinearLayout actionLayout,payLayout;
	private TextView home_order_num, home_state, home_dis, home_priece,
			home_total_priece, home_time, home_payState;
}


	/**
	 * Handles pay results on the main thread. A success toasts, stores "3" under the "assign"
	 * preference and opens FragmentMainActivity. Pending and other codes only show a toast.
	 * SDK_CHECK_FLAG toasts whatever object it carries.
	 */
	private Handler mmHandler = new Handler() {
		@Override
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// The raw SDK string is parsed into its status and result parts; only the status
				// picks the branch.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ManagerHomeOrderformActivity.this, "支付成功",
							Toast.LENGTH_SHORT).show();
					mPreferencesService.savePreferences("assign", "3"); 
					Intent intent = new Intent(ManagerHomeOrderformActivity.this,
							FragmentMainActivity.class); 
					startActivity(intent);
				} else if(TextUtils.equals(resultStatus, "8000")){
					// "8000"代表支付结果还在等待确认
					Toast.makeText(ManagerHomeOrderformActivity.this, "支付结果确认中",
							Toast.LENGTH_SHORT).show();
					
				} else {
					Toast.makeText(ManagerHomeOrderformActivity.this, "支付失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				Toast.makeText(ManagerHomeOrderformActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */

	public String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + orderStr + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + URL + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间：30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Gives each field as key="value", joined with &, in a fixed order. out_trade_no comes
		// from the orderStr field, not from a parameter, and the amount is passed through as
		// given.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order. 生成商户订单号
	 * 
	 */
	public String getOutTradeNo() {
		// Joins a ten-digit month-to-second timestamp with the decimal text of a random int, then
		// keeps the first 15 characters: the timestamp plus the first five characters of the
		// random number, which may include a minus sign.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		// Signs with the RSA_PRIVATE key that onCreate loaded; PaymentOrder URL-encodes the
		// signature afterwards.
		return SignUtils.sign(content, RSA_PRIVATE);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	public String getSignType() {
		// Appended after the signature in PaymentOrder, in the same quoted key="value" form as the
		// order fields.
		return "sign_type=\"RSA\"";
	}

	

}
