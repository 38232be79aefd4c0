package com.daltabex.santicare.widget;

import java.util.ArrayList;
import java.util.List;

import com.daltabex.santicare.R;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Slide show of the layout layout_slideshow: a pager of pictures that turns every 4 seconds,
 * with one dot per picture marking the one shown.
 */
public class SlideShowView extends FrameLayout {

	private static final int[] IMAGES = { R.drawable.story_img1, R.drawable.story_img2 };
	private final List<ImageView> imageViews = new ArrayList<ImageView>();
	private View[] dots;
	private ViewPager viewPager;
	private Handler handler = new Handler();
	private Runnable next = new Runnable() {
		@Override
		public void run() {
			viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % IMAGES.length);
			handler.postDelayed(this, 4000);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
		dots = new View[] { findViewById(R.id.v_dot1), findViewById(R.id.v_dot2) };
		for (int id : IMAGES) {
			ImageView image = new ImageView(context);
			image.setImageResource(id);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(image);
		}
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
		showDot(0);
	}

	private void showDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.postDelayed(next, 4000);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
