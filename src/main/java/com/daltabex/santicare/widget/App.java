package com.daltabex.santicare.widget;

import android.app.Application;

import java.util.Map;

public class App extends Application {
    /**
     * Static and unassigned here, so it is null until set.
     */
    public static Map<String, Long> map;
}
