/*
 * Dialog button handler that finishes the activity held by the owning BookCoverClickListener,
 * whichever button index is passed.
 */
package ebook.generico.reader.dos.esp;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener
{
private BookCoverClickListener owner;

ExitClickListener(BookCoverClickListener owner)
    {
       this.owner = owner;
    } 

	 @Override
	 public void onClick(DialogInterface dialog, int whichButton) {
		 owner.activity.finish();
	   }
}
