package com.daltabex.santicare.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that the layouts declare for the caregivers' photos and order pictures.
 */
public class ImgView extends ImageView {

	/**
	 * Only the constructor used by layout inflation.
	 */
	public ImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
