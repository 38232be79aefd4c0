/*
 * Order-placed screen. It registers itself with SysApplication and offers two exits: the image
 * leads to ACareMessageShopping and the text to ManagerHomeOrderformActivity. Each exit finishes
 * this screen, so pressing back later does not return here.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.santicare.R;

/**
 * 下单成功界面：可返回商品列表或查看订单
 */
public class ACareShoppingFinish extends Activity {
	private ImageView finish_img;   //返回
	private TextView finisht1;      //查看订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds the content, which the order
		// here keeps.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_shopping);
		finish_img = (ImageView) findViewById(R.id.finish_img);
		finisht1 = (TextView) findViewById(R.id.finisht1);
		finish_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ACareMessageShopping.class);
				startActivity(intent);
				finish();
			}
		});
		finisht1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ManagerHomeOrderformActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
}
