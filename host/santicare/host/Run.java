/*
 * Runs the app once on the JVM. main drives JUnit over this class, and its single test starts the
 * local server and points UnionService.url_base at it. It then launches the activity that the
 * manifest names as launcher and prints the text of the first screen. The process exit code is 0
 * only when the test passed, so a script can check the outcome.
 */
package santicare.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltabex.santicare.service.UnionService;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/**
 * The run command's host: starts the stand-in server, then the app under Robolectric (the app's host here)
 * from the manifest's launcher intent, and prints the text that the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Run {
	public static void main(String[] args) {
		// JUnitCore hands the class to RobolectricTestRunner, named in @RunWith, which provides
		// the Android runtime that the test body needs.
		Result result = JUnitCore.runClasses(Run.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		StubServer server = StubServer.start();
		// Set before the activity is built, so any request the first screen makes already goes to
		// this server.
		UnionService.url_base = server.base();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher component's class is loaded by name; asSubclass throws if it is not an
		// Activity. setup() drives the activity through create, start, resume and visible.
		Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class), launcher).setup().get();
		// Idling the main looper runs work posted during setup, such as handler messages, before
		// the screen is read.
		Shadows.shadowOf(activity.getMainLooper()).idle();
		System.out.println("server: " + server.base());
		System.out.println("screen: " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
		server.stop();
	}

	private static void print(View v) {
		// isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
		// in full.
		if (!v.isShown()) {
			return;
		}
		// Depth-first order, so the printed lines follow the layout from top to bottom of the view
		// tree.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
