// Stand-in for the AdMob SDK's banner size.
package com.google.ads;

public class AdSize {

	/**
	 * Only BANNER exists here, with no width or height, unlike the AdMob SDK, which also defines
	 * sizes such as IAB_MRECT.
	 */
	public static final AdSize BANNER = new AdSize();
}
