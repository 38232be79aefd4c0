/*
 * Shows a tab screen with seven text entries, a menu icon and a hidden menu of five image buttons,
 * each of which starts an activity. Tapping a text entry writes that entry's id under the "serve"
 * preference key, then starts StaffParticulars. The menuShown counter is shared by two listeners:
 * the icon opens the menu and the background layout closes it, and each uses a 500 ms fade.
 * onStart replays a staggered fade-and-slide entry on the icons and resets the menu to hidden, so
 * it relies on the views bound in onCreateView.
 */
package com.daltabex.santicare.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltabex.santicare.R;
import com.daltabex.santicare.service.NetworkService;
import com.daltabex.santicare.service.PreferencesService;

@SuppressLint("NewApi")
public class MainTab03 extends Fragment {
	/**
	 * The root view is kept across onCreateView calls, so the layout is inflated only once per
	 * fragment instance and later calls return the same view.
	 */
	private View convertView = null;
	private RelativeLayout ly_main_weixin;
	/**
	 * Holds the "serve" value that every text entry writes before it starts its activity.
	 */
	private PreferencesService personnel_pref;
	private NetworkService networkservice;
	// 1 while the menu layout is shown, 0 otherwise
	private int menuShown = 0;
	private Context context;
	private ImageView img,img1,img2,img3,img4,img5;
	private LinearLayout menuLayout;
	private TextView t1,t2,t3,t4,t5,t6,t7;
	/**
	 * Entry tN writes id[N-1], so t1 writes "1" and t7 writes "7"; the array must keep at least
	 * seven elements or t7's tap goes out of bounds.
	 */
	private String []id={"1","2","3","4","5","6","7"};

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a repeat call the cached view is reused, but the lookups and listeners below still
		// run again and replace the ones set before.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.main_tab_03, null);
		}
		// The hosting activity is the origin for every Intent below, and it backs the preference
		// and network services.
		context=getActivity();
		personnel_pref=new PreferencesService(context);
		networkservice=new NetworkService(context);
		ly_main_weixin=(RelativeLayout)convertView.findViewById(R.id.ly_main_weixin);
		img=(ImageView)convertView.findViewById(R.id.img);
		// The layout with id bj is the menu container that the icon and the background toggle.
		menuLayout=(LinearLayout)convertView.findViewById(R.id.bj);
		img1=(ImageView)convertView.findViewById(R.id.img1);
		img2=(ImageView)convertView.findViewById(R.id.img2);
		img3=(ImageView)convertView.findViewById(R.id.img3);
		img4=(ImageView)convertView.findViewById(R.id.img4);
		img5=(ImageView)convertView.findViewById(R.id.img5);
		t1=(TextView)convertView.findViewById(R.id.t1);
		t2=(TextView)convertView.findViewById(R.id.t2);
		t3=(TextView)convertView.findViewById(R.id.t3);
		t4=(TextView)convertView.findViewById(R.id.t4);
		t5=(TextView)convertView.findViewById(R.id.t5);
		t6=(TextView)convertView.findViewById(R.id.t6);
		t7=(TextView)convertView.findViewById(R.id.t7);
		// The preference is written before startActivity is called, so the write always happens
		// first.
		t1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personnel_pref.savePreferences("serve", id[0]);
			Intent intent = new Intent(context, StaffParticulars.class);
			startActivity(intent);
			}
		}); 
		// Same steps as t1, but t2 stores id[1], which is "2"; t3 to t7 follow with indexes 2 to
		// 6.
		t2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			personnel_pref.savePreferences("serve", id[1]);
			Intent intent = new Intent(context, StaffParticulars.class);
			startActivity(intent);
			}
		});
		t3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personnel_pref.savePreferences("serve", id[2]);
            Intent intent = new Intent(context, StaffParticulars.class);
			startActivity(intent);
				}
		});
		t4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personnel_pref.savePreferences("serve", id[3]);
			Intent intent = new Intent(context, StaffParticulars.class);
			startActivity(intent);
			}
				});
		t5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personnel_pref.savePreferences("serve", id[4]);
				Intent intent = new Intent(context, StaffParticulars.class);
				startActivity(intent);
					}
		});
		t6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personnel_pref.savePreferences("serve", id[5]);
				Intent intent = new Intent(context, StaffParticulars.class);
				startActivity(intent);
          		}
		});
		t7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				personnel_pref.savePreferences("serve", id[6]);
				Intent intent = new Intent(context, StaffParticulars.class);
				startActivity(intent);
		}
		});
		ly_main_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap on the background does nothing while the menu is already hidden, so menuShown
				// never drops below 0.
				if(menuShown==1){
					// The layout is set to GONE before the fade-out starts, and the counter then
					// drops from 1 to 0.
					menuLayout.setVisibility(View.GONE);
					fadeOutMenu();
					menuShown-=1;
				}
			}
		});
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first tap opens the menu. Repeated taps cannot replay the fade or push
				// menuShown past 1.
				if(menuShown==0){
					// The layout is made visible first so the 0-to-1 fade has something to draw,
					// and the counter then rises from 0 to 1.
					menuLayout.setVisibility(View.VISIBLE);
					fadeInMenu();
					menuShown+=1;
				}
			}

		});
		// None of the five menu images reads or changes menuShown, so the menu stays in whatever
		// state it was in when the new activity starts.
		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TutorialActivity.class);
				startActivity(intent);
			}
		});
		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AStoryLeaderNewActivity.class);
				startActivity(intent);
			}
		});
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AStoryHonourActivity.class);
				startActivity(intent);
			}
		});
		img4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoryStaffActivity.class);
				startActivity(intent);
			}
		});
		img5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoryTrainingActivity.class);
				startActivity(intent);
			}
		});
		
		return convertView;
	}

	protected void showm(String string) {
		Toast.makeText(getActivity(),string, Toast.LENGTH_LONG).show();
	}

	/**
	 * Passing true to AnimationSet makes its children share the set's interpolator; the single
	 * alpha child takes the layout from transparent to opaque in 500 ms.
	 */
	private void fadeInMenu() {
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
		alphaAnimation.setDuration(500);
		animationSet.addAnimation(alphaAnimation);
		menuLayout.startAnimation(animationSet);
	}
	/**
	 * This mirrors fadeInMenu, fading from opaque to transparent over 500 ms.
	 */
	private void fadeOutMenu() {
		AnimationSet animationSet = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
		alphaAnimation.setDuration(500);
		animationSet.addAnimation(alphaAnimation);
		menuLayout.startAnimation(animationSet);
	}
	/**
	 * Builds one animation set per icon, each holding a fade-in and a slide-in that start
	 * together. The set ends when its longer child ends.
	 */
	private void playEntryAnimation() {
		AnimationSet imgAnimationSet = new AnimationSet(true);
		AnimationSet animationSet = new AnimationSet(true);
		AnimationSet animationSet1 = new AnimationSet(true);
		AnimationSet animationSet2 = new AnimationSet(true);
		AnimationSet animationSet3= new AnimationSet(true);
		AnimationSet animationSet4 = new AnimationSet(true);
		AlphaAnimation imgAlphaAnimation = new AlphaAnimation(0,1);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
		AlphaAnimation alphaAnimation1 = new AlphaAnimation(0,1);
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(0,1);
		AlphaAnimation alphaAnimation3 = new AlphaAnimation(0,1);
		AlphaAnimation alphaAnimation4 = new AlphaAnimation(0,1);
		// Fade lengths rise by icon: img takes 800 ms, then img1 to img5 take 1000, 1200, 1500,
		// 1700 and 1900 ms, so each later icon becomes fully opaque later.
		imgAlphaAnimation.setDuration(800);
		alphaAnimation.setDuration(1000);
		alphaAnimation1.setDuration(1200);
		alphaAnimation2.setDuration(1500);
		alphaAnimation3.setDuration(1700);
		alphaAnimation4.setDuration(1900);
		imgAnimationSet.addAnimation(imgAlphaAnimation);
		animationSet.addAnimation(alphaAnimation);
		animationSet1.addAnimation(alphaAnimation1);
		animationSet2.addAnimation(alphaAnimation2);
		animationSet3.addAnimation(alphaAnimation3);
		animationSet4.addAnimation(alphaAnimation4);
		// With RELATIVE_TO_SELF, every value is a multiple of the animated view's own size. fromX
		// -100 starts the view 100 of its widths to the left. fromY is img1.getX() read when this
		// method runs and used as a multiple of the view's height; for example, a value of 20
		// starts it 20 heights lower.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -100,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, img1.getX(),
				Animation.RELATIVE_TO_SELF, 0);
		// The slides also grow by icon: 450 ms for img, then 500, 550, 600, 650 and 700 ms for
		// img1 to img5. Each slide is shorter than its icon's fade, so icons land in place while
		// still fading.
		translateAnimation.setDuration(500);
		animationSet.addAnimation(translateAnimation);
		TranslateAnimation translateAnimation1 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -100,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, img1.getX(),
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation1.setDuration(550);
		animationSet1.addAnimation(translateAnimation1);
		TranslateAnimation translateAnimation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -100,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, img1.getX(),
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation2.setDuration(600);
		animationSet2.addAnimation(translateAnimation2);
		TranslateAnimation translateAnimation3= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -100,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, img1.getX(),
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation3.setDuration(650);
		animationSet3.addAnimation(translateAnimation3);
		TranslateAnimation translateAnimation4= new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -100,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, img1.getX(),
				Animation.RELATIVE_TO_SELF, 0);
		translateAnimation4.setDuration(700);
		animationSet4.addAnimation(translateAnimation4);
		TranslateAnimation imgTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, -100,
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, img1.getX(),
				Animation.RELATIVE_TO_SELF, 0);
		imgTranslateAnimation.setDuration(450);
		imgAnimationSet.addAnimation(imgTranslateAnimation);
		// All six sets start in the same call, so the staggering comes only from the different
		// durations, not from start offsets.
		img.startAnimation(imgAnimationSet);
		img1.startAnimation(animationSet);
		img2.startAnimation(animationSet1);
		img3.startAnimation(animationSet2);
		img4.startAnimation(animationSet3);
		img5.startAnimation(animationSet4);		
	}
	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the fragment is started, so the entry animation replays on every
		// return to this tab, not just the first.
		playEntryAnimation();
		// The menu is hidden and menuShown is reset together, so the open and close checks match what is
		// shown.
		menuLayout.setVisibility(View.GONE);
		menuShown=0;
	}
}
