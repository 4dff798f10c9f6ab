/*
 * View click handler that opens the address in R.string.urlMaisLivros with a view intent, leaving
 * the system to pick the app that handles it.
 */
package ebook.generico.reader.dos.esp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store's list of more books.
 */
final class MoreBooksClickListener implements View.OnClickListener {

	private final mainindex activity;

	MoreBooksClickListener(mainindex activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.urlMaisLivros))));
	}
}
