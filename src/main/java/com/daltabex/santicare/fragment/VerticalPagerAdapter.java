package com.daltabex.santicare.fragment;

import java.util.ArrayList;
import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of a VerticalViewPager. Keeps its own copy of the views, since the screens clear their
 * list before finishing.
 */
public class VerticalPagerAdapter extends PagerAdapter {

	private List<View> views;

	public VerticalPagerAdapter(List<View> views) {
		// Copied so later changes to the caller's list do not affect the pages.
		this.views = new ArrayList<View>(views);
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each view can be in only one container, so it must not already have a parent.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page's key is the view itself, so identity is enough.
		return view == object;
	}
}
