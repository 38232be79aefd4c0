/*
 * Lets the user file a complaint about one order. The order number arrives as the intent extra
 * "orderNo" and is shown read-only. When the complaint image is tapped, the screen checks the
 * network, then sends the trimmed text with the stored login through
 * UnionService.saveHomeOrderComplain. A result of "2" counts as success and closes the screen; any
 * other result reports an expired login.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

public class AHomeComplain extends Activity implements OnClickListener {
    /*返回图片、投诉图片、订单编号、投诉内容(给公司的留言)、*/  
	private ImageView home_complain_img,home_img;
	private TextView home_order;
	private EditText  home_edit_1;
	/** 通用Bundle */
	private Bundle mBundle;
	/** 应用上下文 */
	private Context mContext;
	/** 通用偏好配置服务 */
	private PreferencesService mPreferencesService;
	/** 投诉的信息 */
	private String complainremark;
	/** 要投诉的订单号 */
	private String orderno;

//保持登录所需要的
	private NetworkService netWorkService;
	private String state, login_mobile, login_token, accountrole;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_home_complain);
		
		initView();
		setView();	
	}

	private void initView() {
		mContext = getApplicationContext();
		// If there are no extras, orderno stays null and is shown and sent as null.
		mBundle = getIntent().getExtras();
		/*取出要投诉的订单号*/
		if (mBundle != null) {
			orderno = mBundle.getString("orderNo");
		}
		netWorkService = new NetworkService(mContext);
		mPreferencesService = new PreferencesService(mContext);					
		home_complain_img =(ImageView) findViewById(R.id.home_complain_img);
		home_img =(ImageView) findViewById(R.id.home_img);
		home_order =(TextView) findViewById(R.id.home_order);
		home_edit_1 = (EditText) findViewById(R.id.home_edit_1);
		// 保持登录所需要的
		login_mobile = mPreferencesService.getPreferences("login_mobile");
		login_token = mPreferencesService.getPreferences("login_token");
		accountrole = mPreferencesService.getPreferences("login_accounttype");
	}

	private void setView() {
		/*设置投诉的单号不可改变*/
		home_order.setText(orderno	);   
		/*监听事件注册*/
		home_complain_img.setOnClickListener(this);
		home_img.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_complain_img:/*返回图片*/
			this.finish();
			break;
		case R.id.home_img:/*投诉图片*/
			// With no network, only the toast is shown and nothing is sent.
			if (!netWorkService.judgeNetworkLinkStatus()) {
				Toast.makeText(mContext, R.string.no_network_word,
						Toast.LENGTH_LONG).show();
				break;
			}
			/*获取投诉的内容*/
			complainremark=home_edit_1.getText().toString().trim();		
			try {
				state = UnionService.saveHomeOrderComplain(login_mobile,
						login_token, accountrole, orderno, complainremark);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Only "2" counts as success. Any other value, including null, shows the login-expired
			// message and keeps the screen open.
			if ("2".equals(state)) {
				Toast.makeText(mContext, "投诉成功，我们会第一时间处理，谢谢",
						Toast.LENGTH_LONG).show();
				this.finish();
			} else {
				Toast.makeText(mContext, "登录过期，请重新登录", Toast.LENGTH_LONG)
						.show();
			}			
		// The else path falls through to here, and this case only breaks.
		default:
			break;
		}

	}

}
