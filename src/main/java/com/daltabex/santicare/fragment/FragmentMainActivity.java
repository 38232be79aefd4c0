/*
 * Main screen with four bottom tabs sharing one content container. A tab's fragment is created and
 * added the first time it is chosen, and after that it is only shown again. Every other fragment
 * that already exists is hidden in the same transaction, so each tab keeps its state across
 * switches. onCreate uses the one-shot assign preference to pick the starting tab and starts
 * ServiceLocation unless dialogid is "2".
 */
package com.daltabex.santicare.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.PreferencesService;

/**
 * 主界面：底部四个标签（首页、消息、故事、我的），每个标签的Fragment只添加一次，之后隐藏或显示。
 * 偏好 assign 指定打开的标签（"2" 故事，"3" 我的，其他为首页），读后清空。
 */
public class FragmentMainActivity extends Activity implements OnClickListener {
	/**
	 * Each stays null until its tab is first chosen; null means the fragment has not been added to
	 * the container yet.
	 */
	private MainTab01 mTab01;
	private MainTab02 mTab02;
	private MainTab03 mTab03;
	private MainTab04 mTab04;

	private LinearLayout mTabBtnWeixin;
	private LinearLayout mTabBtnFriend;
	private LinearLayout mTabBtnContact;
	private LinearLayout mTabBtnSetting;

	private PreferencesService prefservice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is the step it must
		// precede.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fragment_main);
		prefservice = new PreferencesService(this);

		mTabBtnWeixin = (LinearLayout) findViewById(R.id.id_tab_bottom_weixin);
		mTabBtnFriend = (LinearLayout) findViewById(R.id.id_tab_bottom_friend);
		mTabBtnContact = (LinearLayout) findViewById(R.id.id_tab_bottom_contact);
		mTabBtnSetting = (LinearLayout) findViewById(R.id.id_tab_bottom_setting);
		mTabBtnWeixin.setOnClickListener(this);
		mTabBtnFriend.setOnClickListener(this);
		mTabBtnContact.setOnClickListener(this);
		mTabBtnSetting.setOnClickListener(this);

		String assign = prefservice.getPreferences("assign");
		// Cleared right away so the requested tab applies to this creation only; the next creation
		// starts on the first tab unless assign is set again.
		prefservice.savePreferences("assign", "");
		// Only "2" and "3" are honoured; "1", an empty value or anything else opens tab 0.
		if ("2".equals(assign)) {
			setTabSelection(2);
		} else if ("3".equals(assign)) {
			setTabSelection(3);
		} else {
			setTabSelection(0);
		}

		// 定位城市；CityDialog 与 ServiceLocation 写 dialogid = "2" 后不再提示
		if (!"2".equals(prefservice.getPreferences("dialogid"))) {
			startService(new Intent(this, ServiceLocation.class));
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from views other than the four tab buttons change nothing.
		switch (v.getId()) {
		case R.id.id_tab_bottom_weixin:
			setTabSelection(0);
			break;
		case R.id.id_tab_bottom_friend:
			setTabSelection(1);
			break;
		case R.id.id_tab_bottom_contact:
			setTabSelection(2);
			break;
		case R.id.id_tab_bottom_setting:
			setTabSelection(3);
			break;
		}
	}

	/**
	 * 选中第index个标签：0 首页，1 消息，2 故事，3 我的
	 */
	private void setTabSelection(int index) {
		// All four icons go back to normal first, so only the chosen tab shows as pressed
		// afterwards.
		resetBtn();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		// Hiding every added fragment before adding or showing the chosen one leaves exactly one
		// visible in id_content.
		hideFragments(transaction);
		switch (index) {
		case 0:
			((ImageButton) mTabBtnWeixin.findViewById(R.id.btn_tab_bottom_st)).setImageResource(R.drawable.tab_weixin_pressed);
			// First visit adds the new fragment, which creates its view; later visits reuse the
			// same instance.
			if (mTab01 == null) {
				mTab01 = new MainTab01();
				transaction.add(R.id.id_content, mTab01);
			} else {
				transaction.show(mTab01);
			}
			break;
		case 1:
			((ImageButton) mTabBtnFriend.findViewById(R.id.btn_tab_bottom_friend)).setImageResource(R.drawable.tab_find_frd_pressed);
			if (mTab02 == null) {
				mTab02 = new MainTab02();
				transaction.add(R.id.id_content, mTab02);
			} else {
				transaction.show(mTab02);
			}
			break;
		case 2:
			((ImageButton) mTabBtnContact.findViewById(R.id.btn_tab_bottom_contact)).setImageResource(R.drawable.tab_address_pressed);
			if (mTab03 == null) {
				mTab03 = new MainTab03();
				transaction.add(R.id.id_content, mTab03);
			} else {
				transaction.show(mTab03);
			}
			break;
		// default covers 3 and any other index, so an out-of-range value opens the last tab.
		default:
			((ImageButton) mTabBtnSetting.findViewById(R.id.btn_tab_bottom_setting)).setImageResource(R.drawable.tab_settings_pressed);
			if (mTab04 == null) {
				mTab04 = new MainTab04();
				transaction.add(R.id.id_content, mTab04);
			} else {
				transaction.show(mTab04);
			}
			break;
		}
		// commit is asynchronous: the fragment appears once the main thread runs the transaction.
		transaction.commit();
	}

	private void resetBtn() {
		((ImageButton) mTabBtnWeixin.findViewById(R.id.btn_tab_bottom_st)).setImageResource(R.drawable.tab_weixin_normal);
		((ImageButton) mTabBtnFriend.findViewById(R.id.btn_tab_bottom_friend)).setImageResource(R.drawable.tab_find_frd_normal);
		((ImageButton) mTabBtnContact.findViewById(R.id.btn_tab_bottom_contact)).setImageResource(R.drawable.tab_address_normal);
		((ImageButton) mTabBtnSetting.findViewById(R.id.btn_tab_bottom_setting)).setImageResource(R.drawable.tab_settings_normal);
	}

	private void hideFragments(FragmentTransaction transaction) {
		// Tabs that are still null are skipped, since they were never added and cannot be hidden.
		for (Fragment fragment : new Fragment[] { mTab01, mTab02, mTab03, mTab04 }) {
			if (fragment != null) {
				transaction.hide(fragment);
			}
		}
	}
}
