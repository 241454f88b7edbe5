/*
 * Runs one puzzle screen in which each piece is dragged onto its hole. The puzzle level comes from
 * the launching intent, and every size and position is scaled from a 1136x640 reference to the
 * real screen. Holes are registered with the DragController as ActivityEvent drop targets and
 * pieces as DragItems, both keyed by the same index. When a piece lands, onChanged replaces its
 * hole with a tappable thumbnail and counts the placement. After the last piece, the sound's
 * completion calls showStars, and onFinished fades a finish button in. FocusStateMachine reports
 * lifecycle and focus changes to onStateChanged.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.draglogic.JakeDragLayer;

import drag.DragController;
import drag.DragItem;

import app.puzzle.AnimationFactory;
import app.puzzle.BackgroundMusic;
import app.puzzle.ContainerHost;
import app.puzzle.IdleTimer;
import app.puzzle.Puzzle;
import app.puzzle.PuzzleLevel2;
import app.puzzle.SelectionListener;
import app.puzzle.StarAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class WholePiecePuzzle extends Activity implements FocusStateMachine.OnStateChangeListener,
		OnClickListener, StateListener, SelectionListener, ContainerHost {

	/**
	 * Runs the sound step of onChanged on the main thread; onDestroy sets it to null.
	 */
	private Handler mainHandler = new Handler();
	private int totalPieces;
	/**
	 * Raised once per landed piece in onChanged; the puzzle is complete when it equals
	 * totalPieces.
	 */
	private int placedCount;
	/**
	 * Piece layout sizes in 1136x640 reference units, indexed by piece index like pieceOrigins and
	 * pieceImageIds.
	 */
	private Point[] pieceSizes;
	private Point[] pieceOrigins;
	private Point[] holeOrigins;
	/**
	 * Parallel arrays indexed by piece or hole index; setupHoleViews loops over
	 * thumbnailIds.length and reads holeImageIds and holeOrigins at the same index, so those must
	 * be at least as long.
	 */
	private int[] soundResIds;
	private int[] pieceImageIds;
	private int[] holeImageIds;
	private int[] thumbnailIds;
	/**
	 * Same order as pieceImageIds, so onChanged can find the landed piece's item by data.index.
	 */
	private List<DragItem> dragItems;
	private DragController dragController;
	private FocusStateMachine stateMonitor;
	private JakeDragLayer dragLayer;
	private ImageButton backButton;
	private ImageButton blankButton;
	private StarAnimator timedEffect;
	private IdleTimer idleTimer;
	private List<View> holeViews;
	private MediaPlayer soundPlayer;
	private Runnable hideSystemUiTask;
	private Timer uiTimer;
	private int finishButtonImageId;
	/**
	 * Centre of the finish button as {x, y} in reference units.
	 */
	private int[] finishButtonCenter;
	private ImageView backButtonBg;
	/**
	 * Horizontal position received from the intent and passed back unchanged to the swiper on
	 * exit.
	 */
	private int horizontalX;
	private ImageView starOne;
	private ImageView starTwo;
	private ImageView starThree;
	private Handler uiHandler;
	private int starStyle;
	/**
	 * When false, dispatchTouchEvent drops every touch; it is null only before onCreate runs.
	 */
	private AtomicBoolean touchEnabled;
	private MediaPlayer extraPlayer;
	private MediaPlayer clickPlayer;

	/**
	 * Requires the intent to carry extras holding the level name under
	 * PuzzleLevel2.getGroupName(); Enum.valueOf throws for a name with no matching constant.
	 */
	private PuzzleLevel2 parsePuzzleType() {
		Bundle extras = getIntent().getExtras();
		String typeName = extras.getString(PuzzleLevel2.getGroupName());
		horizontalX = extras.getInt("multi_hor_x_pox");
		PuzzleLevel2 level = PuzzleLevel2.valueOf(typeName);
		return level == null ? PuzzleLevel2.PUZZLE_2 : level;
	}

	/**
	 * Releases the star effect, returns horizontalX to the swiper through the intent, and finishes
	 * so this screen leaves the back stack. The slide transition is applied only when the screen
	 * is not wide.
	 */
	private void goToSwiper() {
		stopTimedEffect();
		Bundle extras = new Bundle();
		extras.putInt("multi_hor_x_pox", horizontalX);
		Intent intent = new Intent("com.calnedor.puzzlefortoddlersfree.WholePieceSwiper");
		intent.putExtras(extras);

		startActivity(intent);
		if (!GameUtils.isWideScreen()) {
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		}
		finish();
	}

	/**
	 * Synchronized and releases the previous player before making a new one, so each thumbnail tap
	 * cuts off any clip still playing.
	 */
	private synchronized void playSound(int id) {
		if (soundPlayer != null) {
			soundPlayer.reset();
			soundPlayer.release();
		}

		soundPlayer = MediaPlayer.create(this, id);
		soundPlayer.start();
	}

	/**
	 * Sets both fields to null, so a second call does nothing.
	 */
	private void cancelUiTimer() {
		if (uiTimer != null) {
			uiTimer.cancel();
			uiTimer = null;
			hideSystemUiTask = null;
		}
	}

	private void applyBackground(Puzzle puzzle) {
		findViewById(R.id.container).setBackgroundResource(puzzle.getBackground());
	}

	@Override
	public void addView(View child) {
		// NOT USED
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void applyOrientation() {
		setRequestedOrientation(GameUtils.orientation);
	}

	/**
	 * From five seconds after start, and then every five seconds, the timer thread posts
	 * hideSystemUiTask to uiHandler. This re-hides the system bars on the thread that made the
	 * handler.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void startUiTimer() {
		if (uiHandler == null) {
			uiHandler = new Handler();
		}
		hideSystemUiTask = new Runnable() {
			@Override
			public void run() {
				GameUtils.hideSystemUi(getWindow());
			}
		};
		uiTimer = new Timer();
		TimerTask uiTimerTask = new TimerTask() {
			@Override
			public void run() {
				// Removing the pending copy first keeps at most one hide task queued even if the
				// main thread falls behind.
				uiHandler.removeCallbacks(hideSystemUiTask);
				uiHandler.postDelayed(hideSystemUiTask, 0);
			}
		};
		uiTimer.scheduleAtFixedRate(uiTimerTask, 5000, 5000);

	}

	/**
	 * Adds three views at the top end. The background image goes at index 0, under all other
	 * children, and the visible button sits on it. A transparent 12% by 16% area, added last, lies
	 * over the button and catches taps around it. On a 1136x640 screen, the background is 82 by 66
	 * px.
	 */
	private void setupBackButtons() {
		backButtonBg = new ImageView(this);
		backButtonBg.setBackgroundResource(R.drawable.w_puzzle_backbutton_bg);
		ViewGroup.MarginLayoutParams labelLp = new FrameLayout.LayoutParams((int) (0.073 * GameUtils.screenWidth),
				(int) (0.104 * GameUtils.screenHeight), Gravity.TOP | Gravity.END);

		labelLp.setMargins(0, (int) (0.058 * GameUtils.screenHeight), (int) (0.037 * GameUtils.screenWidth), 0);
		backButtonBg.setLayoutParams(labelLp);

		backButton = new ImageButton(this);
		backButton.setBackgroundResource(R.drawable.w_puzzle_backbutton);
		int h = (int) (0.075 * GameUtils.screenHeight);
		// Width keeps the drawable's aspect ratio at a height of 7.5% of the screen.
		int w = GameUtils.computeScaledWidth(getResources(), h, R.drawable.w_puzzle_backbutton);
		ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.END);

		lp.setMargins(0, (int) (0.07 * GameUtils.screenHeight), (int) (0.038 * GameUtils.screenWidth), 0);
		backButton.setLayoutParams(lp);
		// A transparent filter colour leaves the image untouched; the extra area's listener later
		// swaps in a dark tint as press feedback.
		backButton.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
		OnClickListener exitListener = new OnClickListener() {
			public void onClick(View v) {
				goToSwiper();
			}
		};
		backButton.setOnClickListener(exitListener);

		ViewGroup.MarginLayoutParams lpExtra = new FrameLayout.LayoutParams((int) (0.12 * GameUtils.screenWidth),
				(int) (0.16 * GameUtils.screenHeight), Gravity.TOP | Gravity.END);

		lpExtra.setMargins(0, (int) (0.04 * GameUtils.screenHeight), (int) (0.02 * GameUtils.screenWidth), 0);
		final View backButtonExtra = new ImageButton(this);
		backButtonExtra.setBackgroundResource(0);
		backButtonExtra.setLayoutParams(lpExtra);
		OnClickListener extraListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				backButton.getBackground().setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
				goToSwiper();
			}
		};
		backButtonExtra.setOnClickListener(extraListener);

		ViewGroup vg = (FrameLayout) findViewById(R.id.container);
		vg.addView(backButtonBg, 0);
		vg.addView(backButton);
		vg.addView(backButtonExtra);
	}

	/**
	 * Each hole is sized from its piece thumbnail's bitmap bounds, not from the hole image, so the
	 * thumbnail that onChanged puts in its place fits the same rect. Positions round up: origin
	 * (284, 160) on a 2272x1280 screen gives a margin of (568, 320).
	 */
	private void setupHoleViews() {
		holeViews = new ArrayList<View>();
		ViewGroup vg = (FrameLayout) findViewById(R.id.container);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Reads only width and height; no pixels are loaded.
		options.inJustDecodeBounds = true;
		int yMargin = (int) (0.09F * GameUtils.screenHeight);
		for (int i = 0; i < thumbnailIds.length; i++) {
			ImageButton view = new ImageButton(this);
			view.setBackgroundResource(holeImageIds[i]);
			BitmapFactory.decodeResource(getResources(), thumbnailIds[i], options);
			int iconHeight = options.outHeight;
			int iconWidth = (int) (options.outWidth * GameUtils.screenWidth / 1136.0F);
			iconHeight = (int) (iconHeight * GameUtils.screenHeight / 640.0F);
			Point p = holeOrigins[i];
			int x = (int) Math.ceil((float) p.x * GameUtils.screenWidth / 1136.0F);
			int y = (int) Math.ceil((float) p.y * GameUtils.screenHeight / 640.0F);
			ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.TOP | Gravity.START);
			lp.setMargins(x, y, 0, 0);
			view.setLayoutParams(lp);
			vg.addView(view);
			holeViews.add(view);

			Rect cellRect = new Rect(x, y, x + iconWidth, y + iconHeight);
			ActivityEvent pieceData = new ActivityEvent(this, i, cellRect, yMargin);
			// Each drop target carries its index, screen rect and a vertical margin of 9% of the
			// screen height.
			dragController.addDropTarget(pieceData);
		}
	}

	/**
	 * The layout size comes from pieceSizes and the position from pieceOrigins, both in reference
	 * units. The scale is the image's scaled size over the layout size. An image 100 px wide in a
	 * 200 px layout gets 0.5, and onDeselected restores that scale after a drag.
	 */
	private void setupDragItems() {
		dragItems = new ArrayList<DragItem>();
		// The container layout is the drag layer, and it is given the controller before any piece
		// is added to it.
		dragLayer = (JakeDragLayer) findViewById(R.id.container);
		dragLayer.setDragController(dragController);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		for (int i = 0; i < pieceImageIds.length; i++) {
			ImageButton view = new ImageButton(this);
			view.setBackgroundResource(pieceImageIds[i]);
			BitmapFactory.decodeResource(getResources(), pieceImageIds[i], options);
			int iconWidth = GameUtils.scaleWidth(options.outWidth);
			int iconHeight = GameUtils.scaleHeight(options.outHeight);

			Point p = pieceSizes[i];
			int layoutWidth = (int) (p.x * GameUtils.screenWidth / 1136.0F);
			int layoutHeight = (int) (p.y * GameUtils.screenHeight / 640.0F);

			p = pieceOrigins[i];
			int x = (int) (p.x * GameUtils.screenWidth / 1136.0F);
			int y = (int) (p.y * GameUtils.screenHeight / 640.0F);
			ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.TOP | Gravity.START);
			lp.setMargins(x, y, 0, 0);
			view.setLayoutParams(lp);
			dragLayer.addView(view);
			DragItem item = new DragItem(view, this, i);
			item.setScale((float) iconWidth / layoutWidth, (float) iconHeight / layoutHeight);
			dragController.addDragItem(item);
			dragItems.add(item);
		}
	}

	/**
	 * The bitmap size is doubled, then divided by 1.6, giving 1.25 times its size before screen
	 * scaling. A 160 px width becomes 320, then 200, then 400 on a 2272-wide screen. The button is
	 * centred on finishButtonCenter and starts invisible until onFinished fades it in.
	 */
	private ImageButton createFinishButton() {
		ImageButton finishButton = new ImageButton(this);
		int w, h;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		ViewGroup.MarginLayoutParams backLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		finishButton.setLayoutParams(backLp);
		finishButton.setBackgroundResource(0);
		finishButton.setBackgroundResource(finishButtonImageId);

		BitmapFactory.decodeResource(getResources(), finishButtonImageId, options);
		h = options.outHeight * 2;
		w = options.outWidth * 2;

		w = (int) (w / 1.6);
		h = (int) (h / 1.6);
		h = (int) (h * GameUtils.screenHeight / 640.0F);
		w = (int) (w * GameUtils.screenWidth / 1136.0F);

		// Center the button on the configured point
		int top = (int) Math.ceil((float) finishButtonCenter[1] * GameUtils.screenHeight / 640.0F - h / 2F);
		int left = (int) Math.ceil((float) finishButtonCenter[0] * GameUtils.screenWidth / 1136.0F - w / 2F);
		ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(w, h, Gravity.TOP | Gravity.START);
		lp.setMargins(left, top, 0, 0);
		finishButton.setLayoutParams(lp);
		GameUtils.applyPressedTint(finishButton);
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				if (clickPlayer != null)
					clickPlayer.release();
				clickPlayer = MediaPlayer.create(WholePiecePuzzle.this, R.raw.buttonclick);
				clickPlayer.start();
				goToSwiper();
			}
		};
		finishButton.setOnClickListener(listener);
		dragLayer.addView(finishButton);
		finishButton.setAlpha(0f);
		return finishButton;
	}

	private void stopTimedEffect() {
		if (timedEffect != null) {
			timedEffect.release();
			timedEffect = null;
		}
	}

	/**
	 * The view is read through a reference that may already be cleared, hence the null check.
	 * Restores the base scale that setupDragItems stored on the item.
	 */
	@Override
	public void onDeselected(DragItem item) {
		View child = item.getViewReference().get();
		if (child != null) {
			child.setScaleX(item.getScaleX());
			child.setScaleY(item.getScaleY());
		}
	}

	/**
	 * Handles a piece landing on its hole. The hole is hidden, a thumbnail button is added on its
	 * rect to replay the piece's sound, and both the drop target and the drag item are removed so
	 * neither can be used again. The sound is played from a posted runnable.
	 */
	@Override
	public void onChanged(ActivityEvent data) {
		placedCount++;
		final FrameLayout vg = (FrameLayout) findViewById(R.id.container);
		// Kept final so the thumbnail's click listener and the runnable can both capture it.
		final int id = soundResIds[data.index];
		View v = holeViews.get(data.index);
		v.setVisibility(View.GONE);
		ImageButton bt = new ImageButton(this);
		bt.setBackgroundResource(thumbnailIds[data.index]);
		MarginLayoutParams lp = new FrameLayout.LayoutParams(data.bounds.width(), data.bounds.height(), Gravity.TOP
				| Gravity.START);
		lp.setMargins(data.bounds.left, data.bounds.top, 0, 0);
		bt.setLayoutParams(lp);
		vg.addView(bt);
		bt.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				playSound(id);
			}
		});
		dragController.removeDropTarget(data);
		dragController.removeDragItem(dragItems.get(data.index));
		mainHandler.post(new Runnable() {
			// Full-screen and transparent, added last so it covers the board and takes taps once
			// every piece is placed; onFinished hides it.
			private void addBlankButton(ViewGroup vg) {
				blankButton = new ImageButton(WholePiecePuzzle.this);
				blankButton.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
				blankButton.setBackgroundResource(0);
				vg.addView(blankButton);
			}

			@Override
			public void run() {
				MediaPlayer sp;
				// Reads placedCount when the runnable runs, so only the run that sees the final
				// count starts the ending. The last sound must finish playing before the stars
				// appear.
				if (placedCount == totalPieces) {
					addBlankButton(vg);
					sp = MediaPlayer.create(WholePiecePuzzle.this, id);
					sp.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.reset();
							mp.release();
							// Show end
							showStars();
						}
					});
				} else {
					sp = GameUtils.createMediaPlayer(WholePiecePuzzle.this, id);
				}
				sp.start();
			}
		});

	}

	/**
	 * Uses three evenly spaced alpha values over 1300 ms, so each fade fills the second 650 ms.
	 * Stars and back button go from 1 to 0 while the finish button goes from 0 to 1. When it ends,
	 * the faded views are set to GONE so they no longer take part in layout.
	 */
	@Override
	public void onFinished() {
		ImageButton finishButton = createFinishButton();
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(ObjectAnimator.ofFloat(starOne, "alpha", 1.0f, 1.0f, 0.0f)).with(ObjectAnimator.ofFloat(starTwo, "alpha", 1.0f, 1.0f, 0.0f))
				.with(ObjectAnimator.ofFloat(starThree, "alpha", 1.0f, 1.0f, 0.0f)).with(ObjectAnimator.ofFloat(finishButton, "alpha", 0.0f, 0.0f, 1f))
				.with(ObjectAnimator.ofFloat(backButtonBg, "alpha", 1.0f, 1.0f, 0.0f))
				.with(ObjectAnimator.ofFloat(backButton, "alpha", 1.0f, 1.0f, 0.0f));
		animatorSet.setDuration(1300L);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				blankButton.setVisibility(View.GONE);
				starThree.setVisibility(View.GONE);
				starOne.setVisibility(View.GONE);
				starTwo.setVisibility(View.GONE);
				backButtonBg.setVisibility(View.GONE);
				backButton.setVisibility(View.GONE);
			}
		});
		animatorSet.start();
	}

	@Override
	public void onSelected(DragItem item) {
		// NOT USED
	}

	/**
	 * Returning false without calling super drops the touch before any view sees it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchEnabled != null) {
			if (touchEnabled.get()) {
				return super.dispatchTouchEvent(ev);
			} else {
				return false;
			}
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * If the idle timer has expired since the user left the app, the app is restarted. Otherwise
	 * the timer is reset and the system bars and orientation are applied again.
	 */
	@Override
	public void onStateChanged() {
		if (idleTimer.isExpired()) {
			GameUtils.restartApp(this);
		} else {
			idleTimer.reset();
			GameUtils.hideSystemUi(getWindow());
			applyOrientation();
		}
	}

	/**
	 * Skips super, so the system back key does nothing; the screen is left only through the back
	 * or finish buttons.
	 */
	@Override
	public void onBackPressed() {
		return;
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * setContentView must come before any findViewById. dragController must exist before
	 * setupHoleViews and setupDragItems register with it. The setup order sets stacking: back
	 * buttons, then holes, then pieces on top.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameUtils.killProcessIfNeeded();
		idleTimer = new IdleTimer();
		setContentView(R.layout.activity_whole_puzzle);
		// Background music is stopped so only this screen's sounds play.
		BackgroundMusic.stop(getApplicationContext());
		stateMonitor = new FocusStateMachine(this);
		Puzzle puzzle = parsePuzzleType().toPuzzle();
		pieceImageIds = puzzle.getPieceImages();
		pieceOrigins = puzzle.getPieceOrigins();
		holeImageIds = puzzle.getHoleImages();
		holeOrigins = puzzle.getHoleOrigins();
		thumbnailIds = puzzle.getPieceThumbnails();
		soundResIds = puzzle.getSoundResIds();
		// The piece count comes from the image array, so it also sets how many onChanged calls end
		// the puzzle.
		totalPieces = pieceImageIds.length;
		placedCount = 0;
		this.starStyle = puzzle.getCategory();
		// The finish button's image comes from the puzzle's back-button image.
		finishButtonImageId = puzzle.getBackButtonImage();
		finishButtonCenter = puzzle.getFinishButtonCenter();
		pieceSizes = puzzle.getPieceSizes();

		applyBackground(puzzle);

		touchEnabled = new AtomicBoolean(true);
		startUiTimer();
		dragController = new DragController(this);
		setupBackButtons();
		setupHoleViews();
		setupDragItems();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelUiTimer();

		// Each release sits in its own try block with the exception ignored, so a failure in one
		// does not skip the rest of the cleanup.
		if (soundPlayer != null) {
			try {
				soundPlayer.reset();
				soundPlayer.release();
				soundPlayer = null;
			} catch (Exception e) {
			}
		}
		if (clickPlayer != null) {
			try {
				clickPlayer.reset();
				clickPlayer.release();
				clickPlayer = null;
			} catch (Exception e) {
			}
		}
		if (extraPlayer != null) {
			try {
				extraPlayer.reset();
				extraPlayer.release();
				extraPlayer = null;
			} catch (Exception e) {
			}
		}

		stopTimedEffect();

		// The controller is released after the players; setupHoleViews and setupDragItems
		// registered every target and item with it.
		dragController.release();
		dragController = null;
		dragLayer = null;
		mainHandler = null;
		stateMonitor = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		stateMonitor.transitionState(FocusStateMachine.FocusState.pause);
	}

	@Override
	protected void onResume() {
		super.onResume();
		stateMonitor.transitionState(FocusStateMachine.FocusState.onresume_running);
	}

	/**
	 * Leaving by the user starts the idle timer that onStateChanged checks. When the screen is
	 * finishing, as after goToSwiper, the timer is reset instead so normal exit does not count as
	 * idle.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (!isFinishing()) {
			idleTimer.start();
		} else {
			idleTimer.reset();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Maps the boolean focus flag onto one of the two window-focus states.
		FocusStateMachine.FocusState s = FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
		if (hasFocus) {
			s = FocusStateMachine.FocusState.onWindowFocusChangedFocused;
		}
		stateMonitor.transitionState(s);
	}

	public void removeView(View child) {
		// NOT USED
	}

	/**
	 * Creates the three star views once, checked through starOne, each at full screen height, with
	 * width from the drawable's aspect ratio and centred. Adding them three, two, one puts starOne
	 * on top. Every call builds a new animator from starStyle with these views and prepares it.
	 */
	protected void showStars() {
		FrameLayout vg = (FrameLayout) findViewById(R.id.container);
		if (starOne == null) {
			starThree = new ImageView(this);
			starOne = new ImageView(this);
			starTwo = new ImageView(this);
			GameUtils.setViewBackground(starOne, null);
			GameUtils.setViewBackground(starTwo, null);
			int starWidth = GameUtils.computeScaledWidth(getResources(), GameUtils.screenHeight,
					R.drawable.star_clapping_1_960x640);
			MarginLayoutParams lp1 = new FrameLayout.LayoutParams(starWidth, GameUtils.screenHeight, Gravity.CENTER);
			starOne.setLayoutParams(lp1);
			lp1 = new FrameLayout.LayoutParams(starWidth, GameUtils.screenHeight, Gravity.CENTER);
			starTwo.setLayoutParams(lp1);
			lp1 = new FrameLayout.LayoutParams(starWidth, GameUtils.screenHeight, Gravity.CENTER);
			starThree.setLayoutParams(lp1);
			vg.addView(starThree);
			vg.addView(starTwo);
			vg.addView(starOne);
		}
		timedEffect = AnimationFactory.createStarAnimator(starStyle, starOne, starTwo, starThree, this);
		timedEffect.prepare();
	}
}
