/*
 * Supplies the fixed data for each of twenty puzzles: piece drawables, piece sizes, piece start
 * points, target slot points, the outline drawable with its position and size, a background
 * drawable and an offset pair. The static factory create maps a PuzzleSet constant to one private
 * subclass, and a caller then reads everything through the abstract getters. The subclasses hold
 * no fields, and every getter builds a new array on each call, so a caller may modify a returned
 * array without affecting later calls. The four per-piece arrays are read together by index.
 */
package app.puzzle;

import android.graphics.Point;

import com.calnedor.puzzlefortoddlersfree.R;

// Drawables and layout coordinates for each puzzle.
public abstract class PuzzleLevel {

    /**
     * Zero-based index of the level. Each subclass returns a distinct value from 0 to 19, always
     * one less than the number of the PUZZLE_n constant that create maps to it. For example,
     * PUZZLE_8 yields Robot27Level, whose index is 7.
     */
    public abstract int getLevelIndex();

    /**
     * Drawable ids for the pieces, one per piece. The length of this array is the piece count. In
     * every level here, getPieceSizes, getPieceStarts and getSlotPositions return arrays of the
     * same length, and entry i of each belongs to the same piece. Adding, removing or reordering a
     * piece means editing all four arrays at the same index.
     */
    public abstract int[] getPieceImages();

    /**
     * One size per piece, x the width and y the height, parallel to getPieceImages and of the
     * same length.
     */
    public abstract Point[] getPieceSizes();

    /**
     * Returns a two-element int array with no shared meaning enforced here. Values vary by level
     * and may be negative: {-22, 4} in CowLevel, {0, 0} in CarLevel, {66, 18} in SpaceshipLevel
     * and {6, 74} in TigerLevel.
     */
    public abstract int[] getOffset();

    /**
     * One Point per piece, parallel to getPieceImages. Coordinates are not limited to zero or
     * above: MonsterLevel's first piece starts at y -9, the only negative start value among these
     * levels.
     */
    public abstract Point[] getPieceStarts();

    /**
     * Two ints, read alongside getSize (width, height) to place the outline. For example, CarLevel
     * puts its 564 by 430 outline with its corner at {478, 126}.
     */
    public abstract int[] getOutlinePosition();

    /**
     * Drawable id of the outline image. Where the resource name carries two dimensions, getSize
     * returns the same pair. For example, CarLevel's outline name ends in 564x430 and its getSize
     * is {564, 430}, while the outline resources without dimensions in their names all pair with
     * {600, 600}.
     */
    public abstract int getOutline();

    /**
     * One Point per piece, parallel to getPieceImages. Entry i is where piece i belongs, in the
     * same coordinate space as getOutlinePosition. In CarLevel, slot 0 at (475, 130) differs from
     * the outline corner (478, 126) by -3 in x and +4 in y.
     */
    public abstract Point[] getSlotPositions();

    /**
     * Drawable id of the level background. Most of the empty backgrounds carry 960x640 in their
     * names. TrainLevel uses one named with 1136x640.
     */
    public abstract int getBackground();

    public abstract int[] getSize(); // W, H

    /**
     * Unlike the other getters, this is not abstract. None of the subclasses in this file
     * overrides it, so every level here plays R.raw.item_success. A new subclass can override it
     * to use its own sound.
     */
    public int getSuccessSound() {
        return R.raw.item_success;
    }

    /**
     * Builds a new level object on every call. Because the subclasses are stateless, two calls
     * with the same constant give interchangeable objects.
     */
    public static PuzzleLevel create(PuzzleSet puzzleSet) {
        // Switching on an enum reference throws NullPointerException when puzzleSet is null, so a
        // caller must pass a constant.
        switch (puzzleSet) {
            case PUZZLE_1:
                return new GiraffeLevel();
            case PUZZLE_2:
                return new CarLevel();
            case PUZZLE_3:
                return new CowLevel();
            case PUZZLE_4:
                return new MonsterLevel();
            case PUZZLE_5:
                return new DogLevel();
            case PUZZLE_6:
                return new BoatLevel();
            case PUZZLE_7:
                return new RabbitLevel();
            case PUZZLE_8:
                return new Robot27Level();
            case PUZZLE_9:
                return new CatLevel();
            case PUZZLE_10:
                return new BallLevel();
            case PUZZLE_11:
                return new Robot28Level();
            case PUZZLE_12:
                return new WhaleLevel();
            case PUZZLE_13:
                return new MouseLevel();
            case PUZZLE_14:
                return new TurtleLevel();
            case PUZZLE_15:
                return new SnakeLevel();
            case PUZZLE_16:
                return new TigerLevel();
            case PUZZLE_17:
                return new SpaceshipLevel();
            case PUZZLE_18:
                return new TrainLevel();
            case PUZZLE_19:
                return new ElephantLevel();
            case PUZZLE_20:
                return new HippoLevel();
            // Reached for any PuzzleSet constant not listed above, so the method still returns a
            // level, the same one as PUZZLE_1, rather than null.
            default:
                return new GiraffeLevel();
        }
    }

    /**
     * Level for PUZZLE_1, also returned by create's default branch. It has five pieces, the fewest
     * here together with CarLevel. Its 600 by 600 outline is placed at (502, 14), with an offset
     * of {-13, 10}.
     */
    private static class GiraffeLevel extends PuzzleLevel {
        @Override
        public int getLevelIndex() {
            return 0;
        }

        @Override
        public int[] getPieceImages() {
            // Reading index 0 across the parallel arrays: piece g1 is 125 by 238, starts at (263,
            // 278) and belongs in the slot at (886, 48).
            return new int[]{R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(125, 238), new Point(138, 154), new Point(239, 206), new Point(95, 287), new Point(150, 280)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{-13, 10};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(263, 278), new Point(130, 51), new Point(354, 55), new Point(471, 292), new Point(41, 279)};
        }

        @Override
        public int getOutline() {
            return R.drawable.giraff_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{502, 14};
        }

        @Override
        public Point[] getSlotPositions() {
            // All five slots lie to the right of the outline's x of 502. The largest is 886, and
            // adding piece 0's width of 125 gives 1011, still inside 502 + 600 = 1102.
            return new Point[]{new Point(886, 48), new Point(777, 55), new Point(741, 184), new Point(745, 294), new Point(605, 294)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_giraff_bg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_2, with index 1 and five pieces. Its outline is 564 by 430 rather than the
     * 600 by 600 used by the levels with plain outline names. The offset is {0, 0}.
     */
    private static class CarLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 1;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle24_car1, R.drawable.puzzle24_car2, R.drawable.puzzle24_car3, R.drawable.puzzle24_car4, R.drawable.puzzle24_car5};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(131, 140), new Point(126, 157), new Point(137, 156), new Point(191, 142), new Point(200, 141)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            // Start points for the five pieces. Piece 3 starts lowest, at y 451; with its height
            // of 142 its bottom edge reaches 593.
            return new Point[]{new Point(340, 29), new Point(284, 234), new Point(81, 231), new Point(158, 451), new Point(66, 42)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle24_car_0_564x430;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{478, 126};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(475, 130), new Point(664, 126), new Point(846, 128), new Point(478, 353), new Point(754, 354)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle24_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{564, 430};
        }
    }

    /**
     * Level for PUZZLE_3, with index 2 and six pieces. Its offset {-22, 4} has the most negative
     * first entry of all the levels here.
     */
    private static class CowLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 2;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.cow1, R.drawable.cow2, R.drawable.cow3, R.drawable.cow4, R.drawable.cow5, R.drawable.cow6};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(224, 180), new Point(209, 197), new Point(220, 161), new Point(126, 225), new Point(161, 155), new Point(143, 170)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{-22, 4};
        }

        @Override
        public Point[] getPieceStarts() {
            // Piece 5 starts at (300, 186) and measures 220 by 161 at index 2 of the sizes? No: by
            // index, piece 5 is 143 by 170, so it spans x 300 to 443.
            return new Point[]{new Point(57, 31), new Point(56, 231), new Point(456, 365), new Point(443, 44), new Point(250, 430), new Point(300, 186)};
        }

        @Override
        public int getOutline() {
            return R.drawable.cow_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{530, 18};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(614, 48), new Point(828, 68), new Point(680, 182), new Point(794, 287), new Point(700, 312), new Point(720, 412)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_cow_bg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_4, with index 3 and six pieces. It has a 536 by 550 outline placed at (510,
     * 44), and its offset is {0, 0}.
     */
    private static class MonsterLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 3;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle25_monster1, R.drawable.puzzle25_monster2, R.drawable.puzzle25_monster3,
                    R.drawable.puzzle25_monster4, R.drawable.puzzle25_monster5, R.drawable.puzzle25_monster6};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(167, 200), new Point(148, 191), new Point(271, 194), new Point(237, 180), new Point(124, 174), new Point(142, 156)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            // Piece 0 starts at y -9. This is a valid value, so code reading these starts must
            // accept negative coordinates.
            return new Point[]{new Point(112, -9), new Point(94, 398), new Point(211, 217), new Point(331, 433), new Point(35, 226), new Point(393, 29)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle25_monster_0_536x550;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{510, 44};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(624, 43), new Point(798, 53), new Point(513, 253), new Point(798, 254), new Point(668, 410), new Point(798, 410)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle25_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{536, 550};
        }
    }

    /**
     * Level for PUZZLE_5, with index 4 and seven pieces. Its outline is 600 by 600 at (514, 18),
     * with an offset of {-10, 10}.
     */
    private static class DogLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 4;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.dog1, R.drawable.dog2, R.drawable.dog3, R.drawable.dog4, R.drawable.dog5, R.drawable.dog6, R.drawable.dog7};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(108, 179), new Point(170, 234), new Point(131, 231), new Point(146, 134), new Point(95, 137), new Point(167, 119), new Point(166, 117)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{-10, 10};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(94, 42), new Point(461, 239), new Point(273, 65), new Point(473, 42), new Point(317, 429), new Point(66, 445), new Point(96, 284)};
        }

        @Override
        public int getOutline() {
            return R.drawable.dog_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{514, 18};
        }

        @Override
        public Point[] getSlotPositions() {
            // Index 1 ties the 170 by 234 piece dog2 to the slot at (772, 74), while its start
            // point is (461, 239).
            return new Point[]{new Point(672, 96), new Point(772, 74), new Point(822, 222), new Point(674, 270), new Point(726, 322), new Point(650, 426), new Point(824, 428)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_dogbg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_6, with index 5 and seven pieces. Its 666 by 539 outline begins at x 346,
     * further left than in any level except TrainLevel.
     */
    private static class BoatLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 5;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle26_boat1, R.drawable.puzzle26_boat2, R.drawable.puzzle26_boat3, R.drawable.puzzle26_boat4,
                    R.drawable.puzzle26_boat5, R.drawable.puzzle26_boat6, R.drawable.puzzle26_boat7};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(111, 80), new Point(114, 120), new Point(122, 127), new Point(226, 130), new Point(247, 168), new Point(156, 169), new Point(203, 176)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            // Start points here are not confined to the area left of the outline. Piece 2 starts
            // at x 912, and with its width of 122 its right edge reaches 1034.
            return new Point[]{new Point(740, 47), new Point(326, 247), new Point(912, 182), new Point(369, 37), new Point(50, 31), new Point(101, 238), new Point(121, 447)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle26_boat_0_666x539;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{346, 60};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(608, 188), new Point(724, 144), new Point(485, 272), new Point(619, 270), new Point(348, 414), new Point(620, 414), new Point(792, 409)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle26_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{666, 539};
        }
    }

    /**
     * Level for PUZZLE_7, with index 6 and eight pieces. It shares the offset {10, -2} with
     * Robot27Level, the only two levels with a negative second entry apart from SnakeLevel.
     */
    private static class RabbitLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 6;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.r1, R.drawable.r2, R.drawable.r3, R.drawable.r4, R.drawable.r5, R.drawable.r6, R.drawable.r7, R.drawable.r8};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(160, 142), new Point(166, 160), new Point(180, 192), new Point(150, 232), new Point(164, 150), new Point(138, 198), new Point(172, 154), new Point(210, 172)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{10, -2};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(36, 26), new Point(216, 318), new Point(186, 84), new Point(16, 206), new Point(416, 260), new Point(408, 18), new Point(90, 448), new Point(364, 436)};
        }

        @Override
        public int getOutline() {
            return R.drawable.rabbit_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{496, 26};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slot 1 at (882, 152) holds the 166 by 160 piece r2, so its right edge falls at 1048,
            // inside the outline's span of 496 to 1096.
            return new Point[]{new Point(602, 50), new Point(882, 152), new Point(640, 144), new Point(774, 150), new Point(680, 344), new Point(604, 370), new Point(784, 370), new Point(696, 422)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_rabbitbg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_8, with index 7 and eight pieces. It has a 506 by 519 outline at (550, 68)
     * and the same offset, {10, -2}, as RabbitLevel.
     */
    private static class Robot27Level extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 7;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle27_robot1, R.drawable.puzzle27_robot2, R.drawable.puzzle27_robot3, R.drawable.puzzle27_robot4,
                    R.drawable.puzzle27_robot5, R.drawable.puzzle27_robot6, R.drawable.puzzle27_robot7, R.drawable.puzzle27_robot8};
        }

        @Override
        public Point[] getPieceSizes() {
            // Widths and heights differ widely: piece 5 is 245 by 51, while piece 0 is 247 by 153.
            return new Point[]{new Point(247, 153), new Point(121, 133), new Point(182, 76), new Point(113, 150), new Point(120, 70), new Point(245, 51), new Point(175, 122), new Point(185, 126)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{10, -2};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(108, 442), new Point(145, 23), new Point(303, 201), new Point(438, 443), new Point(410, 320), new Point(37, 356), new Point(44, 185), new Point(431, 43)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle27_robot_0_506x519;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{550, 68};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(676, 72), new Point(578, 275), new Point(711, 240), new Point(910, 277), new Point(746, 325), new Point(676, 399), new Point(619, 432), new Point(812, 445)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle27_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{506, 519};
        }
    }

    /**
     * Level for PUZZLE_9, with index 8 and ten pieces. Its 600 by 600 outline sits at (516, 26),
     * and its offset is {0, 0}.
     */
    private static class CatLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 8;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.cat1, R.drawable.cat2, R.drawable.cat3, R.drawable.cat4, R.drawable.cat5, R.drawable.cat6, R.drawable.cat7, R.drawable.cat8, R.drawable.cat9, R.drawable.cat10};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(144, 155), new Point(194, 143), new Point(153, 131), new Point(158, 152), new Point(178, 120), new Point(162, 209), new Point(92, 154), new Point(88, 193), new Point(134, 171), new Point(128, 180)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(461, 10), new Point(198, 470), new Point(264, 45), new Point(36, 21), new Point(452, 483), new Point(82, 136), new Point(378, 210), new Point(511, 250), new Point(208, 278), new Point(45, 362)};
        }

        @Override
        public int getOutline() {
            return R.drawable.cat_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{516, 26};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slot 6 at (970, 340) has the largest x among this level's slots. Adding piece 6's
            // width of 92 gives 1062, which is within the outline's right edge of 516 + 600 =
            // 1116.
            return new Point[]{new Point(774, 40), new Point(584, 84), new Point(654, 180), new Point(784, 150), new Point(640, 300), new Point(826, 216), new Point(970, 340), new Point(892, 340), new Point(688, 416), new Point(812, 408)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_catbg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_10, with index 9 and seven pieces. Its outline is square, 423 by 423, at
     * (594, 148), and its offset is {0, 0}.
     */
    private static class BallLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 9;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle29_ball1, R.drawable.puzzle29_ball2, R.drawable.puzzle29_ball3, R.drawable.puzzle29_ball4,
                    R.drawable.puzzle29_ball5, R.drawable.puzzle29_ball6, R.drawable.puzzle29_ball7};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(191, 134), new Point(194, 132), new Point(148, 180), new Point(134, 180), new Point(136, 180), new Point(177, 97), new Point(177, 98)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(457, 17), new Point(372, 473), new Point(244, 31), new Point(402, 247), new Point(104, 249), new Point(14, 60), new Point(83, 495)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle29_ball_0_423x423;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{594, 148};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slots 2, 3 and 4 share y 282, and slots 5 and 6 share y 470. Index order is
            // therefore not left-to-right or top-to-bottom, but fixed by the piece it belongs to.
            return new Point[]{new Point(604, 142), new Point(804, 144), new Point(586, 282), new Point(740, 282), new Point(880, 282), new Point(618, 470), new Point(804, 470)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle29_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{423, 423};
        }
    }

    /**
     * Level for PUZZLE_11, with index 10 and ten pieces. It has a 526 by 530 outline at (520, 60)
     * and an offset of {0, 0}.
     */
    private static class Robot28Level extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 10;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle28_robot1, R.drawable.puzzle28_robot2, R.drawable.puzzle28_robot3, R.drawable.puzzle28_robot4,
                    R.drawable.puzzle28_robot5, R.drawable.puzzle28_robot6, R.drawable.puzzle28_robot7, R.drawable.puzzle28_robot8, R.drawable.puzzle28_robot9, R.drawable.puzzle28_robot10};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(129, 101), new Point(137, 98), new Point(99, 159), new Point(136, 107), new Point(142, 107), new Point(136, 109), new Point(145, 109), new Point(135, 156), new Point(142, 157), new Point(98, 159)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            // Piece 3 starts at (924, 498). With its size of 136 by 107 it extends to x 1060 and y
            // 605.
            return new Point[]{new Point(101, 496), new Point(258, 50), new Point(66, 19), new Point(924, 498), new Point(101, 215), new Point(31, 365), new Point(323, 251), new Point(266, 429), new Point(472, 40), new Point(513, 446)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle28_robot_0_526x530;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{520, 60};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(635, 60), new Point(777, 63), new Point(521, 225), new Point(627, 172), new Point(778, 172), new Point(627, 290), new Point(778, 290), new Point(629, 411), new Point(778, 411), new Point(935, 225)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle28_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{526, 530};
        }
    }

    /**
     * Level for PUZZLE_12, with index 11 and eleven pieces, the most here together with
     * HippoLevel. The outline is 600 by 600 at (456, 24), with an offset of {2, 6}.
     */
    private static class WhaleLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 11;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.wh1, R.drawable.wh2, R.drawable.wh3, R.drawable.wh4, R.drawable.wh5, R.drawable.wh6, R.drawable.wh7, R.drawable.wh8, R.drawable.wh9, R.drawable.wh10, R.drawable.wh11};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(113, 100), new Point(104, 96), new Point(166, 86), new Point(95, 106), new Point(138, 129), new Point(145, 79), new Point(170, 117), new Point(124, 162), new Point(243, 133), new Point(188, 140), new Point(78, 71)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{2, 6};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(45, 32), new Point(360, 192), new Point(456, 39), new Point(699, 49), new Point(139, 145), new Point(228, 52), new Point(76, 308), new Point(360, 429), new Point(790, 140), new Point(71, 454), new Point(322, 325)};
        }

        @Override
        public int getOutline() {
            return R.drawable.whale_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{456, 24};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slot 10 at (967, 367) holds the 78 by 71 piece wh11, the smallest in this level. Its
            // right edge is 1045, inside 456 + 600 = 1056.
            return new Point[]{new Point(525, 155), new Point(477, 245), new Point(580, 213), new Point(571, 253), new Point(474, 310), new Point(490, 425), new Point(664, 267), new Point(608, 298), new Point(625, 370), new Point(778, 352), new Point(967, 367)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_whalebg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_13, with index 12 and ten pieces. It has a 554 by 534 outline at (514, 40)
     * and an offset of {0, 0}.
     */
    private static class MouseLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 12;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle30_mouse1, R.drawable.puzzle30_mouse2, R.drawable.puzzle30_mouse3, R.drawable.puzzle30_mouse4,
                    R.drawable.puzzle30_mouse5, R.drawable.puzzle30_mouse6, R.drawable.puzzle30_mouse7, R.drawable.puzzle30_mouse8,
                    R.drawable.puzzle30_mouse9, R.drawable.puzzle30_mouse10};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(165, 174), new Point(133, 170), new Point(140, 123), new Point(196, 202), new Point(121, 127),
                    new Point(286, 110), new Point(134, 182), new Point(270, 192), new Point(60, 108), new Point(112, 104)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            // Piece 4 starts at (938, 484). Its size of 121 by 127 puts its far corner at (1059,
            // 611).
            return new Point[]{new Point(355, 413), new Point(339, 49), new Point(370, 195), new Point(22, 472), new Point(938, 484),
                    new Point(40, 196), new Point(181, 312), new Point(38, 14), new Point(514, 19), new Point(43, 343)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle30_mouse_0_554x534;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{514, 40};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(586, 75), new Point(757, 48), new Point(761, 99), new Point(521, 262), new Point(647, 229),
                    new Point(761, 194), new Point(635, 359), new Point(770, 291), new Point(776, 360), new Point(778, 444)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle30_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{554, 534};
        }
    }

    /**
     * Level for PUZZLE_14, with index 13 and seven pieces. Its 600 by 600 outline is at (476, 40),
     * and its offset is {2, 38}.
     */
    private static class TurtleLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 13;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.tu1, R.drawable.tu2, R.drawable.tu3, R.drawable.tu4, R.drawable.tu5, R.drawable.tu6, R.drawable.tu7};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(92, 135), new Point(155, 149), new Point(183, 152), new Point(258, 83), new Point(261, 155), new Point(151, 191), new Point(127, 217)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{2, 38};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(179, 454), new Point(59, 28), new Point(706, 36), new Point(168, 238), new Point(330, 33), new Point(27, 319), new Point(354, 384)};
        }

        @Override
        public int getOutline() {
            return R.drawable.turtle_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{476, 40};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slot indices here run roughly from right to left: slot 0 at x 946 and slot 6 at x
            // 516. This matters only because each index must match the same piece in the other
            // arrays.
            return new Point[]{new Point(946, 220), new Point(858, 262), new Point(770, 218), new Point(566, 226), new Point(696, 376), new Point(646, 302), new Point(516, 294)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_turtlebg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_15, with index 14 and seven pieces. It has a 600 by 600 outline at (528,
     * 18) and an offset of {16, -1}.
     */
    private static class SnakeLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 14;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(143, 152), new Point(167, 135), new Point(202, 202), new Point(149, 150), new Point(201, 88), new Point(165, 110), new Point(135, 191)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{16, -1};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(53, 41), new Point(473, 128), new Point(399, 397), new Point(68, 248), new Point(251, 44), new Point(264, 224), new Point(189, 400)};
        }

        @Override
        public int getOutline() {
            return R.drawable.snake_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{528, 18};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slot 2 at (770, 148) takes the 202 by 202 piece s3, the largest in this level, whose
            // start point is (399, 397).
            return new Point[]{new Point(642, 50), new Point(778, 30), new Point(770, 148), new Point(666, 356), new Point(810, 348), new Point(740, 438), new Point(908, 404)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_snakebg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_16, with index 15 and eight pieces. Its offset {6, 74} has the largest
     * second entry of all the levels. The outline is 600 by 600 at (458, 10).
     */
    private static class TigerLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 15;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6, R.drawable.t7, R.drawable.t8};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(107, 181), new Point(130, 140), new Point(134, 86), new Point(144, 93), new Point(110, 151), new Point(140, 119), new Point(95, 137), new Point(185, 110)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{6, 74};
        }

        @Override
        public Point[] getPieceStarts() {
            // Piece 4 starts at (923, 429), and with its size of 110 by 151 it reaches x 1033.
            return new Point[]{new Point(69, 154), new Point(696, 63), new Point(449, 74), new Point(227, 98), new Point(923, 429), new Point(245, 297), new Point(112, 408), new Point(329, 450)};
        }

        @Override
        public int getOutline() {
            return R.drawable.tiger_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{458, 10};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(470, 224), new Point(562, 220), new Point(524, 332), new Point(664, 276), new Point(664, 366), new Point(730, 302), new Point(730, 376), new Point(862, 282)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_tigerbg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_17, with index 16 and ten pieces. Its offset {66, 18} has the largest first
     * entry of all the levels. The outline is 430 by 427 at (584, 124).
     */
    private static class SpaceshipLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 16;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle31_spaceship1, R.drawable.puzzle31_spaceship2, R.drawable.puzzle31_spaceship3, R.drawable.puzzle31_spaceship4,
                    R.drawable.puzzle31_spaceship5, R.drawable.puzzle31_spaceship6, R.drawable.puzzle31_spaceship7, R.drawable.puzzle31_spaceship8,
                    R.drawable.puzzle31_spaceship9, R.drawable.puzzle31_spaceship10};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(77, 92), new Point(79, 92), new Point(94, 83), new Point(93, 83), new Point(63, 157),
                    new Point(97, 88), new Point(94, 88), new Point(61, 156), new Point(89, 128), new Point(87, 126)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{66, 18};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(332, 95), new Point(246, 324), new Point(550, 261), new Point(510, 453), new Point(360, 428),
                    new Point(156, 81), new Point(158, 470), new Point(105, 280), new Point(517, 77), new Point(380, 266)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle31_spaceship_0_430x427;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{584, 124};
        }

        @Override
        public Point[] getSlotPositions() {
            // Slots pair up in columns at x 806 for pieces 1, 3, 6 and 9, next to left-hand slots
            // for pieces 0, 2, 5 and 8.
            return new Point[]{new Point(726, 140), new Point(806, 140), new Point(709, 234), new Point(806, 234), new Point(652, 358), new Point(706, 320),
                    new Point(806, 320), new Point(894, 360), new Point(714, 410), new Point(806, 410)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_puzzle31_empty_960x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{430, 427};
        }
    }

    /**
     * Level for PUZZLE_18, with index 17 and eight pieces. It has the widest outline here, 818 by
     * 566, placed at x 176, so its right edge reaches 176 + 818 = 994.
     */
    private static class TrainLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 17;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.puzzle32_train1, R.drawable.puzzle32_train2, R.drawable.puzzle32_train3, R.drawable.puzzle32_train4,
                    R.drawable.puzzle32_train5, R.drawable.puzzle32_train6, R.drawable.puzzle32_train7, R.drawable.puzzle32_train8};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(115, 194), new Point(75, 159), new Point(130, 183), new Point(75, 147), new Point(94, 172),
                    new Point(97, 122), new Point(148, 201), new Point(131, 181)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(541, 401), new Point(626, 28), new Point(117, 30), new Point(316, 162), new Point(956, 194),
                    new Point(441, 46), new Point(768, 352), new Point(77, 236)};
        }

        @Override
        public int getOutline() {
            return R.drawable.puzzle32_train_0_818x566;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{176, 14};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(209, 381), new Point(324, 375), new Point(362, 290), new Point(492, 282), new Point(562, 204),
                    new Point(654, 206), new Point(712, 74), new Point(860, 36)};
        }

        @Override
        public int getBackground() {
            // The only background whose name carries 1136x640. The 994-wide outline extent above
            // fits within that width.
            return R.drawable.iphone5_puzzle32_empty_1136x640;
        }

        @Override
        public int[] getSize() {
            return new int[]{818, 566};
        }
    }

    /**
     * Level for PUZZLE_19, with index 18. It is the only level with nine pieces. Its 600 by 600
     * outline is at (484, 24), with an offset of {12, 14}.
     */
    private static class ElephantLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 18;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4, R.drawable.e5, R.drawable.e6, R.drawable.e7,
                    R.drawable.e8, R.drawable.e9};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(140, 133), new Point(176, 179), new Point(175, 156), new Point(134, 133), new Point(186, 222),
                    new Point(123, 143), new Point(117, 116), new Point(130, 211), new Point(218, 149)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{12, 14};
        }

        @Override
        public Point[] getPieceStarts() {
            return new Point[]{new Point(579, 7), new Point(24, 32), new Point(60, 226), new Point(384, 24), new Point(310, 228),
                    new Point(225, 30), new Point(52, 455), new Point(481, 379), new Point(215, 421)};
        }

        @Override
        public int getOutline() {
            return R.drawable.elephant_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{484, 24};
        }

        @Override
        public Point[] getSlotPositions() {
            // Index 4 links piece e5, 186 by 222, to the slot at (595, 211) and to the start at
            // (310, 228).
            return new Point[]{new Point(835, 58), new Point(782, 111), new Point(710, 124), new Point(567, 140), new Point(595, 211),
                    new Point(810, 255), new Point(806, 407), new Point(710, 253), new Point(686, 420)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_elephantbg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }

    /**
     * Level for PUZZLE_20, with index 19, the highest index. It has eleven pieces, as WhaleLevel
     * does. Its 600 by 600 outline is at (526, 8), and its offset is {0, 0}.
     */
    private static class HippoLevel extends PuzzleLevel {

        @Override
        public int getLevelIndex() {
            return 19;
        }

        @Override
        public int[] getPieceImages() {
            return new int[]{R.drawable.h1, R.drawable.h2, R.drawable.h3, R.drawable.h4, R.drawable.h5, R.drawable.h6, R.drawable.h7, R.drawable.h8, R.drawable.h9, R.drawable.h10, R.drawable.h11};
        }

        @Override
        public Point[] getPieceSizes() {
            return new Point[]{new Point(104, 78), new Point(74, 62), new Point(144, 94), new Point(109, 102), new Point(138, 98), new Point(108, 108), new Point(158, 95), new Point(121, 160), new Point(105, 194), new Point(163, 208), new Point(153, 214)};
        }

        @Override
        public int[] getOffset() {
            return new int[]{0, 0};
        }

        @Override
        public Point[] getPieceStarts() {
            // Piece 1 starts at (359, 543), the largest start y in this level. With a height of 62
            // its bottom edge is at 605.
            return new Point[]{new Point(304, 35), new Point(359, 543), new Point(307, 136), new Point(131, 33), new Point(517, 26), new Point(514, 456), new Point(117, 509), new Point(50, 162), new Point(510, 184), new Point(126, 248), new Point(346, 272)};
        }

        @Override
        public int getOutline() {
            return R.drawable.hippo_outline;
        }

        @Override
        public int[] getOutlinePosition() {
            return new int[]{526, 8};
        }

        @Override
        public Point[] getSlotPositions() {
            return new Point[]{new Point(704, 20), new Point(826, 46), new Point(676, 74), new Point(808, 110), new Point(644, 150), new Point(902, 166), new Point(736, 216), new Point(644, 260), new Point(916, 286), new Point(656, 326), new Point(830, 330)};
        }

        @Override
        public int getBackground() {
            return R.drawable.iphone_hippobg;
        }

        @Override
        public int[] getSize() {
            return new int[]{600, 600};
        }
    }
}
