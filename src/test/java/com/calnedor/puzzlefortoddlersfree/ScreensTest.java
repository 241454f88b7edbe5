/*
 * Checks the screens around the puzzles. These are the mode selection and its delayed change after
 * the click sound, and the two level lists with their locks and saved scroll. It also checks the
 * restart after ten seconds away, the one background loop shared across screens, and when
 * FocusStateMachine runs its callback. The music checks read BackgroundMusic's static player by
 * reflection, so the same player object can be followed from screen to screen.
 */
package com.calnedor.puzzlefortoddlersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import app.puzzle.BackgroundMusic;
import app.puzzle.PuzzleLevel2;
import app.puzzle.PuzzleSet;

public class ScreensTest extends GameTestBase {

	private static final String APP = "com.calnedor.puzzlefortoddlersfree.";
	/**
	 * Extra key carrying a list's horizontal scroll into a puzzle and back.
	 */
	private static final String SCROLL = "multi_hor_x_pox";

	@Test
	public void selectionDarkensTheHeldButtonAndChangesScreenAfterTheClickSound() {
		Activity selection = start(new Intent(APP + "SelectionView")).get();
		View first = selection.findViewById(R.id.selview_first_selection_button);
		int[] at = new int[2];
		first.getLocationInWindow(at);
		touch(selection, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20);
		// 50 ms of holding, then a move, is enough for the button to be darkened with 0x99000000
		// over its image.
		idle(50);
		touch(selection, MotionEvent.ACTION_MOVE, at[0] + 20, at[1] + 20);
		assertEquals(tint(0x99000000), first.getBackground().getColorFilter());
		touch(selection, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20);
		// Just before the click sound's length the screen must not have changed and no music may
		// exist; 100 ms later the list has started, and about 700 ms after that the loop runs at
		// 0.4 volume.
		idle(SOUND_MS - 50);
		assertNull("screen changed before the click ended", shadowOf(selection).peekNextStartedActivity());
		assertNull("music started without its delay", music());
		idle(100);
		assertEquals(APP + "WholePieceSwiper", shadowOf(selection).getNextStartedActivity().getAction());
		assertTrue(selection.isFinishing());
		idle(700);
		assertEquals(State.STARTED, shadowOf(music()).getState());
		assertTrue(music().isLooping());
		assertEquals(0.4f, shadowOf(music()).getLeftVolume(), 0.001f);
	}

	@Test
	public void wholePieceListOpensFiveLocksTwelveAndKeepsItsScroll() {
		// 17 levels with 5 open leaves 12 locked; the multi-piece list has 20, so 15 locked.
		checkList(R.id.selview_first_selection_button, WholePieceSwiper.class, 17, PuzzleLevel2.getGroupName(),
				WholePiecePuzzle.class);
	}

	@Test
	public void multiPieceListOpensFiveLocksFifteenAndKeepsItsScroll() {
		checkList(R.id.selview_second_selection_button, MultiPieceSwiper.class, 20, PuzzleSet.getModeName(),
				MultiPiecePuzzle.class);
	}

	private void checkList(int button, Class<?> list, int count, String levelKey, Class<?> puzzle) {
		Activity selection = start(new Intent(APP + "SelectionView")).get();
		tap(selection, selection.findViewById(button));
		idle(SOUND_MS);
		Activity screen = follow(selection).get();
		assertEquals(list, screen.getClass());
		ViewGroup pieces = screen.findViewById(R.id.whole_piece_sel_parent);
		assertEquals(count, pieces.getChildCount());
		for (int i = 0; i < count; i++) {
			ViewGroup piece = (ViewGroup) pieces.getChildAt(i);
			// Items from index 5 on are locked: their image is darkened with 0x55000000 and a
			// second child shows; open items carry a colour filter of 0 rather than none.
			boolean locked = i >= 5;
			assertEquals(tint(locked ? 0x55000000 : 0), piece.getChildAt(0).getBackground().getColorFilter());
			assertEquals("lock on puzzle " + (i + 1), locked, piece.getChildCount() > 1 && piece.getChildAt(1).isShown());
		}
		((View) screen.findViewById(R.id.swipehorScroll)).scrollTo(1000, 0);
		idle(FRAME_MS);
		// Tapping the third item after scrolling to 1000 opens its puzzle with level PUZZLE_3 and
		// scroll 1000, resolved through the package manager since the intent names an action.
		tap(screen, ((ViewGroup) pieces.getChildAt(2)).getChildAt(0));
		Intent opened = shadowOf(screen).getNextStartedActivity();
		assertEquals(puzzle.getName(), screen.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
		assertEquals("PUZZLE_3", opened.getStringExtra(levelKey));
		assertEquals(1000, opened.getIntExtra(SCROLL, 0));

		// Restarting the list with that extra restores the scroll.
		screen = start(new Intent(APP + list.getSimpleName()).putExtra(SCROLL, opened.getIntExtra(SCROLL, 0))).get();
		assertEquals(1000, ((View) screen.findViewById(R.id.swipehorScroll)).getScrollX());
		tap(screen, screen.findViewById(R.id.whole_piece_backbutton));
		assertEquals(PuzzleTypeSelectionView.class, follow(screen).get().getClass());
	}

	@Test
	public void homeForTenSecondsRestartsTheGameAndAShorterAbsenceResumes() {
		ActivityController<PuzzleTypeSelectionView> selection = start(new Intent(APP + "SelectionView"));
		// 9 s away resumes the screen untouched; 10 s restarts from PreSplashView in a fresh task.
		leaveAndComeBack(selection, 9_000);
		assertNull(shadowOf(selection.get()).getNextStartedActivity());
		assertFalse(selection.get().isFinishing());

		leaveAndComeBack(selection, 10_000);
		Intent restart = shadowOf(selection.get()).getNextStartedActivity();
		assertEquals(PreSplashView.class.getName(), restart.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
		// Masked so only these two flags are compared; others may be set too.
		assertEquals(flags, restart.getFlags() & flags);
		assertTrue(selection.get().isFinishing());
	}

	@Test
	public void oneMusicLoopPlaysIntoTheListPausesOnHomeAndFadesOutInAPuzzle() {
		ActivityController<PuzzleTypeSelectionView> selection = start(new Intent(APP + "SelectionView"));
		// By 1000 ms the loop exists; it stays the same player after the list opens and the
		// selection screen is destroyed.
		idle(1000);
		MediaPlayer loop = music();
		tap(selection.get(), selection.get().findViewById(R.id.selview_first_selection_button));
		idle(SOUND_MS);
		ActivityController<WholePieceSwiper> list = follow(selection.get());
		selection.pause().stop().destroy();
		assertSame(loop, music());
		assertEquals(State.STARTED, shadowOf(loop).getState());

		// Going home pauses the loop; coming back resumes it after a frame.
		list.userLeaving().pause().windowFocusChanged(false);
		assertEquals(State.PAUSED, shadowOf(loop).getState());
		list.resume().windowFocusChanged(true);
		idle(FRAME_MS);
		assertEquals(State.STARTED, shadowOf(loop).getState());

		ViewGroup pieces = list.get().findViewById(R.id.whole_piece_sel_parent);
		tap(list.get(), ((ViewGroup) pieces.getChildAt(0)).getChildAt(0));
		follow(list.get());
		// Opening a puzzle fades the loop: quieter than 0.4 after 500 ms, released and cleared
		// after 1100 ms.
		idle(500);
		assertTrue(shadowOf(loop).getLeftVolume() < 0.4f);
		idle(600);
		assertEquals(State.END, shadowOf(loop).getState());
		assertNull(music());
	}

	@Test
	public void focusMachineCallsOnlyWhenAResumedScreenRegainsFocus() {
		int[] calls = new int[1];
		// Counter in an array so the lambda can change it.
		FocusStateMachine machine = new FocusStateMachine(() -> calls[0]++);
		machine.transitionState(FocusStateMachine.FocusState.onresume_running);
		// Resume then focus calls once; a second focus without a loss in between does not.
		machine.transitionState(FocusStateMachine.FocusState.onWindowFocusChangedFocused);
		machine.transitionState(FocusStateMachine.FocusState.onWindowFocusChangedFocused);
		assertEquals(1, calls[0]);
		machine.transitionState(FocusStateMachine.FocusState.onWindowFocusChangedNotFocused);
		// Losing and regaining focus while resumed calls again.
		machine.transitionState(FocusStateMachine.FocusState.onWindowFocusChangedFocused);
		assertEquals(2, calls[0]);
		// After pause, focus changes don't call; the resume that follows does, as the window
		// already has focus.
		machine.transitionState(FocusStateMachine.FocusState.pause);
		machine.transitionState(FocusStateMachine.FocusState.onWindowFocusChangedNotFocused);
		machine.transitionState(FocusStateMachine.FocusState.onWindowFocusChangedFocused);
		assertEquals(2, calls[0]);
		machine.transitionState(FocusStateMachine.FocusState.onresume_running);
		assertEquals(3, calls[0]);
	}

	private static ColorFilter tint(int color) {
		return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	private static MediaPlayer music() {
		try {
			// player is a static field, hence get(null); reflection failures become an
			// AssertionError so tests fail without declaring checked exceptions.
			java.lang.reflect.Field field = BackgroundMusic.class.getDeclaredField("player");
			field.setAccessible(true);
			return (MediaPlayer) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
