/*
 * Shows the comments left on one order. onCreate checks the network, reads the login state and
 * token from preferences, and takes the order number from the intent extras. It then calls
 * UnionService.getOrderCommentList on the UI thread. The returned map decides the screen: a null
 * map or a null "comlist" shows an interface error, state "1" opens a login dialog, and an empty
 * list shows a "no comments yet" text. A non-empty list fills the order header from "comor" and
 * feeds the comments to ComAdapter, which renders each one with a star rating.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.ComOrder;
import com.daltabex.santicare.service.Comment;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户服务评价界面
 */
public class UfCommentActivity extends Activity {
	private ComAdapter comad;
	private ListView list;
	private TextView commentTextView, comTv01, comTv02, comTv03, comTv04,
			comTv05;
	private ImageButton commentImgBtnLeft;
	private List<Comment> comList;
	private List<ComOrder> comorList;
	private LinearLayout linear_comment, linear_ordercom;
	private Dialog dialog;
	/**
	 * Starts as an empty array, so the adapter would show no rows; it is replaced only when the
	 * service returns at least one comment.
	 */
	private Comment[] comments = new Comment[] {};
	private RelativeLayout com_res_dialog;
	private PreferencesService prefservice;
	private String login_state = "1";
	private String login_mobile = "";
	private String login_token = "";
	private String orderno = "";
	private Map map = new HashMap();
	private NetworkService netWorkService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_comment);
		comTv01 = (TextView) findViewById(R.id.comTv01);
		comTv02 = (TextView) findViewById(R.id.comTv02);
		comTv03 = (TextView) findViewById(R.id.comTv03);
		comTv04 = (TextView) findViewById(R.id.comTv04);
		comTv05 = (TextView) findViewById(R.id.comTv05);
		com_res_dialog = (RelativeLayout) findViewById(R.id.com_res_dialog);
		linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
		commentImgBtnLeft = (ImageButton) findViewById(R.id.commentImgBtnLeft);
		commentTextView = (TextView) findViewById(R.id.commentTextView);
		commentImgBtnLeft.setOnClickListener(new NextButtonClickListener());
		netWorkService = new NetworkService(getApplicationContext());
		// Lifts all thread-policy checks so that any network access inside the service call below
		// is not rejected for running on the main thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());

		// Without a network only the toast appears; the header texts and the list keep their
		// layout defaults.
		if (!(netWorkService.judgeNetworkLinkStatus())) {
			Toast.makeText(UfCommentActivity.this, R.string.no_network_word,
					Toast.LENGTH_LONG).show();
		} else {
			prefservice = new PreferencesService(this);
			String sd_login_state = "";
			String sd_login_mobile = "";
			String sd_login_token = "";
			// login_state still holds its initial "1" here, so the stored preferences are always
			// read.
			if ("1".equals(login_state)) {
				sd_login_state = prefservice.getPreferences("login_state");
				sd_login_mobile = prefservice.getPreferences("login_mobile");
				sd_login_token = prefservice.getPreferences("login_token");
			}
			// Only a stored state of "2" adopts the stored mobile and token; otherwise the empty
			// strings are sent to the service.
			if (sd_login_state != null && !"".equals(sd_login_state)
					&& "2".equals(sd_login_state)) {
				this.login_state = sd_login_state;
				this.login_mobile = sd_login_mobile;
				this.login_token = sd_login_token;
			}
			Bundle bun = this.getIntent().getExtras();// 得到传过来的bundle
			if (bun != null) {
				// Bundle.getString returns null when the extra is absent, so orderno can reach the
				// service as null.
				this.orderno = bun.getString("orderno");
			}
			// If the call throws, map keeps the empty HashMap from its initializer. That map is
			// not null, so the flow takes the else branch: state is null, not "1", and comlist is
			// null, which leads to the interface-error message.
			try {
				// 获取评价数据
				map = UnionService.getOrderCommentList(this.login_mobile,
						this.login_token, this.orderno);
			} catch (Exception e) {
				e.printStackTrace();
			}
			linear_ordercom = (LinearLayout) findViewById(R.id.linear_order_com);

			// 返回的是Null说明接口没有跑通
			if (map == null) {
				linear_ordercom.setVisibility(View.VISIBLE);
				linear_comment.setVisibility(View.GONE);
				((TextView) linear_ordercom.findViewById(R.id.order_comTv))
						.setText(R.string.interface_notrun_word);
			} else {
				String state = (String) map.get("state");
				if ("1".equals(state)) {
					// State "1" shows a cancelable dialog whose text is the no-login message,
					// instead of filling the list.
					dialog = new Dialog(this, R.style.MyDialog);
					dialog.setContentView(R.layout.item_dialog_register);
					dialog.setCancelable(true);
					dialog.show();
					// The dismiss handler sits on com_res_dialog in the activity layout, not on a
					// view inside the dialog.
					com_res_dialog
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialog.dismiss();
								}
							});
					TextView register_TextView = (TextView) dialog
							.findViewById(R.id.register_TextView);
					register_TextView.setText(R.string.no_login_word);

					final TextView dialog_ok_register = (TextView) dialog
							.findViewById(R.id.dialog_ok_register);

					dialog_ok_register
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Changes the button background to its pressed drawable, then
									// opens the login screen; the dialog is not dismissed here.
									dialog_ok_register
											.setBackgroundResource(R.drawable.ts_btn_press);

									Intent intent = new Intent(
											UfCommentActivity.this,
											UserInfoLoginActivity.class);
									startActivity(intent);
								}
							});

				} else {
					comList = (List<Comment>) map.get("comlist"); // 返回的是List,说明接口跑通
					if (comList == null) {
						linear_ordercom.setVisibility(View.VISIBLE);
						linear_comment.setVisibility(View.GONE);
						((TextView) linear_ordercom
								.findViewById(R.id.order_comTv))
								.setText(R.string.interface_notrun_word);
					} else if (comList.size() > 0) {
						linear_ordercom.setVisibility(View.GONE);
						// 把新的数据赋给新的数组
						comments = new Comment[comList.size()];

						for (int i = 0; i < comList.size(); i++) {
							comments[i] = comList.get(i);
						}

						ComOrder comor = (ComOrder) map.get("comor");

						// The header fields come from the "comor" entry of the same result map.
						comTv01.setText("订单编号:" + comor.getOrderno());
						comTv02.setText("护工 - " + comor.getWorkerName());
						comTv03.setText("主管 - " + comor.getVisorName());
						comTv04.setText(comor.getHosPartName());
						comTv05.setText("陪护时间段:" + comor.getCareTime());

						list = (ListView) findViewById(R.id.commentList);

						comad = new ComAdapter(this, comments);

						list.setAdapter(comad);
					} else {
						linear_ordercom.setVisibility(View.VISIBLE);
						linear_comment.setVisibility(View.GONE);
						((TextView) linear_ordercom
								.findViewById(R.id.order_comTv))
								.setText("此订单还没有评价");
					}
				}
			}
		}

	}

	// 自定义ListView的适配器
	class ComAdapter extends BaseAdapter {
		private Context context;// 上下文
		private Comment[] comments;

		/**
		 * Keeps the caller's array reference; getCount and getView index straight into it.
		 */
		public ComAdapter(UfCommentActivity cont, Comment[] comments) {
			this.context = cont;
			this.comments = comments;
		}

		// 获取列表项数量
		public int getCount() {
			return comments.length;
		}

		// 获取每一个item对象
		public Object getItem(int position) {
			return comments[position];
		}

		// 获取每一个item的id
		public long getItemId(int position) {
			return position;
		}

		private ViewHolder holder;

		// 获取每一个item布局
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new holder is created on every call, and every findViewById lookup runs again even
			// when convertView is recycled.
			ViewHolder holder = new ViewHolder();

			// A recycled row is reused as is and only its contents are overwritten below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_comment, null);
			}
			holder.comTextView = (TextView) convertView
					.findViewById(R.id.comTextView);
			holder.comTime = (TextView) convertView.findViewById(R.id.comTime);
			holder.comType = (TextView) convertView.findViewById(R.id.comType);
			holder.comZan = (ImageView) convertView.findViewById(R.id.comZan);
			holder.comRatingImg01 = (TextView) convertView.findViewById(R.id.comRatingImg01);
			holder.comTextView.setText(comments[position].getComContent()); 
			holder.comTime.setText(comments[position].getComTime());
			holder.comType.setText(comments[position].getComType());
			
			// Only a value of "2" shows the zan icon; any other value, including null, hides it.
			if ("2".equals(comments[position].getComZan())) {
				holder.comZan.setVisibility(View.VISIBLE);
			} else {
				holder.comZan.setVisibility(View.GONE);
			}

			// getComPoint must be an integer string, or parseInt throws. The result is one star
			// per point, so "3" gives "★★★". A value of 0 is shown as a single star, the same as
			// 1. A negative value skips the loop and is not 0, so it leaves the text empty.
			int points = Integer.parseInt(comments[position].getComPoint());
			String stars = "";
			for (int i = 0; i < points; i++) {
				stars +="★";
			}
			if (points == 0) {
				stars = "★";
			}
			holder.comRatingImg01.setText(stars);	
			
			return convertView;
		}

	}

	static class ViewHolder {
		private TextView comTextView, comTime, comType, comRatingImg01;
		private ImageView comZan;
	}

	/**
	 * 返回箭头部分返回上一层事件
	 */
	private final class NextButtonClickListener implements View.OnClickListener {
		/**
		 * The back arrow only finishes this activity; no result is passed back.
		 */
		public void onClick(View v) {
			UfCommentActivity.this.finish();
		}
	}

}
