package com.calnedor.puzzlefortoddlersfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import app.puzzle.PuzzleLevel2;
import app.puzzle.PuzzleSet;
import store.PlayStoreClient;

public class PurchaseTest extends GameTestBase {

	private static final String UNLOCK = "unlock_all_puzzles";

	@Test
	public void lockedPuzzleOffersTheUnlockAndAnUnpaidStoreKeepsItLocked() {
		for (String[] kind : new String[][] { { "WholePieceSwiper", "WholePiecePuzzle" },
				{ "MultiPieceSwiper", "MultiPiecePuzzle" } }) {
			ActivityController<Activity> controller = list(kind[0]);
			Activity list = controller.get();
			View dialog = list.findViewById(R.id.purchase_layout);
			tapPuzzle(list, 6);
			assertTrue(kind[0], dialog.isShown());
			assertEquals("0,99 €", ((TextView) list.findViewById(R.id.purchase_price_text)).getText().toString());
			idle(FRAME_MS);
			tap(list, list.findViewById(R.id.purchase_no_button));
			assertFalse(dialog.isShown());

			tapPuzzle(list, 6);
			idle(FRAME_MS);
			tap(list, list.findViewById(R.id.purchase_yes_button));
			assertFalse(dialog.isShown());
			assertEquals(range(6, kind[0].startsWith("Whole") ? 17 : 20), locked(list));
			assertFalse(PurchaseSettings.isPurchased(list));
			assertNull(shadowOf(list).getNextStartedActivity());

			tapPuzzle(list, 5);
			assertEquals(kind[1] + " PUZZLE_5", opened(list));
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void ownedUnlockOpensEveryPuzzleUntilTheStoreTakesItBack() {
		ActivityController<Activity> whole = list("WholePieceSwiper");
		Activity list = whole.get();
		PlayStoreClient.setOwned(UNLOCK, true);
		idle(FRAME_MS);
		assertEquals(List.of(), locked(list));
		assertTrue(PurchaseSettings.isPurchased(list));
		long bought = PurchaseSettings.getPurchaseDate(list).getTime();
		idle(5000);
		PlayStoreClient.setOwned(UNLOCK, true);
		idle(FRAME_MS);
		assertEquals(bought, PurchaseSettings.getPurchaseDate(list).getTime());

		PlayStoreClient.setOwned(UNLOCK, false);
		idle(FRAME_MS);
		assertEquals(range(6, 17), locked(list));
		assertFalse(PurchaseSettings.isPurchased(list));

		PlayStoreClient.setOwned(UNLOCK, true);
		idle(FRAME_MS);
		tapPuzzle(list, 17);
		assertEquals("WholePiecePuzzle PUZZLE_17", opened(list));
		whole.pause().stop().destroy();

		Activity multi = list("MultiPieceSwiper").get();
		assertEquals(List.of(), locked(multi));
		PlayStoreClient.setOwned(UNLOCK, false);
		idle(FRAME_MS);
		assertEquals(range(6, 20), locked(multi));
		PlayStoreClient.setOwned(UNLOCK, true);
		idle(FRAME_MS);
		assertEquals(List.of(), locked(multi));
		tapPuzzle(multi, 20);
		assertEquals("MultiPiecePuzzle PUZZLE_20", opened(multi));
	}

	@Test
	public void purchaseUnlocksEveryPuzzleAndSurvivesLaterStartsButNotAForcedReset() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(5, PurchaseSettings.getOwnedPieces(context).size());
		assertTrue(PurchaseSettings.getOwnedPieces(context).stream().allMatch(p -> p.unlockedByDefault));
		assertEquals(5, PurchaseSettings.getOwnedCategories(context).size());
		assertTrue(PurchaseSettings.getOwnedCategories(context).stream().allMatch(s -> s.startsUnlocked));

		PurchaseSettings.setPurchased(context, true, new Date(1000));
		PurchaseSettings.resetDefaults(context, false);
		assertFalse("the first start clears", PurchaseSettings.isPurchased(context));

		PurchaseSettings.setPurchased(context, true, new Date(1000));
		PurchaseSettings.resetDefaults(context, false);
		assertTrue("a later start keeps the purchase", PurchaseSettings.isPurchased(context));
		assertEquals(1000, PurchaseSettings.getPurchaseDate(context).getTime());
		assertEquals(PuzzleLevel2.values().length, PurchaseSettings.getOwnedPieces(context).size());
		assertEquals(PuzzleSet.values().length, PurchaseSettings.getOwnedCategories(context).size());

		PurchaseSettings.resetDefaults(context, true);
		assertFalse(PurchaseSettings.isPurchased(context));
		assertEquals(5, PurchaseSettings.getOwnedPieces(context).size());
	}

	private static ActivityController<Activity> list(String action) {
		return start(new Intent("com.calnedor.puzzlefortoddlersfree." + action));
	}

	private static View puzzle(Activity list, int number) {
		ViewGroup row = list.findViewById(R.id.whole_piece_sel_parent);
		return ((ViewGroup) row.getChildAt(number - 1)).getChildAt(0);
	}

	private static void tapPuzzle(Activity list, int number) {
		View button = puzzle(list, number);
		HorizontalScrollView scroll = list.findViewById(R.id.swipehorScroll);
		scroll.scrollTo(((View) button.getParent()).getLeft(), 0);
		tap(list, button);
	}

	/**
	 * The numbers of the puzzles shown locked; a lock icon must go with the dim tint.
	 */
	private static List<Integer> locked(Activity list) {
		List<Integer> locked = new ArrayList<>();
		ViewGroup row = list.findViewById(R.id.whole_piece_sel_parent);
		PorterDuffColorFilter dim = new PorterDuffColorFilter(0x55000000, PorterDuff.Mode.SRC_ATOP);
		for (int i = 0; i < row.getChildCount(); i++) {
			ViewGroup frame = (ViewGroup) row.getChildAt(i);
			boolean lock = frame.getChildCount() > 1 && frame.getChildAt(1).isShown();
			boolean dimmed = dim.equals(frame.getChildAt(0).getBackground().getColorFilter());
			assertEquals("lock icon and tint of puzzle " + (i + 1), lock, dimmed);
			if (lock)
				locked.add(i + 1);
		}
		return locked;
	}

	private static List<Integer> range(int from, int to) {
		return IntStream.rangeClosed(from, to).boxed().collect(Collectors.toList());
	}

	private static String opened(Activity list) {
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertNotNull("no puzzle opened", intent);
		String screen = list.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		String puzzle = intent.getStringExtra(PuzzleLevel2.getGroupName());
		return screen.substring(screen.lastIndexOf('.') + 1) + " "
				+ (puzzle != null ? puzzle : intent.getStringExtra(PuzzleSet.getModeName()));
	}
}
