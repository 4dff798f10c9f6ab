/*
 * Saves the first web view's scroll offsets under keys built from the chapter index, such as xCap3
 * and yCap3 for chapter 3, then closes the activity.
 */
package ebook.generico.reader.dos.esp;

import android.content.Context;
import android.view.View;

final class SaveAndExitListener implements View.OnClickListener {
	private maincontent activity;

	SaveAndExitListener(maincontent activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		
		activity.prefs = activity.getSharedPreferences("PreferenciasEbook", Context.MODE_PRIVATE);
		activity.prefsEditor = activity.prefs.edit();
		activity.prefsEditor.putInt("xCap"+activity.chapterIndex, activity.webViews[0].getScrollX());
		activity.prefsEditor.putInt("yCap"+activity.chapterIndex, activity.webViews[0].getScrollY());
		// commit writes synchronously, so the offsets are stored before finish.
		activity.prefsEditor.commit();
		
		activity.finish();
	}

}
