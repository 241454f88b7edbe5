package com.calnedor.puzzlefortoddlersfree;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;

/**
 * Holds the hint animator that TranslateOnPreparedListener and SlideEndListener work with.
 */
class PuzzleScreen {

	static class HintAnimator {
		ObjectAnimator slideAnimator;
		private Drawable backgroundDrawable;

		Drawable getBackgroundDrawable() {
			return backgroundDrawable;
		}
	}
}
