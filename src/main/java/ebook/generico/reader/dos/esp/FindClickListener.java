package ebook.generico.reader.dos.esp;

import android.view.View;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * A first press, or changed text, starts a new search. The same text jumps to the next match.
 * searchQuery is trimmed but the field text is not, so a trailing space counts as changed text.
 */
final class FindClickListener implements View.OnClickListener {
	private maincontent activity;

	FindClickListener(maincontent activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if(activity.searching==true){
			if(activity.searchQuery.trim().equalsIgnoreCase(activity.searchField.getText().toString())){
				activity.webViews[0].findNext(true);
			}else{
				activity.searchQuery = activity.searchField.getText().toString();
				activity.webViews[0].findAll(activity.searchField.getText().toString());
				activity.markSearching(true);			
				
				try {
					// setFindIsUp is not public API, so it is looked up by reflection. If a
					// platform version lacks it, nothing happens and the search still runs.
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

			}
		}else{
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
			
		}
	}

}
