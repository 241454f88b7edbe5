/*
 * Forwards a style, target views and host to ButtonPressListener.create and StarAnimator.create;
 * for stars, style 0 to 3 selects jumping, dancing, clapping or success, and any other value gives
 * jumping.
 */
package app.puzzle;

import android.widget.ImageButton;
import android.widget.ImageView;

import com.calnedor.puzzlefortoddlersfree.ButtonPressListener;

public class AnimationFactory {

	public static ButtonPressListener createButtonPressListener(int style,ImageButton target,ContainerHost listener)
	{
		return ButtonPressListener.create(style, target, listener);
	}
	public static StarAnimator createStarAnimator(int style, ImageView blinkTarget,ImageView sequenceTarget,ImageView backgroundTarget,ContainerHost listener)
	{
		return StarAnimator.create(style, blinkTarget, sequenceTarget,backgroundTarget,listener);
	}
}
