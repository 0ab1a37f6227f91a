/*
 * Loads every followed link back into the same WebView and returns true, so the page is not handed
 * off elsewhere.
 */
package com.welrevel.fbsuffle;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Wikiwebviewclient extends WebViewClient
{
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		return true;
	}
}
