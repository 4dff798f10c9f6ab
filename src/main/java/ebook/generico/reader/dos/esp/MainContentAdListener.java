package ebook.generico.reader.dos.esp;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class MainContentAdListener extends AdListener
{

    private maincontent activity;

    MainContentAdListener(maincontent pActivity)
    {

        super();
        activity = pActivity;
    }


    /**
     * Runs super.onAdClosed first, then passes a newly built request to the activity's interstitialAd.loadAd.
     */
    @Override
    public final void onAdClosed()
    {

        super.onAdClosed();
        AdRequest adRequest = new AdRequest.Builder().build();
        activity.interstitialAd.loadAd(adRequest);
    }
}
