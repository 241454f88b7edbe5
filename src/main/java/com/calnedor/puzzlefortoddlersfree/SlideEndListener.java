/*
 * Ends the hint wait started by TranslateOnPreparedListener by setting the button's background to
 * the hint animator's drawable.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideEndListener extends AnimatorListenerAdapter {
	
	final TranslateOnPreparedListener owner;
	
	SlideEndListener(TranslateOnPreparedListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onAnimationEnd(Animator animation)
	{
		super.onAnimationEnd(animation);
		GameUtils.setViewBackground(owner.button, owner.hintAnimator.getBackgroundDrawable());	
	}
}
