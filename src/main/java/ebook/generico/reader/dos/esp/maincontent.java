/*
 * Chapter reader screen. The chapter index arrives as the string extra date, ChapterLoadTask loads
 * the chapter into one WebView, and toolbar buttons move between chapters, zoom, open the settings
 * dialog or return to the index. The PreferenciasEbook preferences hold the reading state: text
 * and background colors, font scale, per-chapter scroll offsets, the time the last interstitial
 * was shown, and flags for chapter moves. When the pro package is not installed from a store, the
 * free layout is used and banner and interstitial ads are requested. maybeShowAd limits
 * interstitials to one per AppConfig.adIntervalMillis.
 */
package ebook.generico.reader.dos.esp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class maincontent extends Activity {

	float maxZoom = 1.8f;
	float minZoom = 1f;

	/**
	 * Set from chapterResources.length in onCreate, and the navigation bounds treat chapterCount -
	 * 1 as the last index; 33 rows give a last index of 32.
	 */
	int chapterCount = 0;
	/**
	 * Only slot 0 is ever assigned, in loadChapter, and every reader of the array uses slot 0.
	 */
	WebView[] webViews = new WebView[30];
	private ImageView[] imageViews = new ImageView[30];
	/**
	 * Index into chapterResources for the chapter on screen. nextChapter and previousChapter keep
	 * it between 0 and chapterCount - 1, and it also forms the xCap and yCap scroll keys.
	 */
	int chapterIndex = 0;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	String backgroundColor;
	String textColor;
	float fontScale;

	private Interstitial interstitial;
	
	/**
	 * Counts WebView picture callbacks; ChapterPictureListener restores the scroll offset only
	 * while this is 1 or 2.
	 */
	int pictureCount = 0;

	/**
	 * One row per chapter, with column 0 opened for the title during chapter navigation.
	 * loadChapter reads columns 1 and 3 only when a row is that long, and each row here has a
	 * single entry.
	 */
	Integer[][] chapterResources = { { R.raw.a000 }, { R.raw.a001 },
			{ R.raw.a002 }, { R.raw.a003 }, { R.raw.a004 }, {R.raw.a005},
			{ R.raw.a006 }, {R.raw.a007}, { R.raw.a008}, {R.raw.a009},
			{R.raw.a010 }, {R.raw.a011 }, { R.raw.a012}, {R.raw.a013},
			{R.raw.a014 }, {R.raw.a015 }, {R.raw.a016}, {R.raw.a017},
			{R.raw.a018 }, {R.raw.a019 }, { R.raw.a020}, {R.raw.a021},
			{R.raw.a022 }, {R.raw.a023 }, { R.raw.a024}, {R.raw.a025},
			{R.raw.a026 }, {R.raw.a027 }, { R.raw.a028}, {R.raw.a029},
			{R.raw.a030 }, {R.raw.a031 }, { R.raw.a032} };

	/**
	 * Binds webViews[0] from the layout, adds an ImageView, rereads colors and font scale, and
	 * hands the chapter work to a ChapterLoadTask with a new progress dialog. It must run after
	 * setContentView, because it looks up views in the current layout.
	 */
	final void loadChapter() {
		LinearLayout linearLayout01 = findViewById(R.id.LinearLayout01);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		linearLayout01.setOrientation(LinearLayout.VERTICAL);
		webViews[0] = findViewById(R.id.WebView01);

		if (1 < chapterResources[chapterIndex].length) {
			imageViews[0].setImageDrawable(getResources().getDrawable(
					chapterResources[chapterIndex][1]));
		}

		imageViews[0] = new ImageView(this);

		// A fresh ImageView is added to LinearLayout01 on every call, and earlier ones are not
		// removed here.
		linearLayout01.addView(imageViews[0], layoutParams);

		if (3 < chapterResources[chapterIndex].length) {
			imageViews[1].setImageDrawable(getResources().getDrawable(
					chapterResources[chapterIndex][3]));
		}
		ProgressDialog progress = new ProgressDialog(this);

		// Rereading preferences here picks up any colors or scale written since onCreate.
		prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
		textColor = prefs.getString("corTextoAtual", "#000000");
		backgroundColor = prefs.getString("corFundoAtual", "#FFFFFF");
		fontScale = prefs.getFloat("multiplicadorTamanhoAtual", 1f);

		ChapterLoadTask clt = new ChapterLoadTask(this, progress, this,
				textColor, backgroundColor, fontScale);
		clt.execute();
	}

	/**
	 * Reads one byte at a time up to the end of the stream and decodes with the platform default
	 * charset. An IOException returns an empty string, not partial text. The stream is closed.
	 */
	public static String readStream(InputStream is) {
		try (is) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			int i = is.read();
			while (i != -1) {
				bo.write(i);
				i = is.read();
			}
			return bo.toString();
		} catch (IOException e) {
			return "";
		}
	}

	// Consumes only the first byte of the stream, closes it and yields an empty string
	static String readStreamQuietly(InputStream is) {
		String content = "";

		try (is) {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			is.read();
			content = bo.toString();
		} catch (IOException e) {
		}
		return content;
	}

	/**
	 * Shows the Appnext interstitial if one is loaded. On first use it only creates the
	 * interstitial and starts loading it. It returns false when it creates the ad, when the API
	 * level is below 14, when no ad is loaded yet, or when an exception occurs before the show
	 * step. Once a loaded ad reaches the show step it returns true, even if showAd throws, because
	 * that exception is swallowed. It then stores the current time for maybeShowAd's interval
	 * check.
	 */
	private boolean showInterstitial() {
        // Show the Appnext ad if it's ready. Otherwise load the ad.

        try {
            if (interstitial==null) {
                // Create the interstitial.
                try {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    {
                        interstitial = new Interstitial(this, AppConfig.appKey);

                        // Let the back button close the ad.
                        interstitial.setBackButtonCanClose(true);

                        // This first call only starts loading and returns false, so the ad can be
                        // shown on a later call once isAdLoaded is true.
                        interstitial.loadAd();
                    }
                }
                catch (Exception e1){}

                return false;
            }



            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) return false;
            if (!interstitial.isAdLoaded()) {
                interstitial.loadAd();
                return false;
            }

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    interstitial.showAd();
                    // Loading again right after showing means an ad can be ready for the next
                    // interval.
                    interstitial.loadAd();
                }
            }
            catch (Exception e){}
        } catch (Exception e) {
            return false;
        }

        try {
            // Relies on prefsEditor having been set, as onCreate does; a failure here is ignored
            // and true is still returned.
            prefsEditor.putLong("milisecondsUltimoInterstitialMostrado",new Date().getTime());
            prefsEditor.commit();
        }
        catch (Exception e) {

        }
        return true;
    }

	/**
	 * Loads an AdMob interstitial into interstitialAd and attaches MainContentAdListener, which
	 * requests a fresh ad each time one is closed. Exceptions are ignored.
	 */
	private void requestAdMobAd() {
        // Request an interstitial ad
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new MainContentAdListener(this));
        }
        catch (Exception e){}
    }

	/**
	 * Clears the next-chapter flag, and unless already at the last chapter, advances the index,
	 * updates the button states, sets the title, reloads the chapter and scrolls to the top. Free
	 * installs also get an interstitial chance and a new banner request. At the last index only
	 * the flag changes.
	 */
	final void nextChapter() {
		prefsEditor.putBoolean("devoFazerIrParaProximoCapitulo", false);
		prefsEditor.commit();

		// With 33 chapters, index 31 moves to 32, and next is then disabled because 32 == 33 - 1.
		if (chapterIndex < chapterCount - 1) {
			chapterIndex++;
			prevChapterButton.setEnabled(true);
			prevChapterButton.setImageResource(R.drawable.prev);
			if (chapterIndex == chapterCount - 1) {
				nextChapterButton.setEnabled(false);
				nextChapterButton.setImageResource(R.drawable.next_disabled);
			}

			// readStreamQuietly yields an empty string, so each chapter move sets an empty window
			// title.
			this.setTitle(readStreamQuietly(getResources().openRawResource(
					chapterResources[chapterIndex][0])));
			loadChapter();
			webViews[0].scrollTo(0, 0);

			if (!AppConfig.isInstalledFromStore(this)) {
				maybeShowAd();
				// onCreate looks up adView only on the free layout, so it is found here while
				// still null.
				if (adView == null) {
					adView = findViewById(R.id.adViewMainContent);
				}
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
	}

	/**
	 * Mirrors nextChapter. At index 0 only the flag is cleared. Otherwise the index drops by one,
	 * next is re-enabled, and prev is disabled on reaching 0.
	 */
	final void previousChapter() {
		prefsEditor.putBoolean("devoFazerVoltarParaCapituloAnterior", false);
		prefsEditor.commit();

		if (chapterIndex > 0) {
			chapterIndex--;
			nextChapterButton.setEnabled(true);
			nextChapterButton.setImageResource(R.drawable.next);
			if (chapterIndex == 0) {
				prevChapterButton.setEnabled(false);
				prevChapterButton.setImageResource(R.drawable.prev_disabled);
			}

			this.setTitle(readStreamQuietly(getResources().openRawResource(
					chapterResources[chapterIndex][0])));
			loadChapter();
			webViews[0].scrollTo(0, 0);

			if (!AppConfig.isInstalledFromStore(this)) {
				maybeShowAd();
				if (adView == null) {
					adView = findViewById(R.id.adViewMainContent);
				}
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
		}
	}
	
	/**
	 * Shows at most one interstitial per AppConfig.adIntervalMillis. With the last ad at 100000
	 * ms, a call at 112000 sees 12000, which is not above 15000, so nothing happens; a call at
	 * 116000 sees 16000 and goes ahead. If random is 0.34 or less, Appnext is tried first; AdMob
	 * is used whenever Appnext did not show.
	 */
	final void maybeShowAd()
    {
        // Interstitial ads are not shown in the pro version
		
		boolean isInstalledFromStore = false;
		isInstalledFromStore = AppConfig.isInstalledFromStore(this); 
		
		if(isInstalledFromStore)
		{
			return;
		}
		
        // A missing timestamp reads as 0, so the gap is the whole current time and the first check
        // after install passes.
        long lastTime = prefs.getLong("milisecondsUltimoInterstitialMostrado", 0);
        long currentTimeMillis = new Date().getTime();
        long milisecondsElapsedSinceLastInterstitial = currentTimeMillis - lastTime;

        if(milisecondsElapsedSinceLastInterstitial > AppConfig.adIntervalMillis)
        {
            double random = Math.random();
            boolean tryAppnextFirst = random <= 0.34;

            boolean appnextInterstitialShown = false;
            if(tryAppnextFirst)
            {
                appnextInterstitialShown = showInterstitial();
            }

            // Falls back to the AdMob interstitial when the Appnext one was not shown
            if(!appnextInterstitialShown)
            {
                // The time is recorded before interstitialAd.show. Otherwise a new request is sent
                // and the Appnext path is tried again, without the random check.
                if(interstitialAd.isLoaded())
                {
					prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);						
					prefsEditor = prefs.edit();
					prefsEditor.putLong("milisecondsUltimoInterstitialMostrado", new Date().getTime());
					prefsEditor.commit();
					
                    interstitialAd.show();
                }
                else {
                    requestAdMobAd();
                    showInterstitial();
                }
            }
        }
    }

	/**
	 * Created in onCreate for every install type, but loaded only on the free path.
	 */
	InterstitialAd interstitialAd;
	
	/**
	 * Banner on the free layout; it stays null on the pro layout, since only the free path looks
	 * it up.
	 */
	AdView adView;

	/**
	 * Sets up the ad objects, reads the reading preferences, picks the layout by install type,
	 * clears the chapter-move flags, reads the starting chapter, loads it and wires the toolbar.
	 * The chapter index and chapterCount must be set before loadChapter and the button states that
	 * use them.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Created here on API 14 and up but loaded only on the free path below;
                // showInterstitial creates it on demand if this step failed.
                interstitial = new Interstitial(this, AppConfig.appKey);

                // Let the back button close the ad.
                interstitial.setBackButtonCanClose(true);
            }
        } catch (Exception e) {}

         interstitialAd = new InterstitialAd(this);
         interstitialAd.setAdUnitId(AppConfig.adUnitId);

		prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		textColor = prefs.getString("corTextoAtual", "#000000");
		backgroundColor = prefs.getString("corFundoAtual", "#FFFFFF");
		fontScale = prefs.getFloat("multiplicadorTamanhoAtual", 1f);
		
		boolean isInstalledFromStore = false;
		isInstalledFromStore = AppConfig.isInstalledFromStore(this); 
		
		if(isInstalledFromStore)
		{
			setContentView(R.layout.maincontentpro);
		}
		else
		{
			setContentView(R.layout.maincontent);
			
			try {
	            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	            {
	                interstitial.loadAd();
	            }
	        }
	        catch (Exception e){}
	        
	        requestAdMobAd();            

		    adView = findViewById(R.id.adViewMainContent);
		    AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest); 

			System.gc();
		}


		// Clears flags that may be left over from an earlier session before reading starts.
		prefsEditor.putBoolean("devoFazerFinishAposExibirAnuncio", false);
		prefsEditor.putBoolean("devoFazerIrParaProximoCapitulo", false);
		prefsEditor.putBoolean("devoFazerVoltarParaCapituloAnterior", false);
		prefsEditor.commit();

		intent = getIntent();
		// The chapter number arrives as a string extra named date, so "5" opens index 5, the sixth
		// chapter. A missing extra or non-numeric text throws here.
		chapterIndex = Integer.parseInt(intent.getExtras().getString("date"));

		// Must be set before the button states below, which compare against chapterCount - 1.
		chapterCount = chapterResources.length;

		this.setTitle(R.string.nomeLivro);
		loadChapter();

		indexButton = findViewById(R.id.myIndex);
		indexButton.setEnabled(true);
		indexButton.setImageResource(R.drawable.index);

		prevChapterButton = findViewById(R.id.myPrev);
		// Both navigation buttons start enabled, and only the icon shows the ends; nextChapter and
		// previousChapter check the bounds themselves.
		prevChapterButton.setEnabled(true);
		if (chapterIndex == 0) {
			prevChapterButton.setImageResource(R.drawable.prev_disabled);
		} else {
			prevChapterButton.setImageResource(R.drawable.prev);
		}

		nextChapterButton = findViewById(R.id.myNext);
		nextChapterButton.setEnabled(true);
		if (chapterIndex == chapterCount - 1) {
			nextChapterButton.setImageResource(R.drawable.next_disabled);
		} else {
			nextChapterButton.setImageResource(R.drawable.next);
		}

		zoomInButton = findViewById(R.id.myZoomin);
		// fontScale runs from 1.0 to 1.8. At or past a limit, that zoom button is disabled.
		if (fontScale >= maxZoom) {
			zoomInButton.setEnabled(false);
			zoomInButton.setImageResource(R.drawable.zoomin_disabled);
		} else {
			zoomInButton.setEnabled(true);
			zoomInButton.setImageResource(R.drawable.zoomin);
		}

		zoomOutButton = findViewById(R.id.myZoomout);
		if (fontScale <= minZoom) {
			zoomOutButton.setEnabled(false);
			zoomOutButton.setImageResource(R.drawable.zoomout_disabled);
		} else {
			zoomOutButton.setEnabled(true);
			zoomOutButton.setImageResource(R.drawable.zoomout);
		}

		settingsButton = findViewById(R.id.mySet);
		settingsButton.setEnabled(true);
		settingsButton.setImageResource(R.drawable.setup);

		indexButton.setOnClickListener(new SaveAndExitListener(this));

		prevChapterButton.setOnClickListener(new PreviousChapterClickListener(this));

		nextChapterButton.setOnClickListener(new NextChapterClickListener(this));
		zoomInButton.setOnClickListener(new ZoomInListener(this));
		zoomOutButton.setOnClickListener(new ZoomOutListener(this));
		settingsButton.setOnClickListener(new ShowDialogListener(this));
	}
	
	

	private Button closeButton;

	EditText searchField;
	boolean searching;
	String searchQuery;

	LinearLayout searchLayout;

	/**
	 * Saves the current chapter's scroll offset under xCap and yCap plus the index, then builds a
	 * dialog with three theme buttons. Each theme listener receives the dialog as well as the
	 * activity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {

		prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Salvando posicao ate onde desci a pagina.
		prefsEditor.putInt("xCap" + chapterIndex, webViews[0].getScrollX());
		prefsEditor.putInt("yCap" + chapterIndex, webViews[0].getScrollY());
		prefsEditor.commit();

		View layout = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.settitle);
		builder.setView(layout);

		AlertDialog dialog = builder.create();

		Button preto = layout.findViewById(R.id.button1);
		preto.setEnabled(true);
		preto.setOnClickListener(new ThemeBlackClickListener(this, dialog));

		Button branco = layout.findViewById(R.id.button2);
		branco.setEnabled(true);
		branco.setOnClickListener(new ThemeWhiteClickListener(this, dialog));

		Button cinza = layout.findViewById(R.id.button3);
		cinza.setEnabled(true);
		cinza.setOnClickListener(new ThemeGrayClickListener(this, dialog));

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retorno;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
			prefsEditor = prefs.edit();

			// Salvando posicao ate onde desci a pagina.
			prefsEditor
					.putInt("xCap" + chapterIndex, webViews[0].getScrollX());
			prefsEditor
					.putInt("yCap" + chapterIndex, webViews[0].getScrollY());
			prefsEditor.commit();

        		// The offset is committed before the key goes to the default handling, which may
        		// close the activity.
        		retorno = super.onKeyDown(keyCode, event);
		} else {
			retorno = super.onKeyDown(keyCode, event);
		}

		

		
		return retorno;
	}

	/**
	 * On free installs, each resume makes a new banner request and gives an interstitial chance.
	 * When the skip flag is set, that one resume skips the interstitial and the flag is cleared,
	 * so only a single resume is skipped.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(!AppConfig.isInstalledFromStore(this))
		{
			if(adView == null)
			{
				adView = findViewById(R.id.adViewMainContent);
			}
			
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			
			prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
			prefsEditor = prefs.edit();
			
			if(!prefs.getBoolean("fizUmPreviousOuNextChapterDevoIgnorarProximoOnResume", false))
            {
                maybeShowAd();
            }
            else
            {
                prefsEditor.putBoolean("fizUmPreviousOuNextChapterDevoIgnorarProximoOnResume", false);
                prefsEditor.commit();
            }
		}
	}
	
	/**
	 * Saves the offset of the chapter on screen whenever the activity stops; leaving chapter 4
	 * scrolled to y 1200 writes yCap4 = 1200.
	 */
	@Override
	protected void onStop() {
		prefs = this.getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		// Salvando posicao ate onde desci a pagina.
		prefsEditor.putInt("xCap" + chapterIndex, webViews[0].getScrollX());
		prefsEditor.putInt("yCap" + chapterIndex, webViews[0].getScrollY());
		prefsEditor.commit();
		
		super.onStop();
	}

	// Always marks a search as running, whatever value is passed
	final void markSearching(boolean value) {
		searching = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds one Search item with id 1, which onOptionsItemSelected maps to showSearch.
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.search);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			showSearch();
			break;
		}
		// Returns true even for ids other than 1, so every item counts as handled.
		return true;
	}

	@Override
	public boolean onSearchRequested() {
		// The search key opens the same inline search bar as the menu item; returning true marks
		// the request as handled.
		showSearch();
		return true;
	}

	/**
	 * Resets the search state and appends a Next button, a Close button and a single-line text
	 * field to layoutId. Each call adds a new set of these views. FindClickListener and
	 * FindKeyListener drive the search, and ClearViewsClickListener handles Close.
	 */
	private void showSearch() {
		searching = false;
		searchQuery = "";

		searchLayout = findViewById(R.id.layoutId);

		searchNextButton = new Button(this);
		searchNextButton.setText(R.string.next);
		searchNextButton.setOnClickListener(new FindClickListener(this));
		searchLayout.addView(searchNextButton);

		closeButton = new Button(this);
		closeButton.setText(R.string.close);
		closeButton.setOnClickListener(new ClearViewsClickListener(this));
		searchLayout.addView(closeButton);

		searchField = new EditText(this);
		searchField.setMinEms(30);
		searchField.setSingleLine(true);
		searchField.setHint(R.string.search);
		searchField.setOnKeyListener(new FindKeyListener(this));

		searchLayout.addView(searchField);
	}

int currentPage = 1;

/**
 * nextChapter and previousChapter switch the enabled state and icons of the two navigation buttons
 * at the chapter bounds.
 */
ImageButton nextChapterButton;
ImageButton prevChapterButton;
ImageButton zoomInButton;
ImageButton zoomOutButton;

private ImageButton indexButton;
private ImageButton settingsButton;

private Intent intent;

private Button searchNextButton;
}
