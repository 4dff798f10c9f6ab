/*
 * Checks the launcher screen, main: it runs full screen without a title bar, finishes a second
 * copy that is not the task root, and on a cover tap either opens the index at once or shows a
 * dialog. Each case sets the package state it needs with install() before launch. The intents the
 * screen starts are then read back from the activity's shadow.
 */
package ebook.generico.reader.dos.esp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class CoverScreenTest extends ScreenTest {

	@Test
	public void opensFullScreenWithTheCoverAndClosesASecondInstance() {
		main cover = launch().setup().get();
		// A non-zero AND means the FLAG_FULLSCREEN bit is set on the window.
		assertNotEquals(0, cover.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertTrue(cover.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertEquals("Ebook", ((Button) cover.findViewById(R.id.bookcover)).getText().toString());

		ActivityController<main> second = launch();
		// Not the task root, so main treats this copy as one launched over the running app and
		// finishes it during setup.
		shadowOf(second.get()).setIsTaskRoot(false);
		assertTrue(second.setup().get().isFinishing());
	}

	@Test
	public void proInstalledFromTheStoreOpensTheIndexAtOnce() {
		// Only the pro package with the Play Store installer counts as bought; the test below
		// shows another installer stays free.
		install(PRO_PACKAGE, "com.android.vending");
		main cover = launch().setup().get();
		cover.findViewById(R.id.bookcover).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(mainindex.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void freeDialogBuysOrContinuesFree() {
		main cover = launch().setup().get();
		AlertDialog dialog = tapCover(cover);
		assertEquals(cover.getString(R.string.mensagemAppFree), shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertStorePage(shadowOf(cover).getNextStartedActivity());

		// A second tap shows a new dialog; its negative button skips buying and starts the index.
		press(tapCover(cover), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(mainindex.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void proFromAnotherInstallerStaysFree() {
		install(PRO_PACKAGE, "com.example.files");
		main cover = launch().setup().get();
		assertEquals(cover.getString(R.string.mensagemAppFree), shadowOf(tapCover(cover)).getMessage().toString());
	}

	@Test
	public void adBlockerDialogBuysOrFinishes() {
		install("org.adaway", null);
		main cover = launch().setup().get();
		AlertDialog dialog = tapCover(cover);
		assertEquals(cover.getString(R.string.mensagemPedindoParaDesabilitarBloqueadorDePropagandas),
				shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertStorePage(shadowOf(cover).getNextStartedActivity());

		// Negative on the ad-blocker dialog finishes the cover rather than opening the index.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(cover.isFinishing());
	}

	/**
	 * Shared with IndexScreenTest; the expected address ties R.string.packageNamePro to
	 * PRO_PACKAGE.
	 */
	static void assertStorePage(Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + PRO_PACKAGE, intent.getDataString());
	}
}
