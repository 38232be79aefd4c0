/*
 * Shows the progressbar layout as a full activity, with no other logic.
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.daltabex.santicare.R;

public class ProBar extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progressbar);
	}

}
