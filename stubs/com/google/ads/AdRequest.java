// Stand-in for the ad SDK's request; the real SDK is not rebuilt here.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
