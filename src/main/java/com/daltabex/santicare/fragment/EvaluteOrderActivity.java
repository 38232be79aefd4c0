/*
 * Lets a user rate an order with one to five stars, toggle a like, write a comment, and submit it.
 * onCreate runs initView, which reads the order number from the intent extras and login data from
 * preferences and binds the views. setView then shows the order number and routes every button to
 * the single onClick. onClick keeps the score in judgepoint and the like in zanstate and zanOff.
 * On submit it checks the network and the text, calls UnionService.judgeHomeOrder, and finishes
 * only when the result is "2".
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

/**
 * 评价订单页面
 *
 */
public class EvaluteOrderActivity extends Activity implements View.OnClickListener {
	
	/**
	 * The application context is used both to build the services and for every toast on this page.
	 */
	private Context mContext;
	private Bundle mBundle;
	private NetworkService netWorkService;
	private PreferencesService mPreferencesService;
	
	
	// 布局定义
	private ImageButton eva_btn_left;										// 返回按钮
	private TextView eva_of_judgment_02;									// 订单号
	private ImageView eva_of_judgment_img1,eva_of_judgment_img2,						// 定义评分图标
		eva_of_judgment_img3,eva_of_judgment_img4,eva_of_judgment_img5;
	private EditText eva_of_judgment_08;									// 评价内容
	private ImageView eva_of_judgment_09;									// 定义赞图标
	private TextView eva_of_judgment_10;									// 赞文本框
	private ImageView eva_of_judgment_11;									// 提交按钮
	
	
	
	// 公共变量
	private String orderno;   												// 订单号
	/**
	 * Sent as the score; it stays "5" if no star is tapped before submitting.
	 */
	private String judgepoint = "5";										// 评分: 1 2 3 4 5 
	/**
	 * "1" means not liked and "2" means liked. It is flipped together with zanOff.
	 */
	private String zanstate = "1";											// 点赞状态: 1 或 2
	private String judgecontent;											// 评价内容
	private String login_mobile;											// 手机号
	private String login_token;												// 登录状态标识
	private String accountrole;												// 账号角色
	private String accountno;												// 账号
	
	/**
	 * True while not liked; every tap on the like icon or its text flips this and zanstate
	 * together, so the two stay in step.
	 */
	private boolean zanOff = true;
	/**
	 * Holds the result of the last submit call; it keeps its old value, null at first, when the
	 * call throws.
	 */
	private String state ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_orderform_evaluate);
		// initView must run first, because setView reads orderno and the views that initView
		// binds.
		initView();
		setView();
	}
	
	/**
	 * 初始化公共变量
	 */
	private void initView(){
		
		mContext = getApplicationContext();
		
		mBundle = getIntent().getExtras();
		// Without extras, orderno stays null; it is shown as empty text and passed to the submit
		// call as is.
		if(mBundle !=null){
			// 接收上一页面传递的参数
			orderno = mBundle.getString("orderno");					// 接收订单号
		}
		// 初始化网络及存储
		netWorkService = new NetworkService(mContext);
		mPreferencesService = new PreferencesService(mContext);
		
		
		// 初始化布局,变量赋值
		eva_btn_left = (ImageButton)findViewById(R.id.eva_btn_left);
		eva_of_judgment_02 = (TextView)findViewById(R.id.eva_of_judgment_02);
		eva_of_judgment_img1 = (ImageView)findViewById(R.id.eva_of_judgment_img1);
		eva_of_judgment_img2 = (ImageView)findViewById(R.id.eva_of_judgment_img2);
		eva_of_judgment_img3 = (ImageView)findViewById(R.id.eva_of_judgment_img3);
		eva_of_judgment_img4 = (ImageView)findViewById(R.id.eva_of_judgment_img4);
		eva_of_judgment_img5 = (ImageView)findViewById(R.id.eva_of_judgment_img5);
		eva_of_judgment_08 = (EditText)findViewById(R.id.eva_of_judgment_08);
		eva_of_judgment_09 = (ImageView)findViewById(R.id.eva_of_judgment_09);
		eva_of_judgment_10 = (TextView)findViewById(R.id.eva_of_judgment_10);
		eva_of_judgment_11 = (ImageView)findViewById(R.id.eva_of_judgment_11);
		// These values are read once here, so a login that changes while this page is open is not
		// seen on submit.
		login_mobile = mPreferencesService.getPreferences("login_mobile");
		login_token = mPreferencesService.getPreferences("login_token");
		accountrole = mPreferencesService.getPreferences("login_accounttype");
		accountno = mPreferencesService.getPreferences("login_accountno");
	}
	
	private void setView(){
		// 进入页面赋值
		eva_of_judgment_02.setText(orderno);
		// 给按钮添加监听处理
		setListener(eva_btn_left);		//返回按钮,提交按钮,评分,点赞等按钮添加监听
		setListener(eva_of_judgment_img1);
		setListener(eva_of_judgment_img2);
		setListener(eva_of_judgment_img3);
		setListener(eva_of_judgment_img4);
		setListener(eva_of_judgment_img5);
		setListener(eva_of_judgment_09);
		setListener(eva_of_judgment_10);
		setListener(eva_of_judgment_11);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.eva_btn_left:
				finish();
				break;
			// Each star case resets all five stars to pj_xx, then lights stars 1 to N; tapping the
			// third star after the fifth leaves stars 1 to 3 pressed, 4 and 5 plain, and
			// judgepoint "3".
			case R.id.eva_of_judgment_img1:		// 一星评分
				setEvaluateStars();              // 先把五颗星都重置
				eva_of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
				judgepoint = "1";
				break;
			case R.id.eva_of_judgment_img2:		// 二星评分
				setEvaluateStars();
				eva_of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
				judgepoint = "2";
				break;
			case R.id.eva_of_judgment_img3:		// 三星评分
				setEvaluateStars();
				eva_of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img3.setBackgroundResource(R.drawable.pj_xx_press);
				judgepoint = "3";
				break;
			case R.id.eva_of_judgment_img4:	    // 四星评分
				setEvaluateStars();
				eva_of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img3.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img4.setBackgroundResource(R.drawable.pj_xx_press);
				judgepoint = "4";
				break;
			case R.id.eva_of_judgment_img5:		// 五星评分
				setEvaluateStars();
				eva_of_judgment_img1.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img2.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img3.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img4.setBackgroundResource(R.drawable.pj_xx_press);
				eva_of_judgment_img5.setBackgroundResource(R.drawable.pj_xx_press);
				judgepoint = "5";
				break;
			case R.id.eva_of_judgment_09:		// 赞
				// Starting with zanOff true, one tap sets pj_zan_press, zanstate "2" and zanOff
				// false; a second tap restores pj_zan_01, "1" and true.
				if(zanOff){
					eva_of_judgment_09.setBackgroundResource(R.drawable.pj_zan_press);
					zanstate = "2";
					zanOff = false;		
				}else{
					eva_of_judgment_09.setBackgroundResource(R.drawable.pj_zan_01);
					zanstate = "1";
					zanOff = true;	
				}
				
				break;
			// The text and the icon act as one target: both change only the icon
			// eva_of_judgment_09.
			case R.id.eva_of_judgment_10:		// 赞文本, 与赞图标相同处理
				if(zanOff){
					eva_of_judgment_09.setBackgroundResource(R.drawable.pj_zan_press);
					zanstate = "2";
					zanOff = false;		
				}else{
					eva_of_judgment_09.setBackgroundResource(R.drawable.pj_zan_01);
					zanstate = "1";
					zanOff = true;	
				}
				break;
			case R.id.eva_of_judgment_11:		// 点击提交按钮
				// Checks run in order: network first, then the trimmed comment, so a comment made
				// only of spaces counts as empty.
				if(netWorkService.judgeNetworkLinkStatus()){			// 如果网络连通
					judgecontent = eva_of_judgment_08.getText().toString().trim();
					if(!"".equals(judgecontent)){						// 评价内容不为空
						// An exception is only printed, so the flow falls through to the result
						// check below.
						try {
							// 提交评价信息
							state = UnionService.judgeHomeOrder(login_mobile, login_token, accountrole, orderno, judgepoint, judgecontent, zanstate);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Any result other than "2", including null after a failed first call,
						// shows the login prompt and keeps the page open.
						if("2".equals(state)){
							Toast.makeText(mContext, "评价订单成功", Toast.LENGTH_LONG).show();
							finish();
						}else{
							Toast.makeText(mContext, "您还没有登录，请登录", Toast.LENGTH_LONG).show();
						}
					}else{
						Toast.makeText(mContext, "请输入评价内容", Toast.LENGTH_LONG).show();
					}
				}else{		// 网络未连通
					Toast.makeText(mContext, R.string.no_network_word, Toast.LENGTH_LONG).show();
				}
				
				break;
		}
	}
	
	/**
	 * 添加监听set
	 */
	public void setListener(View view){
		// Registers this activity as the listener, so a view added here does something only if
		// onClick has a case for its id.
		view.setOnClickListener(this);
	}
	
	
	/**
	 * 再星级评分之前,先置空
	 */
	public void setEvaluateStars(){
		// Clears all five stars to pj_xx so that lowering the score removes the highlight from
		// higher stars.
		eva_of_judgment_img1.setBackgroundResource(R.drawable.pj_xx);
		eva_of_judgment_img2.setBackgroundResource(R.drawable.pj_xx);
		eva_of_judgment_img3.setBackgroundResource(R.drawable.pj_xx);
		eva_of_judgment_img4.setBackgroundResource(R.drawable.pj_xx);
		eva_of_judgment_img5.setBackgroundResource(R.drawable.pj_xx);
	}
	
}
