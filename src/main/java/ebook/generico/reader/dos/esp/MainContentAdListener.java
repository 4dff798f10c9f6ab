package ebook.generico.reader.dos.esp;

import com.google.android.gms.ads.a_2;

final class MainContentAdListener extends a_2
{

    private maincontent activity;

    MainContentAdListener(maincontent pActivity)
    {

        super();
        activity = pActivity;
    }


    /**
     * Runs super.c first, then passes a newly built request to the activity's interstitialAd.a.
     */
    @Override
    public final void c()
    {

        super.c();
        com.google.android.gms.ads.d adRequest = new com.google.android.gms.ads.e().a();
        activity.interstitialAd.a(adRequest);
    }
}
