/*
 * Shows a 13-page tutorial in a vertical pager and closes itself from a close image or the back
 * key. onCreate inflates the pages in order, so list position decides page index. The page-change
 * listener reads that index to show a "back to first page" button only on the last page, and that
 * button jumps the pager to page 0. A repeating float animation bobs anniu_img1 up and down. Both
 * exit paths clear the shared page list before calling finish().
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltabex.santicare.R;
import com.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class TutorialActivity extends Activity {

	private int[] LAYOUTS = {R.layout.tutorial_1_layout,R.layout.tutorial_2_layout,R.layout.tutorial_3_layout,R.layout.tutorial_4_layout,R.layout.tutorial_5_layout,R.layout.tutorial_6_layout,R.layout.tutorial_7_layout,R.layout.tutorial_8_layout,R.layout.tutorial_9_layout,R.layout.tutorial_10_layout,R.layout.tutorial_11_layout,R.layout.tutorial_12_layout,R.layout.tutorial_13_layout};
	private VerticalViewPager verticalViewPager;
	private List<View> listViews;
	public ImageView anniu_img1,anniu_img2;
	private ImageView lc_img;
	/**
	 * Field initializers run in textual order, so LAYOUTS must be declared above this line or its
	 * length could not be read here; the array gets 13 slots.
	 */
	private View[] mViews = new View[LAYOUTS.length];
	private LayoutInflater mInflater;
	private Context context;
	private int mark = 0;
	private LinearLayout layout,fh_ds_03;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this activity with the application-wide SysApplication instance before any
		// layout is set.
		SysApplication.getInstance().addActivity(this);  
		setContentView(R.layout.activity_mojitutorial);
		context = getApplicationContext();
		// 获取ID
		lc_img = (ImageView)findViewById(R.id.lc_img);
		anniu_img1 = (ImageView)findViewById(R.id.anniu_img1);
		anniu_img2 = (ImageView)findViewById(R.id.anniu_img2);
		// Moves the view from y 0 to y -15 pixels over 800 ms, and REVERSE with INFINITE repeats
		// brings it back down; one full up-and-down cycle takes 1600 ms and never ends on its own.
		TranslateAnimation floatAnimation = new TranslateAnimation(0.0f, 0.0f,
				0.0f, -15.0f);
		floatAnimation.setDuration(800);// 设置动画持续时间
		floatAnimation.setRepeatCount(Animation.INFINITE);
		floatAnimation.setRepeatMode(Animation.REVERSE);
		anniu_img1.setAnimation(floatAnimation);
		floatAnimation.start();
		verticalViewPager = (VerticalViewPager) findViewById(R.id.verticalViewPager);

		listViews = new ArrayList<View>();
		mInflater = getLayoutInflater();
		// 12 is the page count minus one, so every page other than the current one falls within
		// the offscreen limit.
		verticalViewPager.setOffscreenPageLimit(12);
		// The order of these calls fixes the page indices: tutorial_1 is index 0 and tutorial_13
		// is index 12, which onPageSelected tests. A null parent means the inflated roots are not
		// attached to any container.
		listViews.add(mInflater.inflate(R.layout.tutorial_1_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_2_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_3_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_4_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_5_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_6_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_7_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_8_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_9_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_10_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_11_layout, null));
		listViews.add(mInflater.inflate(R.layout.tutorial_12_layout, null)); 
		listViews.add(mInflater.inflate(R.layout.tutorial_13_layout, null)); 
		// The adapter is built on the same list object that the close paths clear later.
		verticalViewPager.setAdapter(new VerticalPagerAdapter(listViews));
		anniu_img2.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v)
			{
				// anniu_img2 is made visible only on the last page, so this click restarts the
				// tutorial from the first page.
				verticalViewPager.setCurrentItem(0);
			}
		});

		verticalViewPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {		
			public void onPageScrolled(int arg0, float arg1, int arg2) {	
			}		
			@Override
			public void onPageSelected(int position) {
				// Index 12 is the last of the 13 pages added above; only there is the
				// return-to-first-page button shown. Adding or removing a page moves this index.
				if(position==12){
					anniu_img2.setVisibility(View.VISIBLE);
				}else{
					anniu_img2.setVisibility(View.GONE);
				}
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		lc_img.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View v) {
				// Same teardown as the back key: empty the page list, then finish.
				listViews.clear();
				finish(); 
			}
		});

	}
	
	/**
	 * 返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The method returns true for every key, so keys other than back are consumed here and
		// never reach the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK )
		{
			listViews.clear();
			finish();
		}
		return true;
	}
	/**
	 * Builds the same 800 ms, 15-pixel repeating float animation as onCreate and applies it to
	 * anniu_img1.
	 */
	private void up_and_downfloat() {
		TranslateAnimation floatAnimation = new TranslateAnimation(0.0f, 0.0f,
				0.0f, -15.0f);
		floatAnimation.setDuration(800);// 设置动画持续时间
		floatAnimation.setRepeatCount(Animation.INFINITE);
		floatAnimation.setRepeatMode(Animation.REVERSE);
		anniu_img1.setAnimation(floatAnimation);
		floatAnimation.start();
	}

}
