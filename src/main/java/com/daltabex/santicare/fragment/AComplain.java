/*
 * Lets the user submit a complaint or suggestion for one order, whose number arrives in the
 * launching intent's orderNo extra and is shown in text1. The submit button checks the text
 * length, percent-encodes the text with URLEncoder and sends it to UnionService.complain together
 * with the stored login mobile and token. A reply of "2" counts as success and closes the screen.
 * The back image only finishes the activity.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import java.net.URLEncoder;

/**
 * <p/>
 * 功能描述:
 * 订单投诉建议界面
 */
public class AComplain extends Activity {
    private Bundle bundle;
    private PreferencesService personnel_pref;
    private Context context;
    private ImageView img;// 提交投诉建议
    private ImageView complain_img;// 返回键
    private EditText edit_1;//投诉内容
    private String state;
    private TextView text1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before setContentView, because Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SysApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_complain);
        context = getApplicationContext();
        personnel_pref = new PreferencesService(context);
        Intent intent = getIntent();
        bundle = intent.getExtras();

        // permitAll turns off every StrictMode check on this thread, so the UnionService.complain
        // call made from the click handler on the UI thread is not stopped by the thread policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        /** 提交投诉建议 */
        img = (ImageView) findViewById(R.id.img);
        /** 返回键 */
        complain_img = (ImageView) findViewById(R.id.complain_img);
        /** 订单编号 */
        text1 = (TextView) findViewById(R.id.text1);
        /** 输入框 */
        edit_1 = (EditText) findViewById(R.id.edit_1);

        edit_1.setHint("请输入投诉建议内容");

        // When the intent has no extras, only a toast appears and text1 keeps its layout text.
        if (bundle != null) {
            text1.setText(bundle.getString("orderNo").toString());
        } else {
            showm("无订单号");
        }
        /** 提交建议 */
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The limit is 199 characters: a 200-character entry is rejected here, while a
                // 199-character entry goes on to the empty check.
                if(edit_1.getText().length() >= 200){
                    showm("内容请勿超出两百字");
                }else if(edit_1.getText().length() != 0){
                    /** 提交投诉建议 */
                    try {
                        state = UnionService.complain(personnel_pref.getPreferences("login_mobile"), personnel_pref.getPreferences("login_token"),
                                bundle.getString("orderNo").toString(),
                                URLEncoder.encode(edit_1.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the reply "2" counts as success and closes the screen; any other value,
                    // including null, shows the failure toast and keeps the text for another try.
                    if("2".equals(state)){
                        showm("投诉建议成功");
                        finish();
                    }else {
                        showm("投诉建议失败");
                    }
                }else{
                    showm("请输入投诉建议");
                }
            }
        });

        /** 返回键 */
        complain_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                finish();
            }
        });
    }
    private void showm(String string) {
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG).show();
    }
}
