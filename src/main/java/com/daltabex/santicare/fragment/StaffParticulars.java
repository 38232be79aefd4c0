/*
 * Shows a staff level screen. onCreate picks one of seven level images from the "serve" preference
 * and wires the back image to finish the activity. A toast helper and a fade-in animation for the
 * level image are also defined here.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

public class StaffParticulars extends Activity {
	private ImageView st_staff_img;
	private ImageView staff_img;
	/**
	 * Level images in order, from index 0 holding st1 to index 6 holding st7.
	 */
	private static int[] dengjiimages = { R.drawable.st1, R.drawable.st2,
			R.drawable.st3, R.drawable.st4, R.drawable.st5,R.drawable.st6,R.drawable.st7 };
	private Drawable[] drawables;
	private PreferencesService personnel_pref;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_staff_particulars);
		
		context=getApplicationContext();
		personnel_pref = new PreferencesService(context);
		//返回按钮
		staff_img = (ImageView) findViewById(R.id.staff_img);
		st_staff_img = (ImageView) findViewById(R.id.st_staff_img);

		st_staff_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StaffParticulars.this.finish();

			}
		});
//      判断serve是几就显示几

		switch (Integer.parseInt(personnel_pref.getPreferences("serve"))) {
		case 1:
			staff_img.setImageResource(R.drawable.st1);
			break;
		case 2:
			staff_img.setImageResource(R.drawable.st2);
			break;
		case 3:
			staff_img.setImageResource(R.drawable.st3);
			break;
		case 4:
			staff_img.setImageResource(R.drawable.st4);
			break;
		case 5:
			staff_img.setImageResource(R.drawable.st5);
			break;
		case 6:
			staff_img.setImageResource(R.drawable.st6);
			break;
		default:
			staff_img.setImageResource(R.drawable.st7);
			break;
		}
	}

	protected void showm(String string) {
		Toast.makeText(StaffParticulars.this, string, Toast.LENGTH_LONG).show();

	}

	private void fadeInStaffImage() {
		// Fades the level image from fully transparent to opaque over 1000 ms; the set is created
		// with true so its child animations share its interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
		alphaAnimation.setDuration(1000);
		animationSet.addAnimation(alphaAnimation);
		staff_img.startAnimation(animationSet);
	}

}
