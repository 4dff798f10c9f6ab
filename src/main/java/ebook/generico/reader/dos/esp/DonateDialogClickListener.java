package ebook.generico.reader.dos.esp;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the pro version. The button index is ignored.
 */
final class DonateDialogClickListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	DonateDialogClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// startActivity throws ActivityNotFoundException when no installed app handles the market
		// scheme.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getString(R.string.packageNamePro))));
	}
}
