/*
 * Drives the two puzzle screens with touch events and checks what the player sees and hears. A
 * piece dropped on the wrong target slides back. A piece dropped on its own target leaves the
 * layer, and a placed view appears at the target's corner with its sound. Finishing brings stars
 * or an outline animation, then a button back to the level list. Every MediaPlayer built during a
 * test is recorded in players, so assertNewSound can check the newest one against a count taken
 * before the action. The third test adds its own 40 px views and target to the drag controller to
 * pin down the drop rule.
 */
package com.calnedor.puzzlefortoddlersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.puzzle.PuzzleLevel;
import app.puzzle.PuzzleLevel2;
import app.puzzle.PuzzleSet;
import app.puzzle.SelectionListener;
import drag.DragController;
import drag.DragItem;

public class PuzzleTest extends GameTestBase {

	private static final String GAME = "com.calnedor.puzzlefortoddlersfree.";
	/**
	 * Players in creation order; assertNewSound only looks at the last entry, so a sound counts as
	 * new when the size grew past a count taken before the action.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void recordPlayers() {
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@After
	public void stopRecording() {
		// The listener is static on ShadowMediaPlayer; without clearing it, players built in later
		// tests would keep landing in this test's list.
		ShadowMediaPlayer.setCreateListener(null);
	}

	@Test
	public void wholePiecePuzzleTakesPiecesOnTheirHolesThenStarsAndFinishButtonLeadBack() throws Exception {
		WholePiecePuzzle screen = start("WholePiecePuzzle", "wholePiecePuzzle", "PUZZLE_1", 140);
		ViewGroup layer = screen.findViewById(R.id.container);
		List<DragItem> items = field(screen, "dragItems");
		List<View> holes = field(screen, "holeViews");
		// dropTargets is copied into a list so it can be indexed by position; the test relies on
		// target i being the hole of piece i.
		List<ActivityEvent> targets = new ArrayList<>(field(field(screen, "dragController"), "dropTargets"));
		// Sound of each piece by index; the loop below expects sounds[i] when piece i lands.
		int[] sounds = PuzzleLevel2.PUZZLE_1.toPuzzle().getSoundResIds();

		View first = view(items.get(0));
		// Piece 0 dropped on hole 1 must be refused: it slides back to zero translation, stays in
		// the layer, and hole 1 stays visible.
		drag(screen, first, targets.get(1).bounds.centerX(), targets.get(1).bounds.centerY());
		idle(FRAME_MS);
		assertEquals(0f, first.getTranslationX(), 0f);
		assertSame(layer, first.getParent());
		assertEquals(View.VISIBLE, holes.get(1).getVisibility());

		for (int i = 0; i < 3; i++) {
			Rect hole = targets.get(i).bounds;
			int heard = players.size();
			View piece = view(items.get(i));
			drag(screen, piece, hole.centerX(), hole.centerY());
			// Read right after the drop: the view placed on the hole is the layer's newest child,
			// while the dragged piece itself is detached.
			View placed = layer.getChildAt(layer.getChildCount() - 1);
			idle(FRAME_MS);
			assertNull(piece.getParent());
			assertEquals(View.GONE, holes.get(i).getVisibility());
			assertTrue(placed.isShown());
			assertEquals(hole.left, placed.getLeft());
			assertEquals(hole.top, placed.getTop());
			assertNewSound(heard, sounds[i]);
			if (i == 0) {
				// Tapping the placed piece replays its sound; heard + 1 because the drop already
				// added one player.
				tap(screen, placed);
				assertNewSound(heard + 1, sounds[0]);
			}
		}
		// Stars only appear once the last piece's sound has ended, after SOUND_MS, together with
		// the happykids cheer.
		assertNull("stars before the last sound ends", field(screen, "starOne"));
		idle(SOUND_MS);
		assertNewSound(players.size() - 1, R.raw.happykids);
		View star = field(screen, "starOne");
		assertTrue(star.isShown());

		int children = layer.getChildCount();
		// Polls up to 300 ticks of 33 ms, about 9.9 s, both idling the looper and sleeping real
		// time, until a new child joins the layer; that child is taken as the finish button.
		for (int tick = 0; tick < 300 && layer.getChildCount() == children; tick++) {
			idle(33);
			Thread.sleep(33);
		}
		View finish = layer.getChildAt(layer.getChildCount() - 1);
		assertEquals("no finish button", PuzzleLevel2.PUZZLE_1.toPuzzle().getBackButtonImage(),
				shadowOf(finish.getBackground()).getCreatedFromResId());
		// The button starts transparent and is fully opaque after 1300 ms plus a frame, by which
		// time the star is hidden.
		assertEquals(0f, finish.getAlpha(), 0f);
		idle(1300 + FRAME_MS);
		assertEquals(1f, finish.getAlpha(), 0f);
		assertEquals(View.GONE, star.getVisibility());
		tap(screen, finish);
		// The list is restarted with the scroll position 140 that opened the puzzle.
		assertBackTo(screen, "WholePieceSwiper", 140);
	}

	@Test
	public void multiPiecePuzzleTakesPiecesOnTheOutlineThenAnimatesItOnEachTap() {
		MultiPiecePuzzle screen = start("MultiPiecePuzzle", "multiPiecePuzzle", "PUZZLE_1", 260);
		ViewGroup layer = screen.findViewById(R.id.container);
		// The outline is the layer's first child; its background must be the level's outline
		// image.
		View outline = layer.getChildAt(0);
		PuzzleLevel level = PuzzleSet.PUZZLE_1.getSelectorInfo();
		assertEquals(level.getOutline(), shadowOf(outline.getBackground()).getCreatedFromResId());
		List<DragItem> items = field(screen, "dragItems");
		List<ActivityEvent> slots = new ArrayList<>(field(field(screen, "dragController"), "dropTargets"));
		List<View> placed = new ArrayList<>();

		for (int i = 0; i < 5; i++) {
			int heard = players.size();
			View piece = view(items.get(i));
			drag(screen, piece, slots.get(i).bounds.centerX(), slots.get(i).bounds.centerY());
			placed.add(layer.getChildAt(layer.getChildCount() - 1));
			idle(FRAME_MS);
			assertNull(piece.getParent());
			// Only the first four drops are checked for item_success; the fifth completes the
			// puzzle.
			if (i < 4)
				assertNewSound(heard, R.raw.item_success);
			if (i == 0) {
				tap(screen, placed.get(0));
				assertNewSound(heard + 1, R.raw.item_success);
			}
		}
		// Completion moves the outline by the level's offset scaled to the screen and hides every
		// placed piece, leaving the outline alone to animate.
		assertEquals(GameUtils.scaleWidth(level.getOffset()[0]), outline.getTranslationX(), 0f);
		assertEquals(GameUtils.scaleHeight(level.getOffset()[1]), outline.getTranslationY(), 0f);
		for (View piece : placed)
			assertEquals(View.GONE, piece.getVisibility());
		idle(300);
		// 300 ms in, the outline is turned; after a further 1360 ms it is back at 0 and the back
		// button has grown to 1.3 times its size.
		assertNotEquals(0f, outline.getRotation(), 0.1f);

		View back = field(screen, "backButton");
		idle(900 + 400 + 60);
		assertEquals(0f, outline.getRotation(), 0f);
		assertEquals(1.3f, back.getScaleX(), 0.001f);
		// Each tap on the outline starts the turn again.
		tap(screen, outline);
		idle(300);
		assertNotEquals(0f, outline.getRotation(), 0.1f);
		tap(screen, back);
		assertBackTo(screen, "MultiPieceSwiper", 260);
	}

	@Test
	public void aPieceDropsOnlyOnItsOwnIndexWithinTheGrownBoundsAndARemovedPieceStaysPut() {
		WholePiecePuzzle screen = start("WholePiecePuzzle", "wholePiecePuzzle", "PUZZLE_1", 0);
		FrameLayout layer = screen.findViewById(R.id.container);
		DragController controller = field(screen, "dragController");
		List<String> heard = new ArrayList<>();
		SelectionListener pieces = new SelectionListener() {
			public void onSelected(DragItem item) {
				heard.add("selected " + item.getIndex());
			}

			public void onDeselected(DragItem item) {
				heard.add("back " + item.getIndex());
			}
		};
		Rect slot = new Rect(450, 100, 510, 140);
		// Index 10 over (450,100)-(510,140), centre (480,120). The drops below expect a hit 18 px
		// past the right and bottom edges and a miss 22 px past the right edge.
		controller.addDropTarget(new ActivityEvent(target -> heard.add("dropped " + target.index), 10, slot, 20));
		// Item 11 sits at x 380 and item 10 at x 300, both 40 px squares 20 px from the top.
		DragItem otherItem = probe(layer, controller, pieces, 380, 11);
		View own = view(probe(layer, controller, pieces, 300, 10));
		View other = view(otherItem);
		idle(FRAME_MS);

		// Index 11 on the centre of target 10 is refused, and index 10 at (532,120) lies outside;
		// both report selected then back and return to their place.
		drag(screen, other, slot.centerX(), slot.centerY());
		drag(screen, own, slot.right + 22, slot.centerY());
		assertEquals(List.of("selected 11", "back 11", "selected 10", "back 10"), heard);
		assertSame(layer, other.getParent());
		assertSame(layer, own.getParent());
		assertEquals(0f, own.getTranslationX(), 0f);

		// (528,158) is accepted for index 10, so the target's listener fires and the piece leaves
		// the layer.
		drag(screen, own, slot.right + 18, slot.bottom + 18);
		assertEquals("dropped 10", heard.get(heard.size() - 1));
		assertNull(own.getParent());

		// A removed item no longer reacts: dragging it fires no listener and leaves its
		// translation at zero.
		controller.removeDragItem(otherItem);
		heard.clear();
		drag(screen, other, slot.centerX(), slot.centerY());
		assertEquals(List.of(), heard);
		assertEquals(0f, other.getTranslationX(), 0f);

		idle(FRAME_MS);
		tap(screen, field(screen, "backButton"));
		assertBackTo(screen, "WholePieceSwiper", 0);
	}

	/**
	 * Adds a 40 by 40 view at (left, 20) to the layer and registers it with the controller under
	 * index.
	 */
	private static DragItem probe(FrameLayout layer, DragController controller, SelectionListener listener, int left,
			int index) {
		View view = new View(layer.getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(40, 40, Gravity.TOP | Gravity.START);
		lp.setMargins(left, 20, 0, 0);
		layer.addView(view, lp);
		DragItem item = new DragItem(view, listener, index);
		controller.addDragItem(item);
		return item;
	}

	/**
	 * Opens screen by its action name, with level under key and x as the saved list scroll.
	 */
	private static <T extends Activity> T start(String screen, String key, String level, int x) {
		return GameTestBase.<T>start(new Intent(GAME + screen).putExtra(key, level).putExtra("multi_hor_x_pox", x)).get();
	}

	/**
	 * Moves the piece's centre to (x, y) in the drag layer's pixels.
	 */
	private static void drag(Activity screen, View piece, int x, int y) {
		// x and y are in the parent's pixels; the parent's window position turns them and the
		// piece's centre, including translation, into window coordinates. A piece at left 300,
		// width 40 and no translation starts at at[0] + 320.
		int[] at = new int[2];
		((View) piece.getParent()).getLocationInWindow(at);
		float fromX = at[0] + piece.getLeft() + piece.getWidth() / 2f + piece.getTranslationX();
		float fromY = at[1] + piece.getTop() + piece.getHeight() / 2f + piece.getTranslationY();
		touch(screen, MotionEvent.ACTION_DOWN, fromX, fromY);
		// A middle move halfway between start and goal, then the goal itself, so the drag sees
		// motion before the release.
		touch(screen, MotionEvent.ACTION_MOVE, (fromX + at[0] + x) / 2, (fromY + at[1] + y) / 2);
		touch(screen, MotionEvent.ACTION_MOVE, at[0] + x, at[1] + y);
		touch(screen, MotionEvent.ACTION_UP, at[0] + x, at[1] + y);
	}

	private void assertNewSound(int before, int resId) {
		// Fails when no player was created since before; otherwise the newest must be playing
		// resId.
		assertTrue("no sound", players.size() > before);
		ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
		assertEquals(resId, player.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
	}

	private static void assertBackTo(Activity screen, String list, int x) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(GAME + list, next.getAction());
		// -1 as default makes a missing extra fail even when x is 0.
		assertEquals(x, next.getIntExtra("multi_hor_x_pox", -1));
		assertTrue(screen.isFinishing());
	}

	private static View view(DragItem item) {
		return item.getViewReference().get();
	}

}
