/*
 * Holds the ad identifiers, the minimum gap between interstitials and the static checks that other
 * classes run before they show ads or dialogs. isInstalledFromStore reports whether the paid
 * package is installed and came from a store installer, and callers treat that as the pro case.
 * hasAdBlocker asks the detector library whether ads are being blocked. showDonateDialog gives the
 * user two choices: the donate listing or closing the activity.
 */
package ebook.generico.reader.dos.esp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import fr.torralio.android.abd.AdBlockersDetector;

/**
 * Static app settings
 *
 */
public final class AppConfig
{

	public static String appKey = "YOUR_APPNEXT_PLACEMENT_ID";
	public static String adUnitId = "YOUR_ADMOB_AD_UNIT_ID";
	
	/**
	 * Minimum time in milliseconds between two interstitials. maybeShowAd in maincontent compares
	 * the time since the stored last-shown timestamp against it, so 15000 means at least 15
	 * seconds between ads.
	 */
	public static long adIntervalMillis = 15000;
	
	public static boolean hasAdBlocker(Activity activity)
    {

        // Uses a 3rd-party library to detect an ad blocker
        AdBlockersDetector adBlockerDetector = new AdBlockersDetector(activity);
        AdBlockersDetector.Info info = new AdBlockersDetector.Info();
        return adBlockerDetector.detectAdBlockers(info);
    }
	
	public static void showDonateDialog(final Activity activity)
    {

        String donateMessage = activity.getString(R.string.mensagemPedindoParaDesabilitarBloqueadorDePropagandas);

        android.content.DialogInterface.OnClickListener onClickGoToGooglePlayListener = new DonateDialogClickListener(activity);

        android.content.DialogInterface.OnClickListener onClickFinishListener = new FinishClickListener(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user must press one of the two buttons.
        builder.setMessage(donateMessage).setCancelable(false).setPositiveButton(activity.getString(R.string.buyTheDonateVersion), onClickGoToGooglePlayListener).setNegativeButton(activity.getString(R.string.finish), onClickFinishListener).show();
    }
	
	private static boolean isPackageInstalled(String packagename, Activity activity) {
	    PackageManager pm = activity.getPackageManager();
	    // Only whether the lookup succeeds matters here; NameNotFoundException means the package
	    // is absent.
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	public static boolean isInstalledFromStore(Activity activity)
	{
		PackageManager pm = activity.getPackageManager();
    	// Stays empty when the paid package is not installed, so none of the checks below match
    	// and the method returns false.
    	String installer = "";
    	
    	boolean isPackageInstalled = isPackageInstalled(activity.getString(R.string.packageNamePro), activity);
    	
		if (isPackageInstalled)
		{
    	installer = pm.getInstallerPackageName(activity.getString(R.string.packageNamePro));
		}//if

	    // getInstallerPackageName returns null when no installer is recorded, and that case also
	    // yields false.
	    return (installer != null && 
	    (
	    	installer.toLowerCase().contains("com.vending.google")
	    	|| installer.toLowerCase().contains("com.android.vending")
	    	|| installer.toLowerCase().contains("com.google.android")
	    ));
	}
	
	
}
