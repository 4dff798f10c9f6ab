package ebook.generico.reader.dos.esp;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Requests a new interstitial ad for the index screen
 *
 */
final class MainAdListener extends AdListener
{
    

    private mainindex activity;
    
    MainAdListener(mainindex pActivity)
    {

        super();
        activity = pActivity;
    }


    /**
     * super.onAdClosed runs first, then a newly built request is passed to adInterstitial.loadAd,
     * so a request is never reused.
     */
    @Override
    public final void onAdClosed()
    {

        super.onAdClosed();
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.adInterstitial.loadAd(adRequest);
    }
}
