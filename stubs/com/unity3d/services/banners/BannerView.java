/*
 * Stand-in for the Unity Ads SDK's banner: a loaded one is a plain grey box of its size.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.ads.UnityAds;

public class BannerView extends View {

	private final UnityBannerSize size;
	private IListener listener;

	public interface IListener {
		void onBannerLoaded(BannerView bannerAdView);

		void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

		void onBannerClick(BannerView bannerAdView);

		void onBannerLeftApplication(BannerView bannerAdView);
	}

	public BannerView(Activity activity, String placementId, UnityBannerSize size) {
		super(activity);
		this.size = size;
	}

	public void setListener(IListener listener) {
		this.listener = listener;
	}

	/**
	 * Answers on the main looper after a short delay, as a network would, to the listener in force
	 * then; it fills unless UnityAds.noFill is set. A destroyed banner gets no answer.
	 */
	public void load() {
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			if (listener == null) {
				return;
			}
			if (UnityAds.noFill) {
				listener.onBannerFailedToLoad(this, new BannerErrorInfo());
				return;
			}
			// A fill sizes and greys the view itself, unlike Unity Ads, which shows the loaded ad
			// in it.
			float density = getResources().getDisplayMetrics().density;
			setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
			setBackgroundColor(Color.LTGRAY);
			listener.onBannerLoaded(this);
		}, 500);
	}

	/**
	 * Ends the banner: it gets no further answer and leaves its parent.
	 */
	public void destroy() {
		listener = null;
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
