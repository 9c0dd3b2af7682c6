/*
 * Shows a full-screen app-open ad each time the whole app returns to the foreground. The
 * constructor registers with the process lifecycle and requests the first ad. Each ON_START calls
 * showOrLoadAd, which shows a ready ad or requests a new one. The listener callbacks reload after
 * an ad is dismissed or a load fails, so a fresh ad is usually waiting for the next start.
 */
package com.brinerex.sunderkandaudio;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

public class AppOpenManager implements LifecycleObserver, MaxAdListener {

    private final Context context;
    private final MaxAppOpenAd appOpenAd;


    public AppOpenManager(Context context) {
        // Observing the process lifecycle rather than an activity makes ON_START fire when the app
        // as a whole becomes visible, not on every screen change.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        this.context = context;
        appOpenAd = new MaxAppOpenAd(AdUnitIds.appOpenAdUnitId, context);
        appOpenAd.setListener(this);
        appOpenAd.loadAd();
    }

    private void showOrLoadAd() {
        // Only show the app open ad once the AppLovin SDK has been initialized.
        if ( !( appOpenAd != null && AppLovinSdk.getInstance( context ).isInitialized()) )
        {
            return;
        }

        if ( appOpenAd.isReady() )
        {
            appOpenAd.showAd( AdUnitIds.appOpenAdUnitId );
        }
        else
        {
            // With no ad ready, nothing is shown on this start; the load only prepares an ad for a
            // later one.
            appOpenAd.loadAd();
        }
    }


    @Override
    public void onAdDisplayed(final MaxAd ad) { }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // A shown ad cannot be shown again, so dismissing it starts the load for the next
        // foreground start.
        appOpenAd.loadAd();
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {}

    @Override
    public void onAdClicked(final MaxAd ad) { }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // The retry starts at once, with no backoff delay.
        appOpenAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error)
    {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showOrLoadAd();
    }
}
