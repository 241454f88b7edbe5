/*
 * Shows a screen with two large picture buttons, each of which opens one of two puzzle screens by
 * intent action and then finishes this activity. Releasing a button sets touchEnabled to false, so
 * dispatchTouchEvent drops every later touch. The click sound then plays, and the next screen
 * starts from the sound's completion callback. Focus, pause and resume events go to a
 * FocusStateMachine, which calls back onStateChanged; that callback restarts the app if the idle
 * timer started in onUserLeaveHint has expired, and otherwise restores the screen. The
 * changingView flag keeps the background music playing across the switch to the next screen.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.puzzle.BackgroundMusic;
import app.puzzle.IdleTimer;
import app.puzzle.PressFeedbackListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class PuzzleTypeSelectionView extends Activity implements FocusStateMachine.OnStateChangeListener {

	private FocusStateMachine stateTracker;

	/**
	 * Set to true only in a button's sound-completion callback, just before the next screen
	 * starts; onPause and onDestroy read it to leave the shared background music running.
	 */
	private boolean changingView;
	/**
	 * Stays null until onCreate creates it, and dispatchTouchEvent treats null as enabled.
	 */
	private AtomicBoolean touchEnabled;
	private IdleTimer idleTimer;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// After either button is released the flag stays false, and the activity finishes, so no
		// touch reaches any view in the meantime.
		if (touchEnabled == null) {
			return super.dispatchTouchEvent(ev);
		} else if (touchEnabled.get()) {
			return super.dispatchTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public void onStateChanged() {
		// The timer is started in onUserLeaveHint, so an expired timer here means the user stayed
		// away too long, and the app restarts instead of restoring this screen.
		if (idleTimer.isExpired()) {
			GameUtils.restartApp(PuzzleTypeSelectionView.this);
		} else {
			idleTimer.reset();
			GameUtils.hideSystemUi(getWindow());
			applyOrientation();
			resetPressFeedback();
			playBackgroundMusic();
		}
	}

	@Override
	public void onBackPressed() {
		// do nothing
	}

	/**
	 * Nulling the fields after cancel makes a second call do nothing.
	 */
	private void cancelImmersiveTimer() {
		if (immersiveTimer != null) {
			immersiveTimer.cancel();
			immersiveTimer = null;
			hideNavRunnable = null;
		}
	}

	private void resetPressFeedback() {
		// Runs on every restored state in onStateChanged and sets the tint on both buttons back to
		// 0.
		PressFeedbackListener.setTint(firstButton, 0);
		PressFeedbackListener.setTint(secondButton, 0);
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void applyOrientation() {
		// Reuses the orientation SplashActivty stored in GameUtils.orientation.
		setRequestedOrientation(GameUtils.orientation);
	}

	private Handler handler;
	private Timer immersiveTimer;
	private Runnable hideNavRunnable;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void startImmersiveTimer() {
		// The Handler binds to the thread that runs onCreate, so posts made from the Timer's
		// background thread run hideSystemUi on the UI thread.
		if (handler == null) {
			handler = new Handler();
		}
		hideNavRunnable = new Runnable() {

			@Override
			public void run() {
				GameUtils.hideSystemUi(getWindow());
			}
		};
		immersiveTimer = new Timer();
		TimerTask hideNavTask = new TimerTask() {
			@Override
			public void run() {
				// Removing any pending copy first keeps at most one queued; a delay of 0 runs it
				// at the next turn of the UI thread's queue.
				handler.removeCallbacks(hideNavRunnable);
				handler.postDelayed(hideNavRunnable, 0);
			}
		};
		// The first run comes after 5000 ms and then repeats every 5000 ms until onDestroy cancels
		// the timer.
		immersiveTimer.scheduleAtFixedRate(hideNavTask, 5000, 5000);
	}

	private void playBackgroundMusic() {
		Handler h = new Handler();
		// Only delay when the music has not been created yet
		int delay = BackgroundMusic.isCreated() ? 0 : 1000;
		Runnable r = new Runnable() {
			public void run() {
				BackgroundMusic.play(PuzzleTypeSelectionView.this);
			}
		};
		h.postDelayed(r, delay);
	}

	private ImageButton firstButton;
	private ImageButton secondButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameUtils.killProcessIfNeeded();
		idleTimer = new IdleTimer();
		setContentView(R.layout.activity_selection_view);
		startImmersiveTimer();
		Log.d("powerstate", "sele oncreate");
		changingView = false;
		stateTracker = new FocusStateMachine(this);
		touchEnabled = new AtomicBoolean(true);		

		// For example, a screenHeight of 1000 gives buttons 800 px high and a margin of 40 px. The
		// first button's right margin and the second button's left margin leave an 80 px gap
		// between them.
		int height = (int) (GameUtils.screenHeight * 0.8);
		int width = GameUtils.computeScaledWidth(getResources(), height,
				R.drawable.sel_view_sel_1_415x513);
		int margin = (int) (GameUtils.screenHeight * 0.04);
		firstButton = (ImageButton) this
				.findViewById(R.id.selview_first_selection_button);
		firstButton.setBackgroundResource(R.drawable.sel_view_sel_1_415x513);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
		layoutParams.setMargins(0, 0, margin, 0);
		firstButton.setLayoutParams(layoutParams);
		firstButton.setOnTouchListener(new PressFeedbackListener() {
			@Override
			public void onRelease() {
				// Touch is blocked before the sound starts, so no second selection can fire while
				// the click plays.
				touchEnabled.set(false);
				MediaPlayer mp = MediaPlayer.create(
						PuzzleTypeSelectionView.this, R.raw.buttonclick);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// The player is released in its own completion callback, and only then
						// does the screen switch, so the whole click is heard first.
						mp.reset();
						mp.release();
						changingView = true;
						Intent intent = new Intent(
								"com.calnedor.puzzlefortoddlersfree.WholePieceSwiper");
						startActivity(intent);
						// The slide transition is used only on screens that are not wide; wide
						// screens get the default transition.
						if (!GameUtils.isWideScreen()) {
							PuzzleTypeSelectionView.this.overridePendingTransition(
									R.anim.slide_in_left, R.anim.slide_out_left);
						}
						finish();
					}

				});
				mp.start();
			}
		});

		secondButton = (ImageButton) this
				.findViewById(R.id.selview_second_selection_button);
		secondButton.setBackgroundResource(R.drawable.sel_view_sel_2_415x513);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
		layoutParams2.setMargins(margin, 0, 0, 0);
		secondButton.setLayoutParams(layoutParams2);
		secondButton.setOnTouchListener(new PressFeedbackListener() {
			@Override
			public void onRelease() {
				touchEnabled.set(false);
				MediaPlayer mp = MediaPlayer.create(
						PuzzleTypeSelectionView.this, R.raw.buttonclick);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.reset();
						mp.release();
						changingView = true;
						Intent intent = new Intent(
								"com.calnedor.puzzlefortoddlersfree.MultiPieceSwiper");
						startActivity(intent);
						if (!GameUtils.isWideScreen()) {
							PuzzleTypeSelectionView.this.overridePendingTransition(
									R.anim.slide_in_left, R.anim.slide_out_left);
						}
						finish();
					}

				});
				mp.start();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("state", "puzzleTypeselectionview ondestroy");
		// Music stops here only when the screen is not handing off to a puzzle screen.
		if (!changingView) {
			BackgroundMusic.stop(this);
		}
		cancelImmersiveTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("state", "onpause isFinishing()? " + this.isFinishing()
				+ " chaningview " + changingView);
		stateTracker.transitionState(FocusStateMachine.FocusState.pause);
		// If the activity is finishing without a screen change, onDestroy stops the music instead,
		// so it is only paused for a temporary leave.
		if (!changingView && !this.isFinishing()) {
			BackgroundMusic.pause(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		stateTracker.transitionState(FocusStateMachine.FocusState.onresume_running);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving while not finishing starts the idle countdown; leaving because the activity is
		// already finishing clears it.
		if(!isFinishing()) {
			Log.d("state", "splash onUserLeaveHint will finish");
			idleTimer.start();
		} else {
			Log.d("state", "splash onUserLeaveHint already finishing");
			idleTimer.reset();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		FocusStateMachine.FocusState newState = hasFocus ? FocusStateMachine.FocusState.onWindowFocusChangedFocused
				: FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
		stateTracker.transitionState(newState);
	}

}
