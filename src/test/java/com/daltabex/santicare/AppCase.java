package com.daltabex.santicare;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.MainTab04;
import com.daltabex.santicare.service.PreferencesService;
import com.daltabex.santicare.service.UnionService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Each test runs against its own stand-in server, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected StubServer server;
	protected PreferencesService prefs;

	@Before
	public void startServer() throws Exception {
		// Each test gets a fresh server and seed data. url_base is static, so it is set here
		// before any screen calls out, which also undoes a test that left it at DOWN.
		server = StubServer.start();
		UnionService.url_base = server.base();
		prefs = new PreferencesService(RuntimeEnvironment.getApplication());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** A loopback address where no server listens: the app's calls to it fail as with the network down. */
	protected static final String DOWN = "http://127.0.0.1:1/app/";

	/** Logs the seed account in on the server and writes the preferences that the login screen writes. */
	protected void loginAs(String mobile) throws Exception {
		org.json.JSONObject a = server.signIn(mobile);
		prefs.savePreferences("login_state", "2");
		prefs.savePreferences("login_mobile", mobile);
		prefs.savePreferences("login_token", a.getString("token"));
		prefs.savePreferences("login_accountno", a.getString("accountno"));
		prefs.savePreferences("login_accounttype", a.getString("accounttype"));
		prefs.savePreferences("login_customname", a.getString("customname"));
		prefs.savePreferences("login_customlevel", a.getString("customlevel"));
	}

	/** Runs the main looper until the condition holds (work on other threads posts back to it). */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of about 20 ms, roughly ten seconds, before the test fails.
		for (int i = 0; i < 500; i++) {
			// Posted work runs first, so a condition made true by a callback is seen in the same
			// round.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/**
	 * Taps a list's "load more" footer and runs the main looper until the footer is back; no single
	 * run may block it for long.
	 */
	protected static void assertLoadMoreResponsive(ListView list) throws InterruptedException {
		// The footer is the adapter's last row; its parent view takes the click.
		TextView footer = (TextView) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.loadmore_text);
		((View) footer.getParent()).performClick();
		long longest = 0;
		// There is no timeout: a footer that never reads 加载更多 again hangs the test.
		while (!footer.getText().toString().equals("加载更多")) {
			long t = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idle();
			// Only time spent inside idle() counts, meaning work on the main thread. A 3000 ms
			// server reply must not fall inside one run.
			longest = Math.max(longest, System.currentTimeMillis() - t);
			Thread.sleep(20);
		}
		assertTrue("main thread blocked " + longest + " ms", longest < 1500);
	}

	/** Takes a fragment's view down and builds it again (detach, attach). */
	protected static void rebuildView(Fragment f) {
		// commitNow runs each transaction at once, so the view is rebuilt when this returns.
		f.getFragmentManager().beginTransaction().detach(f).commitNow();
		f.getFragmentManager().beginTransaction().attach(f).commitNow();
	}

	protected <T extends Activity> T start(Class<T> screen) {
		// setup() takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The class name of the next activity that the screen started, or null. */
	protected String nextStarted(Activity screen) {
		// This takes the intent off the queue, so a second call returns the one after it.
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(View v, int id) {
		v.findViewById(id).performClick();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** The screen's own adapter of a list (without the list's header and footer rows). */
	protected static ListAdapter adapter(ListView list) {
		ListAdapter a = list.getAdapter();
		// ListView wraps the adapter once headers or footers are added; unwrapping lets rows be
		// indexed from 0.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** A row of the list, bound by the screen's own adapter. */
	protected static View row(ListView list, int position) {
		return adapter(list).getView(position, null, list);
	}

	/** The mine tab of a newly started main screen (pref assign "3" opens it). */
	protected static MainTab04 openMine() {
		FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class).setup().get();
		for (Fragment f : main.getFragmentManager().getFragments()) {
			// Only a mine tab that is not hidden counts.
			if (f instanceof MainTab04 && !f.isHidden()) {
				return (MainTab04) f;
			}
		}
		throw new AssertionError("the mine tab is not shown");
	}

	/** The screen that the mine tab's list entry opens. */
	protected String openedFromMine(int position) {
		prefs.savePreferences("assign", "3");
		// Set as the home tab helper sets it before the main screen opens.
		prefs.savePreferences("dialogid", "2");
		View tab = openMine().getView();
		clickItem(tab, R.id.list, position);
		return nextStarted((Activity) tab.getContext());
	}

	protected static void clickItem(View v, int list, int position) {
		((ListView) v.findViewById(list)).performItemClick(null, position, position);
	}

	protected String toast() {
		// Toasts may still be posted, so the looper runs before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}
}
