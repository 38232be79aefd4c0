/*
 * Keeps the given context and shows a fixed long toast as soon as the object is constructed.
 */
package com.daltabex.santicare.fragment;

import android.content.Context;
import android.widget.Toast;

public class AnalyzePort {
	Context context;
	AnalyzePort(Context context, String str){
		this.context = context;
		Toast.makeText(context, "dd", Toast.LENGTH_LONG).show();
	}
}
