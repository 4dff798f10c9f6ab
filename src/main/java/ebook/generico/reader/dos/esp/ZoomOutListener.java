/*
 * Lowers the font scale by 0.1 while above minZoom, updating both zoom buttons, then saves the
 * scale under multiplicadorTamanhoAtual and reloads the chapter with it.
 */
package ebook.generico.reader.dos.esp;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

final class ZoomOutListener implements View.OnClickListener {
	private maincontent activity;

	ZoomOutListener(maincontent activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// At or below minZoom nothing changes, but the scale is still saved and the chapter
		// reloaded.
		if (activity.fontScale > activity.minZoom) {
			activity.fontScale -= 0.1f;
			activity.zoomInButton.setEnabled(true);
			activity.zoomInButton.setImageResource(R.drawable.zoomin);
			// Checked after the step so the button turns off once the limit is reached or passed;
			// 0.1f steps are inexact, so the scale may land slightly off minZoom.
			if (activity.fontScale <= activity.minZoom) {
				activity.zoomOutButton.setEnabled(false);
				activity.zoomOutButton.setImageResource(R.drawable.zoomout_disabled);
			}
		}
		ChapterLoadTask chapterLoadTask = new ChapterLoadTask(activity, new ProgressDialog(activity), activity, activity.textColor, activity.backgroundColor, activity.fontScale);
		
		activity.prefs = activity.getSharedPreferences("PreferenciasEbook", Context.MODE_PRIVATE);
		activity.prefsEditor = activity.prefs.edit();
		activity.prefsEditor.putFloat("multiplicadorTamanhoAtual", activity.fontScale);
		activity.prefsEditor.commit();
		
		chapterLoadTask.execute();
	}

}
