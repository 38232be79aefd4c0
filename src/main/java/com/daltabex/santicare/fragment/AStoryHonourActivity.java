/*
 * Shows eight honour pages in a vertical pager inside an activity registered with SysApplication.
 * onCreate binds the views, fills the pager, and attaches a page listener that shows the second
 * button only on the eighth page (index 7). Tapping that button jumps back to the first page. The
 * back key and the title image both clear the page list and finish the activity. A looping float
 * animation runs on the first button.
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
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class AStoryHonourActivity extends Activity {

	private ImageView anniuHonour, htitle_of_01,anniu_honor2;
	private VerticalViewPager verticalViewPager;
	private List<View> listViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);// 加入到全局activity类中进行管理
		setContentView(R.layout.activity_story_honour2);
		anniuHonour = (ImageView) findViewById(R.id.anniu_honor);
		anniu_honor2= (ImageView) findViewById(R.id.anniu_honor2);
		initTitle();
		verticalViewPager = (VerticalViewPager) findViewById(R.id.qyViewPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// The order of these adds fixes the page indices: rongyu_1 is index 0 and rongyu_8 is
		// index 7, the index that onPageSelected checks.
		listViews.add(mInflater.inflate(R.layout.rongyu_1_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_2_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_3_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_4_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_5_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_6_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_7_layout, null));
		listViews.add(mInflater.inflate(R.layout.rongyu_8_layout, null));
		verticalViewPager.setAdapter(new VerticalPagerAdapter(listViews));
		verticalViewPager.setCurrentItem(0);
		
		anniu_honor2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				verticalViewPager.setCurrentItem(0);
			}
		});
		
		verticalViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		up_and_downfloat();
		
	}

	/**
	 * Returns true for every key, so this activity consumes all keys; only the back key does
	 * anything.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listViews.clear();
			finish();
				
		}
		return true;

	}

	protected void showm(String s) {
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
	}

	public class MyOnPageChangeListener implements VerticalViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Index 7 is the last of the eight pages added in onCreate, so the button shows only
			// on the final page and is gone on every other page.
			if(position==7){
				anniu_honor2.setVisibility(View.VISIBLE);
			}else{
				anniu_honor2.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 上下浮动动画
	 */
	private void up_and_downfloat() {
		// Moves the view from its place up 15 pixels; with INFINITE repeats and REVERSE mode, each
		// 800 ms leg alternates between going up and coming back down.
		TranslateAnimation floatAnimation = new TranslateAnimation(0, 0, 0, -15);
		floatAnimation.setDuration(800);// 设置动画持续时间

		floatAnimation.setRepeatCount(Animation.INFINITE);// 无线循环

		floatAnimation.setRepeatMode(Animation.REVERSE);// 重复至逆转

		anniuHonour.setAnimation(floatAnimation);// 设置按钮开始动画
		floatAnimation.start();
	}
	
	private void initTitle(){
		htitle_of_01 = (ImageView) findViewById(R.id.htitle_of_01);
		htitle_of_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listViews.clear();
				finish();
			}
		});
	}

	/**
	 * Jumps the pager to the index given at construction; for example, new MyOnClickListener(3)
	 * shows the fourth page.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			verticalViewPager.setCurrentItem(index);
		}

	}

}
