/*
 * Shows a static honours layout whose back image returns to the main screen. onCreate registers
 * with SysApplication, sets the layout, creates the preferences helper from the application
 * context and attaches HonourBackClickListener, which relies on both of those fields.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

public class StoryHonourActivity extends Activity {

	// 上下文
	private Context context;
	// 配置解析类
	private PreferencesService prefservice;
	ImageView backImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将这个Activity加入到Activity管理器
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_story_honour);
		context = getApplicationContext();
		prefservice = new PreferencesService(context);
		this.backImage = (ImageView)findViewById(R.id.honour_back_id);
		backImage.setOnClickListener(new HonourBackClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.story_honour, menu);
		return true;
	}
	// 点击事件
	private final class HonourBackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Writes "2" under "assign" before starting FragmentMainActivity, the same steps the
			// history screen takes on its back image.
			prefservice.savePreferences("assign", "2");
			Intent intent = new Intent(context,FragmentMainActivity.class);
			startActivity(intent);
		}
		
	}
}
