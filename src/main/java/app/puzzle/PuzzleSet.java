/*
 * Fixed list of twenty puzzles, each pairing a drawable resource with a piece tag and a
 * start-unlocked flag. Only PUZZLE_1 to PUZZLE_5 pass true; the rest use the two-argument
 * constructor, which sets the flag to false. getSelectorInfo builds a PuzzleLevel from the
 * constant, and every constant shares one mode name.
 */
package app.puzzle;

import com.calnedor.puzzlefortoddlersfree.R;

public enum PuzzleSet {
    PUZZLE_1(R.drawable.menuicon_puzzle10_522x399, "multi_piece1",true),
    PUZZLE_2(R.drawable.menuicon_puzzle24_522x399, "multi_piece2",true),
    PUZZLE_3(R.drawable.menuicon_puzzle9_522x399, "multi_piece3",true),
    PUZZLE_4(R.drawable.menuicon_puzzle25_522x399, "multi_piece4",true),
    PUZZLE_5(R.drawable.menuicon_puzzle11_522x399, "multi_piece5",true),
    PUZZLE_6(R.drawable.menuicon_puzzle26_522x399, "multi_piece6"),
    PUZZLE_7(R.drawable.menuicon_puzzle13_522x399, "multi_piece7"),
    PUZZLE_8(R.drawable.menuicon_puzzle27_522x399, "multi_piece8"),
    PUZZLE_9(R.drawable.menuicon_puzzle8_522x399, "multi_piece9"),
    PUZZLE_10(R.drawable.menuicon_puzzle29_522x399, "multi_piece10"),
    PUZZLE_11(R.drawable.menuicon_puzzle28_522x399, "multi_piece11"),
    PUZZLE_12(R.drawable.menuicon_puzzle12_522x399, "multi_piece12"),
    PUZZLE_13(R.drawable.menuicon_puzzle30_522x399, "multi_piece13"),
    PUZZLE_14(R.drawable.menuicon_puzzle16_522x399, "multi_piece14"),
    PUZZLE_15(R.drawable.menuicon_puzzle14_522x399, "multi_piece15"),
    PUZZLE_16(R.drawable.menuicon_puzzle15_522x399, "multi_piece16"),
    PUZZLE_17(R.drawable.menuicon_puzzle31_522x399, "multi_piece17"),
    PUZZLE_18(R.drawable.menuicon_puzzle32_522x399, "multi_piece18"),
    PUZZLE_19(R.drawable.menuicon_puzzle17_522x399, "multi_piece19"),
    PUZZLE_20(R.drawable.menuicon_puzzle18_522x399, "multi_piece20");

    /**
     * Calls PuzzleLevel.create on each invocation, passing this constant.
     */
    public PuzzleLevel getSelectorInfo() {
        return PuzzleLevel.create(this);
    }

    public final int drawableRes;
    public final String pieceTag;
    public final boolean startsUnlocked;
    /**
     * Static, so the same string applies to every constant.
     */
    public static String getModeName ()
    {
        return "multiPiecePuzzle";
    }

    PuzzleSet(int drawableRes, String pieceTag, boolean isUnlocked) {
        this.drawableRes = drawableRes;
        this.pieceTag = pieceTag;
        this.startsUnlocked = isUnlocked;
    }

    /**
     * Defaults startsUnlocked to false; used from PUZZLE_6 onward.
     */
    PuzzleSet(int drawableRes, String pieceTag) {
        this(drawableRes, pieceTag, false);
    }



}
