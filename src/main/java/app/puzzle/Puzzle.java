/*
 * Maps each level constant to a fixed bundle of board data: piece images, sizes, starting points
 * and thumbnails, hole images and points, one sound per piece, a background, button placement and
 * a category number. forLevel is the only way to get a bundle from outside, because every concrete
 * subclass is a private nested class, and it builds a new instance on each call. The per-piece
 * getters are read together by index, and in every subclass they return the same number of
 * entries. No class here keeps state, so the getters may be called in any order and any number of
 * times, and each call returns a newly built array the caller may change without affecting later
 * calls.
 */
package app.puzzle;

import android.graphics.Point;

import com.calnedor.puzzlefortoddlersfree.R;

/**
 * Subclasses declare no fields and each method returns only literals and resource constants, so
 * two instances for the same level behave identically and one may be freely replaced by another.
 */
public abstract class Puzzle {

	/**
	 * Chooses the subclass with a switch on the enum constant, covering PUZZLE_1 to PUZZLE_17. Any
	 * constant without a case falls to default and gets ElephantPuzzle, the same board as
	 * PUZZLE_1, so a newly added constant silently shows that board until its own case is written.
	 * A null argument makes the enum switch throw NullPointerException before any case is tried.
	 * The order of these cases, not the order of the class declarations below, decides which board
	 * a level gets: BarnyardPuzzle is declared before CarPuzzle, yet it serves PUZZLE_16 while
	 * CarPuzzle serves PUZZLE_15.
	 */
	public static Puzzle forLevel(PuzzleLevel2 puzzleLevel) {
		switch (puzzleLevel) {
		case PUZZLE_1:
			return new ElephantPuzzle();
		case PUZZLE_2:
			return new OwlPuzzle();
		case PUZZLE_3:
			return new UnicornPuzzle();
		case PUZZLE_4:
			return new RobotPuzzle();
		case PUZZLE_5:
			return new MonsterPuzzle();
		case PUZZLE_6:
			return new MixedAnimalPuzzle();
		case PUZZLE_7:
			return new VehiclePuzzle();
		case PUZZLE_8:
			return new PetPuzzle();
		case PUZZLE_9:
			return new SeaCreaturePuzzle();
		case PUZZLE_10:
			return new LivestockPuzzle();
		case PUZZLE_11:
			return new JunglePuzzle();
		case PUZZLE_12:
			return new SafariPuzzle();
		case PUZZLE_13:
			return new InstrumentPuzzle();
		case PUZZLE_14:
			return new AquaticPuzzle();
		case PUZZLE_15:
			return new CarPuzzle();
		case PUZZLE_16:
			return new BarnyardPuzzle();
		case PUZZLE_17:
			return new AirplanePuzzle();
		default:
			return new ElephantPuzzle();
		}
	}

	/**
	 * Drawable resource IDs of the movable pieces, one per piece. Its length sets the piece count
	 * for the board, from 3 in ElephantPuzzle up to 8 in BarnyardPuzzle, and every other per-piece
	 * getter in the same subclass returns exactly that many entries. A caller that indexes the
	 * arrays together would run past the end of any shorter one, so adding a piece means adding
	 * one entry, at the same position, to all seven per-piece methods.
	 */
	public abstract int[] getPieceImages();

	/**
	 * Width in x and height in y for each piece, in the same order as getPieceImages. Wherever a
	 * subclass's thumbnail resource names carry dimensions, these sizes equal those numbers, not
	 * the numbers in the piece image names. For example, ElephantPuzzle's first size is 178x140,
	 * which matches its first thumbnail name, while its first image name reads 194x156.
	 */
	public abstract Point[] getPieceSizes();

	/**
	 * Starting point of each piece, by index. Across all subclasses these x values are at most
	 * 254, whereas every getHoleOrigins x value is at least 425. Pieces therefore start in a band
	 * on one side and holes sit in another, and any new point should keep to the same bands.
	 */
	public abstract Point[] getPieceOrigins();

	/**
	 * Second drawable for each piece, kept at the same index as its full image in getPieceImages.
	 * Reordering one of the two arrays without the other pairs a thumbnail with the wrong piece.
	 */
	public abstract int[] getPieceThumbnails();

	/**
	 * One hole drawable per piece, at the same index as the piece it belongs to. Reordering
	 * entries here without also reordering getHoleOrigins moves a hole image onto another hole's
	 * point.
	 */
	public abstract int[] getHoleImages();

	/**
	 * Point for the hole image at the same index in getHoleOrigins. Every x value across all
	 * subclasses lies between 425 and 958.
	 */
	public abstract Point[] getHoleOrigins();

	/**
	 * One drawable per board, and no two subclasses return the same resource.
	 */
	public abstract int getBackground();

	/**
	 * x and y of the finish button's centre on the 1136x640 reference screen: a two-element array,
	 * not one entry per piece. Every subclass returns the same pair, 208 and 320.
	 */
	public abstract int[] getFinishButtonCenter();

	/**
	 * Every subclass returns the same resource, so changing the button for one board means editing
	 * only that subclass's override.
	 */
	public abstract int getBackButtonImage();

	/**
	 * Raw audio resource IDs, one per piece, at the index of that piece. Entries may repeat within
	 * one board: MonsterPuzzle uses the same grunt for pieces 2 and 4, and AirplanePuzzle gives
	 * pieces 4 and 5 the same sound. A sound ID therefore cannot be used to tell which piece it
	 * came from.
	 */
	public abstract int[] getSoundResIds();

	/**
	 * Returns only the values 0 to 3. Taken in forLevel order, the values cycle 0, 1, 2, 3, so
	 * level n gets (n - 1) mod 4. For example, PUZZLE_15 gives 14 mod 4 = 2 from CarPuzzle, and
	 * PUZZLE_17 gives 16 mod 4 = 0 from AirplanePuzzle. A level added after them would continue
	 * the cycle at 1.
	 */
	public abstract int getCategory();

	/**
	 * Board for PUZZLE_1, and also for any constant forLevel has no case for. It has three pieces
	 * and category 0. Its methods are not in the order the abstract class declares them, with
	 * getPieceSizes placed after getBackButtonImage, but all seven per-piece methods still return
	 * three entries.
	 */
	private static class ElephantPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle2_animal_1_194x156,
					R.drawable.iphone_puzzle2_animal_2_246x178,
					R.drawable.iphone_puzzle2_animal_3_200x155, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(138, 38), new Point(86, 228),
					new Point(132, 436) };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle2_animal_01_178x140,
					R.drawable.iphone_puzzle2_animal_02_230x162,
					R.drawable.iphone_puzzle2_animal_03_186x140, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle2_hole_1,
					R.drawable.puzzle2_hole_2, R.drawable.puzzle2_hole_3, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(824, 436), new Point(734, 248),
					new Point(528, 388), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle2_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			// These three sizes equal the numbers in the three thumbnail names returned by
			// getPieceThumbnails, not those in getPieceImages.
			return new Point[] { new Point(178, 140), new Point(230, 162),
					new Point(186, 140), };
		}

		@Override
		public int[] getSoundResIds() {
			return new int[] { R.raw.tiger_short, R.raw.elephant,
					R.raw.hippo_short, };
		};

		@Override
		public int getCategory() {
			return 0;
		}
	}

	/**
	 * Board for PUZZLE_2, with three pieces and category 1.
	 */
	private static class OwlPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle3_animal_1_188x171,
					R.drawable.iphone_puzzle3_animal_2_200x161,
					R.drawable.iphone_puzzle3_animal_3_209x159, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(132, 40), new Point(130, 240),
					new Point(126, 426), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle3_animal_01_173x156,
					R.drawable.iphone_puzzle3_animal_02_171x145,
					R.drawable.iphone_puzzle3_animal_03_181x139, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle3_hole_1,
					R.drawable.puzzle3_hole_2, R.drawable.puzzle3_hole_3, };
		}

		@Override
		public Point[] getHoleOrigins() {
			// The holes here lie far to the right, with x between 568 and 861, while the pieces
			// start at x 126 to 132.
			return new Point[] { new Point(568, 400), new Point(861, 398),
					new Point(828, 126), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle3_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(173, 156), new Point(171, 145),
					new Point(181, 139), };
		}

		@Override
		public int[] getSoundResIds() {
			return new int[] { R.raw.sheep, R.raw.rat, R.raw.owl, };
		}

		@Override
		public int getCategory() {
			return 1;
		}
	}

	/**
	 * Board for PUZZLE_3, with three pieces and category 2. Its first piece, 211x213 in
	 * getPieceSizes, is the largest of the three.
	 */
	private static class UnicornPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle4_animal_1_226x227,
					R.drawable.iphone_puzzle4_animal_2_151x173,
					R.drawable.iphone_puzzle4_animal_3_172x173, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(96, 34), new Point(108, 258),
					new Point(108, 444), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle4_animal_01_211x213,
					R.drawable.iphone_puzzle4_animal_02_136x158,
					R.drawable.iphone_puzzle4_animal_03_157x159, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle4_hole_1,
					R.drawable.puzzle4_hole_2, R.drawable.puzzle4_hole_3, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(506, 274), new Point(833, 328),
					new Point(828, 64), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle4_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(211, 213), new Point(136, 158),
					new Point(157, 159), };
		}

		@Override
		public int[] getSoundResIds() {
			return new int[] { R.raw.unicorn, R.raw.unicorn1, R.raw.pussinboots, };
		}

		@Override
		public int getCategory() {
			return 2;
		}
	}

	/**
	 * Board for PUZZLE_4, with four pieces and category 3. Its piece origins are not listed top to
	 * bottom: the first piece starts lowest, at y 444, and the second highest, at y 18.
	 */
	private static class RobotPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle19_robot_1_226x206,
					R.drawable.puzzle19_robot_2_214x192,
					R.drawable.puzzle19_robot_3_164x165,
					R.drawable.puzzle19_robot_4_225x230, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(52, 444), new Point(170, 18),
					new Point(235, 318), new Point(36, 158), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle19_robot_01_210x191,
					R.drawable.puzzle19_robot_02_199x177,
					R.drawable.puzzle19_robot_03_149x150,
					R.drawable.puzzle19_robot_04_210x215, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle19_hole_1,
					R.drawable.puzzle19_hole_2, R.drawable.puzzle19_hole_3,
					R.drawable.puzzle19_hole_4, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(451, 114), new Point(456, 303),
					new Point(853, 51), new Point(751, 385), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle19_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(210, 191), new Point(199, 177),
					new Point(149, 150), new Point(210, 215), };
		}

		@Override
		public int[] getSoundResIds() {
			// Four distinct sounds, one per piece, at the same index as the four robot drawables.
			return new int[] { R.raw.robot_short1, R.raw.robot_short2,
					R.raw.robot_short3, R.raw.robot_short4, };
		}

		@Override
		public int getCategory() {
			return 3;
		}
	}

	/**
	 * Board for PUZZLE_5, with four pieces and category 0, restarting the 0 to 3 cycle that
	 * getCategory follows in forLevel order.
	 */
	private static class MonsterPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle20_monster_1_203x170,
					R.drawable.puzzle20_monster_2_175x179,
					R.drawable.puzzle20_monster_3_211x191,
					R.drawable.puzzle20_monster_4_151x156, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(172, 332), new Point(60, 170),
					new Point(172, 18), new Point(62, 472), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle20_monster_01_188x156,
					R.drawable.puzzle20_monster_02_161x165,
					R.drawable.puzzle20_monster_03_188x161,
					R.drawable.puzzle20_monster_04_137x142, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle20_hole_1,
					R.drawable.puzzle20_hole_2, R.drawable.puzzle20_hole_3,
					R.drawable.puzzle20_hole_4, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(463, 218), new Point(559, 419),
					new Point(758, 72), new Point(882, 397), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle20_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(188, 156), new Point(161, 165),
					new Point(188, 161), new Point(137, 142), };
		}

		@Override
		public int[] getSoundResIds() {
			// The grunt sound fills both index 1 and index 3. Changing one piece's sound means
			// editing only that one entry.
			return new int[] { R.raw.monsterlaugh_short,
					R.raw.monstergrunt_short, R.raw.monstergiggle_short,
					R.raw.monstergrunt_short, };
		}

		@Override
		public int getCategory() {
			return 0;
		}
	}

	/**
	 * Board for PUZZLE_6, with three pieces and category 1.
	 */
	private static class MixedAnimalPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle5_animal_1_162x201,
					R.drawable.iphone_puzzle5_animal_2_204x142,
					R.drawable.iphone_puzzle5_animal_3_182x244, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(134, 24), new Point(128, 234),
					new Point(134, 380), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle5_animal_01_148x188,
					R.drawable.iphone_puzzle5_animal_02_190x128,
					R.drawable.iphone_puzzle5_animal_03_168x230, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle5_hole_1,
					R.drawable.puzzle5_hole_2, R.drawable.puzzle5_hole_3, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(490, 370), new Point(901, 438),
					new Point(679, 262), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle5_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(148, 188), new Point(190, 128),
					new Point(168, 230), };
		}

		@Override
		public int[] getSoundResIds() {
			// Pieces 1 and 3 share one sound, and the middle piece uses a different resource from
			// the other two.
			return new int[] { R.raw.horse_short, R.raw.item_success,
					R.raw.horse_short };
		}

		@Override
		public int getCategory() {
			return 1;
		}
	}

	/**
	 * Board for PUZZLE_7, with four pieces and category 2. Its drawable names carry no dimensions,
	 * so getPieceSizes is the only record in this class of how large each piece is.
	 */
	private static class VehiclePuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle34_vehicle_1,
					R.drawable.puzzle34_vehicle_2,
					R.drawable.puzzle34_vehicle_3,
					R.drawable.puzzle34_vehicle_4, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(146, 28), new Point(165, 352),
					new Point(62, 178), new Point(76, 489), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle34_vehicle_01,
					R.drawable.puzzle34_vehicle_02,
					R.drawable.puzzle34_vehicle_03,
					R.drawable.puzzle34_vehicle_04, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle34_hole_1,
					R.drawable.puzzle34_hole_2, R.drawable.puzzle34_hole_3,
					R.drawable.puzzle34_hole_4, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(857, 432), new Point(455, 100),
					new Point(442, 308), new Point(715, 167), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone5_puzzle34_empty_1136x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			// The fourth size, 318 wide, is the widest piece on this board. Its origin in
			// getPieceOrigins has x 76, which is lower than the x of the other three pieces.
			return new Point[] { new Point(188, 141), new Point(139, 131),
					new Point(213, 174), new Point(318, 148), };
		}

		@Override
		public int[] getSoundResIds() {
			return new int[] { R.raw.bike_new, R.raw.boat_new, R.raw.car_new,
					R.raw.train_new };
		}

		@Override
		public int getCategory() {
			return 2;
		}
	}

	/**
	 * Board for PUZZLE_8, with three pieces and category 3. As in VehiclePuzzle, the sizes appear
	 * only in getPieceSizes, since the drawable names carry none.
	 */
	private static class PetPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle33_animal_1,
					R.drawable.puzzle33_animal_2,
					R.drawable.puzzle33_animal_3, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(79, 35), new Point(100, 252),
					new Point(92, 425), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle33_animal_01,
					R.drawable.puzzle33_animal_02,
					R.drawable.puzzle33_animal_03, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle33_hole_1,
					R.drawable.puzzle33_hole_2, R.drawable.puzzle33_hole_3, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(778, 315), new Point(596, 457),
					new Point(436, 61), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone5_puzzle33_empty_1136x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(214, 168), new Point(188, 132),
					new Point(269, 216), };
		}

		@Override
		public int[] getSoundResIds() {
			return new int[] { R.raw.cat_new, R.raw.mouse_new, R.raw.dog_new, };
		}

		@Override
		public int getCategory() {
			return 3;
		}
	}

	/**
	 * Board for PUZZLE_9, with three pieces and category 0. The second piece, 305x196, is given
	 * the lowest origin x on this board, 59.
	 */
	private static class SeaCreaturePuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle35_animal_1,
					R.drawable.puzzle35_animal_2, R.drawable.puzzle35_animal_3,};
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] {	new Point(118, 35),
									new Point(59, 236),
									new Point(106, 450),};
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle35_animal_01,
					R.drawable.puzzle35_animal_02,
					R.drawable.puzzle35_animal_03, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle35_hole_1,
					R.drawable.puzzle35_hole_2, R.drawable.puzzle35_hole_3, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { 	new Point(632, 333),
									new Point(738, 115),
									new Point(495, 71), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone5_puzzle35_empty_1136x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(159, 186), new Point(305, 196),
					new Point(195, 142), };
		}

		@Override
		public int[] getSoundResIds() {
			return new int[] { R.raw.penguin_new, R.raw.whale_new, R.raw.dolphin_new , };
		}

		@Override
		public int getCategory() {
			return 0;
		}
	}

	/**
	 * Board for PUZZLE_10, with four pieces and category 1. The origins put the first piece
	 * lowest, at y 457, and the fourth highest, at y 42, which is the reverse of their list order.
	 */
	private static class LivestockPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle36_animal_1,
					R.drawable.puzzle36_animal_2, R.drawable.puzzle36_animal_3, R.drawable.puzzle36_animal_4, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] {	new Point(41, 457),	new Point(192, 283), new Point(35, 167), new Point(173, 42), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle36_animal_01,
					R.drawable.puzzle36_animal_02,
					R.drawable.puzzle36_animal_03, R.drawable.puzzle36_animal_04, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle36_hole_1,
					R.drawable.puzzle36_hole_2, R.drawable.puzzle36_hole_3,
					R.drawable.puzzle36_hole_4, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { 	new Point(671, 236),
									new Point(873, 374),
									new Point(801, 64), new Point(455, 343), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone5_puzzle36_empty_1136x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(190, 164), new Point(190, 204),
					new Point(146, 155), new Point(200, 196), };
		}

		@Override
		public int[] getSoundResIds() {
			// Four distinct sounds, in the same order as the four pieces and holes above.
			return new int[] { R.raw.cow_new, R.raw.pig_new, R.raw.horse_new , R.raw.goat_new,};
		}

		@Override
		public int getCategory() {
			return 1;
		}
	}

	/**
	 * Board for PUZZLE_11, with four pieces and category 2.
	 */
	private static class JunglePuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle37_animal_1,
					R.drawable.puzzle37_animal_2, R.drawable.puzzle37_animal_3, R.drawable.puzzle37_animal_4,};
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] {	new Point(17, 214),	new Point(94, 29), new Point(32, 387), new Point(226, 375),};
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle37_animal_01,
					R.drawable.puzzle37_animal_02,
					R.drawable.puzzle37_animal_03, R.drawable.puzzle37_animal_04,};
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle37_hole_1,
					R.drawable.puzzle37_hole_2, R.drawable.puzzle37_hole_3,
					R.drawable.puzzle37_hole_4,};
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { 	new Point(431, 439),
									new Point(729, 230),
									new Point(473, 108), new Point(832, 49),};
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone5_puzzle37_empty_1136x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			// The first size, 407 wide, is the widest piece in any subclass. With its origin x of
			// 17, the two add to 424, one less than the smallest hole x in any subclass, 425. A
			// wider piece or larger origin would reach into the hole band if origins are left
			// edges.
			return new Point[] { new Point(407, 125), new Point(267, 190),
					new Point(160, 259), new Point(141, 164),};
		}

		@Override
		public int[] getSoundResIds() {
			// Reuses the same short tiger sound that ElephantPuzzle gives its first piece. Sound
			// IDs may be shared between boards as well as within one.
			return new int[] { R.raw.crocodile_new, R.raw.tiger_short, R.raw.zebra_new , R.raw.monkey_new};
		}

		@Override
		public int getCategory() {
			return 2;
		}
	}
	
	/**
	 * Board for PUZZLE_12, with five pieces and category 3. Its origins run down the left from y 8
	 * to y 534.
	 */
	private static class SafariPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle1_animal_1_118x206,
					R.drawable.iphone_puzzle1_animal_2_117x81,
					R.drawable.iphone_puzzle1_animal_3_106x102,
					R.drawable.iphone_puzzle1_animal_4_154x114,
					R.drawable.iphone_puzzle1_animal_5_136x98, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(124, 8), new Point(136, 218),
					new Point(140, 304), new Point(106, 412),
					new Point(118, 534), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle1_animal_01_104x190,
					R.drawable.iphone_puzzle1_animal_02_102x66,
					R.drawable.iphone_puzzle1_animal_03_92x88,
					R.drawable.iphone_puzzle1_animal_04_140x100,
					R.drawable.iphone_puzzle1_animal_05_120x82, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle1_hole_1,
					R.drawable.puzzle1_hole_2, R.drawable.puzzle1_hole_3,
					R.drawable.puzzle1_hole_4, R.drawable.puzzle1_hole_5, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(828, 246), new Point(790, 492),
					new Point(958, 434), new Point(596, 414),
					new Point(431, 358), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle1_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			// The smallest piece here is 92x88. Its origin, the third entry in getPieceOrigins, is
			// (140, 304).
			return new Point[] { new Point(104, 190), new Point(102, 66),
					new Point(92, 88), new Point(140, 100), new Point(120, 82), };
		}

		@Override
		public int[] getSoundResIds() {
			// Five sounds for five pieces. The first entry is the same success sound that
			// MixedAnimalPuzzle uses for its middle piece.
			return new int[] { R.raw.item_success, R.raw.boar, R.raw.hyena,
					R.raw.lion_short, R.raw.rhinos };
		}

		@Override
		public int getCategory() {
			return 3;
		}
	}

	/**
	 * Board for PUZZLE_13, with five pieces and category 0. The last piece is placed at the top,
	 * at y 20, and the first at y 180, so index order does not match vertical order.
	 */
	private static class InstrumentPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle23_instrument_1_112x236,
					R.drawable.puzzle23_instrument_2_237x225,
					R.drawable.puzzle23_instrument_3_254x159,
					R.drawable.puzzle23_instrument_4_303x207,
					R.drawable.puzzle23_instrument_5_252x127, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(46, 180), new Point(142, 268),
					new Point(132, 132), new Point(70, 452), new Point(94, 20), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle23_instrument_01_97x221,
					R.drawable.puzzle23_instrument_02_222x209,
					R.drawable.puzzle23_instrument_03_219x129,
					R.drawable.puzzle23_instrument_04_287x192,
					R.drawable.puzzle23_instrument_05_237x112, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle23_hole_1,
					R.drawable.puzzle23_hole_2, R.drawable.puzzle23_hole_3,
					R.drawable.puzzle23_hole_4, R.drawable.puzzle23_hole_5, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(491, 108), new Point(443, 339),
					new Point(693, 69), new Point(729, 227),
					new Point(740, 457), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle23_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(97, 221), new Point(222, 209),
					new Point(219, 129), new Point(287, 192), new Point(237, 112), };
		}

		@Override
		public int[] getSoundResIds() {
			// One sound per piece, at the same index as the five instrument drawables. All five
			// are distinct.
			return new int[] { R.raw.violin, R.raw.guitar, R.raw.trumpet,
					R.raw.drums, R.raw.piano };
		}

		@Override
		public int getCategory() {
			return 0;
		}
	}

	/**
	 * Board for PUZZLE_14, with six pieces and category 1. Six is the second-largest piece count
	 * after BarnyardPuzzle's eight.
	 */
	private static class AquaticPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle7_animal_1_124x74,
					R.drawable.iphone_puzzle7_animal_2_99x122,
					R.drawable.iphone_puzzle7_animal_3_174x106,
					R.drawable.iphone_puzzle7_animal_4_207x137,
					R.drawable.iphone_puzzle7_animal_5_82x63,
					R.drawable.iphone_puzzle7_animal_6_215x257, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(71, 37), new Point(250, 29),
					new Point(62, 154), new Point(145, 229), new Point(53, 377),
					new Point(109, 371), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle7_animal_01_109x60,
					R.drawable.iphone_puzzle7_animal_02_85x108,
					R.drawable.iphone_puzzle7_animal_03_159x92,
					R.drawable.iphone_puzzle7_animal_04_193x122,
					R.drawable.iphone_puzzle7_animal_05_67x49,
					R.drawable.iphone_puzzle7_animal_06_201x242, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle7_hole_1,
					R.drawable.puzzle7_hole_2, R.drawable.puzzle7_hole_3,
					R.drawable.puzzle7_hole_4, R.drawable.puzzle7_hole_5,
					R.drawable.puzzle7_hole_6, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(563, 422), new Point(947, 264),
					new Point(452, 270), new Point(790, 444),
					new Point(464, 512), new Point(663, 60), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle7_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			// The fifth piece, 67x49, is the smallest in any subclass. The sixth, 201x242, is the
			// tallest on this board.
			return new Point[] { new Point(109, 60), new Point(85, 108),
					new Point(159, 92), new Point(193, 122), new Point(67, 49),
					new Point(201, 242) };
		}

		@Override
		public int[] getSoundResIds() {
			// Six entries but only four distinct sounds. Index 0 and index 3 share one resource,
			// and index 1 and index 2 share another.
			return new int[] { R.raw.fish, R.raw.fishbubbles,
					R.raw.fishbubbles, R.raw.fish, R.raw.waterflower,
					R.raw.shark };
		}

		@Override
		public int getCategory() {
			return 1;
		}
	}

	/**
	 * Board for PUZZLE_16, with eight pieces, the most of any subclass, and category 3. Each of
	 * its seven per-piece methods returns eight entries.
	 */
	private static class BarnyardPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.iphone_puzzle6_animal_1_130x120,
					R.drawable.iphone_puzzle6_animal_2_118x144,
					R.drawable.iphone_puzzle6_animal_3_130x158,
					R.drawable.iphone_puzzle6_animal_4_110x92,
					R.drawable.iphone_puzzle6_animal_5_114x118,
					R.drawable.iphone_puzzle6_animal_6_86x102,
					R.drawable.iphone_puzzle6_animal_7_126x118,
					R.drawable.iphone_puzzle6_animal_8_222x154, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(123, 13), new Point(55, 131),
					new Point(243, 67), new Point(33, 310), new Point(185, 223),
					new Point(147, 373), new Point(254, 363), new Point(80, 473), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.iphone_puzzle6_animal_01_114x106,
					R.drawable.iphone_puzzle6_animal_02_104x130,
					R.drawable.iphone_puzzle6_animal_03_116x144,
					R.drawable.iphone_puzzle6_animal_04_94x78,
					R.drawable.iphone_puzzle6_animal_05_100x104,
					R.drawable.iphone_puzzle6_animal_06_72x88,
					R.drawable.iphone_puzzle6_animal_07_112x104,
					R.drawable.iphone_puzzle6_animal_08_206x140, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle6_hole_1,
					R.drawable.puzzle6_hole_2, R.drawable.puzzle6_hole_3,
					R.drawable.puzzle6_hole_4, R.drawable.puzzle6_hole_5,
					R.drawable.puzzle6_hole_6, R.drawable.puzzle6_hole_7,
					R.drawable.puzzle6_hole_8, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(452, 206), new Point(800, 420),
					new Point(658, 200), new Point(435, 494),
					new Point(663, 444), new Point(561, 392),
					new Point(944, 474), new Point(805, 86), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle6_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(114, 106), new Point(104, 130),
					new Point(116, 144), new Point(94, 78), new Point(100, 104),
					new Point(72, 88), new Point(112, 104), new Point(206, 140), };
		}

		@Override
		public int[] getSoundResIds() {
			// Eight distinct sounds, one per piece, in the same order as the eight images and
			// holes.
			return new int[] { R.raw.lamb, R.raw.goose, R.raw.rooster,
					R.raw.rabbit_short, R.raw.duck, R.raw.hen,
					R.raw.cat_short, R.raw.cow_short };
		}

		@Override
		public int getCategory() {
			return 3;
		}
	}

	/**
	 * Board for PUZZLE_15, with six pieces and category 2. Its first entry differs from the other
	 * five: it uses the puzzle21_sheep drawables and, in getSoundResIds, the sheep sound, while
	 * entries 2 to 6 use the puzzle21_car drawables.
	 */
	private static class CarPuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle21_sheep_1_123x118,
					R.drawable.puzzle21_car_2_205x166,
					R.drawable.puzzle21_car_3_192x193,
					R.drawable.puzzle21_car_4_145x119,
					R.drawable.puzzle21_car_5_198x194,
					R.drawable.puzzle21_car_6_177x145, };
		}

		@Override
		public Point[] getPieceOrigins() {
			return new Point[] { new Point(246, 142), new Point(49, 207),
					new Point(55, 5), new Point(226, 296), new Point(169, 447),
					new Point(51, 382), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle21_sheep_01_109x104,
					R.drawable.puzzle21_car_02_190x152,
					R.drawable.puzzle21_car_03_177x179,
					R.drawable.puzzle21_car_04_131x104,
					R.drawable.puzzle21_car_05_183x179,
					R.drawable.puzzle21_car_06_163x131, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle21_hole_1,
					R.drawable.puzzle21_hole_2, R.drawable.puzzle21_hole_3,
					R.drawable.puzzle21_hole_4, R.drawable.puzzle21_hole_5,
					R.drawable.puzzle21_hole_6, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(488, 189), new Point(431, 375),
					new Point(676, 218), new Point(918, 155),
					new Point(668, 413), new Point(891, 344), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle21_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(109, 104), new Point(190, 152),
					new Point(177, 179), new Point(131, 104),
					new Point(183, 179), new Point(163, 131), };
		}

		@Override
		public int[] getSoundResIds() {
			// Index 0 plays the same sheep sound that OwlPuzzle gives its first piece. The
			// remaining five follow the car and ambulance drawables by index.
			return new int[] { R.raw.sheep, R.raw.car_short2, R.raw.car_short3,
					R.raw.car_short, R.raw.ambulance_short, R.raw.ambulance };
		}

		@Override
		public int getCategory() {
			return 2;
		}
	}
	
	/**
	 * Board for PUZZLE_17, with six pieces and category 0. It is the last level forLevel handles.
	 */
	private static class AirplanePuzzle extends Puzzle {

		@Override
		public int[] getPieceImages() {
			return new int[] { R.drawable.puzzle22_airplane_1_234x174,
					R.drawable.puzzle22_airplane_2_150x145,
					R.drawable.puzzle22_airplane_3_180x151,
					R.drawable.puzzle22_airplane_4_173x113,
					R.drawable.puzzle22_airplane_5_237x175,
					R.drawable.puzzle22_airplane_6_255x176, };
		}

		@Override
		public Point[] getPieceOrigins() {
			// The first piece starts lowest, at y 484, and the sixth highest, at y 12. Index order
			// and vertical order are unrelated here, as in several other boards.
			return new Point[] { new Point(60, 484), new Point(222, 216),
					new Point(46, 298), new Point(54, 178), new Point(170, 368),
					new Point(96, 12), };
		}

		@Override
		public int[] getPieceThumbnails() {
			return new int[] { R.drawable.puzzle22_airplane_01_220x160,
					R.drawable.puzzle22_airplane_02_136x130,
					R.drawable.puzzle22_airplane_03_166x136,
					R.drawable.puzzle22_airplane_04_158x99,
					R.drawable.puzzle22_airplane_05_223x160,
					R.drawable.puzzle22_airplane_06_240x161, };
		}

		@Override
		public int[] getHoleImages() {
			return new int[] { R.drawable.puzzle22_hole_1,
					R.drawable.puzzle22_hole_2, R.drawable.puzzle22_hole_3,
					R.drawable.puzzle22_hole_4, R.drawable.puzzle22_hole_5,
					R.drawable.puzzle22_hole_6, };
		}

		@Override
		public Point[] getHoleOrigins() {
			return new Point[] { new Point(452, 58), new Point(550, 262),
					new Point(425, 408), new Point(819, 70),
					new Point(780, 202), new Point(761, 388), };
		}

		@Override
		public int getBackground() {
			return R.drawable.iphone_puzzle22_empty_960x640;
		}

		@Override
		public int[] getFinishButtonCenter() {
			return new int[] { 208, 320 };
		}

		@Override
		public int getBackButtonImage() {
			return R.drawable.back_button_1_1_178x138;
		}

		@Override
		public Point[] getPieceSizes() {
			return new Point[] { new Point(220, 160), new Point(136, 130),
					new Point(166, 136), new Point(158, 99), new Point(223, 160),
					new Point(240, 161), };
		}

		@Override
		public int[] getSoundResIds() {
			// Six entries with one repeat: index 3 and index 4 play the same airplane sound. The
			// other four are distinct.
			return new int[] { R.raw.motorglider_short,
					R.raw.propellerplane_short, R.raw.helicopter, R.raw.airplane,
					R.raw.airplane, R.raw.zeppelin_short };
		}

		@Override
		public int getCategory() {
			return 0;
		}
	}

}
