/*
 * Builds an XHTML page for the current chapter off the main thread and shows it in the first web
 * view. onPreExecute shows the dialog; doInBackground wraps the raw chapter text in a head whose
 * CSS carries the given colours and font size; onPostExecute loads the page, resets currentPage,
 * paints the view background and attaches a ChapterPictureListener before dismissing the dialog.
 * Colours and scale are copied in at construction, so a task already built ignores later changes.
 */
package ebook.generico.reader.dos.esp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import java.text.DecimalFormat;

final class ChapterLoadTask extends AsyncTask {
	ProgressDialog progressDialog;
	maincontent contentActivity;
	maincontent content;
	private float fontScale;
	private String backgroundColor;
	private String textColor;
	SharedPreferences prefs;

	/**
	 * Every caller shown passes the same maincontent as both activity and content; activity is
	 * used only to reset currentPage.
	 */
	public ChapterLoadTask(maincontent activity, ProgressDialog progressDialog, maincontent content, String textColor, String backgroundColor, float fontScale) {
		super();
		this.contentActivity=activity;
		this.progressDialog = progressDialog;
		this.content=content;
		this.textColor=textColor;
		this.backgroundColor=backgroundColor;
		this.fontScale=fontScale;
	}

	@Override
	protected final void onPreExecute() {
		progressDialog.setMessage("Loading Chapter ...");
		progressDialog.show();
	}

	@Override
	protected final Object doInBackground(Object[] args) {
		// At most two decimals and no trailing zeros: a scale of 1.2 gives 10*1.2 = 12, written as
		// 12pt, and 1.25 gives 12.5pt.
		DecimalFormat df = new DecimalFormat("####.##");
		String novoConteudo = "<!DOCTYPE  html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">"+
		"<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\">"+
		"<head>"+
		"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"+
		"<style type=\"text/css\">"+
		" body { background-color: "+this.backgroundColor+"; color: "+ this.textColor +"; font-size: "+ df.format(10*this.fontScale)+"pt; } "+
		"</style></head><body>";
		
		// Row chapterIndex, column 0 of chapterResources picks the raw resource, whose text is
		// appended as body markup.
		novoConteudo = novoConteudo + maincontent.readStream(content.getResources().openRawResource(content.chapterResources[content.chapterIndex][0])) + "</body></html>"; 
		
		return novoConteudo;
	}

	@Override
	protected final void onPostExecute(Object result) {
		// WebView methods may only be called on the main thread.
		content.webViews[0].loadDataWithBaseURL("", (String) result, "text/html","UTF-8",null);
		this.contentActivity.currentPage=0;
		
		// Drops the '#', parses the rest as hex and makes it opaque: "#FFFFFF" gives 0xFFFFFFFF. A
		// value that is not hex throws NumberFormatException.
		int cor = 0xFF000000 | Integer.parseInt( backgroundColor.substring(1),16);
		
		content.webViews[0].setBackgroundColor(cor);

		content.webViews[0].setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		content.setTitle(R.string.nomeLivro);
		
		prefs = content.getSharedPreferences("PreferenciasEbook", Context.MODE_PRIVATE);
		content.webViews[0].setPictureListener(new ChapterPictureListener(this));
		progressDialog.dismiss();
	}
	
}
