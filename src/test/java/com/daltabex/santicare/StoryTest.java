/*
 * Exercises the story tab of FragmentMainActivity and the screens it opens, driving real views
 * through clicks, touch events and the Robolectric main looper. storyTab() is the shared entry for
 * the first test. swipeUp() feeds each paged screen a synthetic upward drag, and hasMenu() checks
 * options menus against a fake menu. The "serve", "assign" and "dialogid" preferences pass state
 * between screens: tests set them before starting a screen or read them after a click.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.daltabex.santicare.fragment.AStoryHonourActivity;
import com.daltabex.santicare.fragment.AStoryLeaderNewActivity;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.MainTab03;
import com.daltabex.santicare.fragment.SlideShowActivity;
import com.daltabex.santicare.fragment.StaffParticulars;
import com.daltabex.santicare.fragment.StoryHistoryActivity;
import com.daltabex.santicare.fragment.StoryHonourActivity;
import com.daltabex.santicare.fragment.StoryLeaderActivity;
import com.daltabex.santicare.fragment.StoryStaffActivity;
import com.daltabex.santicare.fragment.StoryTrainingActivity;
import com.daltabex.santicare.fragment.TutorialActivity;

import org.junit.Test;

import java.time.Duration;

public class StoryTest extends AppCase {
	/**
	 * Saves dialogid "2" before the activity starts, then clicks the bottom contact tab.
	 * executePendingTransactions runs the fragment change at once, so the tab's views can be found
	 * straight after returning.
	 */
	private FragmentMainActivity storyTab() {
		prefs.savePreferences("dialogid", "2");
		FragmentMainActivity main = start(FragmentMainActivity.class);
		main.findViewById(R.id.id_tab_bottom_contact).performClick();
		main.getFragmentManager().executePendingTransactions();
		return main;
	}

	/** Drags the pager from low to high, as a finger turning to the next page. */
	private void swipeUp(View pager) {
		// Builds one gesture at the horizontal centre. It goes down at 90% of the height, makes 8
		// moves of 10% each at 10 ms apart, and lifts at 10%. With a height of 1000 the points are
		// 900, 800 … 100, then up at 100.
		long t = SystemClock.uptimeMillis();
		int x = pager.getWidth() / 2, y = pager.getHeight() * 9 / 10;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * pager.getHeight() / 10, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y - 8 * pager.getHeight() / 10, 0));
		// Runs the work the pager posted for its page change, so getCurrentItem() shows the new
		// page when the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean hasMenu(Activity screen) {
		// RoboMenu stands in for the real options menu. The result is true only when
		// onCreateOptionsMenu returns true and the menu it filled holds action_settings.
		android.view.Menu menu = new org.robolectric.fakes.RoboMenu(screen);
		return screen.onCreateOptionsMenu(menu) && menu.findItem(R.id.action_settings) != null;
	}

	@Test
	public void storyTabMenuAndEntriesOpenTheirScreens() {
		FragmentMainActivity main = storyTab();
		View menu = main.findViewById(R.id.bj);
		// The bj menu starts hidden, and clicking img shows it.
		assertEquals(View.GONE, menu.getVisibility());
		main.findViewById(R.id.img).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Clicking t5 must both store serve "5" and open StaffParticulars; ly_main_weixin then
		// hides the menu again.
		main.findViewById(R.id.t5).performClick();
		assertEquals("5", prefs.getPreferences("serve"));
		assertEquals(StaffParticulars.class.getName(), nextStarted(main));
		main.findViewById(R.id.ly_main_weixin).performClick();
		assertEquals(View.GONE, menu.getVisibility());

		// entries and screens are parallel arrays: clicking entries[i] must start screens[i].
		int[] entries = { R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5 };
		Class<?>[] screens = { TutorialActivity.class, AStoryLeaderNewActivity.class, AStoryHonourActivity.class,
				StoryStaffActivity.class, StoryTrainingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(main));
		}
	}

	@Test
	public void pagedScreensTurnVerticallyAndGoBackToTopFromTheLastPage() {
		Class<?>[] screens = { TutorialActivity.class, AStoryLeaderNewActivity.class, AStoryHonourActivity.class,
				StoryStaffActivity.class, StoryTrainingActivity.class };
		// Each row holds the pager id, the back-to-top button, the close view and the expected
		// page count. The tutorial's 13 pages take 12 swipes to reach its last page.
		int[][] ids = { { R.id.verticalViewPager, R.id.anniu_img2, R.id.lc_img, 13 },
				{ R.id.leaderViewPager, R.id.anniu_leader2, R.id.ltitle_of_01, 8 },
				{ R.id.qyViewPager, R.id.anniu_honor2, R.id.htitle_of_01, 8 },
				{ R.id.staffViewPager, R.id.anniu_staff2, R.id.ytitle_of_01, 8 },
				{ R.id.trainingViewPager, R.id.anniu_training2, R.id.title_of_01, 3 } };
		for (int i = 0; i < screens.length; i++) {
			@SuppressWarnings("unchecked")
			Activity screen = start((Class<Activity>) screens[i]);
			ViewPager pager = (ViewPager) screen.findViewById(ids[i][0]);
			View toTop = screen.findViewById(ids[i][1]);
			assertEquals(ids[i][3], pager.getAdapter().getCount());
			// Before each swipe the back-to-top button must still be hidden. Each swipe must move
			// exactly one page, so after count − 1 swipes the pager is on its last page.
			for (int page = 1; page < ids[i][3]; page++) {
				assertEquals(View.GONE, toTop.getVisibility());
				swipeUp(pager);
				assertEquals(page, pager.getCurrentItem());
			}
			// Only on the last page does back-to-top show. Clicking it returns to page 0 and hides
			// it again.
			assertEquals(View.VISIBLE, toTop.getVisibility());
			toTop.performClick();
			assertEquals(0, pager.getCurrentItem());
			assertEquals(View.GONE, toTop.getVisibility());
			// The close view (title_of_01-style ids) must finish the screen.
			screen.findViewById(ids[i][2]).performClick();
			assertTrue(screen.isFinishing());
		}
		// A fresh training screen is checked on its own, for its title text and for the back key
		// finishing it.
		Activity training = start(StoryTrainingActivity.class);
		assertEquals("明悦培训", ((android.widget.TextView) training.findViewById(R.id.title_of_02)).getText().toString());
		training.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(training.isFinishing());
	}

	@Test
	public void eachServiceShowsItsDescription() {
		// art[i] is the picture for serve value i + 1, so serve "1" expects st1 and "7" expects
		// st7.
		int[] art = { R.drawable.st1, R.drawable.st2, R.drawable.st3, R.drawable.st4, R.drawable.st5, R.drawable.st6, R.drawable.st7 };
		for (int i = 0; i < art.length; i++) {
			prefs.savePreferences("serve", String.valueOf(i + 1));
			StaffParticulars screen = start(StaffParticulars.class);
			ImageView image = (ImageView) screen.findViewById(R.id.staff_img);
			// getCreatedFromResId gives the drawable resource the image was loaded from, which
			// identifies the picture shown.
			assertEquals(art[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			screen.findViewById(R.id.st_staff_img).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void historyAndHonourReturnToTheStoryTab() {
		prefs.savePreferences("dialogid", "2");
		// List.of needs Java 9 or later. The same checks run on both screens, with dialogid "2"
		// set once before the loop.
		for (Class<? extends Activity> c : java.util.List.of(StoryHistoryActivity.class, StoryHonourActivity.class)) {
			Activity screen = start(c);
			assertTrue(hasMenu(screen));
			// Each class has its own back view id, so the id is picked by the class.
			screen.findViewById(c == StoryHistoryActivity.class ? R.id.histroy_back_id : R.id.honour_back_id).performClick();
			// Pressing back must store assign "2" and start FragmentMainActivity. A newly started
			// main activity must then hold MainTab03 in id_content.
			assertEquals("2", prefs.getPreferences("assign"));
			assertEquals(FragmentMainActivity.class.getName(), nextStarted(screen));
			FragmentMainActivity main = start(FragmentMainActivity.class);
			assertTrue(main.getFragmentManager().findFragmentById(R.id.id_content) instanceof MainTab03);
		}
		assertTrue(((android.widget.TextView) start(StoryHistoryActivity.class).findViewById(R.id.santihistoryTextView))
				.getText().toString().contains("明悦集团"));
	}

	@Test
	public void leaderAndSlideShowCloseAndTheSlidesTurn() {
		StoryLeaderActivity leader = start(StoryLeaderActivity.class);
		assertTrue(hasMenu(leader));
		leader.findViewById(R.id.leader_back_id).performClick();
		assertTrue(leader.isFinishing());

		SlideShowActivity slides = start(SlideShowActivity.class);
		ViewPager pager = (ViewPager) slides.findViewById(R.id.viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		// Advances the main looper clock by 4 s, which must be enough for the slideshow to turn
		// once by itself from page 0 to page 1 of its 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(1, pager.getCurrentItem());
		// After the turn, the second dot's background must come from dot_focus.
		assertEquals(R.drawable.dot_focus, shadowOf(slides.findViewById(R.id.v_dot2).getBackground()).getCreatedFromResId());
		// The slideshow reuses the id leader_back_id for its close view.
		slides.findViewById(R.id.leader_back_id).performClick();
		assertTrue(slides.isFinishing());
	}
}
