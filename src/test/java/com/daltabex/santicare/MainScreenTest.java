/*
 * Robolectric tests of the main screen's four fragment tabs. shown finds the visible tab fragment,
 * and each test checks it after launching the screen, clicking a bottom tab, or first setting the
 * assign or dialogid preference.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;

import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.MainTab01;
import com.daltabex.santicare.fragment.MainTab02;
import com.daltabex.santicare.fragment.MainTab03;
import com.daltabex.santicare.fragment.MainTab04;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppCase {
	private static Fragment shown(FragmentMainActivity main) {
		Fragment shown = null;
		// Tab classes form the outer loop and later matches overwrite shown, so if several tabs
		// were visible, the one with the later class is returned; null means none is visible.
		for (Class<?> tab : new Class<?>[] { MainTab01.class, MainTab02.class, MainTab03.class, MainTab04.class }) {
			for (Fragment f : main.getFragmentManager().getFragments()) {
				if (tab.isInstance(f) && !f.isHidden()) {
					shown = f;
				}
			}
		}
		return shown;
	}

	@Test
	public void launcherOpensOnHomeTab() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(FragmentMainActivity.class.getName(), launcher.getComponent().getClassName());
		// Built straight from the launcher intent rather than through start, with setup running
		// the full start-up.
		FragmentMainActivity main = Robolectric.buildActivity(FragmentMainActivity.class, launcher).setup().get();
		assertTrue(shown(main) instanceof MainTab01);
	}

	@Test
	public void eachBottomTabShowsItsFragment() {
		// dialogid is set to "2", which the last test shows stops the location service from
		// starting with this launch.
		prefs.savePreferences("dialogid", "2");
		FragmentMainActivity main = start(FragmentMainActivity.class);
		int[] tabs = { R.id.id_tab_bottom_friend, R.id.id_tab_bottom_contact, R.id.id_tab_bottom_setting, R.id.id_tab_bottom_weixin };
		Class<?>[] fragments = { MainTab02.class, MainTab03.class, MainTab04.class, MainTab01.class };
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// Runs the tab's fragment transaction at once so that shown sees it.
			main.getFragmentManager().executePendingTransactions();
			assertTrue(fragments[i].isInstance(shown(main)));
		}
		// Each tab's fragment stays in the manager once added, so four remain after every tab has
		// been visited.
		assertEquals(4, main.getFragmentManager().getFragments().size());
	}

	@Test
	public void assignOpensItsTabOnceAndIsCleared() {
		// assign "3" opens MainTab04 and "2" opens MainTab03. The value is cleared to "" when
		// used, so the next start falls back to MainTab01.
		prefs.savePreferences("assign", "3");
		assertTrue(shown(start(FragmentMainActivity.class)) instanceof MainTab04);
		assertEquals("", prefs.getPreferences("assign"));
		assertTrue(shown(start(FragmentMainActivity.class)) instanceof MainTab01);
		prefs.savePreferences("assign", "2");
		assertTrue(shown(start(FragmentMainActivity.class)) instanceof MainTab03);
	}

	@Test
	public void locationPromptStartsUntilDialogidIsSet() {
		FragmentMainActivity main = start(FragmentMainActivity.class);
		// Without dialogid the launch starts the ServiceLocation service, and once it is set to
		// "2" no service start is queued.
		assertEquals("com.daltabex.santicare.fragment.ServiceLocation",
				org.robolectric.Shadows.shadowOf(main).getNextStartedService().getComponent().getClassName());
		prefs.savePreferences("dialogid", "2");
		main = start(FragmentMainActivity.class);
		assertFalse(org.robolectric.Shadows.shadowOf(main).getNextStartedService() != null);
	}
}
