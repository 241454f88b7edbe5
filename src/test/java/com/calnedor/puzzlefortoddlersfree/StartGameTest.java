/*
 * Launches from PreSplashView and follows it to the splash, checking that it forwards only once
 * and that the play button refuses touches until it has faded in. It then prints the splash's view
 * tree with sizes, visibility and alpha.
 */
package com.calnedor.puzzlefortoddlersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game from its launcher, as the README's start command does, and prints what the
 * player sees.
 */
public class StartGameTest extends GameTestBase {

	@Test
	public void launcherForwardsOnceToTheSplashWhichFadesInItsButtons() {
		// Reset with no view and zero sizes; the test later expects screenWidth of 800 once the
		// splash has run.
		GameUtils.initScreenSize(null, 0, 0);
		ActivityController<PreSplashView> launcher = open(PreSplashView.class, null);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, launcher.get().getRequestedOrientation());
		assertTrue(launcher.get().isFinishing());

		ActivityController<SplashActivty> splash = follow(launcher.get());
		// A new layout pass on the launcher must not start the splash a second time.
		launcher.get().findViewById(R.id.container_pre_splash).requestLayout();
		idle(FRAME_MS);
		assertNull("forwarded twice", shadowOf(launcher.get()).getNextStartedActivity());

		SplashActivty screen = splash.get();
		View play = screen.findViewById(R.id.splash_play_button);
		assertFalse("touches pass before the fade-in", tapAccepted(screen, play));
		idle(2100);
		assertEquals(800, GameUtils.screenWidth);
		assertEquals(1f, play.getAlpha(), 0f);
		assertTrue(play.isShown());

		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		print((View) screen.findViewById(R.id.container), "  ");
	}

	private static boolean tapAccepted(SplashActivty screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The touch result tells whether the view took a down event 1 px inside its corner.
		return touch(screen, android.view.MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1);
	}

	private static void print(View view, String indent) {
		// Resource entry name only for views that have an id.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
				+ view.getHeight() + (view.isShown() ? " shown" : " hidden") + " alpha=" + view.getAlpha());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
