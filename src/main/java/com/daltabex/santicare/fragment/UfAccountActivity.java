/*
 * Shows and edits the signed-in customer's account details. onCreate reads the stored login
 * credentials, fetches the customer record and the province list through UnionService, fills the
 * form, and wires two overlay panels: one for the birth-date picker and one for the province list.
 * Both panels and the prompt dialogs share the relativeAll container, whose click listener is
 * replaced each time one of them opens, so an outside tap closes whichever was opened last.
 * onAccountSaveBtn reads the form back, turns the shown province name into its code through the
 * parallel shengName and shengCode arrays, and sends everything with setCustDetail.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.CodeNameBean;
import com.daltabex.santicare.service.CustInfo;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.InnerListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UfAccountActivity extends Activity{
	private ImageButton accountImgBtnLeft,accountImgBtnVip;
	private TextView dlzhTextView2,zhyeTextView2,lxdhTextView2,khmcEditText2,birthTextView,
					 sfTextView,textBtn2,spinner1,spinner2,imgText1,imgText2,genderCode;
	private Context context;
	private Button accountSaveBtn;
	private ImageView imgSpinner1,imgSpinner2,radioBtnMan,radioBtnWoman;
	/**
	 * strName keeps the customer name as it was loaded. birth holds the last date text written by
	 * the picker listener in showDatePicter.
	 */
	private String strName = "",birth,birth2;
	private LinearLayout re_linear_01,re_linear_01_02;
	/**
	 * Raw CodeNameBean entries from getProvinceList. After loading they are only used to build
	 * shengName and shengCode.
	 */
	private List provinceList;
	private ListView list_sheng;
	/**
	 * shengName and shengCode are parallel arrays in list order. Index i in each describes the
	 * same province, so loading maps a code to the name at its index, and saving maps a name back
	 * to the code at its index.
	 */
	public String shengName[];
	private String shengCode[];
	//网络
	private NetworkService netWorkService;
	private LinearLayout re_linear, re_datePicker,re_list_sheng;
	private RelativeLayout relativeAll,res_linear_02;
	private InnerListView inner;
	/**
	 * Built anew from shengName each time the province panel opens.
	 */
	private AppAdaptertype shengAdapter;
	/**
	 * Holds the most recently shown dialog. The relativeAll listener installed with it dismisses
	 * this field, so a newer dialog becomes the one dismissed.
	 */
	private Dialog dialog;
	//2、配置文件
	private PreferencesService prefservice;//配置存储对象
	/**
	 * login_state starts at "1", which makes onCreate read the stored credentials. Only a stored
	 * state of "2" copies mobile, token and level into these fields. Otherwise both requests go
	 * out with an empty mobile and token.
	 */
	private String login_state = "1",login_mobile = "",login_token = "",level = "1";
	/**
	 * Current picker date. month is zero-based, as DatePicker expects.
	 */
	private int year,month,day;
	private DatePicker datePicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_account);
		//1、存储对象初始化
		this.prefservice = new PreferencesService(this.getApplicationContext());
		this.inner=new InnerListView(this.getApplicationContext());
		res_linear_02=(RelativeLayout)this.findViewById(R.id.res_linear_02);
		re_linear_01_02=(LinearLayout)this.findViewById(R.id.re_linear_01_02);
		//1、初始化网络
		this.netWorkService = new NetworkService(this.getApplicationContext());
		//2、网络判断
		//特别提示：过大网络上传数据，尽量使用异步任务处理网络后台，防止堵塞主进程
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Without a network only the toast appears: no view is looked up, no listener is wired,
		// and shengCode stays null, which onAccountSaveBtn checks for.
		if (!this.netWorkService.judgeNetworkLinkStatus()) {
			Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		}else{	
			relativeAll=(RelativeLayout)this.findViewById(R.id.relativeAll);
			this.re_linear_01 = (LinearLayout)findViewById(R.id.re_linear_01);
			this.re_linear = (LinearLayout)findViewById(R.id.re_linear);
			this.re_datePicker=(LinearLayout)findViewById(R.id.re_datePicker);
			//1、顶部组件
			accountImgBtnLeft = (ImageButton)this.findViewById(R.id.accountImgBtnLeft);
			accountImgBtnVip = (ImageButton)this.findViewById(R.id.accountImgBtnVip);
			// A stored level of "2" shows the vipxx icon; any other value shows vip.
			if(prefservice.getPreferences("login_customlevel").equals("2")){
	    		accountImgBtnVip.setImageResource(R.drawable.vipxx);
	    	}else{
	    		accountImgBtnVip.setImageResource(R.drawable.vip);
	    	}
			//2、中间组件
			dlzhTextView2=(TextView)this.findViewById(R.id.dlzhTextView2);
			zhyeTextView2=(TextView)this.findViewById(R.id.zhyeTextView2);
			// The balance field is hidden here but is still filled from the record below.
			zhyeTextView2.setVisibility(View.GONE);
			lxdhTextView2=(TextView)this.findViewById(R.id.lxdhTextView2);
			khmcEditText2 = (TextView)this.findViewById(R.id.khmcEditText2);
			birthTextView=(TextView)this.findViewById(R.id.birthTextView);
			sfTextView=(TextView)this.findViewById(R.id.sfTextView);
			this.spinner1 = (TextView)this.findViewById(R.id.text_spinner1);
			// Default date text, so showDatePicter always has a parseable "yyyy-MM-dd" value even
			// when the record has no birth date.
			spinner1.setText("1980-01-01");
			this.imgSpinner1 = (ImageView)this.findViewById(R.id.img_spinner);
			this.spinner2 = (TextView)this.findViewById(R.id.text_spinner2);
			// Default province text. It stays in place when the record's province code matches no
			// entry in shengCode.
			spinner2.setText("北京");
			this.imgSpinner2 = (ImageView)this.findViewById(R.id.img_spinner2);
			this.radioBtnMan=(ImageView)this.findViewById(R.id.radioBtnMan);
			this.radioBtnWoman=(ImageView)this.findViewById(R.id.radioBtnWoman);
			imgText1=(TextView)this.findViewById(R.id.imgText1);
			imgText2=(TextView)this.findViewById(R.id.imgText2);
			genderCode = (TextView)this.findViewById(R.id.ttt);
			// Default gender code, which the record may overwrite.
			genderCode.setText("1");
			genderCode.setVisibility(View.GONE);
			textBtn2 = (TextView)this.findViewById(R.id.textBtn2);
			re_list_sheng=(LinearLayout) this.findViewById(R.id.re_list_sheng);
			list_sheng=(ListView)this.findViewById(R.id.list_sheng);
			this.context = getApplicationContext();
			//3、监听（左边）
			accountImgBtnLeft.setOnClickListener(new NextButtonClickListener());
			String sd_login_state = "";
			String sd_login_mobile = "";
			String sd_login_token = "";
			// login_state still holds its initial "1" at this point, so the stored login values
			// are always read here.
			if ("1".equals(this.login_state)) {
				sd_login_state = prefservice.getPreferences("login_state");
				sd_login_mobile = prefservice.getPreferences("login_mobile");
				sd_login_token = prefservice.getPreferences("login_token");
			}
			
			if (sd_login_state != null && !"".equals(sd_login_state)) {
				if ("2".equals(sd_login_state)) {
					this.login_state = sd_login_state;
					this.login_mobile=sd_login_mobile;
					this.login_token=sd_login_token;
					this.level=prefservice.getPreferences("login_customlevel");
				}
			}
			
			// If getCustDetail throws, map stays the empty HashMap. It then has no "state" key,
			// and control falls through to the error panel at the end of onCreate.
			Map map = new HashMap();
			try {
				map = UnionService.getCustDetail(this.login_mobile, this.login_token);
		    }catch (Exception e) {
		    	e.printStackTrace();
		    }
			if (map != null && map.containsKey("state")) {
				try {
					// If this call fails, provinceList stays null and the error panel is shown,
					// as for a failed detail call.
					this.provinceList = UnionService.getProvinceList();
					} catch (Exception e) {
						e.printStackTrace();
					}
				if (provinceList == null) {
					res_linear_02.setVisibility(View.GONE);
					re_linear_01_02.setVisibility(View.VISIBLE);
					return;
				}
				 
				// Copies names and codes in list order so the same index stays paired across both
				// arrays.
				this.shengName=new String[provinceList.size()];
				for(int i=0;i<provinceList.size();i++){
					shengName[i]=((CodeNameBean) provinceList.get(i)).getName();
				}
				
				this.shengCode=new String[provinceList.size()];
				for(int i=0;i<provinceList.size();i++){
					shengCode[i]=((CodeNameBean) provinceList.get(i)).getCode();
				}

				String state =  (String) map.get("state");
				// State "1" means the server did not accept the login. The dialog offers
				// registration, and the return comes before any listener is wired, so the pickers,
				// gender buttons and VIP button stay inactive.
				if ("1".equals(state)) {
					dialog = new Dialog(UfAccountActivity.this,R.style.MyDialog);
					dialog.setContentView(R.layout.item_dialog_register);
					dialog.setCancelable(true);
					dialog.show();				
					
					relativeAll.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					TextView register_TextView = (TextView)dialog.findViewById(R.id.register_TextView);
					register_TextView.setText(R.string.no_login_word);		
					final TextView dialog_ok_register = (TextView)dialog.findViewById(R.id.dialog_ok_register);
					dialog_ok_register.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog_ok_register.setBackgroundResource(R.drawable.ts_btn_press);
		    				Intent intent = new Intent(UfAccountActivity.this, UserInfoRegisterActivity.class);
				    		startActivity(intent);
						}
					});
					return;
				} else if ("2".equals(state)) {
					CustInfo custinfo = (CustInfo) map.get("custinfo");
					dlzhTextView2.setText(custinfo.getLoginno());
					zhyeTextView2.setText(custinfo.getBalance() + "元"); //余额
					lxdhTextView2.setText(custinfo.getPhone());
					khmcEditText2.setText(custinfo.getUsername());
					strName = khmcEditText2.getText().toString();
					
					genderCode.setText(custinfo.getSex()); //性别
					genderCode.setVisibility(View.GONE);
					// Sex "1" selects the man button and "2" selects the woman button. Any other
					// value leaves both buttons at their layout defaults, while genderCode still holds
					// that value for saving.
					if(genderCode.getText().toString().equals("1")){
						radioBtnMan.setBackgroundResource(R.drawable.account_radio_press_01);
						radioBtnWoman.setBackgroundResource(R.drawable.account_radio_01);
					}
					if(genderCode.getText().toString().equals("2")){
						radioBtnWoman.setBackgroundResource(R.drawable.account_radio_press_01);
						radioBtnMan.setBackgroundResource(R.drawable.account_radio_01);
					}
					if (custinfo.getBirth() != null && !"".equals(custinfo.getBirth())) {
						spinner1.setText(custinfo.getBirth());
					}else{
						spinner1.setText("1980-01-01");
					}
					// For example, a stored code equal to shengCode[2] shows shengName[2]. An
					// empty or null code shows the first province name.
					String code=custinfo.getProvince();
					if(code!=null&&!"".equals(code)){
						for(int i=0;i<shengCode.length;i++){
							if(shengCode[i].equals(code)){
								this.spinner2.setText(shengName[i]);
								break;
							}
						}
					}else{
						spinner2.setText(shengName[0]);
					}
				}
				//选择省份监听
				list_sheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// position indexes shengName because the adapter wraps that same array.
						// The chosen name is what onAccountSaveBtn later converts back to a code.
						if (!netWorkService.judgeNetworkLinkStatus()) {
							Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						}else{
							imgSpinner2.setBackgroundResource(R.drawable.account_spinner);
						    spinner2.setText(shengName[position]);
						    re_list_sheng.setVisibility(View.GONE);
						}
					}
				});
				// Both overlay panels start hidden until a spinner opens one.
				this.re_datePicker.setVisibility(View.GONE);
				this.re_list_sheng.setVisibility(View.GONE);
				// Every touch on the outer container goes to the InnerListView instance, and its
				// return value decides whether the touch counts as consumed.
				relativeAll.setOnTouchListener(new View.OnTouchListener() {

		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		              return UfAccountActivity.this.inner.onTouchEvent(event);
		            }

		         });
				 // Opens the date panel over a black background at alpha 150 of 255, closes the
				 // province panel, and asks the parent not to intercept touches. It then replaces
				 // relativeAll's click listener so an outside tap closes the date panel.
				 this.spinner1.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						   if (!netWorkService.judgeNetworkLinkStatus()) {
								Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
							 }else{  
							  // The background color must be set before getBackground() is called,
							  // so that a drawable exists whose alpha can be changed.
							  re_datePicker.setBackgroundColor(Color.BLACK);
							  re_datePicker.getBackground().setAlpha(150);
							  relativeAll.requestDisallowInterceptTouchEvent(true);
							  imgSpinner1.setBackgroundResource(R.drawable.account_spinner_select);
						      re_datePicker.setVisibility(View.VISIBLE);	
						      showDatePicter();
						      re_list_sheng.setVisibility(View.GONE);
						      imgSpinner2.setBackgroundResource(R.drawable.account_spinner);
						      relativeAll.setOnClickListener(new View.OnClickListener() {
								   public void onClick(View v) {
									   if (!netWorkService.judgeNetworkLinkStatus()) {
											Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
										 }else{
								           imgSpinner1.setBackgroundResource(R.drawable.account_spinner);
								           re_datePicker.setVisibility(View.GONE);
								           relativeAll.requestDisallowInterceptTouchEvent(true);
										 }
								    }
							  });
						    }							     
						 }
					}); 
				 // A tap on the dimmed panel area closes it without a network check. The date
				 // chosen so far stays in spinner1.
				 re_datePicker.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						     re_datePicker.setVisibility(View.GONE);
						     imgSpinner1.setBackgroundResource(R.drawable.account_spinner);
					     }
				 });
				 re_list_sheng.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						     re_list_sheng.setVisibility(View.GONE);
						     imgSpinner2.setBackgroundResource(R.drawable.account_spinner);
					     }
				 });
				 // Same as tapping spinner1, except that it does not call
				 // requestDisallowInterceptTouchEvent.
				 imgSpinner1.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						   if (!netWorkService.judgeNetworkLinkStatus()) {
								 Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
							 }else{
								 re_datePicker.setBackgroundColor(Color.BLACK);
								 re_datePicker.getBackground().setAlpha(150);
							     imgSpinner1.setBackgroundResource(R.drawable.account_spinner_select);
							     re_datePicker.setVisibility(View.VISIBLE);	
							     showDatePicter();
							     re_list_sheng.setVisibility(View.GONE);
							     imgSpinner2.setBackgroundResource(R.drawable.account_spinner);
							     re_datePicker.getBackground().setAlpha(150);
							     relativeAll.setOnClickListener(new View.OnClickListener() {
									   public void onClick(View v) {
										 if (!netWorkService.judgeNetworkLinkStatus()) {
										     Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
										 }else{
										     imgSpinner1.setBackgroundResource(R.drawable.account_spinner);
								             re_datePicker.setVisibility(View.GONE);
										}
								    }
								});
							 }
					    }
				}); 
				 
				 // Closes the date panel. The picker listener has already written each change into
				 // spinner1, so closing keeps the chosen date.
				 this.textBtn2.setOnClickListener(new View.OnClickListener() {
					 public void onClick(View v) {
						 if (!netWorkService.judgeNetworkLinkStatus()) {
							 Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
						 }else{
							 imgSpinner1.setBackgroundResource(R.drawable.account_spinner);
						     re_datePicker.setVisibility(View.GONE);
						 }
					 }
				 });
				 
				 // Opens the province panel over a dimmed background, closes the date panel, and
				 // points relativeAll's click listener at closing this panel instead.
				 spinner2.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						   if (!netWorkService.judgeNetworkLinkStatus()) {
								Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
							 }else{  
								 re_list_sheng.setBackgroundColor(Color.BLACK);
								 re_list_sheng.getBackground().setAlpha(150);
								 list_sheng.setBackgroundColor(Color.WHITE);
							     imgSpinner2.setBackgroundResource(R.drawable.account_spinner_select);
							     shengAdapter=new AppAdaptertype(context, shengName);
							     list_sheng.setAdapter(shengAdapter);
							     re_list_sheng.setVisibility(View.VISIBLE);
							     re_datePicker.setVisibility(View.GONE);
							     imgSpinner1.setBackgroundResource(R.drawable.account_spinner);
							     re_list_sheng.getBackground().setAlpha(150);
							     relativeAll.setOnClickListener(new View.OnClickListener() {
									   public void onClick(View v) {
										 if (!netWorkService.judgeNetworkLinkStatus()) {
										     Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
										 }else{
								             imgSpinner2.setBackgroundResource(R.drawable.account_spinner);
								             re_list_sheng.setVisibility(View.GONE);
										}
									}
								 });
							  }
							 }
				   }); 
				 // The arrow icon opens the province panel exactly as a tap on spinner2 does.
				 imgSpinner2.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						   if (!netWorkService.judgeNetworkLinkStatus()) {
								Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
							 }else{  
								 re_list_sheng.setBackgroundColor(Color.BLACK);
								 re_list_sheng.getBackground().setAlpha(150);
								 list_sheng.setBackgroundColor(Color.WHITE);
							     imgSpinner2.setBackgroundResource(R.drawable.account_spinner_select);
							     shengAdapter=new AppAdaptertype(context, shengName);
							     list_sheng.setAdapter(shengAdapter);
							     re_list_sheng.setVisibility(View.VISIBLE);
							     re_datePicker.setVisibility(View.GONE);
							     imgSpinner1.setBackgroundResource(R.drawable.account_spinner);
							     re_list_sheng.getBackground().setAlpha(150);
							     relativeAll.setOnClickListener(new View.OnClickListener() {
									   public void onClick(View v) {
										 if (!netWorkService.judgeNetworkLinkStatus()) {
										     Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
										 }else{
								             imgSpinner2.setBackgroundResource(R.drawable.account_spinner);
								             re_list_sheng.setVisibility(View.GONE);
								          }
									   }
							    });
							 }
					    }
				}); 
				// genderCode is a hidden holder for the gender code sent on save: "1" for the man button
				// and "2" for the woman button. imgText1 and imgText2 are label taps that do the
				// same.
				radioBtnMan.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						 radioBtnMan.setBackgroundResource(R.drawable.account_radio_press_01);
					     radioBtnWoman.setBackgroundResource(R.drawable.account_radio_01);
					     genderCode.setText("1");
					     genderCode.setVisibility(View.GONE);
					   }
				 });
				 imgText1.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						 radioBtnMan.setBackgroundResource(R.drawable.account_radio_press_01);
					     radioBtnWoman.setBackgroundResource(R.drawable.account_radio_01);
					     genderCode.setText("1");
					     genderCode.setVisibility(View.GONE);
				    }
			   }); 
				 radioBtnWoman.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						  radioBtnWoman.setBackgroundResource(R.drawable.account_radio_press_01);
					      radioBtnMan.setBackgroundResource(R.drawable.account_radio_01);
					      genderCode.setText("2");
					      genderCode.setVisibility(View.GONE);
					}
			   }); 
				 imgText2.setOnClickListener(new View.OnClickListener() {
					   public void onClick(View v) {
						  radioBtnWoman.setBackgroundResource(R.drawable.account_radio_press_01);
						  radioBtnMan.setBackgroundResource(R.drawable.account_radio_01);
						  genderCode.setText("2");
						  genderCode.setVisibility(View.GONE);
					}
			   }); 
				
				 //4、保存及退出登录
				 accountSaveBtn = (Button)this.findViewById(R.id.accountSaveBtn);
			    	
			     // A stored level of "1" opens UfVipActivity with the shown account number and
			     // name. Any other level opens UfVipMatterActivity.
			     accountImgBtnVip.setOnClickListener(new View.OnClickListener() {
			           	@Override
			           	public void onClick(View v) {
			           		if (!netWorkService.judgeNetworkLinkStatus()) {
			           			Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
			           		}else{
					    		String ifvip = prefservice.getPreferences("login_customlevel");
					    		if(ifvip.equals("1")){
					    			Intent intent = new Intent( UfAccountActivity.this, UfVipActivity.class);
									//信息
					    			Bundle bun = new Bundle();
									bun.putString("loginNum", dlzhTextView2.getText().toString()); //登陆账号
									bun.putString("loginName", khmcEditText2.getText().toString()); //客户名称
									intent.putExtras(bun);
									startActivity(intent);
					    		}else{
									Intent intent = new Intent();
									intent.setClass(context, UfVipMatterActivity.class);
									startActivity(intent);
					    		}
			           		}
			           	}
			     });
			     // Returning here skips the error panel below, which is meant for a detail reply
			     // that is null or has no state.
			     return;
			}
			
			   
			// Reached when the detail reply was null or had no "state": the form area is hidden
			// and the error area is shown.
			res_linear_02.setVisibility(View.GONE);
			re_linear_01_02.setVisibility(View.VISIBLE);
		}
	}
	
	// 关闭当前窗口
    private final class NextButtonClickListener implements View.OnClickListener {
      /**
       * Closes this screen and returns to whatever opened it.
       */
      public void onClick(View v) {
    	  UfAccountActivity.this.finish();
      }
    }
    
    /**
     * Saves the edited form. Nothing is sent unless the trimmed name is non-empty; the reply state
     * then selects a login prompt ("1") or a success dialog ("2").
     */
    public void onAccountSaveBtn(View v){
    	// shengCode is null when the screen was opened without network and its form never loaded.
    	if (!this.netWorkService.judgeNetworkLinkStatus() || shengCode == null) {
			Toast.makeText(UfAccountActivity.this, R.string.no_network_word, Toast.LENGTH_LONG).show();
		} else {	
    		String sheng =  (String) this.spinner2.getText();
    		// Falls back to the first province code when the displayed name matches no entry in
    		// shengName. This throws if the province list was empty.
    		String province=shengCode[0];
    		// Linear search from shown name to code. For example, if spinner2 shows shengName[4],
    		// the code sent is shengCode[4].
    		for(int i=0;i<shengName.length;i++){
    			if(shengName[i].equals(sheng)){
    				province=shengCode[i];
    				break;
    			}
    		}
    		// The name is trimmed before the empty check, so a value of only spaces is rejected.
    		// Gender comes from the hidden holder, and birthday from the date text as shown.
    		String custname = this.khmcEditText2.getText().toString().trim();
 	     	String gender = this.genderCode.getText().toString();
 	     	String birthday = this.spinner1.getText().toString();
 	     	
 	     	if(custname == null || "".equals(custname)){
 	     		Toast.makeText(UfAccountActivity.this,"请填写用户名", Toast.LENGTH_LONG).show();
 	     		return;
 	     	}  	    
 	     	
 	     	Map map = new HashMap();
 		    try {
 		    	map = UnionService.setCustDetail(this.login_mobile, this.login_token, custname, gender, birthday, province);
 		    }catch (Exception e) {
 		    	e.printStackTrace();
 		    }
 		   // If setCustDetail throws, map is still the empty HashMap (null on a non-200 reply), so
 		   // state is null and the method returns after the failure toast.
 		   String state = map == null ? null : (String) map.get("state");
 			if (state == null || "".equals(state)) {
 				Toast.makeText(UfAccountActivity.this, R.string.interface_notrun_word, Toast.LENGTH_LONG).show();
 				return;
 			}else if ("1".equals(state)) {
 				dialog = new Dialog(UfAccountActivity.this,R.style.MyDialog);
 				dialog.setContentView(R.layout.item_dialog_register);
 				dialog.setCancelable(true);
 				dialog.show();				
 				
 				relativeAll.setOnClickListener(new View.OnClickListener() {
 					public void onClick(View v) {
 						dialog.dismiss();
 					}
 				});
 				TextView register_TextView = (TextView)dialog.findViewById(R.id.register_TextView);
 				register_TextView.setText(R.string.no_login_word);			
 				final TextView dialog_ok_register = (TextView)dialog.findViewById(R.id.dialog_ok_register);
 				dialog_ok_register.setOnClickListener(new View.OnClickListener() {
 					public void onClick(View v) {
 						dialog_ok_register.setBackgroundResource(R.drawable.ts_btn_press);
		    				Intent intent = new Intent(UfAccountActivity.this, UserInfoLoginActivity.class);
				    		startActivity(intent);
 					}
 				});
 				return;
 			} else if ("2".equals(state)) {	
 				dialog=new Dialog(UfAccountActivity.this,R.style.MyDialog);
				dialog.setContentView(R.layout.item_dialog_success);
				dialog.setCancelable(true);
				dialog.show();
				relativeAll.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				final TextView dialog_succ_ok= (TextView) dialog.findViewById(R.id.dialog_succ_ok);
				dialog_succ_ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog_succ_ok.setBackgroundResource(R.drawable.ts_btn_press);
	    				dialog.dismiss();
	    				UfAccountActivity.this.finish();
					}
				});
			}
 		}
    }
    
    /**
     * Seeds the picker from spinner1's text, which must be three integers joined by "-". For
     * example, "1980-01-01" gives y=1980, m=0 (zero-based January) and d=1.
     */
    public void showDatePicter(){
    	String strbirth = this.spinner1.getText().toString();
    	String[] dateParts = strbirth.split("-");
    	int y = Integer.parseInt(dateParts[0]);
    	int m = Integer.parseInt(dateParts[1]) - 1;
    	int d = Integer.parseInt(dateParts[2]);
    	year = y;
    	month = m;
    	day = d;
    	
    	datePicker = (DatePicker)findViewById(R.id.dpPicker);
    	// init sets the starting date and installs the change listener. From then on, every change
    	// in the picker rewrites spinner1.
    	datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

  		  @Override
  		  public void onDateChanged(DatePicker view, int year,
  				int monthOfYear, int dayOfMonth) {
  				// Formats the picked date back into spinner1's form. For example, 1985 with
  				// monthOfYear 4 and day 9 gives "1985-05-09", and zero padding keeps it parseable
  				// by showDatePicter.
  				Calendar cal = Calendar.getInstance();
  				cal.set(year, monthOfYear, dayOfMonth);
  				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); //这里把00:00:00去掉
  				birth =  format.format(cal.getTime());
  				spinner1.setText(birth);
  			}
  		});

    }
    
    /**
     * List adapter over a plain String array: one row per element, with each item id equal to its
     * position.
     */
    class AppAdaptertype extends BaseAdapter{
		String array[];
		Context context;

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is offered and inflates a new row only when none is.
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				// Inflated with a null root, so the row's layout parameters come from the ListView
				// rather than from a parent given here.
				convertView = inflater.inflate(R.layout.item_sheng_list, null);
			}
			TextView shengTextView = (TextView) convertView.findViewById(R.id.shengTextView);
			shengTextView.setText(array[position]);
			return convertView;
		}

	}
}
