/*
 * Checks the chapter index, mainindex: the list built from the chapter feed, the banner that only
 * free users get, the more-books and chapter taps, and the ad and ad-blocker checks that run again
 * on every resume. The free-user index is reached through openIndex(); the pro one is reached
 * through the cover with the pro package installed.
 */
package ebook.generico.reader.dos.esp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.xml.sax.InputSource;

public class IndexScreenTest extends ScreenTest {

	@Test
	public void listsEveryChapterWithTheFreeBanner() {
		mainindex index = openIndex().get();
		ListAdapter chapters = index.getListView().getAdapter();
		// 33 rows, one for each item in the bundled feed; row 0 shows the title in text1 and the
		// description in text2.
		assertEquals(33, chapters.getCount());
		View first = chapters.getView(0, null, index.getListView());
		assertEquals("Chapter 1", ((TextView) first.findViewById(R.id.text1)).getText().toString());
		assertEquals("A day at the harbour", ((TextView) first.findViewById(R.id.text2)).getText().toString());
		assertEquals("Chapter 33", ((ArticleItem) chapters.getItem(32)).getTitle());
		// The AdView used here writes "Ad" when loadAd runs, so the text proves a banner request
		// was made.
		assertEquals("Ad", ((TextView) index.findViewById(R.id.adViewMainIndex)).getText().toString());
	}

	@Test
	public void otherChildrenOfAnItemStayOutOfItsFields() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		RssFeedHandler handler = new RssFeedHandler();
		// The feed is parsed directly, with no activity. link and pubDate sit between the fields
		// the handler keeps, and the asserts show their text is not added to description or file.
		factory.newSAXParser().parse(new InputSource(new StringReader("<rss><channel><item><title>One</title>"
				+ "<link>http://example.org/1</link><description>First</description><pubDate>Mon</pubDate>"
				+ "<file>0</file></item></channel></rss>")), handler);
		ArticleItem item = (ArticleItem) handler.getItems().get(0);
		assertEquals("First", item.getDescription());
		assertEquals("0", item.getFile());
	}

	@Test
	public void proIndexHasNoBanner() {
		install(PRO_PACKAGE, "com.android.vending");
		main cover = launch().setup().get();
		cover.findViewById(R.id.bookcover).performClick();
		mainindex index = follow(cover, mainindex.class).get();
		// findViewById gives null, so the pro index holds no banner view at all.
		assertNull(index.findViewById(R.id.adViewMainIndex));
		assertEquals(33, index.getListView().getAdapter().getCount());
	}

	@Test
	public void moreBooksOpensTheStore() {
		mainindex index = openIndex().get();
		index.findViewById(R.id.botaoMaisLivros).performClick();
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(index.getString(R.string.urlMaisLivros), intent.getDataString());
	}

	@Test
	public void tappingAChapterOpensItsPage() {
		mainindex index = openIndex().get();
		// Position 5 and id 5 pick the sixth row: the intent carries "date" as the zero-based
		// index "5" and the title "Chapter 6".
		index.getListView().performItemClick(null, 5, 5);
		Intent intent = shadowOf(index).getNextStartedActivity();
		assertEquals(maincontent.class.getName(), intent.getComponent().getClassName());
		assertEquals("5", intent.getStringExtra("date"));
		assertEquals("Chapter 6", intent.getStringExtra("title"));
	}

	@Test
	public void resumeShowsAnInterstitialOnlyPastTheInterval() {
		ActivityController<mainindex> controller = openIndex();
		TextView banner = controller.get().findViewById(R.id.adViewMainIndex);
		// The stored time is set a second past the interval, so the next resume counts it as due.
		long overdue = System.currentTimeMillis() - AppConfig.adIntervalMillis - 1000;
		prefs().edit().putLong("milisecondsUltimoInterstitialMostrado", overdue).commit();
		banner.setText("");
		controller.pause().resume();
		// onResume rewrote the time to about now, which exceeds overdue by the interval plus 1000
		// ms. It also reloaded the banner cleared above.
		assertTrue(prefs().getLong("milisecondsUltimoInterstitialMostrado", 0) > overdue + 1000);
		assertEquals("Ad", banner.getText().toString());

		// One second ago: the resume below must leave this value exactly as written.
		long recent = System.currentTimeMillis() - 1000;
		prefs().edit().putLong("milisecondsUltimoInterstitialMostrado", recent).commit();
		controller.pause().resume();
		assertEquals(recent, prefs().getLong("milisecondsUltimoInterstitialMostrado", 0));
	}

	@Test
	public void resumeWithAnAdBlockerAsksToDonateOrFinish() {
		ActivityController<mainindex> controller = openIndex();
		// Installed only after the index is up, so the dialog that follows comes from the resume
		// check, not from the cover.
		install("org.adaway", null);
		controller.pause().resume();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(controller.get().getString(R.string.mensagemPedindoParaDesabilitarBloqueadorDePropagandas),
				shadowOf(dialog).getMessage().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		CoverScreenTest.assertStorePage(shadowOf(controller.get()).getNextStartedActivity());
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(controller.get().isFinishing());
	}
}
