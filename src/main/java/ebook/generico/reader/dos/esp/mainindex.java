/*
 * Shows the book's table of contents, parsed from the raw rss resource by RssFeedHandler, and
 * opens maincontent for the tapped entry. When AppConfig.isInstalledFromStore is false, onCreate
 * also starts loading two interstitials and a banner, and each onResume may show one interstitial
 * once AppConfig.adIntervalMillis has passed since the time stored under
 * milisecondsUltimoInterstitialMostrado.
 */
package ebook.generico.reader.dos.esp;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.appnext.ads.interstitial.Interstitial;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class mainindex extends ListActivity {
	
	/**
	 * onListItemClick indexes this by list position, so it must be the same list the adapter
	 * shows.
	 */
	private List articles = new ArrayList();
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private AdView adView;
	InterstitialAd adInterstitial;
	private Button moreBooksButton;
	private Interstitial appnextInterstitial;
	
    /**
     * Below API 14 the field is left as it was, and any exception is swallowed.
     */
    private void loadAppnextAd() {
        try{
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    			appnextInterstitial = new Interstitial(this, AppConfig.appKey);
    			appnextInterstitial.setBackButtonCanClose(true);
    			appnextInterstitial.loadAd();
	  	  }
        }catch (Exception e) {
		}
    }

    /**
     * Returns true once the loaded appnext ad has been shown, even if showAd threw, and records
     * the time for onResume's interval check. An unloaded ad is reloaded and false returned; a
     * null field starts the first load instead.
     */
    private boolean showInterstitialIfReady() {
        boolean shown = false;
        if (appnextInterstitial != null){
          try{
    	  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    	        if( appnextInterstitial.isAdLoaded()==true){
    	        	try{
    	          	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
    	          	    appnextInterstitial.showAd();
    	        		// Requests the next ad right after showing, so a later call can find one
    	        		// ready.
    	        		appnextInterstitial.loadAd();
    	          	    }
    	          	    }catch (Exception e) {
    	        	    }
    	        	shown = true;
    	        	prefsEditor.putLong("milisecondsUltimoInterstitialMostrado", new Date().getTime() );
    		  		prefsEditor.commit();
    	  		  }else{
    	        		appnextInterstitial.loadAd();
    	        		return false;
    	  		  }
    	  	  }
          }catch (Exception e) {
          }
        } else {
            loadAppnextAd();
        }
        return shown;
    }
    
	/**
	 * Any exception while requesting or attaching MainAdListener is swallowed, leaving the ad
	 * unloaded.
	 */
	private void loadAdMobAd() {
	    try{

	  		AdRequest adRequest = new AdRequest.Builder()
	  	      .build();
	  	adInterstitial.loadAd(adRequest);
	  	
	  	adInterstitial.setAdListener(new MainAdListener(this));
	    }catch (Exception e) {
	    	
	  	}
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // showInterstitialIfReady writes through prefsEditor, so both must be set before onResume
        // runs.
        prefs = getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
	    adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId(AppConfig.adUnitId);
        // Store installs get the mainindexpro layout and no ads; adView then stays null, and
        // onResume touches it only in the non-store case.
        if(AppConfig.isInstalledFromStore(this)){
        	setContentView(R.layout.mainindexpro);
        }else{
			setContentView(R.layout.mainindex);
	        this.loadAdMobAd();
	        this.loadAppnextAd();
			adView = this.findViewById(R.id.adViewMainIndex);
			// Build the banner ad request.
			AdRequest adRequest = new AdRequest.Builder()
			.build();
			// Start loading the ad in the background.
			adView.loadAd(adRequest);
        }
		// Retorno da execução de loadFeedArticles() para a lista articles
		articles = loadFeedArticles();
		// Fill the list view
		setListAdapter(new ArticleAdapter(this, articles));
		
        moreBooksButton = findViewById(R.id.botaoMaisLivros);
        moreBooksButton.setBackgroundColor(Color.BLACK);
        moreBooksButton.setTextColor(Color.WHITE);
        moreBooksButton.setOnClickListener(new MoreBooksClickListener(this));        
	}
	
	// Load feed articles
	private List loadFeedArticles() {
		List articles = new ArrayList();
		try {
		// Construct the pipeline required to make use of the parser
		// by walking the object hierarchy and adding nodes
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		// Do not resolve external entities
		try {
			// A parser that rejects either feature throws, and the empty catch lets parsing
			// continue with its defaults.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
		RssFeedHandler articleHandler = new RssFeedHandler();
		reader.setContentHandler(articleHandler);
		reader.parse(new InputSource(getResources().openRawResource(R.raw.rss)));
		// Retrieve the articles now that they've been parsed
		articles = articleHandler.getItems();
		}
		catch (Exception e) {
		// A failure anywhere in parsing yields an empty list, because articles is replaced only
		// after parse returns.
		return articles; // return an empty collection
		}
		
		return articles;
		
		}
		
	// When an item is selected, start an activity that displays its description
	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		// Retrieve selected feed article
		ArticleItem article = (ArticleItem)articles.get(position);
		// Create a new intent to display the feed articles description
		Intent intent = new Intent();
		intent.setClass(this, maincontent.class);
		// Create a bundle to store intent data
		final Bundle bundle = new Bundle();
		bundle.putString("title", article.getTitle());
		bundle.putString("desc", article.getDescription());
		// The extra keyed date holds the article's file, not a date.
		bundle.putString("date", article.getFile());
		// Add the bundle to the intent
		intent.putExtras(bundle);
		// Start the new activity
		startActivityForResult(intent, 0);
		}
		
	// We don't need to make use of this event
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Ends true only when the interval has passed and no appnext ad was shown first.
		boolean shouldDisplayAd = false;
		if(AppConfig.isInstalledFromStore(this)==false){
			try{
				if(AppConfig.isInstalledFromStore(this)==false){
					if(AppConfig.hasAdBlocker( this )==true){
						AppConfig.showDonateDialog( this );
					}
				
					// Milliseconds since the last recorded show, counting from 0 if none: with an
					// interval of 60000 and a show at t=1,000,000, ads are allowed again after
					// t=1,060,000.
					if( (new Date().getTime() - this.prefs.getLong("milisecondsUltimoInterstitialMostrado", 0L)) > AppConfig.adIntervalMillis ){
						shouldDisplayAd = true;
						// About a third of the time the appnext ad is tried first; if it shows,
						// the other interstitial is skipped.
						if(Math.random() < 0.34){
							shouldDisplayAd=!this.showInterstitialIfReady();
						}
					}
					
					if (shouldDisplayAd==true){
						if (adInterstitial.isLoaded()==true){
							  this.prefs = getSharedPreferences("PreferenciasEbook", MODE_PRIVATE);
							  this.prefsEditor = prefs.edit();
			  		  		  prefsEditor.putLong("milisecondsUltimoInterstitialMostrado", new Date().getTime() );
			  		  		  prefsEditor.commit();
							  adInterstitial.show();
						}else{
							// Not loaded yet: a new request is made for a later resume, and the
							// appnext ad gets another try now.
							this.loadAdMobAd();
							this.showInterstitialIfReady();
						}
					}
			
				}
			  }catch(Exception e){
				  // Any exception in the ad block is printed and ignored, so the banner below
				  // still loads.
				  System.out.println(e.toString());
			  }
	  
	          AdRequest adRequest = new AdRequest.Builder()
	          .build();
		      // Start loading the ad in the background.
		      adView.loadAd(adRequest);
		}
	}


}
