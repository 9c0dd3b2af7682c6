/*
 * Receives the Unity Ads initialization result for MyApplication. Both callbacks are empty, so
 * success and failure change nothing and ad loads are attempted regardless.
 */
package com.brinerex.sunderkandaudio;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

class UnityInitListener implements IUnityAdsInitializationListener {

    final MyApplication application;

    UnityInitListener(MyApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

    }
}
