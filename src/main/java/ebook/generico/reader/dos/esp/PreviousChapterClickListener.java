/*
 * Previous-chapter button handler for the reading screen: it clears the search query, saves the
 * first web view's place for the current chapter, then steps back.
 */
package ebook.generico.reader.dos.esp;

import android.content.Context;
import android.view.View;

final class PreviousChapterClickListener implements View.OnClickListener {
	private maincontent activity;

	PreviousChapterClickListener(maincontent activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.searchQuery = "";
		
		activity.prefs = activity.getSharedPreferences("PreferenciasEbook", Context.MODE_PRIVATE);
		activity.prefsEditor = activity.prefs.edit();
		// The scroll position is saved with the per-chapter xCap/yCap keys before the move to the
		// previous chapter.
		activity.prefsEditor.putInt("xCap"+activity.chapterIndex, activity.webViews[0].getScrollX());
		activity.prefsEditor.putInt("yCap"+activity.chapterIndex, activity.webViews[0].getScrollY());
		// The place is saved before previousChapter() changes chapterIndex, or it would go under
		// the earlier chapter's keys. At chapter 0 the index stays put, so the save still lands on
		// that chapter.
		activity.prefsEditor.commit();
		
		activity.previousChapter();

	}

}
