package ebook.generico.reader.dos.esp;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenIndexClickListener implements DialogInterface.OnClickListener {
	private BookCoverClickListener owner;

	OpenIndexClickListener(BookCoverClickListener owner) {
		this.owner = owner;
	}

	/**
	 * Opens mainindex with request code 0, the same way a store install does. The AlertDialog
	 * dismisses itself after the click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		 // Create the Intent
    	Intent i = new Intent();
    	// Set the name for the Intent
    	i.setClass(owner.activity, mainindex.class);
    	// Launch the Intent
    	owner.activity.startActivityForResult(i, 0);
	}
}
