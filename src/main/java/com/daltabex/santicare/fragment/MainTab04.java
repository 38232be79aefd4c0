/*
 * Shows the account tab: a header that switches between a logged-out look (login and register
 * buttons) and a logged-in look (mobile number, logout button, VIP badge by level), plus a fixed
 * seven-entry menu. The fields login_state, login_mobile and level hold the session in memory.
 * onCreateView seeds them from PreferencesService, onActivityResult updates them from the login
 * screen, and the logout handler resets them. onStart and the handlers repaint the header from
 * these fields. State "2" means logged in and "1" logged out, and every click handler first checks
 * the network and only shows a toast when it is down.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class MainTab04 extends Fragment{
	/**
	 * Activity context taken in onCreateView; the adapter and every Intent and share call use it.
	 */
	private Context context;
	
	/**
	 * Root view inflated once and kept, so a later onCreateView reuses the same view tree and only
	 * re-binds the child views and listeners.
	 */
	private View convertView = null;
	private ListView list;
	/**
	 * Order matters: the adapter's icons and the click switch both index this array by position,
	 * so adding or moving a label means updating both.
	 */
	private String[] menuLabels = {"我的信息","陪护订单","服务订单","服务地址管理","分享应用","加入三替","检测新版本"};  
    private AppAdaptertype adapter;
    private ImageView info;
    /** 注销按钮 */
    private TextView infoTextViewZhuXiao;
    /** 登陆按钮 */
    private TextView infoBtnLogin;
    /** 注册按钮 */
    private TextView infoBtnRegister;
    private ImageView infoImgBtn;
    
	private String songName;
	private ArrayList songList;
	private Dialog dialog;
	private LinearLayout dialog_zhuxiao;
	private LinearLayout dialog_cancel_ok_zhuxiao;
	private TextView dialog_ok_zhuxiao;
	private TextView dialog_cancel_zhuxiao;
	private ImageView infoImgView;
	private RelativeLayout relaTab04;
	// service
	private NetworkService netWorkService;
	private PreferencesService prefservice;
	
	/**
	 * Member level as stored in preferences. Only "1" hides and "2" shows the VIP badge; any other
	 * value leaves the badge as it was.
	 */
	private String level = "1";
	private ImageView vipCom;
	/**
	 * "1" is logged out and "2" logged in; it starts at "1" so the first onCreateView reads the
	 * saved session.
	 */
	private String login_state = "1";
	private String login_mobile = "";
	private String login_token = "";
	private TextView textView;
	private String shareContent = "";
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (convertView == null) {
			// Passing null as parent inflates without root layout params; the fragment returns
			// this view itself.
			convertView = inflater.inflate(R.layout.activity_userinfo, null);
		}
		
		context = getActivity();
		netWorkService = new NetworkService(getActivity().getApplicationContext());
		
		relaTab04 = (RelativeLayout) convertView.findViewById(R.id.relaTab04);
		info = (ImageView) convertView.findViewById(R.id.info);
		infoBtnLogin = (TextView) convertView.findViewById(R.id.infoBtnLogin);
		infoBtnRegister = (TextView) convertView.findViewById(R.id.infoBtnRegister);
		infoImgView = (ImageView) convertView.findViewById(R.id.infoImgView);
		infoImgBtn = (ImageView) convertView.findViewById(R.id.infoImgBtn);
		vipCom = (ImageView) convertView.findViewById(R.id.vipCom);
		infoTextViewZhuXiao = (TextView) convertView.findViewById(R.id.infoTextViewZhuXiao);
		//初始状态infoTextView是消失的
		infoTextViewZhuXiao.setVisibility(View.GONE);
		list = (ListView) convertView.findViewById(R.id.list);
		adapter = new AppAdaptertype(context, menuLabels);
		list.setAdapter(adapter);
		textView = (TextView) convertView.findViewById(R.id.textView);

		// Must be created before the session lookup below, which reads from it.
		prefservice = new PreferencesService(getActivity().getApplicationContext());
		
		// Set afresh on every onCreateView call, so a recreated view shares the sentences once.
		shareContent = "亲，我最近使用了三替护理，真的让我感动。";
		shareContent += "服务人员服务规范，技术熟练，有爱心，有人情味。";
		shareContent += "三替，中国驰名商标，23年历史，2000万忠实客户，为每单服务提供40万的意外险。";
		shareContent += "为老人、病人、母婴、家居找护理，就用三替护理APP。";
		shareContent += "下载地址：http://www.homecare.example/";
		
		// 登录状态
		String sd_login_state = "";
		String sd_login_mobile = "";
		String sd_login_token = "";
		String sd_level = "";
		// Preferences are only consulted while the in-memory state is logged out; once it is "2",
		// the fields keep their values across view recreation.
		if ("1".equals(login_state)) {
			sd_login_state = prefservice.getPreferences("login_state");
			sd_login_mobile = prefservice.getPreferences("login_mobile");
			sd_login_token = prefservice.getPreferences("login_token");
			sd_level = prefservice.getPreferences("login_customlevel");
			info.setClickable(true);
		}
		// Adopts the saved session only when it is exactly "2"; a saved "1", empty or missing
		// state leaves the fields untouched. Example: saved state "2" with mobile M copies M into
		// login_mobile, and the header below shows M.
		if (sd_login_state != null && !"".equals(sd_login_state) && "2".equals(sd_login_state)) {
			login_state = sd_login_state;
			login_mobile = sd_login_mobile;
			login_token = sd_login_token;
			level = sd_level;
		}
		
		// Logged-in header: the avatar area stops launching login, and the login button becomes a
		// plain label showing the number.
		if (login_state.equals("2")) {
			info.setClickable(false);
			info.setBackgroundResource(R.drawable.info_01);
			infoBtnLogin.setText(login_mobile);
			infoBtnLogin.setClickable(false);
			infoBtnRegister.setVisibility(View.GONE);
			infoImgView.setVisibility(View.GONE);
			infoTextViewZhuXiao.setVisibility(View.VISIBLE);
			if ("1".equals(level)) {
				vipCom.setVisibility(View.GONE);
			}
			if ("2".equals(level)) {
				vipCom.setVisibility(View.VISIBLE);
			}
		}
		
		// 注销按钮
		infoTextViewZhuXiao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (!netWorkService.judgeNetworkLinkStatus()) {
				    Toast.makeText(getActivity().getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
				} else {
					/** 注销 */
					String state = "";
					try {
						// Runs synchronously inside this click handler; an exception leaves state
						// empty, which then takes the empty-result path.
						state = UnionService.logoutCustom(login_mobile);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty or null result shows this toast and then also the failure toast
					// below, since it fails the "1" check too.
					if(state == null || "".equals(state)) {
						Toast.makeText(getActivity().getApplicationContext(), R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
					}
					// "1" from the server means the logout succeeded: the saved session is wiped,
					// and login_state is written back as "1" so the next onCreateView sees a
					// logged-out user.
					if("1".equals(state)) {
						/**
						 * 将登陆NO-登陆TOKEN-登陆状态-客户号-等级置空
						 */
						prefservice.savePreferences("login_mobile", "");
						prefservice.savePreferences("login_token", "");
						prefservice.savePreferences("login_accounttype", "");
						prefservice.savePreferences("login_accountno", "");
						prefservice.savePreferences("login_customlevel", "");
						prefservice.savePreferences("login_customname", "");
						prefservice.savePreferences("login_state", "1");
						// The info, login and register handlers test this field, so resetting it
						// makes them offer login again.
						login_state = "1";
						Toast.makeText(getActivity().getApplicationContext(), "注销完成", Toast.LENGTH_LONG).show();
						/**
						 * 设置背景图片-登陆按钮
						 */
						info.setBackgroundResource(R.drawable.info_login_01);
						infoBtnLogin.setVisibility(View.VISIBLE);
						infoBtnLogin.setText("登录");
						infoBtnRegister.setVisibility(View.VISIBLE);
						infoImgView.setVisibility(View.VISIBLE);
						vipCom.setVisibility(View.GONE);
						infoTextViewZhuXiao.setVisibility(View.GONE);
					} else {
						Toast.makeText(getActivity().getApplicationContext(), "注销失败", Toast.LENGTH_LONG).show();
						/**
						 * 设置背景图片-登陆按钮
						 */
						info.setBackgroundResource(R.drawable.info_01);
						infoBtnLogin.setText(login_mobile);
						infoBtnLogin.setClickable(false);
						infoBtnRegister.setVisibility(View.GONE);
						infoImgView.setVisibility(View.GONE);
						infoTextViewZhuXiao.setVisibility(View.VISIBLE);
						if ("1".equals(level)) {
							vipCom.setVisibility(View.GONE);
						}
						if ("2".equals(level)) {
							vipCom.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
		
		// 我的信息
		info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (!netWorkService.judgeNetworkLinkStatus()) {
				    Toast.makeText(getActivity().getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
				} else {
					if (login_state.equals("1")) {
						// Stored in preferences before the login screen opens.
						prefservice.savePreferences("interface_price", "2");
					    Intent intent = new Intent(context, UserInfoLoginActivity.class);
    			        // Request code 9; the result comes back through onActivityResult, which
    			        // does not check the code.
    			        startActivityForResult(intent, 9);
					}
				}
			}
		});
		
		// 立即登陆
		infoBtnLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (!netWorkService.judgeNetworkLinkStatus()) {
				    Toast.makeText(getActivity().getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
				} else {
					if (login_state.equals("1")) {
						prefservice.savePreferences("interface_price", "2");
						/**
						 * 进入登陆界面
						 * 回传的值有：登录状态-登陆NO-登陆TOKEN
						 */
						Intent intent = new Intent(context, UserInfoLoginActivity.class);
						startActivityForResult(intent, 9);
					}
				}
			}
		});
		
		// 立即注册
		infoBtnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (!netWorkService.judgeNetworkLinkStatus()) {
				    Toast.makeText(getActivity().getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
				} else {
					if (login_state.equals("1")) {
						/**
						 * 进入注册界面
						 */
						Intent intent = new Intent(context, UserInfoRegisterActivity.class);
					    // Plain start with no result, so after registering, the header only
					    // updates on a later onStart or onCreateView.
					    startActivity(intent);
					}
				}
			}
		});
		
		// This button only reports a missing network and does nothing else.
		infoImgBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (!netWorkService.judgeNetworkLinkStatus()) {
				    Toast.makeText(getActivity().getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// list
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!netWorkService.judgeNetworkLinkStatus()) {
					Toast.makeText(getActivity().getApplicationContext(), R.string.no_network_word, Toast.LENGTH_LONG).show();
				} else {
					// Positions match menuLabels indices. Positions 0 to 3 need login_state "2",
					// while 4 (share), 5 and 6 also work when logged out.
					switch (position) {
						case 0:
							if (login_state.equals("2")) {
								Intent intent1 = new Intent(context, UfAccountActivity.class);
								startActivity(intent1);
							} else {
								Toast.makeText(getActivity(), R.string.no_login_word, Toast.LENGTH_SHORT).show();
							}
							break;
						case 1:
							if (login_state.equals("2")) {
								Intent intent2 = new Intent(context, UfOrderformActivity.class);
								startActivity(intent2);
							} else {
								Toast.makeText(getActivity(), R.string.no_login_word, Toast.LENGTH_SHORT).show();
							}
							break;
						case 2:
							if (login_state.equals("2")) {
								Intent intent3 = new Intent(context, ManagerHomeOrderformActivity.class);
								startActivity(intent3);
							} else {
								Toast.makeText(getActivity(), R.string.no_login_word, Toast.LENGTH_SHORT).show();
							}
							break;
						case 3:
							if (login_state.equals("2")) {
							    // Flag saved to preferences before the site manager screen opens.
							    prefservice.savePreferences("manageSite", "2");
								Intent intent4 = new Intent(context, ACareManageSite.class);
								startActivity(intent4);
							} else {
								Toast.makeText(getActivity(), R.string.no_login_word, Toast.LENGTH_SHORT).show();
							}
							break;
						case 4:
							showShare();
							break;
						case 5:
							Intent intent6 = new Intent(context, UfJionSanTiActivity.class);
							startActivity(intent6);
							break;
						case 6:
							Intent updateIntent = new Intent(context, ACareMessageVersionsUpdate.class);
							startActivity(updateIntent);
					}
				}
			}
		});
		
		return convertView;
	}

	/**
	 * Receives the login screen's result, whose extras carry login_state, login_mobile and
	 * login_token. level is not among them, so the badge uses the current level field.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// 取消返回时intent为null
		Bundle bundle = intent != null ? intent.getExtras() : null;
		if (bundle != null) {
			login_state = bundle.getString("login_state");
			login_mobile = bundle.getString("login_mobile");
			login_token = bundle.getString("login_token");
		}
		
		// When still logged out, nothing is repainted here; onStart draws the logged-out look.
		if (login_state.equals("2")) {
			info.setBackgroundResource(R.drawable.info_01);
			infoBtnLogin.setText(login_mobile);
			infoBtnRegister.setVisibility(View.GONE);
			infoImgView.setVisibility(View.GONE);
			infoTextViewZhuXiao.setVisibility(View.VISIBLE);
			if ("1".equals(level)) {
				vipCom.setVisibility(View.GONE);
			}
			if ("2".equals(level)) {
				vipCom.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Runs each time the fragment becomes visible, after onCreateView on first show, so returning
	 * from another screen repaints the header from the in-memory fields.
	 */
	public void onStart() {
		super.onStart();
		if (login_state.equals("2")) {
			info.setBackgroundResource(R.drawable.info_01);
			infoBtnLogin.setText(login_mobile);
			infoBtnRegister.setVisibility(View.GONE);
			infoImgView.setVisibility(View.GONE);
			infoTextViewZhuXiao.setVisibility(View.VISIBLE);
			if ("1".equals(level)) {
				vipCom.setVisibility(View.GONE);
			}
			if ("2".equals(level)) {
				vipCom.setVisibility(View.VISIBLE);
			}
		} else {
			info.setBackgroundResource(R.drawable.info_login_01);
			infoBtnLogin.setVisibility(View.VISIBLE);
			infoBtnLogin.setText("登录");
			infoBtnRegister.setVisibility(View.VISIBLE);
			infoImgView.setVisibility(View.VISIBLE);
			vipCom.setVisibility(View.GONE);
			infoTextViewZhuXiao.setVisibility(View.GONE);
		}
	}
	
	//分享扩展参数
	private void showShare() {
		// The SDK is initialised on each share; the text comes from shareContent, which
		// onCreateView builds.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle(getString(R.string.share));
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://www.homecare.example");
		// text是分享文本
		oks.setText(shareContent);
		// imageUrl是图片的网络路径
		oks.setImageUrl("http://www.homecare.example/app.jpg");
		// url是分享的链接
		oks.setUrl("http://www.homecare.example");
		// comment是我对这条分享的评论
		oks.setComment("最好的医院陪护应用");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://www.homecare.example");

	   // 启动分享GUI
	  oks.show(context);	
	 }
	
	/**
	 * Row adapter over a fixed label array; item ids are the positions.
	 */
	class AppAdaptertype extends BaseAdapter {
		Context context;
		String[] array;

		AppAdaptertype(Context context,String[] array) {
			this.context = context;
			this.array = array;
		}

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows alternate stripe drawables: info_a at even positions and info_b at odd ones. Each
		 * position from 0 to 6 also gets its own icon. Example: position 3 gives info_b,
		 * img_left_09 and the text array[3].
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
			    convertView = LayoutInflater.from(context).inflate(R.layout.item_wd, null);
			}
			TextView itemText = (TextView) convertView.findViewById(R.id.item);
			ImageView stripe = (ImageView) convertView.findViewById(R.id.img_1);
			ImageView icon = (ImageView) convertView.findViewById(R.id.img_2);
			ImageView view = (ImageView) convertView.findViewById(R.id.xztp);
			ImageView wdBottom = (ImageView) convertView.findViewById(R.id.wd_img_bottom);
			wdBottom.setBackgroundResource(R.drawable.bbb_bottom);
			if (position == 0) {
				stripe.setImageResource(R.drawable.info_a);
				icon.setImageResource(R.drawable.img_left_01);
				itemText.setText(array[0]);
			}
			if (position == 1) {
				stripe.setImageResource(R.drawable.info_b);
				icon.setImageResource(R.drawable.img_left_02);
				itemText.setText(array[1]);
			}
			if (position == 2) {
				stripe.setImageResource(R.drawable.info_a);
				icon.setImageResource(R.drawable.img_left_02);
				itemText.setText(array[2]);
			}
			if (position == 3) {
				stripe.setImageResource(R.drawable.info_b);
				icon.setImageResource(R.drawable.img_left_09);
				itemText.setText(array[3]);
			}
			if (position == 4) {
				stripe.setImageResource(R.drawable.info_a);
				icon.setImageResource(R.drawable.img_left_03);
				itemText.setText(array[4]);
			}
			if (position == 5) {
				stripe.setImageResource(R.drawable.info_b);
				icon.setImageResource(R.drawable.img_left_04);
				itemText.setText(array[5]);
			}
			if (position == 6) {
				stripe.setImageResource(R.drawable.info_a);
				icon.setImageResource(R.drawable.img_left_05);
				itemText.setText(array[6]);
			}
			return convertView;
		}
	}
}
