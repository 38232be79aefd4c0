/*
 * Puts network images into ImageViews. DisplayImage serves a hit from a process-wide LRU cache at
 * once. Otherwise a shared pool of five threads downloads and decodes the image, caches it and
 * posts it to the main thread. The per-loader map from each view to its latest URL decides whether
 * a finished download may still be shown there.
 */
package com.daltabex.santicare.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.daltabex.santicare.utils.StreamTool;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：后台线程下载，内存缓存，主线程显示
 */
public class ImageLoader {

	// 所有加载器共用一个内存缓存，最多占用八分之一的可用内存
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		// Counting bytes lets the limit (max heap / 8, in bytes) compare with bitmap sizes; a
		// 300x400 ARGB_8888 bitmap counts 480000.
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService executorService = Executors.newFixedThreadPool(5);
	// 记录每个 ImageView 最后要显示的地址，列表项复用时旧图片不会覆盖新图片
	private final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Recorded before the cache lookup, so even a cache hit replaces any older pending URL for
		// this view.
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap bmp = getBitmap(url);
				// A failed download caches nothing and leaves the view as it was, so the next call
				// for this URL tries again.
				if (bmp == null) {
					return;
				}
				memoryCache.put(url, bmp);
				handler.post(new Runnable() {
					public void run() {
						// If the view was given another URL meanwhile, as with a reused list row,
						// this bitmap is not shown but stays cached.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			// Any status other than 200 gives null.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			byte[] data = StreamTool.read(conn.getInputStream());
			// decodeByteArray returns null for bytes that are not an image, which DisplayImage
			// treats like a failed download.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
