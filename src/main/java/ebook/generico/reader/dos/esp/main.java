/*
 * Launcher screen that shows the book cover full screen without a title bar and passes cover taps
 * to BookCoverClickListener. If the activity is not the root of its task, it finishes at once, so
 * a second copy does not stack on an existing one.
 */
package ebook.generico.reader.dos.esp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class main extends Activity {

    /** Called when the activity is first created. */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            
        if (!this.isTaskRoot()) {
            finish();
        }else {	        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must run before setContentView; the platform rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main);
        
        Button bookCoverButton = findViewById(R.id.bookcover);
	    bookCoverButton.setOnClickListener(new BookCoverClickListener(this));
    }
    }

	}
