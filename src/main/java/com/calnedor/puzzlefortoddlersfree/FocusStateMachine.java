package com.calnedor.puzzlefortoddlersfree;

/**
 * Tracks whether a screen is resumed and has window focus. The listener hears onStateChanged each
 * time the screen becomes both again: after a return from Home, or when a dialog or the system
 * bar hands the focus back. A paused screen is never notified.
 */
public class FocusStateMachine {

	public interface OnStateChangeListener {
		void onStateChanged();
	}

	public enum FocusState {
		pause, onresume_running, onWindowFocusChangedFocused, onWindowFocusChangedNotFocused
	}

	private final OnStateChangeListener listener;
	private boolean resumed;
	private boolean focused;

	public FocusStateMachine(OnStateChangeListener listener) {
		this.listener = listener;
	}

	public void transitionState(FocusState state) {
		boolean wasActive = resumed && focused;
		switch (state) {
		case pause:
			resumed = false;
			break;
		case onresume_running:
			resumed = true;
			break;
		case onWindowFocusChangedFocused:
			focused = true;
			break;
		case onWindowFocusChangedNotFocused:
			focused = false;
			break;
		}
		if (!wasActive && resumed && focused) {
			notifyListener();
		}
	}

	public void notifyListener() {
		listener.onStateChanged();
	}
}
