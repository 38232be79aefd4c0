/*
 * Presents eight staff pages in a vertical pager with a floating animated image. onCreate looks up
 * the two images, wires the title image to close the screen, inflates the pages into listViews and
 * hands them to VerticalPagerAdapter, then starts the float animation. MyOnPageChangeListener
 * shows anniu_staff2 only on the last page, and tapping it scrolls back to page 0. Both the back
 * key and the title image clear listViews before finishing.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoryStaffActivity extends Activity {

	private List<View> listViews; // Tab页面列表
	private ImageView anniu_staff;//动画的图
	private ImageView anniu_staff2;
	private ImageView yg1_img1;
	private TextView t1;
	private ImageView ytitle_of_01;
	private VerticalViewPager verticalViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将这个Activity加入到Activity管理器
		SysApplication.getInstance().addActivity(this);
		
		setContentView(R.layout.a_activity_staff2);
		anniu_staff=(ImageView) findViewById(R.id.anniu_staff);
		anniu_staff2=(ImageView) findViewById(R.id.anniu_staff2);
		// initTitle only needs the content view; its listener reads listViews at click time, after
		// onCreate has filled it.
		initTitle();
		verticalViewPager = (VerticalViewPager)findViewById(R.id.staffViewPager);


		listViews = new ArrayList<View>();

		LayoutInflater mInflater = getLayoutInflater();
		// Pages are inflated with a null parent, so none is attached to a view here; the add order
		// is the page order, so the eighth layout is index 7.
		listViews.add(mInflater.inflate(R.layout.yuangong_1_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_2_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_3_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_4_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_5_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_6_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_7_layout, null));
		listViews.add(mInflater.inflate(R.layout.yuangong_8_layout, null));


		verticalViewPager.setAdapter(new VerticalPagerAdapter(listViews));
		verticalViewPager.setCurrentItem(0);
		// Jumps back to the first page; MyOnPageChangeListener makes this button visible only on
		// the last page.
		anniu_staff2.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				verticalViewPager.setCurrentItem(0);

			}
		});
		verticalViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		up_and_downfloat();

	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key clears and finishes, but true is returned for every key, so no other
        // key reaches the default handling either.
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
        	listViews.clear();
        	finish();
           
        }
         
        return true;
    }

	


	/**
	 * Shows the given message as a long toast using the application context.
	 */
	protected void showm(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG).show();
	}
	private void up_and_downfloat(){
		// Moves the view from its own position to 15 pixels up on the Y axis, with no X movement.
		TranslateAnimation floatAnimation=new TranslateAnimation(0.0f,0.0f,0.0f,-15.0f);
		floatAnimation.setDuration(800);
		// With REVERSE it goes up for 800 ms and back down for 800 ms,
		// again and again.
		floatAnimation.setRepeatCount(Animation.INFINITE);
		floatAnimation.setRepeatMode(Animation.REVERSE);
		// setAnimation attaches the animation to the view, and start sets it running from the
		// current time.
		anniu_staff.setAnimation(floatAnimation);

		floatAnimation.start();

	}
	private void initTitle() {
		ytitle_of_01 = (ImageView) findViewById(R.id.ytitle_of_01);
		ytitle_of_01.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				listViews.clear();
				finish();
			}

		});
	}
	public class MyOnPageChangeListener implements VerticalViewPager.OnPageChangeListener {
		public MyOnPageChangeListener(){}
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Position 7 is the last of the eight pages added in onCreate; on every other page the
			// button is GONE, so it also takes no layout space.
			if (position==7) {
				anniu_staff2.setVisibility(View.VISIBLE);
			}else {
				anniu_staff2.setVisibility(View.GONE);
			}
		}
	}


}
