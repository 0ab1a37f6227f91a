/*
 * Shows an ad wall page in a WebView with JavaScript enabled. Every link the user follows goes
 * through Wikiwebviewclient, so it stays in this view. The close button only finishes the
 * activity.
 */
package com.welrevel.fbsuffle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class LeadBolt extends Activity {

	WebView webView;
	Button buttonClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leadboltwall);
		webView = (WebView) findViewById(R.id.wv_leadbolt);
		// Without this client, tapping a link would hand the URL to whatever the system picks
		// instead of this view.
		Wikiwebviewclient wikiwebviewclient = new Wikiwebviewclient();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(wikiwebviewclient);
		webView.loadUrl("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID");
		
		
		buttonClose = (Button) findViewById(R.id.nothanks);
		buttonClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
