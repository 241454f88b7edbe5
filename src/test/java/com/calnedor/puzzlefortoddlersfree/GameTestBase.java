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

import java.time.Duration;

import app.puzzle.BackgroundMusic;
import store.PlayStoreClient;

/**
 * Runs the game's screens as a player would: a landscape 800x480 screen, sounds that last
 * SOUND_MS, and the intents each screen fires followed to the screen the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTestBase {

	static final int SOUND_MS = 300;
	static final int FRAME_MS = 20;

	@Before
	public void setUpDevice() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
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

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Builds the screen that the activity's last startActivity names, through the manifest.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> follow(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
		assertNotNull("manifest has no screen for " + intent, info);
		try {
			Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
			return open(screen, intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Frames run only as the clock moves, so a screen gets its first layout in the idle after
	 * setup.
	 */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		idle(FRAME_MS);
		return controller;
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
		idle(10);
	}

	static boolean touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		boolean handled = activity.dispatchTouchEvent(event);
		event.recycle();
		return handled;
	}
}
