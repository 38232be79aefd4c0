package com.daltabex.santicare.widget;

import java.util.HashMap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button that, once clicked, runs the screen's own listener and then counts down (disabled)
 * before it can be clicked again. The time left is kept in App.countdowns across onDestroy/onCreate.
 */
public class TimeButton extends Button implements View.OnClickListener {

	private long lenght = 60 * 1000;// 倒计时长度
	private String textAfter = "秒";
	private String textBefore = "获取验证码";
	private long time;// 剩余时间，0 表示没有在倒计时
	private OnClickListener mOnclickListener;
	private Handler handler = new Handler();
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (time <= 0) {
				time = 0;
				setEnabled(true);
				setText(textBefore);
				return;
			}
			setEnabled(false);
			setText(time / 1000 + textAfter);
			time -= 1000;
			handler.postDelayed(this, 1000);
		}
	};

	public TimeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnClickListener(this);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mOnclickListener = l;
	}

	@Override
	public void onClick(View v) {
		if (time > 0) {
			return;
		}
		if (mOnclickListener != null) {
			mOnclickListener.onClick(v);
		}
		time = lenght;
		handler.removeCallbacks(tick);
		tick.run();
	}

	private String key() {
		return "TimeButton" + getId();
	}

	// 页面重建时接着上次剩下的时间倒计时
	public void onCreate(Bundle bundle) {
		if (App.countdowns == null) {
			App.countdowns = new HashMap<String, Long>();
		}
		Long left = App.countdowns.remove(key());
		Long savedAt = App.countdowns.remove(key() + "at");
		if (left != null && savedAt != null) {
			time = left - (System.currentTimeMillis() - savedAt);
			if (time > 0) {
				handler.post(tick);
			} else {
				time = 0;
			}
		}
	}

	// 页面销毁时记下剩余时间
	public void onDestroy() {
		handler.removeCallbacks(tick);
		if (App.countdowns == null) {
			App.countdowns = new HashMap<String, Long>();
		}
		if (time > 0) {
			App.countdowns.put(key(), time);
			App.countdowns.put(key() + "at", System.currentTimeMillis());
		}
	}

	public TimeButton setTextAfter(String textAfter) {
		this.textAfter = textAfter;
		return this;
	}

	public TimeButton setTextBefore(String textBefore) {
		this.textBefore = textBefore;
		if (time <= 0) {
			setText(textBefore);
		}
		return this;
	}

	public TimeButton setLenght(long lenght) {
		this.lenght = lenght;
		return this;
	}
}
