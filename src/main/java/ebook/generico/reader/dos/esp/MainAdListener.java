package ebook.generico.reader.dos.esp;

import com.google.android.gms.ads.a_2;

/**
 * Requests a new interstitial ad for the index screen
 *
 */
final class MainAdListener extends a_2
{
    

    private mainindex activity;
    
    MainAdListener(mainindex pActivity)
    {

        super();
        activity = pActivity;
    }


    /**
     * super.c runs first, then a newly built request from e().a() is passed to adInterstitial.a,
     * so a request is never reused.
     */
    @Override
    public final void c()
    {

        super.c();
        com.google.android.gms.ads.d adRequest = new com.google.android.gms.ads.e().a();
        activity.adInterstitial.a(adRequest);
    }
}
