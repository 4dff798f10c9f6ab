/*
 * Dialog button handler that dismisses the dialog and then finishes the given activity, ignoring
 * which button was pressed.
 */
package ebook.generico.reader.dos.esp;

import android.app.Activity;
import android.content.DialogInterface;

final class FinishClickListener implements
		android.content.DialogInterface.OnClickListener {

    private final Activity activity;

    FinishClickListener(Activity activityParam) {

        activity = activityParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        activity.finish();
    }
}
