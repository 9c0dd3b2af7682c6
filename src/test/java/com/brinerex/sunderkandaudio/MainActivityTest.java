/*
 * Drives MainActivity under Robolectric: each test launches it through StartApp.launch, records
 * every MediaPlayer created so a sound can be found by its raw resource id, taps views, moves the
 * main looper's clock with idle and checks player states, texts and icons. Ads are seen only
 * through the log lines that logs counts, and tests steer the ad stubs with their static noFill
 * flags, which fill() clears after each test.
 */
package com.brinerex.sunderkandaudio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Every MediaPlayer created since start(), oldest first; the track's player is made during
	 * launch, so the create listener must be set before launching.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	private void start() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = StartApp.launch();
		activity = controller.get();
	}

	/**
	 * Sets both no-fill flags back after each test, so a test with failing ads leaves the next one
	 * with ads that fill.
	 */
	@After
	public void fill() {
		AppLovinSdk.noFill = false;
		UnityAds.noFill = false;
	}

	/**
	 * Moves the main looper's clock by millis and runs every task due by then; this is what lets
	 * the stubs' 500 ms ad answers and the progress updates happen.
	 */
	static void idle(long millis) {
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The player last created for that sound, or null. */
	private MediaPlayer sound(int rawId) {
		for (int i = players.size() - 1; i >= 0; i--) {
			if (shadowOf(players.get(i)).getSourceResId() == rawId) {
				return players.get(i);
			}
		}
		return null;
	}

	private State state(int rawId) {
		return shadowOf(sound(rawId)).getState();
	}

	private void tap(int viewId) {
		activity.findViewById(viewId).performClick();
	}

	private void tap(int viewId, int times) {
		for (int i = 0; i < times; i++) {
			tap(viewId);
		}
	}

	private String text(int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	/**
	 * The resource the ImageView's drawable was made from, which tells the play icon from the
	 * pause icon.
	 */
	private int icon(int viewId) {
		return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Calls the spinner's listener directly with position and id both set to index; entries 1 to 4
	 * each loop one sound, and entry 0 only releases the running one.
	 */
	private void chooseBackground(int index) {
		Spinner spinner = activity.findViewById(R.id.spiinerMusic);
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, index, index);
	}

	/**
	 * Counts log lines under tag whose message equals message exactly; the MAX stubs log "loadAd
	 * <id>" per load and "showAd <id>" per show.
	 */
	static long logs(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
	}

	private static long maxLoads(String adUnitId) {
		return logs("AppLovinSdk", "loadAd " + adUnitId);
	}

	private static long interstitialsShown() {
		return logs("AppLovinSdk", "showAd " + AdUnitIds.interstitialAdUnitId);
	}

	private static long unityInterstitialsShown() {
		return logs("UnityAdsExample", "onUnityAdsShowStart: " + AdUnitIds.unityInterstitialPlacementId);
	}

	@Test
	public void startShowsTheScreenAndTheUnityBanner() {
		start();
		assertTrue(activity.getApplication() instanceof MyApplication);
		Spanned title = (Spanned) activity.getSupportActionBar().getTitle();
		assertEquals("Sunderkand", title.toString());
		// The title is a styled string; its first colour span must be opaque white.
		assertEquals(0xFFFFFFFF, title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor());
		Spinner spinner = activity.findViewById(R.id.spiinerMusic);
		assertEquals(5, spinner.getCount());
		// The maximum equals StartApp's 30000 ms track length, so the bar counts milliseconds.
		assertEquals(30000, ((SeekBar) activity.findViewById(R.id.seekProgress)).getMax());

		// A second covers the stubs' 500 ms initialization and load answers; the one banner placed
		// by then is the Unity one.
		idle(1000);
		assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
		ViewGroup banners = activity.findViewById(R.id.banner_container);
		assertEquals(1, banners.getChildCount());
		assertTrue(banners.getChildAt(0) instanceof BannerView);
	}

	@Test
	public void playStartsTheTrackWithTheBackgroundSoundAndPauseStopsBoth() {
		start();
		chooseBackground(1);
		tap(R.id.ivPlay);
		assertTrue(sound(R.raw.sunderkand).isPlaying());
		assertEquals("0:30", text(R.id.tvTotalTime));
		assertEquals("0:00", text(R.id.tvCurrentTime));
		assertEquals(R.mipmap.pause, icon(R.id.ivPlay));

		idle(1500);
		// After 1.5 s of play the label drops the part second, 1500 ms showing as 0:01, while the
		// bar holds milliseconds within 100.
		assertEquals("0:01", text(R.id.tvCurrentTime));
		assertEquals(1500, ((SeekBar) activity.findViewById(R.id.seekProgress)).getProgress(), 100);

		// A pause tap pauses the chosen background sound along with the track, and the next tap
		// resumes both.
		tap(R.id.ivPlay);
		assertEquals(State.PAUSED, state(R.raw.sunderkand));
		assertEquals(State.PAUSED, state(R.raw.raining));
		assertEquals(R.mipmap.play, icon(R.id.ivPlay));
		tap(R.id.ivPlay);
		assertTrue(sound(R.raw.raining).isPlaying());
	}

	@Test
	public void aDragSeeksTheTrackAndProgressSetInCodeDoesNot() {
		start();
		SeekBar seekBar = activity.findViewById(R.id.seekProgress);
		// setProgress from code reports fromUser false, so the track must stay at 0; the direct
		// call below passes true, as a drag does, and seeks.
		seekBar.setProgress(5000);
		idle(0);
		assertEquals(0, sound(R.raw.sunderkand).getCurrentPosition());
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 20000, true);
		idle(0);
		assertEquals(20000, sound(R.raw.sunderkand).getCurrentPosition());
	}

	@Test
	public void forwardAndRewindAreClampedAndEverySeventhTapOffersAnInterstitial() {
		start();
		idle(1000);
		MediaPlayer track = sound(R.raw.sunderkand);
		int[] taps = {R.id.ivForw, R.id.ivForw, R.id.ivForw, R.id.ivForw, R.id.ivBack, R.id.ivBack};
		// Forward adds 10 s and back takes 12 s, clamped to 0 and the 30000 ms length: 30000 stays
		// 30000 on the fourth tap, and 6000 goes to 0 on the seventh.
		int[] positions = {10000, 20000, 30000, 30000, 18000, 6000};
		for (int i = 0; i < taps.length; i++) {
			tap(taps[i]);
			idle(0);
			assertEquals(positions[i], track.getCurrentPosition());
		}
		assertEquals(0, interstitialsShown());
		// The seventh tap counts both buttons together and offers the interstitial loaded during
		// the first idle.
		tap(R.id.ivBack);
		idle(0);
		assertEquals(0, track.getCurrentPosition());
		assertEquals(1, interstitialsShown());

		// The shown ad's hidden callback started a reload; this lets it fill, so the next seventh
		// tap finds a MAX ad ready.
		idle(1000);
		tap(R.id.ivForw, 6);
		assertEquals(1, interstitialsShown());
		tap(R.id.ivForw, 1);
		assertEquals(2, interstitialsShown());

		// The shown MAX ad is still reloading: the seventh tap loads a Unity one, which shows itself.
		tap(R.id.ivBack, 7);
		assertEquals(0, unityInterstitialsShown());
		idle(1000);
		assertEquals(2, interstitialsShown());
		assertEquals(1, unityInterstitialsShown());
	}

	private void assertTapsToggle(int viewId, int rawId) {
		start();
		tap(viewId);
		assertTrue(sound(rawId).isPlaying());
		tap(viewId);
		assertEquals(State.PAUSED, state(rawId));
		tap(viewId);
		assertTrue(sound(rawId).isPlaying());
	}

	@Test
	public void bellTapsStartAndPauseTheBell() {
		assertTapsToggle(R.id.ivBell, R.raw.bell);
	}

	@Test
	public void conchTapsStartAndPauseTheConch() {
		assertTapsToggle(R.id.ivConch, R.raw.conch);
	}

	@Test
	public void eachSpinnerEntryLoopsItsOwnSoundAfterReleasingTheLast() {
		start();
		// Spinner entries 1 to 4, in order; each pick loops its own sound on a new player and
		// releases the previous pick's.
		int[] sounds = {R.raw.raining, R.raw.sruthiii, R.raw.conch, R.raw.bell};
		for (int i = 1; i <= 4; i++) {
			chooseBackground(i);
			MediaPlayer background = sound(sounds[i - 1]);
			assertTrue(background.isPlaying());
			assertTrue(background.isLooping());
		}
		// Entry 0 releases the bell loop, which ends in END; seven players were made in all.
		chooseBackground(0);
		assertEquals(State.END, state(R.raw.bell));
		assertEquals(7, players.size());
	}

	@Test
	public void completionPausesTheBackgroundOffersAnInterstitialAndRewinds() {
		start();
		chooseBackground(2);
		tap(R.id.ivPlay);
		idle(30500);
		MediaPlayer track = sound(R.raw.sunderkand);
		// Completion of the 30000 ms track stops and rewinds it, pauses entry 2's sound, offers
		// the loaded interstitial and shows the play icon again.
		assertFalse(track.isPlaying());
		assertEquals(0, track.getCurrentPosition());
		assertEquals(State.PAUSED, state(R.raw.sruthiii));
		assertEquals(1, interstitialsShown());
		assertEquals(R.mipmap.play, icon(R.id.ivPlay));
		tap(R.id.ivPlay);
		assertTrue(track.isPlaying());
		assertEquals(R.mipmap.pause, icon(R.id.ivPlay));
	}

	@Test
	public void menuRatesSharesAndGoesBack() {
		start();
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(2, menu.size());

		shadowOf(activity).clickMenuItem(R.id.rateus);
		assertEquals(Uri.parse("market://details?id=" + StartApp.PACKAGE),
				shadowOf(activity).getNextStartedActivity().getData());
		// No app takes market:// here: the web page opens instead.
		Uri page = Uri.parse("https://play.google.com/store/apps/details?id=" + StartApp.PACKAGE);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.rateus);
		assertEquals(page, shadowOf(activity).getNextStartedActivity().getData());
		shadowOf(activity.getApplication()).checkActivities(false);

		shadowOf(activity).clickMenuItem(R.id.shareapp);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + StartApp.PACKAGE));

		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backReleasesTheTrackAndDestroyReleasesTheRest() {
		AppLovinSdk.noFill = true;
		start();
		chooseBackground(1);
		tap(R.id.ivPlay);
		tap(R.id.ivBell);
		// Back is consumed: it releases the track and finishes, while the background loop plays on
		// until destroy.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(State.END, state(R.raw.sunderkand));
		assertTrue(activity.isFinishing());
		assertTrue(sound(R.raw.raining).isPlaying());

		// Destroy releases the background loop and both effect players, the conch included though
		// it was never tapped.
		controller.pause().stop().destroy();
		assertEquals(State.END, state(R.raw.raining));
		assertEquals(State.END, state(R.raw.bell));
		assertEquals(State.END, state(R.raw.conch));
		// The interstitial's first load was still under way: its failure no longer starts retries.
		idle(3000);
		assertEquals(1, maxLoads(AdUnitIds.interstitialAdUnitId));
	}

	@Test
	public void bannersAlternateUntilOneLoads() {
		AppLovinSdk.noFill = true;
		UnityAds.noFill = true;
		start();
		// Three seconds of failures, each answered 500 ms after its load, alternate the two
		// networks; three of those loads are MAX banner ones.
		idle(3000);
		ViewGroup banners = activity.findViewById(R.id.banner_container);
		assertEquals(0, banners.getChildCount());
		assertEquals(3, maxLoads(AdUnitIds.bannerAdUnitId));

		AppLovinSdk.noFill = false;
		// MAX fills now, and its banner gets the banner_height dimension as its layout height.
		idle(2000);
		assertEquals(1, banners.getChildCount());
		MaxAdView banner = (MaxAdView) banners.getChildAt(0);
		assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.banner_height), banner.getLayoutParams().height);
	}

	@Test
	public void interstitialRetriesWithBackoffAndReloadsAfterItIsHidden() {
		AppLovinSdk.noFill = true;
		start();
		String id = AdUnitIds.interstitialAdUnitId;
		// Failures come half a second after each load; the waits are 2, 4, 8, 16, 32, 64, 64 s.
		long[] loadTimes = {2500, 7000, 15500, 32000, 64500, 129000, 193500};
		long now = 0;
		for (int i = 0; i < loadTimes.length; i++) {
			// Each retry must land in a 200 ms window around its time, i+1 loads just before and
			// i+2 just after; the first: load at 0, failure at 500, 2 s wait, retry at 2500; the
			// waits cap at 64 s from the sixth.
			idle(loadTimes[i] - 100 - now);
			assertEquals(i + 1, maxLoads(id));
			idle(200);
			assertEquals(i + 2, maxLoads(id));
			now = loadTimes[i] + 100;
		}

		AppLovinSdk.noFill = false;
		// The load at 193500 answers at 194000 with a fill, readying the ad for the seventh tap.
		idle(500);
		tap(R.id.ivForw, 7);
		assertEquals(1, interstitialsShown());
		assertEquals(9, maxLoads(id));
		// A load resets the backoff: the next failure waits 2 s again.
		AppLovinSdk.noFill = true;
		// The reload started when the ad was hidden fails 500 ms after the tap; the retry comes 2
		// s later, at 2500.
		idle(2400);
		assertEquals(9, maxLoads(id));
		idle(200);
		assertEquals(10, maxLoads(id));
		// A retry is waiting when the activity goes; it no longer runs.
		idle(600);
		controller.pause().stop().destroy();
		// 70 s passes the longest 64 s wait, so a retry that outlived destroy would have been
		// logged.
		idle(70000);
		assertEquals(10, maxLoads(id));
	}
}
