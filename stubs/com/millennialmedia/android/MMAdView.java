// Stand-in for the Millennial Media SDK's ad view: an empty View that shows no ad and makes no
// request.
package com.millennialmedia.android;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Hashtable;

public class MMAdView extends View {

	public interface MMAdListener {
		void MMAdCachingCompleted(MMAdView adview, boolean success);

		void MMAdFailed(MMAdView adview);

		void MMAdOverlayLaunched(MMAdView adview);

		void MMAdRequestIsCaching(MMAdView adview);

		void MMAdReturned(MMAdView adview);
	}

	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MMAdView(Activity activity, String apid, String adType, boolean testMode,
			Hashtable<String, String> metaData) {
		super(activity);
	}

	/**
	 * The listener is not kept, so none of its methods is ever called, unlike the Millennial Media
	 * SDK, which reports ad events to it.
	 */
	public void setListener(MMAdListener listener) {
	}

	public void callForAd() {
	}
}
