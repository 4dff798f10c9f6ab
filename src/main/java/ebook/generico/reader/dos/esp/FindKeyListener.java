/*
 * Starts a fresh search when Enter goes down in the search field. The field text becomes
 * searchQuery, all matches in the first web view are highlighted, the activity is marked as
 * searching, and WebView's setFindIsUp is invoked by reflection if that method exists.
 */
package ebook.generico.reader.dos.esp;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

final class FindKeyListener implements View.OnKeyListener {
	private maincontent activity;

	FindKeyListener(maincontent activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
 		if(event.getAction() == KeyEvent.ACTION_DOWN){
      	  switch (keyCode) {
      	  case KeyEvent.KEYCODE_ENTER:
      	activity.searchQuery = activity.searchField.getText().toString();
      	activity.webViews[0].findAll(activity.searchField.getText().toString());
  		activity.markSearching(true);			
          
  		try {
  			Method[] methods = WebView.class.getDeclaredMethods();
  			for (Method method : methods) {
  			    if ("setFindIsUp".equals(method.getName())) {
  			        method.setAccessible(true);
            			method.invoke(activity.webViews[0], true);
  			        break;
  			    }
  			}
  		} catch (Exception e) {
  			
  		}
  		
      	        break;
      	  }
  		}
  		// False is returned even after Enter, so the key still reaches other handlers.
  		return false;
 	}

}
