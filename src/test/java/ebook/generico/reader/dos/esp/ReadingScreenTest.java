/*
 * Checks the reading screen, maincontent. It covers how a chapter page is built from the saved
 * colours, text size and place, and the next, previous, zoom and theme buttons with their limits.
 * It also covers the in-page search bar and saving the place on leaving. A WebView shadow records
 * what the page would do. click() idles the main looper so that the chapter load a button posts
 * has shown before the asserts.
 */
package ebook.generico.reader.dos.esp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

@Config(shadows = ReadingScreenTest.RecordingWebView.class)
public class ReadingScreenTest extends ScreenTest {

	/**
	 * Keeps what the platform's WebView would act on: the picture listener, the find calls, and
	 * whether pages were loaded on the main thread, the only one that the platform allows.
	 */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Kept instead of passed on, so a test can fire onNewPicture by hand.
		 */
		WebView.PictureListener pictureListener;
		String lastFind;
		int findNextCount;
		/**
		 * Sticky: ORed in on each load, so a single load off the main thread stays recorded.
		 */
		boolean loadedOffTheMainThread;

		@Implementation
		protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
			loadedOffTheMainThread |= Looper.myLooper() != Looper.getMainLooper();
			// super keeps ShadowWebView's record of the last load, which page() reads.
			super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		}

		@Implementation
		protected void setPictureListener(WebView.PictureListener listener) {
			pictureListener = listener;
		}

		@Implementation
		protected int findAll(String find) {
			lastFind = find;
			// Always reports zero matches; only the text is recorded.
			return 0;
		}

		@Implementation
		protected void findNext(boolean forward) {
			findNextCount++;
		}
	}

	static String page(maincontent reader) {
		return shadowOf(reader.webViews[0]).getLastLoadDataWithBaseURL().data;
	}

	static RecordingWebView web(maincontent reader) {
		return Shadow.extract(reader.webViews[0]);
	}

	static void assertImage(int drawable, ImageButton button) {
		// Compares the drawable resource the image was made from, which tells the enabled icons
		// from the disabled ones.
		assertEquals(drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
	}

	/** Clicks, then lets the main thread show what the chapter load hands back. */
	static void click(maincontent reader, int id) {
		reader.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheChapterInTheSavedLookAndPlace() throws InterruptedException {
		// White text on black, size multiplier 1.5 and a saved vertical offset of 120 for
		// zero-based chapter 4.
		prefs().edit().putString("corTextoAtual", "#FFFFFF").putString("corFundoAtual", "#000000")
				.putFloat("multiplicadorTamanhoAtual", 1.5f).putInt("yCap4", 120).commit();
		ExecutorService background = Executors.newSingleThreadExecutor();
		// Replaces ScreenTest's in-place executor with a real worker thread, so the background
		// part of the chapter load runs off the main thread.
		ShadowPausedAsyncTask.overrideExecutor(background);
		maincontent reader = openChapter(4).get();
		background.shutdown();
		assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
		// Waiting for the worker and then idling the main looper lets the result reach the
		// WebView; the assert below shows the page was still loaded on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(web(reader).loadedOffTheMainThread);
		// The size is 10pt times the multiplier: 10 × 1.5 = 15pt.
		assertTrue(page(reader).contains("background-color: #000000; color: #FFFFFF; font-size: 15pt;"));
		assertTrue(page(reader).contains("<h2>Chapter 5</h2>"));
		assertEquals("Ebook", reader.getTitle().toString());

		// Firing the picture listener is what scrolls the page to the saved yCap4 offset of 120.
		web(reader).pictureListener.onNewPicture(reader.webViews[0], null);
		assertEquals(120, reader.webViews[0].getScrollY());
	}

	@Test
	public void nextAndPreviousStopAtTheLastChapter() {
		// Index 31 is Chapter 32; one next reaches index 32, the last of 33.
		maincontent reader = openChapter(31).get();
		click(reader, R.id.myNext);
		assertTrue(page(reader).contains("Chapter 33"));
		assertFalse(reader.nextChapterButton.isEnabled());
		assertImage(R.drawable.next_disabled, reader.nextChapterButton);
		click(reader, R.id.myNext);
		// performClick calls the listener even on a disabled view, so this shows that
		// nextChapter() itself stops at the last chapter.
		assertEquals(32, reader.chapterIndex);

		click(reader, R.id.myPrev);
		assertTrue(page(reader).contains("Chapter 32"));
		assertTrue(reader.nextChapterButton.isEnabled());
		assertImage(R.drawable.next, reader.nextChapterButton);
	}

	@Test
	public void previousStopsAtTheFirstChapter() {
		maincontent reader = openChapter(0).get();
		assertImage(R.drawable.prev_disabled, reader.prevChapterButton);
		click(reader, R.id.myPrev);
		// The same holds for previous at index 0: the method itself keeps the index from going
		// below zero.
		assertEquals(0, reader.chapterIndex);
		click(reader, R.id.myNext);
		assertTrue(page(reader).contains("Chapter 2"));
		assertImage(R.drawable.prev, reader.prevChapterButton);
		click(reader, R.id.myPrev);
		assertFalse(reader.prevChapterButton.isEnabled());
		assertImage(R.drawable.prev_disabled, reader.prevChapterButton);
	}

	@Test
	public void zoomStepsBetweenTheLimits() {
		maincontent reader = openChapter(0).get();
		assertFalse(reader.zoomOutButton.isEnabled());
		// Each zoom-in adds 0.1 to the multiplier: 1.0 becomes 1.1, shown as 11pt.
		click(reader, R.id.myZoomin);
		assertEquals(1.1f, prefs().getFloat("multiplicadorTamanhoAtual", 0), 0.001f);
		assertTrue(page(reader).contains("font-size: 11pt"));
		assertTrue(reader.zoomOutButton.isEnabled());
		for (int i = 0; i < 7; i++) {
			click(reader, R.id.myZoomin);
		}
		// Seven more steps give 1.8, or 18pt, the top, where zoom-in turns off.
		assertTrue(page(reader).contains("font-size: 18pt"));
		assertFalse(reader.zoomInButton.isEnabled());
		assertImage(R.drawable.zoomin_disabled, reader.zoomInButton);
		for (int i = 0; i < 8; i++) {
			click(reader, R.id.myZoomout);
		}
		// Eight steps back from 1.8 return to 1.0, or 10pt, the floor where zoom-out turns off.
		assertTrue(page(reader).contains("font-size: 10pt"));
		assertEquals(1f, prefs().getFloat("multiplicadorTamanhoAtual", 0), 0.001f);
		assertFalse(reader.zoomOutButton.isEnabled());
		assertImage(R.drawable.zoomout_disabled, reader.zoomOutButton);
		assertTrue(reader.zoomInButton.isEnabled());
	}

	@Test
	public void themesSaveTheirColoursAndReload() {
		maincontent reader = openChapter(0).get();
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3 };
		// Each pair is the background colour, then the text colour, for button1 to button3.
		String[][] colours = { { "#000000", "#FFFFFF" }, { "#FFFFFF", "#000000" }, { "#AAAAAA", "#000000" } };
		for (int i = 0; i < 3; i++) {
			click(reader, R.id.mySet);
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(buttons[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(colours[i][0], prefs().getString("corFundoAtual", null));
			assertEquals(colours[i][1], prefs().getString("corTextoAtual", null));
			assertTrue(page(reader).contains("background-color: " + colours[i][0] + "; color: " + colours[i][1]));
		}
	}

	@Test
	public void indexButtonSavesThePlaceAndReturns() {
		maincontent reader = openChapter(7).get();
		reader.webViews[0].scrollTo(0, 77);
		// The index button stores the place under yCap7 and finishes, returning to the index below
		// it.
		click(reader, R.id.myIndex);
		assertEquals(77, prefs().getInt("yCap7", 0));
		assertTrue(reader.isFinishing());
	}

	@Test
	public void searchFindsRepeatsAndCloses() {
		maincontent reader = openChapter(0).get();
		// Menu item id 1 puts the search bar into R.id.layoutId: Next, Close, then the text field.
		shadowOf(reader).clickMenuItem(1);
		LinearLayout bar = reader.findViewById(R.id.layoutId);
		assertEquals(3, bar.getChildCount());
		Button next = (Button) bar.getChildAt(0);
		assertEquals("Next", next.getText().toString());
		assertEquals("Close", ((Button) bar.getChildAt(1)).getText().toString());
		EditText field = (EditText) bar.getChildAt(2);

		field.setText("lantern");
		// Enter in the field runs findAll on its text.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals("lantern", web(reader).lastFind);
		next.performClick();
		assertEquals(1, web(reader).findNextCount);
		// With the text changed, Next runs a new findAll rather than findNext, so the count stays
		// at 1.
		field.setText("letter");
		next.performClick();
		assertEquals("letter", web(reader).lastFind);
		assertEquals(1, web(reader).findNextCount);

		bar.getChildAt(1).performClick();
		// Close takes all three views out of the bar.
		assertEquals(0, bar.getChildCount());
	}

	@Test
	public void backAndLeavingSaveThePlaceAndResumeChecksAds() {
		ActivityController<maincontent> controller = openChapter(3);
		maincontent reader = controller.get();
		reader.webViews[0].scrollTo(0, 30);
		// Back saves the place at once: 30 under yCap3.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(30, prefs().getInt("yCap3", 0));

		reader.webViews[0].scrollTo(0, 60);
		long overdue = System.currentTimeMillis() - AppConfig.adIntervalMillis - 1000;
		prefs().edit().putLong("milisecondsUltimoInterstitialMostrado", overdue).commit();
		TextView banner = reader.findViewById(R.id.adViewMainContent);
		banner.setText("");
		// Pausing and stopping saves the newer offset, 60, over the one that back stored.
		controller.pause().stop();
		assertEquals(60, prefs().getInt("yCap3", 0));
		// Coming back runs the ad checks: the cleared banner reloads and the overdue time is
		// renewed.
		controller.restart().resume();
		assertEquals("Ad", banner.getText().toString());
		assertTrue(prefs().getLong("milisecondsUltimoInterstitialMostrado", 0) > overdue + 1000);
	}
}
