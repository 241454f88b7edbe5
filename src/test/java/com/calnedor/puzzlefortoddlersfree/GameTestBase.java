package com.calnedor.puzzlefortoddlersfree;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

import app.puzzle.BackgroundMusic;
import store.PlayStoreClient;

/**
 * Runs the game's screens as a player would: a landscape 800x480 screen, sounds that last
 * SOUND_MS, and the intents each screen fires followed to the screen the manifest names. IdleTimer
 * is instrumented so that its System.currentTimeMillis follows the Robolectric clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi", instrumentedPackages = "app.puzzle.IdleTimer")
public abstract class GameTestBase {

	static final int SOUND_MS = 300;
	static final int MUSIC_MS = 600_000;
	static final int FRAME_MS = 20;

	@Before
	public void setUpDevice() {
		DataSource splashMusic = music(R.raw.splash_bg_sound);
		DataSource selectionMusic = music(R.raw.puzzle_selector_bg_sound);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(
				dataSource.equals(splashMusic) || dataSource.equals(selectionMusic) ? MUSIC_MS : SOUND_MS, 0));
		GameUtils.initScreenSize(null, 800, 480);
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
	}

	@After
	public void resetGame() {
		BackgroundMusic.stop(RuntimeEnvironment.getApplication());
		BillingManager.dispose();
		PlayStoreClient.setOwned("unlock_all_puzzles", false);
		GameUtils.initScreenSize(null, 0, 0);
	}

	/**
	 * Robolectric's looping player doubles its queued events on every loop, so the music lasts
	 * longer than any test.
	 */
	private static DataSource music(int resId) {
		return DataSource.toDataSource("android.resource://com.calnedor.puzzlefortoddlersfree/" + resId);
	}

	/**
	 * Moves the clock a frame at a time, as a device draws; one long step would run one frame.
	 */
	static void idle(long ms) {
		for (long left = ms; left > 0; left -= 16)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, left)));
	}

	/**
	 * Builds the screen that the activity's last startActivity names, through the manifest.
	 */
	static <T extends Activity> ActivityController<T> follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return start(intent);
	}

	/**
	 * Opens the screen the manifest names for the intent.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> start(Intent intent) {
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertNotNull("manifest has no screen for " + intent, info);
		try {
			return open((Class<T>) Class.forName(info.activityInfo.name), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Frames run only as the clock moves, so the first layout comes in the idle after setup().
	 * setup() gives the window no focus: it is handed over as a device does once the screen shows.
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle(FRAME_MS);
		if (!controller.get().isFinishing()) {
			controller.windowFocusChanged(true);
			idle(FRAME_MS);
		}
		return controller;
	}

	/**
	 * Home: the screen is left, paused and loses focus, and is returned to ms later.
	 */
	static void leaveAndComeBack(ActivityController<?> screen, long ms) {
		screen.userLeaving().pause().windowFocusChanged(false);
		idle(ms);
		screen.resume().windowFocusChanged(true);
		idle(FRAME_MS);
	}

	/**
	 * A finger down and up on the middle of the view, through the screen's own touch handling.
	 */
	static void tap(Activity activity, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(FRAME_MS);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		boolean handled = activity.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}
}
