/*
 * Plays one long recitation track with seek, skip and elapsed-time display. The user can layer a
 * looping background sound and toggle bell and conch effects on top. Banner and interstitial ads
 * are placed around playback. onCreate binds views, creates the players and then attaches
 * listeners, so the listeners assume the players exist. Progress runs as a 100 ms loop posted on
 * handler while the main player plays. Banners alternate between two ad networks on failure, and
 * interstitials are tried after every seventh skip tap and at track end, with a fallback from
 * AppLovin to Unity.
 */
package com.brinerex.sunderkandaudio;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.safedk.android.utils.Logger;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

	private ImageView conchImage, bellImage, playImage, backImage, forwardImage;

	/**
	 * sunderkandPlayer is the main track. bellPlayer and conchPlayer are toggled effects.
	 * backgroundPlayer is rebuilt on each spinner selection and is null when no background sound
	 * is chosen.
	 */
	private MediaPlayer sunderkandPlayer, backgroundPlayer, bellPlayer, conchPlayer;

	private SeekBar seekBar;

	private TextView currentTimeText, totalTimeText;
	/**
	 * Posts the progress updates and the interstitial's retries; it is created while the activity
	 * is constructed on the main thread, so both run there.
	 */
	private Handler handler = new Handler();
	/**
	 * Last position read from the main player, in milliseconds; written by the progress loop and
	 * by the play button.
	 */
	private int currentPosition = 0;
	private LinearLayout bannerContainer;


	/**
	 * Must run after bindViews and initPlayers, because it dereferences the image views and the
	 * main player created there.
	 */
	private void bindListeners() {
		playImage.setOnClickListener(new PlayClickListener());
		bellImage.setOnClickListener(new BellClickListener());
		conchImage.setOnClickListener(new ConchClickListener());

		backImage.setOnClickListener(new RewindClickListener());
		forwardImage.setOnClickListener(new ForwardClickListener());
		sunderkandPlayer.setOnCompletionListener(new PlaybackCompletionListener());
	}

	/**
	 * Any exception is only printed, so a missing view leaves its field null and the failure
	 * surfaces later, where that field is first used.
	 */
	private void bindViews() {

		try {
			bannerContainer = findViewById(R.id.banner_container);

			conchImage = findViewById(R.id.ivConch);
			bellImage = findViewById(R.id.ivBell);
			playImage = findViewById(R.id.ivPlay);
			backImage = findViewById(R.id.ivBack);
			forwardImage = findViewById(R.id.ivForw);
			seekBar = findViewById(R.id.seekProgress);
			currentTimeText = findViewById(R.id.tvCurrentTime);
			totalTimeText = findViewById(R.id.tvTotalTime);

			// The activity itself is the seek bar listener, so user drags reach onProgressChanged.
			seekBar.setOnSeekBarChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Loads an AppLovin banner and adds it to the container only once it has loaded. On failure it
	 * hands over to loadUnityBanner, whose own failure calls back here, so the two networks keep
	 * alternating until one fills.
	 */
	private void loadBannerAd() {
		MaxAdView adView = new MaxAdView( AdUnitIds.bannerAdUnitId, this );
		adView.setListener(new MaxAdViewAdListener() {
			@Override
			public void onAdLoaded(MaxAd ad) {
				bannerContainer.addView(adView);
			}

			@Override
			public void onAdDisplayed(MaxAd ad) {

			}

			@Override
			public void onAdHidden(MaxAd ad) {

			}

			@Override
			public void onAdClicked(MaxAd ad) {

			}

			@Override
			public void onAdLoadFailed(String adUnitId, MaxError error) {
				loadUnityBanner();
			}

			@Override
			public void onAdDisplayFailed(MaxAd ad, MaxError error) {

			}

			@Override
			public void onAdExpanded(MaxAd ad) {

			}

			@Override
			public void onAdCollapsed(MaxAd ad) {

			}
		});

		// The height comes from a dimension resource and the view spans the full width at the
		// bottom, matching the container it is added to.
		int height = getResources().getDimensionPixelSize( R.dimen.banner_height );

		adView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM ) );

		adView.setBackgroundColor( Color.WHITE );

		adView.loadAd();
	}

	/**
	 * Created once by loadInterstitialAd in onCreate; the skip listeners and the completion
	 * listener check isReady on it before showing.
	 */
	private MaxInterstitialAd interstitialAd;

	/**
	 * Number of consecutive failed interstitial loads; it sets the backoff delay and is reset to 0
	 * by a successful load.
	 */
	private int retryAttempt;

	private void loadInterstitialAd() {

		interstitialAd = new MaxInterstitialAd(AdUnitIds.interstitialAdUnitId, this );
		MaxAdListener maxAdListener = new MaxAdListener() {

			private void retryLoad() {
				interstitialAd.loadAd();
			}

			@Override
			public void onAdLoaded(final MaxAd maxAd) {
				retryAttempt = 0;
			}

			@Override
			public void onAdLoadFailed(final String adUnitId, final MaxError error) {
				// Retry with exponential backoff, capped at 64 seconds.
				retryAttempt++;
				// Example: attempts 1, 2 and 3 wait 2 s, 4 s and 8 s; from attempt 6 on, the
				// exponent stays at 6, so every later retry waits 64 s.
				long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min(6, retryAttempt ) ) );

				handler.postDelayed( this::retryLoad, delayMillis );
			}

			@Override
			public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
				// A failed display leaves nothing to show, so a new load starts at once instead of
				// going through the backoff.
				interstitialAd.loadAd();
			}

			@Override
			public void onAdDisplayed(final MaxAd maxAd) {}

			@Override
			public void onAdClicked(final MaxAd maxAd) {}

			@Override
			public void onAdHidden(final MaxAd maxAd) {
				// An interstitial is shown only once, so dismissing it loads the one for the next
				// trigger point.
				interstitialAd.loadAd();
			}
		};
		interstitialAd.setListener(maxAdListener);

		// Load the first ad
		interstitialAd.loadAd();

	}

	/**
	 * Requests a 320x50 Unity banner, which joins the container only in the loaded callback.
	 */
	private void loadUnityBanner() {

		BannerView bannerView = new BannerView(this, AdUnitIds.unityBannerPlacementId,
				new UnityBannerSize(320, 50));

		bannerView.load();

		bannerView.setListener(new BannerView.IListener() {
			@Override
			public void onBannerLoaded(BannerView bannerAdView) {
				bannerContainer.addView(bannerView);
			}

			@Override
			public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
				// The failed banner view is destroyed before the AppLovin banner is tried instead.
				bannerView.destroy();
				loadBannerAd();
			}

			@Override
			public void onBannerClick(BannerView bannerAdView) {
			}

			@Override
			public void onBannerLeftApplication(BannerView bannerAdView) {
				bannerView.destroy();
			}
		});



	}


	/**
	 * Fallback interstitial path: the skip and completion listeners call UnityAds.load with this
	 * listener, and a successful load shows the ad immediately instead of keeping it for later.
	 */
	private IUnityAdsLoadListener unityLoadListener = new IUnityAdsLoadListener() {
		@Override
		public void onUnityAdsAdLoaded(String adUnitId) {

			UnityAds.show(MainActivity.this, AdUnitIds.unityInterstitialPlacementId, new UnityAdsShowOptions(), unityShowListener);
		}

		@Override
		public void onUnityAdsFailedToLoad(String adUnitId, UnityAds.UnityAdsLoadError error, String message) {
			// A failed load is only logged and no retry is scheduled; the next trigger point tries
			// again.
			Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + adUnitId + " with error: [" + error + "] " + message);

		}
	};

	/**
	 * Every show callback only logs, so nothing is reloaded after a Unity interstitial.
	 */
	private IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
		@Override
		public void onUnityAdsShowStart (String adUnitId) {
			Log.v("UnityAdsExample", "onUnityAdsShowStart: " + adUnitId);
		}

		@Override
		public void onUnityAdsShowClick (String adUnitId) {
			Log.v("UnityAdsExample", "onUnityAdsShowClick: " + adUnitId);
		}

		@Override
		public void onUnityAdsShowComplete (String adUnitId, UnityAds.UnityAdsShowCompletionState state) {
			Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + adUnitId);
		}

		@Override
		public void onUnityAdsShowFailure(String adUnitId, UnityAds.UnityAdsShowError error, String message) {
			Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + adUnitId + " with error: [" + error + "] " + message);
		}
	};



	/**
	 * Kept in a field so that the same instance can be posted and later removed from handler.
	 */
	Runnable progressRunnable = () -> updateProgress();

	/**
	 * One tick of the progress loop: while the main player plays, it copies the position into the
	 * time text and the seek bar, then reposts itself 100 ms later. Once playback stops, nothing
	 * is reposted and the loop ends until the play button posts it again.
	 */
	private void updateProgress()
	{
		if (sunderkandPlayer.isPlaying()) {
			currentPosition = sunderkandPlayer.getCurrentPosition();
			currentTimeText.setText(formatTime(currentPosition));
			seekBar.setProgress(sunderkandPlayer.getCurrentPosition());
			handler.postDelayed(progressRunnable, 100);
		} else {
			currentTimeText.removeCallbacks(progressRunnable);
		}

	}

	/**
	 * Needs bindViews first, for seekBar. The seek bar maximum is the duration in milliseconds, so
	 * progress values are positions that seekTo accepts directly. The background player is not
	 * made here; the spinner creates it.
	 */
	private void initPlayers() {
		sunderkandPlayer = MediaPlayer.create(MainActivity.this, R.raw.sunderkand);
		bellPlayer = MediaPlayer.create(MainActivity.this, R.raw.bell);
		conchPlayer = MediaPlayer.create(MainActivity.this, R.raw.conch);

		sunderkandPlayer.setLooping(false);
		bellPlayer.setLooping(false);
		conchPlayer.setLooping(false);

		seekBar.setMax(sunderkandPlayer.getDuration());
	}



	/**
	 * Splits milliseconds by integer division. Hours appear only when nonzero; seconds are
	 * zero-padded but minutes are not. Example: 3723000 ms gives 1 h, 2 min, 3 s, so "1:2:03";
	 * 65000 ms gives "1:05"; anything under 1000 ms gives "0:00".
	 */
	public String formatTime(long milliseconds) {
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) ((milliseconds % (1000 * 60 * 60)) / (1000 * 60));
		int seconds = (int) (((milliseconds % (1000 * 60 * 60)) % (1000 * 60)) / 1000);
		String formattedTime = "";
		if (hours > 0) {
			formattedTime += hours + ":";
		}
		formattedTime += minutes + ":";
		if (seconds < 10) {
			formattedTime += "0" + seconds;
		} else {
			formattedTime += seconds;
		}
		return formattedTime;
	}

	/**
	 * Stops the progress loop and releases the main player before finishing; the action bar's up
	 * arrow also routes here.
	 */
	@Override
	public void onBackPressed() {
		handler.removeCallbacks(progressRunnable);
		sunderkandPlayer.release();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);


		// The title is built from HTML so it renders white, and the back arrow is tinted white to
		// match.
		Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Html.fromHtml("<font color='#FFFFFF'>Sunderkand</font>"));
		Drawable drawable = ContextCompat.getDrawable(MainActivity.this, R.drawable.abc_ic_ab_back_material);
		drawable.setColorFilter(ContextCompat.getColor(MainActivity.this, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
		getSupportActionBar().setHomeAsUpIndicator(drawable);

		// Spinner positions map to background sounds in MusicSpinnerListener; position 0 leaves no
		// background player.
		final Spinner musicSpinner = findViewById(R.id.spiinerMusic);
		ArrayAdapter<CharSequence> musicAdapter = ArrayAdapter.createFromResource(this,
				R.array.bg_music, R.layout.spinner_item);
		musicSpinner.setAdapter(musicAdapter);

		musicSpinner.setOnItemSelectedListener(new MusicSpinnerListener());


		// Order matters: the views must exist before initPlayers sizes the seek bar, and the main
		// player must exist before bindListeners attaches its completion listener. The first
		// updateProgress does nothing visible, because playback has not started.
		bindViews();
		initPlayers();
		updateProgress();
		bindListeners();

		// Banner loading starts with the Unity network; loadBannerAd runs only after it fails.
		loadUnityBanner();
		loadInterstitialAd();

	}

	@Override
	public boolean onCreateOptionsMenu(@NonNull Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Releases each player that exists, stopping the background one first if it is playing. The
	 * null checks cover players never created, such as the background player when no sound was
	 * chosen.
	 */
	@Override
	protected void onDestroy() {

		// Ends the progress loop and the interstitial's pending retries.
		handler.removeCallbacksAndMessages(null);
		if (interstitialAd != null) {
			interstitialAd.destroy();
		}
		if (sunderkandPlayer != null) {
			sunderkandPlayer.release();
		}
		if (backgroundPlayer != null) {
			if (backgroundPlayer.isPlaying()) {
				backgroundPlayer.stop();
			}
			backgroundPlayer.release();
		}
		if (bellPlayer != null) {
			bellPlayer.release();
		}
		if (conchPlayer != null) {
			conchPlayer.release();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors onBackPressed and returns true, so the default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handler.removeCallbacks(progressRunnable);
			sunderkandPlayer.release();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

			// Tries the store app's market scheme first. If no activity handles it, the
			// ActivityNotFoundException switches to the web page for the same package id.
			case R.id.rateus:
				String packageName = getPackageName();
				try {
					startActivitySafely(this,
							new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivitySafely(this,
							new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ packageName)));
				}
				return true;

			case R.id.shareapp:

				try {
					// Shares a fixed text with the app's store link through a chooser; any failure
					// is only printed.
					Intent itemShareApp = new Intent(Intent.ACTION_SEND);
					itemShareApp.setType("text/plain");
					itemShareApp.putExtra(Intent.EXTRA_TEXT, "Hey, Download this awesome app of " + "Sunderkand from Play Store \n"
							+ "https://play.google.com/store/apps/details?id=com.brinerex.sunderkandaudio");
					startActivitySafely(this, Intent.createChooser(itemShareApp, "choose one"));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return true;


			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Only user drags seek the player. The progress loop's own setProgress calls arrive with
	 * fromUser false and must not seek back into the track.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		if (fromUser) sunderkandPlayer.seekTo(progress);
		else if (sunderkandPlayer == null) {
			Toast.makeText(getApplicationContext(), "Media is not running",
					Toast.LENGTH_SHORT).show();
			seekBar.setProgress(0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * A null intent is ignored. Any other failure, such as ActivityNotFoundException, propagates
	 * to the caller, which the rate-us fallback relies on.
	 */
	public static void startActivitySafely(Context activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	// Counts seek taps; every seventh one shows an interstitial.
	private int clickCount = 0;

	/**
	 * Toggles the main track. Pausing also pauses the background sound and shows the play icon.
	 * Starting refreshes the total and current time, restarts the progress loop, resumes the
	 * background sound and shows the pause icon.
	 */
	class PlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (sunderkandPlayer != null && sunderkandPlayer.isPlaying()) {
				sunderkandPlayer.pause();
				playImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.play));
				if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
					backgroundPlayer.pause();
				}
			} else {
				sunderkandPlayer.start();
				currentPosition = sunderkandPlayer.getCurrentPosition();
				int duration = sunderkandPlayer.getDuration();
				totalTimeText.setText(formatTime(duration));
				currentTimeText.setText(formatTime(currentPosition));
				seekBar.setProgress(currentPosition);
				// Restarts the progress loop, which the previous pause ended.
				handler.postDelayed(progressRunnable, 100);

				playImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.pause));
				if (backgroundPlayer != null) {
					backgroundPlayer.start();
				}
			}
		}
	}

	/**
	 * Tapping while the sound plays pauses it; the next tap resumes from the paused point.
	 */
	class BellClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (bellPlayer != null && bellPlayer.isPlaying()) {
				bellPlayer.pause();
			} else {
				bellPlayer.start();
			}
		}
	}

	class ConchClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			if (conchPlayer != null && conchPlayer.isPlaying()) {
				conchPlayer.pause();
			} else {
				conchPlayer.start();
			}

		}
	}


	/**
	 * Skips 10 seconds ahead, clamped to the duration. Every seventh tap first tries an
	 * interstitial: the AppLovin one if ready, otherwise a Unity load that shows the ad when it
	 * arrives.
	 */
	class ForwardClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			clickCount++;
			// clickCount is shared with the rewind button, so four rewinds followed by three
			// forwards also reach 7.
			if (clickCount == 7) {
				clickCount = 0;
				try {

					if (interstitialAd.isReady()) {
						interstitialAd.showAd();
					}
					else
					{
						UnityAds.load(AdUnitIds.unityInterstitialPlacementId, unityLoadListener);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			int current = sunderkandPlayer.getCurrentPosition();
			// Example: at 1:55 of a 2:00 track, the target 2:05 is clamped to 2:00.
			sunderkandPlayer.seekTo(Math.min(current + 10000, sunderkandPlayer.getDuration()));
		}
	}

	/**
	 * Steps back 12 seconds and shares the seventh-tap interstitial rule with
	 * ForwardClickListener.
	 */
	class RewindClickListener implements View.OnClickListener {


		@Override
		public void onClick(View v) {
			clickCount++;
			if (clickCount == 7) {
				clickCount = 0;
				try {

					if (interstitialAd.isReady()) {
						interstitialAd.showAd();
					}
					else
					{
						UnityAds.load(AdUnitIds.unityInterstitialPlacementId, unityLoadListener);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			int current = sunderkandPlayer.getCurrentPosition();
			// Example: at 0:08 the target of -4 s is clamped to 0.
			sunderkandPlayer.seekTo(Math.max(current - 12000, 0));
		}
	}

	/**
	 * Each selection releases the current background player and creates a fresh looping one for
	 * positions 1 to 4. Position 0, or any other position, leaves it null, which silences the
	 * background. The new player starts at once, even when the main track is paused.
	 */
	class MusicSpinnerListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


			if (backgroundPlayer != null) {
				backgroundPlayer.release();
				backgroundPlayer = null;
			}
			switch (position) {


				case 1:

					backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.raining);
					backgroundPlayer.setLooping(true);
					backgroundPlayer.start();
					break;
				case 2:
					backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.sruthiii);
					backgroundPlayer.setLooping(true);
					backgroundPlayer.start();
					break;
				case 3:
					backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.conch);
					backgroundPlayer.setLooping(true);
					backgroundPlayer.start();
					break;
				case 4:
					backgroundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bell);
					backgroundPlayer.setLooping(true);
					backgroundPlayer.start();
					break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	}

	/**
	 * When the main track ends, this rewinds it, pauses the background sound, tries an
	 * interstitial with the same fallback as the skip buttons, and restores the play icon.
	 */
	class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {

			if (sunderkandPlayer != null && sunderkandPlayer.isPlaying()) {
				sunderkandPlayer.pause();
			}
			// After completion the player is no longer playing, so this check rewinds the track
			// to the beginning for the next play.
			if (sunderkandPlayer != null && !sunderkandPlayer.isPlaying()) {
				sunderkandPlayer.seekTo(0);
			}
			if (backgroundPlayer != null && backgroundPlayer.isPlaying()) {
				backgroundPlayer.pause();
			}

			try {

				if (interstitialAd.isReady()) {
					interstitialAd.showAd();
				}
				else
				{
					UnityAds.load(AdUnitIds.unityInterstitialPlacementId, unityLoadListener);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Because the track was rewound above, the next tap on this icon plays from the start.
			playImage.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.play));
		}
	}
}
