/*
 * Shows a static leader layout. Unlike the history and honour screens, its back image only
 * finishes this activity, returning to whatever screen is beneath it without writing any
 * preference.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.daltabex.santicare.R;

public class StoryLeaderActivity extends Activity {

	ImageView backImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将这个Activity加入到Activity管理器
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.activity_story_leader);
		backImage = (ImageView)findViewById(R.id.leader_back_id);
		backImage.setOnClickListener(new BackClickListener());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.story_leader, menu);
		return true;
	}
	// 点击事件
	private final class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// finish removes this activity from the back stack instead of starting a new main
			// screen.
			finish();
		}
		
	}

}
