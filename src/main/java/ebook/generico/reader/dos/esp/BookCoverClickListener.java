/*
 * Handles a tap on the book cover. If the pro package is installed from a store, it starts the
 * index activity directly. Otherwise it shows a dialog that cannot be cancelled, whose text and
 * negative button depend on hasAdBlocker. With a blocker detected, the negative button closes the
 * main activity through ExitClickListener. Without one, it continues to the index through
 * OpenIndexClickListener. Both dialogs use DonateDialogClickListener as the positive button.
 */
package ebook.generico.reader.dos.esp;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class BookCoverClickListener implements View.OnClickListener {

	/**
	 * Package-visible so ExitClickListener and OpenIndexClickListener can reach the activity
	 * through this listener.
	 */
	main activity;
	
	BookCoverClickListener(main activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	
        if(!AppConfig.isInstalledFromStore(activity)) 
        {
        	if(AppConfig.hasAdBlocker(activity))
        	{
        		builder.setMessage(activity.getString(R.string.mensagemPedindoParaDesabilitarBloqueadorDePropagandas))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.buyTheDonateVersion), new DonateDialogClickListener(activity))
                .setNegativeButton(activity.getString(R.string.agoraNao), new ExitClickListener(this));

        		AlertDialog alert = builder.create();
        		alert.show();
        	}//if
        	else
        	{
        		 builder.setMessage(activity.getString(R.string.mensagemAppFree))
                 .setCancelable(false)
                 .setPositiveButton(activity.getString(R.string.buyTheDonateVersion), new DonateDialogClickListener(activity))
                 .setNegativeButton(activity.getString(R.string.continuarNaVersaoGratis), new OpenIndexClickListener(this));
            		
        		 AlertDialog alert = builder.create();
        		 alert.show();
        	}//else
        }
        else
        {
            // Create the Intent
        	Intent i = new Intent();
        	// Set the name for the Intent
        	i.setClass(activity, mainindex.class);
        	// Launch the Intent
        	activity.startActivityForResult(i, 0);
        }
	}
}
