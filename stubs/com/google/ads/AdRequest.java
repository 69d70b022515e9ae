// Stand-in for the ad SDK's request; the real SDK is not rebuilt here.
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/**
	 * Records nothing, unlike the SDK, where a listed device is served test ads.
	 */
	public void addTestDevice(String device) {
		// no ad network here: test devices change nothing
	}
}
