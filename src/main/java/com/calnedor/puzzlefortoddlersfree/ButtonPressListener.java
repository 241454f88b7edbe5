package com.calnedor.puzzlefortoddlersfree;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.widget.ImageButton;

import app.puzzle.ContainerHost;

import java.lang.ref.WeakReference;

/**
 * Plays the finishing animation of a completed multi-piece puzzle on its picture.
 */
public abstract class ButtonPressListener {

	/**
	 * One animation of the target itself serves every style.
	 */
	public static ButtonPressListener create(int style, ImageButton target, ContainerHost host) {
		return new DefaultButtonPressListener(target, host);
	}

	/**
	 * Plays the animation; the host hears onFinished when it ends without being stopped.
	 */
	public abstract void start();

	/**
	 * Plays the animation again, as on a tap on the finished picture.
	 */
	public abstract void press();

	public abstract void stop();

	public abstract void destroy();

	private static class DefaultButtonPressListener extends ButtonPressListener {

		private ImageButton target;
		private final WeakReference<ContainerHost> host;
		private AnimatorSet animation;

		DefaultButtonPressListener(ImageButton target, ContainerHost host) {
			this.target = target;
			this.host = new WeakReference<ContainerHost>(host);
		}

		@Override
		public void start() {
			if (target == null)
				return;
			stop();
			animation = new AnimatorSet();
			animation.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.15f, 0.95f, 1f),
					ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.15f, 0.95f, 1f),
					ObjectAnimator.ofFloat(target, "rotation", 0f, -6f, 6f, 0f));
			animation.setDuration(1200);
			animation.addListener(new AnimatorListenerAdapter() {
				private boolean cancelled;

				@Override
				public void onAnimationCancel(Animator animator) {
					cancelled = true;
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					ContainerHost listener = host.get();
					if (!cancelled && listener != null)
						listener.onFinished();
				}
			});
			animation.start();
		}

		@Override
		public void press() {
			start();
		}

		@Override
		public void stop() {
			if (animation != null) {
				animation.cancel();
				animation = null;
			}
		}

		@Override
		public void destroy() {
			stop();
			target = null;
		}
	}
}
