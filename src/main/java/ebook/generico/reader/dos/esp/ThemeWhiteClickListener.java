/*
 * Applies the white theme: paints the first web view with textbackground2, closes the theme
 * dialog, saves black text on white under corTextoAtual and corFundoAtual, and reloads the chapter
 * so the generated CSS carries the new colours.
 */
package ebook.generico.reader.dos.esp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

final class ThemeWhiteClickListener implements View.OnClickListener {
	
	private maincontent activity;
	private final AlertDialog dialog;

	ThemeWhiteClickListener(maincontent activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		activity.webViews[0].setBackgroundColor(activity.getResources().getColor(R.color.textbackground2));

		dialog.dismiss();

		// Assigned before the task is built, since ChapterLoadTask takes its own copy of the
		// colours.
		activity.backgroundColor="#FFFFFF";
		activity.textColor="#000000";
		
		activity.prefs = activity.getSharedPreferences("PreferenciasEbook", Context.MODE_PRIVATE);
		activity.prefsEditor = activity.prefs.edit();
		activity.prefsEditor.putString("corTextoAtual", activity.textColor);
		activity.prefsEditor.putString("corFundoAtual", activity.backgroundColor);
		activity.prefsEditor.commit();
		
		ChapterLoadTask chapterLoadTask = new ChapterLoadTask(activity, new ProgressDialog(activity), activity, activity.textColor, activity.backgroundColor, activity.fontScale);
		
		chapterLoadTask.execute();
		
	}

}
