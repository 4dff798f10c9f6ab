package ebook.generico.reader.dos.esp;

import android.view.View;

final class ClearViewsClickListener implements View.OnClickListener {
 private maincontent activity;

 
 ClearViewsClickListener(maincontent activity) {
	 this.activity = activity;
 }

 public final void onClick(View v) {
		// Removes every child of searchLayout; nothing here restores them.
		activity.searchLayout.removeAllViews();
 }

}
