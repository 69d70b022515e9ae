// Stand-in for the ad SDK's banner: a plain grey View of the banner's size that loads no ad.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Activity activity, AdSize size, String publisherId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Loads nothing, unlike the SDK's loadAd, which requests an ad and shows it.
	 */
	public void loadAd(AdRequest request) {
		// no ad network here: the placeholder stays
	}
}
