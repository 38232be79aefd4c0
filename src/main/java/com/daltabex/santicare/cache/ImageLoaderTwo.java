package com.daltabex.santicare.cache;

import android.content.Context;

/**
 * 商品图片加载，与 ImageLoader 相同
 */
public class ImageLoaderTwo extends ImageLoader {

	public ImageLoaderTwo(Context context) {
		super(context);
	}
}
