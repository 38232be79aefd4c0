package com.daltabex.santicare.cache;

import android.content.Context;

/**
 * 分类图标加载，与 ImageLoader 相同
 */
public class ImageLoaderThree extends ImageLoader {

	public ImageLoaderThree(Context context) {
		super(context);
	}
}
