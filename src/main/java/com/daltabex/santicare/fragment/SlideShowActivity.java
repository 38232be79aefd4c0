/*
 * Shows a slide show screen from the activity_slide_show layout, where tapping the back image
 * closes the activity through a private click listener.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daltabex.santicare.R;
import com.daltabex.santicare.widget.SlideShowView;

public class SlideShowActivity extends Activity {

	SlideShowView slideShowView;
	ImageView backImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_slide_show);
		
		backImage=(ImageView)findViewById(R.id.leader_back_id);
		backImage.setOnClickListener(new BackClickListener());
	}
	
	/**
	 * Named inner listener whose only job is to finish the activity when the back image is tapped.
	 */
	private final class BackClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			finish();
			
		}
		
	}
	
}
