/*
 * Shows eight leader pages in a vertical pager inside an activity registered with SysApplication.
 * onCreate binds the views, fills the pager, and sets a page listener that shows the second button
 * only on the last page (index 7). Tapping that button returns to page 0. The back key and the
 * title image both clear the list and finish. A looping float animation runs on the first button.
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

import com.daltabex.santicare.R;
import com.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class AStoryLeaderNewActivity extends Activity {
	private ImageView anniuLeader, ltitle_of_01,anniu_leader2;
	private VerticalViewPager verticalViewPager;
	private List<View> listViews;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);// 加入到全局activity类中进行管理
		setContentView(R.layout.a_leader2);
		anniuLeader = (ImageView) findViewById(R.id.anniu_leader);
		anniu_leader2= (ImageView) findViewById(R.id.anniu_leader2);
		initTitle();
		verticalViewPager = (VerticalViewPager) findViewById(R.id.leaderViewPager);
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// The order of these adds sets the page indices: item_01 is index 0 and item_08 is index
		// 7, the value onPageSelected compares against.
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_01, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_02, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_03, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_04, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_05, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_06, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_07, null));
		listViews.add(mInflater.inflate(R.layout.leader_viewpager_item_08, null));
		verticalViewPager.setAdapter(new VerticalPagerAdapter(listViews));
		verticalViewPager.setCurrentItem(0);
		verticalViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
		anniu_leader2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verticalViewPager.setCurrentItem(0);
			}
		});
		
		up_and_downfloat();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Because this method always returns true, it consumes every key, but only the back key
		// clears the pages and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			listViews.clear();
			finish();	
		}
		return true;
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
			// Index 7 is the eighth and last page, so the return-to-top button appears only there.
			if(position==7){
				anniu_leader2.setVisibility(View.VISIBLE);
			}else{
				anniu_leader2.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 上下浮动动画
	 */
	private void up_and_downfloat() {
		// Moves the view up 15 pixels and back; REVERSE mode with INFINITE repeats makes the 800
		// ms legs alternate without end.
		TranslateAnimation floatAnimation = new TranslateAnimation(0, 0, 0, -15);
		floatAnimation.setDuration(800);// 设置动画持续时间

		floatAnimation.setRepeatCount(Animation.INFINITE);// 无线循环

		floatAnimation.setRepeatMode(Animation.REVERSE);// 重复至逆转

		anniuLeader.setAnimation(floatAnimation);// 设置按钮开始动画
		floatAnimation.start();
	}
	/**
	 * Tapping the title image clears the page list and closes the screen, the same as the back
	 * key.
	 */
	private void initTitle(){
		ltitle_of_01= (ImageView) findViewById(R.id.ltitle_of_01);
		ltitle_of_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listViews.clear();
				finish();
			}
		});
	}
}
