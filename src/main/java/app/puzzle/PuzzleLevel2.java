/*
 * Defines seventeen puzzle levels, each pairing a drawable icon resource with a piece name and an
 * unlocked-by-default flag. The first five constants pass true explicitly, and the rest rely on
 * the two-argument constructor, which supplies false. getGroupName returns one group key shared by
 * every constant, and toPuzzle passes the constant to Puzzle.forLevel to build its Puzzle.
 */
package app.puzzle;

import com.calnedor.puzzlefortoddlersfree.R;

public enum PuzzleLevel2 {

    // === PUZZLES (17 total) ===
    PUZZLE_1(R.drawable.menuicon_puzzle2_522x399, "whole_piece1", true),
    PUZZLE_2(R.drawable.menuicon_puzzle3_522x399, "whole_piece2", true),
    PUZZLE_3(R.drawable.menuicon_puzzle4_522x399, "whole_piece3", true),
    PUZZLE_4(R.drawable.menuicon_puzzle19_522x399, "whole_piece4", true),
    PUZZLE_5(R.drawable.menuicon_puzzle20_522x399, "whole_piece5", true),
    /**
     * From this constant on the flag is omitted, so these levels start locked.
     */
    PUZZLE_6(R.drawable.menuicon_puzzle5_522x399,"whole_piece6"),
    PUZZLE_7(R.drawable.menuicon_puzzle34_522x399, "whole_piece7"),
    PUZZLE_8(R.drawable.menuicon_puzzle33_522x399, "whole_piece8"),

    PUZZLE_9(R.drawable.menuicon_puzzle35_522x399, "whole_piece9"),
    PUZZLE_10(R.drawable.menuicon_puzzle36_522x399, "whole_piece10"),
    PUZZLE_11(R.drawable.menuicon_puzzle37_522x399, "whole_piece11"),
    PUZZLE_12(R.drawable.menuicon_puzzle1_522x399,"whole_piece12"),
    PUZZLE_13(R.drawable.menuicon_puzzle23_522x399, "whole_piece13"),
    PUZZLE_14(R.drawable.menuicon_puzzle7_522x399, "whole_piece14"),

    PUZZLE_15(R.drawable.menuicon_puzzle21_522x399,"whole_piece15"),
    PUZZLE_16(R.drawable.menuicon_puzzle6_522x399, "whole_piece16"),
    PUZZLE_17(R.drawable.menuicon_puzzle22_522x399,"whole_piece17");

    public final int iconRes;
    public final String pieceName;
    public final boolean unlockedByDefault;

    /**
     * Delegating keeps the default false in one place, so every two-argument constant gets the
     * same value.
     */
    PuzzleLevel2(int iconRes, String pieceName) {
        this(iconRes, pieceName, false);
    }

    PuzzleLevel2(int iconRes, String pieceName, boolean unlockedByDefault) {
        this.iconRes = iconRes;
        this.pieceName = pieceName;
        this.unlockedByDefault = unlockedByDefault;
    }

    public static String getGroupName() {
        return "wholePiecePuzzle";
    }

    /**
     * The resulting Puzzle is decided entirely by Puzzle.forLevel, which receives this constant.
     */
    public Puzzle toPuzzle() {
        return Puzzle.forLevel(this);
    }
}
