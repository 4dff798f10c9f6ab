// Replacement for the AdBlockersDetector library (outside code that no registry serves): detects
// known ad-blocking apps by asking the PackageManager whether they are installed.
package fr.torralio.android.abd;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AdBlockersDetector {

	private static final String[] AD_BLOCKER_PACKAGES = { "org.adaway", "org.adblockplus.android",
			"com.adguard.android", "org.jak_linux.dns66", "com.bigtincan.android.adfree", "org.blokada.alarm" };

	private final Activity activity;

	public AdBlockersDetector(Activity activity) {
		this.activity = activity;
	}

	/** Writes the installed ad blockers found into info; true when there is any. */
	public boolean detectAdBlockers(Info info) {
		PackageManager pm = activity.getPackageManager();
		for (String packageName : AD_BLOCKER_PACKAGES) {
			try {
				pm.getPackageInfo(packageName, 0);
				info.installedAdBlockers.add(packageName);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return !info.installedAdBlockers.isEmpty();
	}

	public static class Info {
		public final List<String> installedAdBlockers = new ArrayList<String>();
	}
}
