/*
 * Launches the app under Robolectric the way a device does and, run as its own test, prints what
 * the start screen shows and saves a PNG of it. launch() creates the androidx startup provider,
 * which a device creates from the manifest before any activity, and gives the shadow MediaPlayer
 * the sounds' lengths. It then looks up the launcher intent and takes MainActivity through create,
 * start and resume with it.
 */
package com.brinerex.sunderkandaudio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app in Robolectric, its host here, as a device would, prints what the screen shows and
 * writes it to target/start-screen.png: mvn test -Dtest=StartApp. Not one of the tests; the tests
 * start the app through {@link #launch()}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * The launcher lookup, the track's resource URI and the startup authority are all built from
	 * this, so it must match the app's own package.
	 */
	static final String PACKAGE = "com.brinerex.sunderkandaudio";
	/**
	 * Lengths of the bundled sounds, in ms; Robolectric's MediaPlayer decodes nothing.
	 */
	static final int TRACK_LENGTH = 30000, EFFECT_LENGTH = 3000;

	/**
	 * The host's part: the startup provider that a device installs from the manifest, the sounds'
	 * lengths, then MainActivity launched as the launcher would.
	 */
	static ActivityController<MainActivity> launch() {
		// androidx startup declares its provider under this authority; creating it runs the
		// initializers the manifest lists, such as the one ProcessLifecycleOwner needs.
		Robolectric.setupContentProvider(InitializationProvider.class, PACKAGE + ".androidx-startup");
		DataSource track = DataSource.toDataSource("android.resource://" + PACKAGE + "/" + R.raw.sunderkand);
		// Only the track's source gets TRACK_LENGTH and every other sound gets EFFECT_LENGTH; the
		// 0 is the preparation delay, so prepares finish at once.
		ShadowMediaPlayer.setMediaInfoProvider(source ->
				new ShadowMediaPlayer.MediaInfo(source.equals(track) ? TRACK_LENGTH : EFFECT_LENGTH, 0));
		// Null if the manifest names no launcher activity; the assert then checks that it is
		// MainActivity.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	@Test
	public void start() throws Exception {
		MainActivity activity = launch().get();
		// Lets the ad SDKs answer their first loads.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Title: " + activity.getSupportActionBar().getTitle());
		Spinner spinner = activity.findViewById(R.id.spiinerMusic);
		for (int i = 0; i < spinner.getCount(); i++) {
			System.out.println("Background sound " + i + ": " + spinner.getItemAtPosition(i));
		}
		System.out.println("Time: " + ((TextView) activity.findViewById(R.id.tvCurrentTime)).getText()
				+ " / " + ((TextView) activity.findViewById(R.id.tvTotalTime)).getText());
		System.out.println("Banner shown: " + (((android.view.ViewGroup) activity.findViewById(R.id.banner_container)).getChildCount() > 0));

		View screen = activity.getWindow().getDecorView();
		// Under NATIVE graphics the decor view draws real pixels into this bitmap of its laid-out
		// size.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// target/ is taken from the working directory, the project folder under Maven; each run
		// overwrites the file.
		try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start-screen.png");
	}
}
