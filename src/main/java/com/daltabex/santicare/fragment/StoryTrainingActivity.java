/*
 * Presents three training pages in a vertical pager, built the same way as the staff screen.
 * onCreate finds the animated and return images, sets up the title bar, inflates the pages into
 * listViews for VerticalPagerAdapter and starts the float animation on anniuTraining.
 * MyOnPageChangeListener shows anniu_training2 only on the third page, where a tap returns to page
 * 0. The back key and the title image clear listViews and finish.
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

import com.daltabex.santicare.R;
import com.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class StoryTrainingActivity extends Activity {

    private List<View> listViews; // Tab页面列表
    private ImageView anniuTraining;//动画的图
    private ImageView anniu_training2;
	private ImageView title_of_01;
	private TextView title_of_02;
    private VerticalViewPager verticalViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //将这个Activity加入到Activity管理器
        SysApplication.getInstance().addActivity(this);
        
        setContentView(R.layout.activity_story_training);
        anniuTraining=(ImageView) findViewById(R.id.anniu_training);
        anniu_training2=(ImageView) findViewById(R.id.anniu_training2);
        // initTitle must run after setContentView because it looks up the title views in this
        // layout.
        initTitle();
        verticalViewPager = (VerticalViewPager)findViewById(R.id.trainingViewPager);


        listViews = new ArrayList<View>();

        LayoutInflater mInflater = getLayoutInflater();
        // The add order is the page order, so the third layout is index 2, which onPageSelected
        // treats as the last page.
        listViews.add(mInflater.inflate(R.layout.training_viewpager_item_01, null));
        listViews.add(mInflater.inflate(R.layout.training_viewpager_item_02, null));
        listViews.add(mInflater.inflate(R.layout.training_viewpager_item_03, null));
        
        verticalViewPager.setAdapter(new VerticalPagerAdapter(listViews));
        verticalViewPager.setCurrentItem(0);
        anniu_training2.setOnClickListener(new View.OnClickListener() {
        	
				
				@Override
				public void onClick(View arg0) {
					// Scrolls back to the first page; MyOnPageChangeListener shows this button
					// only on the last page.
					verticalViewPager.setCurrentItem(0);
					
				}
			});
        verticalViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        up_and_downfloat();

    }
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns true for every key, so only the back key has an effect and all other keys are
        // consumed without action.
        if(keyCode == KeyEvent.KEYCODE_BACK )
        {
        	listViews.clear();
        	finish();
           
        }
         
        return true;
    }

	
	

	private void up_and_downfloat(){
		// Goes from 0 to -15 pixels on Y over 800 ms and repeats forever, reversing each time, so
		// the image bobs up and back down.
		TranslateAnimation floatAnimation=new TranslateAnimation(0.0f,0.0f,0.0f,-15.0f);
		floatAnimation.setDuration(800);
		floatAnimation.setRepeatCount(Animation.INFINITE);
		floatAnimation.setRepeatMode(Animation.REVERSE);
		anniuTraining.setAnimation(floatAnimation);

		floatAnimation.start();

	}
    private void initTitle() {
    	title_of_01 = (ImageView) findViewById(R.id.title_of_01);
		title_of_02=(TextView) findViewById(R.id.title_of_02);
		title_of_02.setText("明悦培训");
		// setTextSize with a plain float reads 20 in scaled pixels.
		title_of_02.setTextSize(20);
    	title_of_01.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View arg0) {
				listViews.clear();
				finish();
			}

		});
	}
    /**
     * Holds a page index fixed at construction and scrolls the pager to that page on click.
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
    };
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
            // Index 2 is the last of the three pages; if pages are added or removed, this number
            // must match the new last index.
            if(position == 2){
            	anniu_training2.setVisibility(View.VISIBLE);
            }else{
            	anniu_training2.setVisibility(View.GONE);
            }
        }

    }
}
