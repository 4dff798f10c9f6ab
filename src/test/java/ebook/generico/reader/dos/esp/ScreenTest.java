/*
 * Base for the screen tests: it runs each test on Robolectric and reaches the screens the way a
 * user does, from the launcher intent and then the intent each screen starts. It also gives
 * helpers to install packages, read the app's preferences and press dialog buttons.
 */
package ebook.generico.reader.dos.esp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app as a user does: from its launcher activity, through the intents its screens send. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	/**
	 * Package of the paid edition; the cover tests show that the store link is built from it.
	 */
	static final String PRO_PACKAGE = "ebook.generico.reader.dos.esp.pro";

	/**
	 * Runs AsyncTask work on the calling thread before each test, so a chapter load finishes
	 * inside the click that starts it; one reading test swaps in a real thread.
	 */
	@Before
	public void runChapterLoadsInPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static void install(String packageName, String installer) {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(pm).installPackage(info);
		// The installer name decides pro or free at the cover; null is used for packages that only
		// need to exist.
		pm.setInstallerPackageName(packageName, installer);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciasEbook", Context.MODE_PRIVATE);
	}

	static ActivityController<main> launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ebook.generico.reader.dos.esp");
		// Fails if the manifest's launcher activity is not main.
		assertEquals(main.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(main.class, launcher);
	}

	/** Builds the screen that the given one started, with the intent that it sent. */
	static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each started screen can be
		// followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	static AlertDialog tapCover(main cover) {
		cover.findViewById(R.id.bookcover).performClick();
		// Null if no alert dialog has been shown in this test.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling runs what the button's handler posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The index as a free user reaches it: cover, then "continue free". */
	static ActivityController<mainindex> openIndex() {
		main cover = launch().setup().get();
		press(tapCover(cover), AlertDialog.BUTTON_NEGATIVE);
		return follow(cover, mainindex.class);
	}

	static ActivityController<maincontent> openChapter(int position) {
		mainindex index = openIndex().get();
		// The view is null; position and id are both the chapter's zero-based index.
		index.getListView().performItemClick(null, position, position);
		return follow(index, maincontent.class);
	}
}
