/*
 * On click, asks the activity to show its managed dialog with id 1.
 */
package ebook.generico.reader.dos.esp;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
	private maincontent activity;

	ShowDialogListener(maincontent activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.showDialog(1);
	}

}
