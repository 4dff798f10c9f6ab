/*
 * Raises the font scale by 0.1 while below maxZoom, updating both zoom buttons, then saves the
 * scale under multiplicadorTamanhoAtual and reloads the chapter with it.
 */
package ebook.generico.reader.dos.esp;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

final class ZoomInListener implements View.OnClickListener {
	private maincontent activity;

	ZoomInListener(maincontent activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// At or above maxZoom nothing changes, yet the scale is saved and the chapter reloaded all
		// the same.
		if (activity.fontScale < activity.maxZoom) {
			activity.fontScale += 0.1f;
			activity.zoomOutButton.setEnabled(true);
			activity.zoomOutButton.setImageResource(R.drawable.zoomout);
			// Checked after the step so the button is disabled as soon as the limit is reached or
			// passed; 0.1f steps are inexact, so the scale can end slightly off maxZoom.
			if (activity.fontScale >= activity.maxZoom) {
				activity.zoomInButton.setEnabled(false);
				activity.zoomInButton.setImageResource(R.drawable.zoomin_disabled);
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
