/*
 * When the WebView draws the chapter, dismisses the loading dialog and restores the scroll offset
 * saved for that chapter.
 */
package ebook.generico.reader.dos.esp;

import android.graphics.Picture;
import android.webkit.WebView;

final class ChapterPictureListener implements WebView.PictureListener
{
	private ChapterLoadTask owner;
	
	ChapterPictureListener(ChapterLoadTask task)
	{
		owner = task;
	}
	
	@Override
	public final void onNewPicture(WebView view, Picture picture) 
	{
		owner.contentActivity.pictureCount++;
		
		// Only the first two pictures restore the offset, so later redraws leave the user's
		// position alone. For chapter 3 the keys read are xCap3 and yCap3, with a default of 0.
		if(owner.contentActivity.pictureCount<=2)
		{
			if(owner.progressDialog.isShowing())
			{
				owner.progressDialog.dismiss();
			}
		
			int xScroll = owner.prefs.getInt("xCap" + owner.contentActivity.chapterIndex, 0);
			int yScroll = owner.prefs.getInt("yCap" + owner.contentActivity.chapterIndex, 0);
			owner.contentActivity.webViews[0].scrollTo(xScroll, yScroll);
		}
	}
}
