/*
 * Once the media player is prepared, waits 1.5 s on the hint button and then swaps its background
 * through SlideEndListener. The animator is stored on the shared HintAnimator.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.widget.ImageButton;

import com.calnedor.puzzlefortoddlersfree.PuzzleScreen.HintAnimator;

class TranslateOnPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final HintAnimator hintAnimator;
	final ImageButton button;
	
	TranslateOnPreparedListener(HintAnimator hintAnimator, ImageButton button)
	{
		this.hintAnimator = hintAnimator;
		this.button = button;
	}
	
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// Start and end values are both the current translationX, so the button stays in place and
		// the animator only acts as a delayed trigger.
		hintAnimator.slideAnimator = ObjectAnimator.ofFloat(button, "translationX", new float[]{ button.getTranslationX(),  button.getTranslationX()});
		hintAnimator.slideAnimator.addListener(new SlideEndListener(this));
		hintAnimator.slideAnimator.setStartDelay(1500l);
		hintAnimator.slideAnimator.start();
	}
}
