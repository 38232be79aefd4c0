package com.dyr.custom;

import com.daltabex.santicare.R;

import android.content.Context;

/**
 * CustomDialog built from the layout dialog_normal_layout2.
 */
public class CustomDialog_two extends CustomDialog {

	public CustomDialog_two(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context context) {
			super(context, R.layout.dialog_normal_layout2);
		}

		@Override
		protected CustomDialog newDialog() {
			return new CustomDialog_two(context, R.style.MyDialog);
		}
	}
}
