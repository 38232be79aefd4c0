/*
 * Count badge. The constructor takes the target's place in its parent with a FrameLayout that
 * holds the target at full size and this TextView on top. The target must already have a parent
 * when the badge is created.
 */
package com.daltabex.santicare.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Red count badge laid over a target view: the target is put in a FrameLayout together with the
 * badge. Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.RED);
		// A 100 px radius exceeds half the height of a one-line badge, so both ends come out
		// round.
		bg.setCornerRadius(100);
		setBackground(bg);
		setTextColor(Color.WHITE);
		int pad = (int) (4 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, 0, pad, 0);
		// Five paddings wide at least: 20 px at density 1, 40 px at density 2.
		setMinWidth(pad * 5);
		// Hidden until show() is called.
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		// Index and layout params are read before removal so the container takes the target's
		// exact slot and size.
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Works only after addView has given the badge FrameLayout params; the cast in
		// setBadgePosition depends on that.
		setBadgePosition(2);
	}

	public void setBadgePosition(int position) {
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		// Position 3 gives BOTTOM|LEFT; any value outside 1 to 4, e.g. 5, falls to TOP|LEFT.
		lp.gravity = (position == 3 || position == 4 ? Gravity.BOTTOM : Gravity.TOP)
				| (position == 2 || position == 4 ? Gravity.RIGHT : Gravity.LEFT);
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}
}
