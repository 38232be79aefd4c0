/*
 * Shows a screen titled "分享" whose only wired control is the back image, which finishes the
 * activity. It also inflates the userinfo_share menu into the options menu.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.santicare.R;

public class UserinfoShareActivity extends Activity {
    private ImageView title_of_01;
	private TextView title_of_02;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_share);
		title_of_01 = (ImageView) findViewById(R.id.title_of_01);
		title_of_02 = (TextView) findViewById(R.id.title_of_02);
		title_of_02.setText("分享");
		title_of_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UserinfoShareActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true lets the inflated menu be shown.
		getMenuInflater().inflate(R.menu.userinfo_share, menu);
		return true;
	}

}
