/*
 * Exercises the splash reached through PreSplashView: its looping music and animated play button,
 * the start counter and rate banner kept in PurchaseSettings, the promotion panel with its store
 * links, and StoreRatingManager's limits. startSplash idles 2100 ms after opening, so the splash
 * has faded in before any tap.
 */
package com.calnedor.puzzlefortoddlersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

public class SplashTest extends GameTestBase {

	private static final String STORE_URL = "market://details?id=com.calnedor.puzzlefortoddlersfree";

	/**
	 * PurchaseSettings reads and writes its counters through this application context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void splashLoopsItsMusicAnimatesPlayAndCountsStarts() {
		ActivityController<SplashActivty> first = startSplash();
		MediaPlayer music = (MediaPlayer) field(first.get(), "backgroundPlayer");
		assertEquals(State.STARTED, shadowOf(music).getState());
		assertTrue(music.isLooping());
		assertTrue(((AnimationDrawable) first.get().findViewById(R.id.splash_play_button).getBackground()).isRunning());
		// Each splash start adds one to the count; the second start reads 2.
		assertEquals(1, PurchaseSettings.getStartCount(context));

		first.pause().stop().destroy();
		startSplash();
		assertEquals(2, PurchaseSettings.getStartCount(context));
	}

	@Test
	public void playClicksOpensSelectionAndFadesTheSplashMusic() {
		ActivityController<SplashActivty> splash = startSplash();
		MediaPlayer music = (MediaPlayer) field(splash.get(), "backgroundPlayer");
		// Volume before the click, kept for the fade check below.
		float volume = shadowOf(music).getLeftVolume();

		tap(splash.get(), splash.get().findViewById(R.id.splash_play_button));
		// The click sound starts and the splash finishes in the same tap; the next screen is the
		// mode selection.
		assertEquals(State.STARTED, shadowOf((MediaPlayer) field(splash.get(), "clickPlayer")).getState());
		assertTrue(splash.get().isFinishing());
		splash.pause();
		assertTrue(follow(splash.get()).get() instanceof PuzzleTypeSelectionView);

		// The splash music fades rather than stopping: quieter at 500 ms, released by 1200 ms.
		idle(500);
		assertEquals(State.STARTED, shadowOf(music).getState());
		assertTrue(shadowOf(music).getLeftVolume() < volume);
		idle(700);
		assertEquals(State.END, shadowOf(music).getState());
	}

	@Test
	public void rateBannerOnTheThirdStartOpensTheStoreAndIsNotShownOnceReviewed() {
		// Two increments plus the start done by startSplash make the third start, the first that
		// shows the banner, counted as one show.
		PurchaseSettings.resetDefaults(context, false);
		PurchaseSettings.incrementStartCount(context);
		PurchaseSettings.incrementStartCount(context);
		ActivityController<SplashActivty> splash = startSplash();
		View banner = splash.get().findViewById(R.id.splash_rate_layout);
		assertTrue(banner.isShown());
		assertEquals(1, PurchaseSettings.getReviewShownCount(context));

		// Rating hides the banner, marks the review and opens the store; later starts neither show
		// the banner nor add to the show count.
		tap(splash.get(), splash.get().findViewById(R.id.splash_rate_button));
		assertFalse(banner.isShown());
		assertTrue(PurchaseSettings.hasReviewed(context));
		assertStoreOpened(splash.get(), STORE_URL);

		splash.pause().stop().destroy();
		splash = startSplash();
		assertFalse(splash.get().findViewById(R.id.splash_rate_layout).isShown());
		assertEquals(1, PurchaseSettings.getReviewShownCount(context));
	}

	@Test
	public void promotionPanelOpensStoreWithoutIdleRestartAndCloses() {
		ActivityController<SplashActivty> splash = startSplash();
		SplashActivty screen = splash.get();
		ViewGroup container = screen.findViewById(R.id.container);
		View play = screen.findViewById(R.id.splash_play_button);
		View promotion = null;
		// The promotion button is taken as the container's child without an id.
		for (int i = 0; i < container.getChildCount(); i++)
			if (container.getChildAt(i).getId() == View.NO_ID)
				promotion = container.getChildAt(i);

		tap(screen, promotion);
		// The panel is added as the container's last child and blocks the play button until
		// closed.
		View panel = container.getChildAt(container.getChildCount() - 1);
		assertTrue(panel instanceof FrameLayoutWithRecycleMethod);
		assertTrue(panel.isShown());
		assertFalse(play.isClickable());

		View icon = ((ViewGroup) panel.findViewById(R.id.promotion_icons)).getChildAt(1);
		tap(screen, icon);
		assertStoreOpened(screen, (String) icon.getTag());
		// 10.5 s away would otherwise restart, but not after leaving for the store.
		leaveAndComeBack(splash, 10_500);
		assertNull("restarted after a visit to the store", shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		// Closing makes play, rate and promotion clickable again.
		tap(screen, panel.findViewById(R.id.promotion_close_button));
		assertFalse(panel.isShown());
		assertTrue(play.isClickable());
		assertTrue(screen.findViewById(R.id.splash_rate_button).isClickable());
		assertTrue(promotion.isClickable());
	}

	@Test
	public void ratingIsNotAskedBeforeTheThirdStartNorAfterThreeShows() throws Exception {
		PurchaseSettings.resetDefaults(context, false);
		StoreRatingManager rating = StoreRatingManager.create(context);
		PurchaseSettings.incrementStartCount(context);
		PurchaseSettings.incrementStartCount(context);
		// Two starts are too few; with a third start but three shows already, rating is not asked
		// either.
		assertFalse("too few starts", rating.shouldShowRating());
		PurchaseSettings.incrementStartCount(context);
		for (int i = 0; i < 3; i++)
			PurchaseSettings.incrementReviewShown(context);
		assertFalse("shown too often", rating.shouldShowRating());
	}

	private ActivityController<SplashActivty> startSplash() {
		ActivityController<SplashActivty> splash = follow(open(PreSplashView.class, null).get());
		// 2100 ms covers the splash's fade-in, before which it refuses touches.
		idle(2100);
		return splash;
	}

	private static void assertStoreOpened(SplashActivty screen, String uri) {
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(uri, store.getDataString());
	}

}
