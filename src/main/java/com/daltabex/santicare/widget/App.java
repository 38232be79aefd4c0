/*
 * Runs once at process start to initialize the Universal Image Loader singleton with its default
 * configuration.
 */
package com.daltabex.santicare.widget;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Map;

public class App extends Application {
    /**
     * Static and shared across the process; the field starts null and this class never assigns it.
     */
    public static Map<String, Long> countdowns;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化 Universal Image Loader (订单列表的图片)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
