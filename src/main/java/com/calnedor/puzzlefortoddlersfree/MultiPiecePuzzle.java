/*
 * Runs one multi-piece drag puzzle chosen by the launching intent, from loading the level through
 * the reward animation. onCreate reads the PuzzleLevel, then registers one drop target per slot
 * and one DragItem per piece with a shared DragController. Each successful drop arrives in
 * onChanged, which freezes the piece in place and counts it. When the count reaches the number of
 * pieces, startGame hands the outline button to an animation from AnimationFactory, whose
 * onFinished callback enables that button and enlarges the corner controls. Focus changes and an
 * idle timer decide whether to restart the app or re-hide the system UI.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.draglogic.JakeDragLayer;

import app.puzzle.AnimationFactory;
import app.puzzle.BackgroundMusic;
import app.puzzle.ContainerHost;
import app.puzzle.IdleTimer;
import app.puzzle.PuzzleLevel;
import app.puzzle.PuzzleSet;
import app.puzzle.SelectionListener;

import drag.DragController;
import drag.DragItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiPiecePuzzle extends Activity implements FocusStateMachine.OnStateChangeListener, OnClickListener, StateListener, SelectionListener, ContainerHost{
	private ButtonPressListener finishAnimation;
	private FocusStateMachine stateTracker;
	private int[] pieceDrawables;
	private Point[] pieceOrigins;
	private int frameDrawable;
	private int[] boardOffset;
	private int[] boardSize;
	private Point[] slotOrigins;
	private int successSound;
	private int pieceCount;
	/**
	 * Guards stopGame so the finish animation is stopped at most once.
	 */
	private boolean gameActive;
	private int placedCount;
	private ImageButton playButton;
	private int animationStyle;
	/**
	 * Images of already placed pieces; created lazily on the first drop and discarded by
	 * startGame.
	 */
	private List<ImageView> pieceViews;
	private ImageButton swipeButton;
	private ImageButton backButton;
	private DragController dragController;
	private JakeDragLayer dragLayer;
	private List<DragItem> dragItems;
	/**
	 * Unscaled x and y where the outline button is moved once every piece is placed.
	 */
	private int[] targetPosition;
	private Point[] pieceSizes;
	private IdleTimer idleTimer;
	private Handler handler;
	/**
	 * Set on the first onFinished so the play button is bound and the controls animate only once.
	 */
	private AtomicBoolean started;
	/**
	 * Gate checked by dispatchTouchEvent; false would swallow every touch.
	 */
	private AtomicBoolean touchEnabled;
	/**
	 * Read from the intent and handed back unchanged when returning to the swiper.
	 */
	private int xOffset;
	private Timer immersiveTimer;
	private Runnable immersiveRunnable;
	/**
	 * Created with the activity, so it posts onto the main thread.
	 */
	private Handler mainHandler = new Handler();
	private ImageView backdropView;

	private void addTopControls() {
        FrameLayout.LayoutParams lp;

        // Sizes and margins are fractions of the screen, so the controls keep their proportions
        // across devices.
        double buttonTopMarginH = .054*GameUtils.screenHeight;
        double buttonTopMarginW = .032*GameUtils.screenWidth;

        backdropView = new ImageView(this);

        backdropView.setBackgroundResource(R.drawable.w_puzzle_backbutton_bg);

        lp = new FrameLayout.LayoutParams((int)(.077*GameUtils.screenWidth),(int)(.108*GameUtils.screenHeight),Gravity.TOP | Gravity.END);
        lp.setMargins(0, (int)buttonTopMarginH, (int)buttonTopMarginW, 0);
        backdropView.setLayoutParams(lp);

        backButton = new ImageButton(this);

        int backButtonHeight = (int)(.075*GameUtils.screenHeight);
        int backButtonWidth = GameUtils.computeScaledWidth(this.getResources(), backButtonHeight, R.drawable.w_puzzle_backbutton);

        backButton.setBackgroundResource(R.drawable.w_puzzle_backbutton);

        double buttonPosTopMarginH = .0697*GameUtils.screenHeight;
        double buttonPosTopMarginW = .0394*GameUtils.screenWidth;

        lp = new FrameLayout.LayoutParams(backButtonWidth, backButtonHeight, Gravity.TOP | Gravity.END);
        lp.setMargins(0, (int)buttonPosTopMarginH, (int)buttonPosTopMarginW, 0);
        backButton.setLayoutParams(lp);
        // A zero colour filter leaves the back button untinted until the swipe button darkens it.
        backButton.getBackground().setColorFilter(0, PorterDuff.Mode.SRC_ATOP);

        double w = GameUtils.screenWidth * .12;
        double h = GameUtils.screenHeight * .16;
        double topMargin = GameUtils.screenHeight * .04;
        double rightMargin = GameUtils.screenWidth * .02;

        // The transparent swipe button sits above the backdrop and back button, so it receives the
        // taps for that corner.
        lp = new FrameLayout.LayoutParams((int)w, (int)h, Gravity.TOP | Gravity.END);
        lp.setMargins(0, (int)topMargin, (int)rightMargin, 0);

        swipeButton = new ImageButton(this);
        swipeButton.setBackgroundResource(0);
        swipeButton.setLayoutParams(lp);
        swipeButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Darkens the back button with translucent black as press feedback before the
				// activity is replaced.
				backButton.getBackground().setColorFilter(0x99000000, PorterDuff.Mode.SRC_ATOP);
				openSwiper();
			}});

        FrameLayout frame = (FrameLayout)findViewById(R.id.containerSuper);
        frame.addView(backdropView);
        frame.addView(backButton);
        frame.addView(swipeButton);
    }

	private void  addSlots(){
    	FrameLayout.LayoutParams lp;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the image dimensions are read, with no pixels decoded, because just the natural
        // size is needed.
        options.inJustDecodeBounds = true;
        // The outline is added before any piece, so the pieces are drawn above it.
        FrameLayout layoutBase = (FrameLayout)findViewById(R.id.container);

        playButton = new ImageButton(this);
        playButton.setBackgroundResource(frameDrawable);
		lp = new FrameLayout.LayoutParams(GameUtils.scaleWidth(boardSize[0]), GameUtils.scaleHeight(boardSize[1]),
				Gravity.TOP | Gravity.START);
    	lp.setMargins(GameUtils.scaleWidth(boardOffset[0]), GameUtils.scaleHeight(boardOffset[1]), 0, 0);
    	playButton.setLayoutParams(lp);
        layoutBase.addView(playButton);

        int dropMargin = (int)(.09f*GameUtils.screenHeight);
        // Slot i borrows the natural size of piece i, so pieceDrawables must have at least as many
        // entries as slotOrigins.
        for (int i=0; i<slotOrigins.length;i++){
			BitmapFactory.decodeResource(getResources(), pieceDrawables[i], options);
    		int width  = GameUtils.scaleWidth(options.outWidth);
    		int height = GameUtils.scaleHeight(options.outHeight);

			Point p = slotOrigins[i];
    		int x = GameUtils.scaleWidth(p.x);
    		int y = GameUtils.scaleHeight(p.y);

        	Rect dropRect = new Rect(x, y, x+width, y+height);

        	// The slot index travels with the event; onChanged later uses it to pick both the
        	// drawable and the DragItem to retire.
        	ActivityEvent event = new ActivityEvent(this, i, dropRect, dropMargin);

        	dragController.addDropTarget(event);
		}
	}

	private void bindPlayButton(){
		playButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finishAnimation.press();
			}});
	}

	private void addPieces() {
    	dragItems = new ArrayList<DragItem>();

    	dragLayer = (JakeDragLayer)findViewById(R.id.container);
		dragLayer.setDragController(dragController);

		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

    	// Item i is stored at dragItems index i, which is how onChanged finds the item for slot i.
    	for (int i=0; i< pieceDrawables.length;i++){
			ImageButton button = new ImageButton(this);

			button.setBackgroundResource(pieceDrawables[i]);

			FrameLayout.LayoutParams lp;

			BitmapFactory.decodeResource(getResources(), pieceDrawables[i], options);
            int iconWidth = GameUtils.scaleWidth(options.outWidth);
            int iconHeight = GameUtils.scaleHeight(options.outHeight);

            Point p = pieceSizes[i];
    		int layoutWidth  = GameUtils.scaleWidth(p.x);
    		int layoutHeight = GameUtils.scaleHeight(p.y);

    		p = pieceOrigins[i];
    		int x = GameUtils.scaleWidth(p.x);
    		int y = GameUtils.scaleHeight(p.y);
    		//Scaling down results in artifacts.
    		lp = new FrameLayout.LayoutParams(layoutWidth, layoutHeight, Gravity.TOP | Gravity.START);
			lp.setMargins(x, y, 0, 0);
			button.setLayoutParams(lp);
			dragLayer.addView(button);
			DragItem item = new DragItem(button, this, i);

			// The view is laid out at the piece size and scaled to the image size. For example, a
			// 100 px image in a 200 px layout gives a scale of 0.5.
			float scaleX = (float)iconWidth / layoutWidth;
			float scaleY = (float)iconHeight / layoutHeight;
			item.setScale(scaleX, scaleY);

			dragController.addDragItem(item);

			dragItems.add(item);
		}
	}

	/**
	 * Synchronized and guarded by gameActive, so the finish animation is stopped once, even when
	 * openSwiper and onDestroy both call this.
	 */
	private synchronized void stopGame(){
		if (finishAnimation!=null){
			if (gameActive){
				finishAnimation.stop();
				gameActive=false;
			}
		}
	}

	/**
	 * Extracts the puzzle name and the swiper offset from the intent extras. A null result from
	 * valueOf falls back to PUZZLE_2.
	 */
	private PuzzleSet readPuzzleType() {
		Bundle bundle = getIntent().getExtras();
		String type = bundle.getString(PuzzleSet.getModeName());
		xOffset = bundle.getInt("multi_hor_x_pox");
		PuzzleSet set = PuzzleSet.valueOf(type);
		if (set ==null){
			set = PuzzleSet.PUZZLE_2;
		}
		return set;
	}

	/**
	 * Stops the animation first, then opens the swiper with the same offset and finishes this
	 * activity.
	 */
	private void openSwiper() {
		stopGame();

		Bundle b = new Bundle();
		b.putInt("multi_hor_x_pox", xOffset);
		Intent intent = new Intent("com.calnedor.puzzlefortoddlersfree.MultiPieceSwiper");
		intent.putExtras(b);
		startActivity(intent);
		// The slide transition is applied on non-wide screens only. Wide screens keep the default
		// transition.
		if (!GameUtils.isWideScreen()){
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		}
		finish();

	}

	private void cancelImmersiveTimer() {
		if (immersiveTimer!=null){
			immersiveTimer.cancel();
			immersiveTimer = null;
			immersiveRunnable = null;
		}
	}

	/**
	 * The back key is swallowed, so leaving through the corner control is the way out shown here.
	 */
	@Override
	public void onBackPressed() {
	    return;
	}

	@Override
	public void onClick(View arg0) {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before any state is built, so a killed process does not leave a half-initialised
		// activity.
		GameUtils.killProcessIfNeeded();

		started = new AtomicBoolean(false);
		idleTimer = new IdleTimer();
		setContentView(R.layout.activity_whole_puzzle);
		BackgroundMusic.stop(this);
		// Activity lifecycle and focus events go through this tracker, which calls back into
		// onStateChanged.
		this.stateTracker = new FocusStateMachine(this);

    	PuzzleLevel level = readPuzzleType().getSelectorInfo();

    	this.pieceDrawables     = level.getPieceImages();
    	this.pieceOrigins       = level.getPieceStarts();
    	this.frameDrawable      = level.getOutline();
    	this.boardOffset = level.getOutlinePosition();
    	boardSize	= level.getSize();
    	slotOrigins		 = level.getSlotPositions();
    	successSound	 = level.getSuccessSound();

    	gameActive		 = true;
    	pieceCount 		 = pieceDrawables.length;
    	placedCount		 = 0;
    	animationStyle   = level.getLevelIndex();
    	pieceSizes       = level.getPieceSizes();
    	targetPosition   = level.getOffset();
    	// Only the container's background changes; the super container holding the top controls
    	// keeps its own.
    	applyBackground(level);
    	touchEnabled = new AtomicBoolean(true);

    	startImmersiveTimer();
    	
    	// The controller must exist before addSlots and addPieces register with it. addSlots also
    	// creates playButton, which later calls expect.
    	dragController = new DragController(this);

     	addSlots();
     	addPieces();
     	addTopControls();
	}

	private void applyBackground(PuzzleLevel level) {
		View v = findViewById(R.id.container);
		v.setBackgroundResource(level.getBackground());
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled first so its thread stops posting UI work for a destroyed window.
        cancelImmersiveTimer();
        stopGame();
        if (finishAnimation!=null){
        	finishAnimation.destroy();
        	finishAnimation = null;
        }
    }

    @Override
    protected void onPause() {
    	super.onPause();
        this.stateTracker.transitionState(FocusStateMachine.FocusState.pause);
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	this.stateTracker.transitionState(FocusStateMachine.FocusState.onresume_running);
    }

    @Override
    protected void onUserLeaveHint() {
    	super.onUserLeaveHint();
        // Leaving through home starts the idle clock. A finishing activity resets it instead, so
        // it cannot trigger a restart.
        if (!this.isFinishing()){
            idleTimer.start();
        }
        else {
            idleTimer.reset();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
    	FocusStateMachine.FocusState state = hasFocus?FocusStateMachine.FocusState.onWindowFocusChangedFocused:FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
    	this.stateTracker.transitionState(state);
    }

    /**
     * Reapplies the app-wide orientation each time focus returns.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void lockOrientation() {
        this.setRequestedOrientation(GameUtils.orientation);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startImmersiveTimer() {
        if (handler==null){
        	handler = new Handler();
        }
	    immersiveRunnable = new Runnable(){
			@Override
			public void run() {
				GameUtils.hideSystemUi(getWindow());
			}
	    };
        immersiveTimer = new Timer();
        TimerTask immersiveTask = new TimerTask() {
            public void run() {
            // The TimerTask runs on the Timer's own thread, so the UI work is posted to the
            // main-thread handler. Removing the pending post first stops repeats from piling up.
            handler.removeCallbacks(immersiveRunnable);
            handler.postDelayed(immersiveRunnable, 0);
            }
        };
        // First run after 5 seconds, then every 5 seconds until cancelled.
        immersiveTimer.scheduleAtFixedRate(immersiveTask, 5000, 5000);
	}

    @Override
    public void onStateChanged() {
		// An idle period that has expired restarts the app. Otherwise the clock is reset, the
		// system UI hidden again and the orientation relocked.
		if (this.idleTimer.isExpired()) {
		    GameUtils.restartApp(this);
		}
		else {
            this.idleTimer.reset();
        	GameUtils.hideSystemUi(getWindow());
		    lockOrientation();
		}
	}

	/**
	 * Needs at least one placed piece, because pieceViews is only created in onChanged. The
	 * outline button is moved to the target position and brought above the placed images before
	 * the animation takes over.
	 */
	protected void startGame() {
		int x = GameUtils.scaleWidth(targetPosition[0]);
		int y = GameUtils.scaleHeight(targetPosition[1]);
		GameUtils.setViewPosition(playButton, x, y);
		playButton.bringToFront();
		playButton.invalidate();
		finishAnimation = AnimationFactory.createButtonPressListener(animationStyle, playButton, this);
		// The placed images are hidden because the animation shows the finished picture through
		// the outline button.
		for (ImageView view : pieceViews){
			view.setVisibility(View.GONE);
		}
		finishAnimation.start();
		// The list is dropped; a later onChanged would start a new one.
		pieceViews.clear();
		pieceViews = null;
	}



	private void animateButtonsIn() {
    	// The pivot is set to the top-right corner, so the controls grow toward the screen centre
    	// while staying anchored to the corner, matching their TOP and END gravity. getWidth needs
    	// the views to be laid out already.
    	backButton.setPivotX(backButton.getWidth());
        backButton.setPivotY(0);
        backdropView.setPivotX(backdropView.getWidth());
        backdropView.setPivotY(0);
        swipeButton.setPivotX(swipeButton.getWidth());
        swipeButton.setPivotY(0);
		AnimatorSet scaleOutSet = new AnimatorSet();
	    // All three views scale from 1 to 1.3 on both axes together over 400 ms.
	    scaleOutSet.play(
	    		  ObjectAnimator.ofFloat(backButton, "scaleX", 1,1.3f))
	    		  .with (ObjectAnimator.ofFloat(backdropView, "scaleX", 1,1.3f))
	    		  .with (ObjectAnimator.ofFloat(swipeButton, "scaleX", 1,1.3f))
	    		  .with (ObjectAnimator.ofFloat(backButton, "scaleY", 1, 1.3f))
	    		  .with (ObjectAnimator.ofFloat(backdropView, "scaleY", 1, 1.3f))
	    		  .with (ObjectAnimator.ofFloat(swipeButton, "scaleY", 1, 1.3f));
	    scaleOutSet.setDuration(400);
	    scaleOutSet.start();
	}

	@Override
	public void onSelected(final DragItem source) {}

	public void removeView(View view) {
		FrameLayout layoutBase = (FrameLayout)findViewById(R.id.container);
    	layoutBase.removeView(view);
	}

	@Override
	public void addView(View view) {
		FrameLayout layoutBase = (FrameLayout)findViewById(R.id.container);
		layoutBase.addView(view);
	}

	@Override
	public void onChanged(ActivityEvent event) {
		// Counted on the calling thread. The completion check below is posted, so it runs after
		// this method has added the new image to pieceViews.
		placedCount++;

		final FrameLayout layoutBase = (FrameLayout)findViewById(R.id.container);

		mainHandler.post(new Runnable(){
			@Override
			public void run() {
				// For example, with 3 pieces the first two drops play the success sound and the
				// third starts the game instead.
				if (placedCount==pieceCount){
					startGame();
				}
				else {
				   GameUtils.createMediaPlayer(MultiPiecePuzzle.this, successSound).start();
				}
			}});

		ImageView image = new ImageView(this);
		// A plain image replaces the dragged piece at the exact slot rectangle, so the drop ends
		// up in a fixed position.
		image.setBackgroundResource(pieceDrawables[event.index]);

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				event.bounds.width(), event.bounds.height(), Gravity.TOP | Gravity.START);

	 	lp.setMargins(event.bounds.left, event.bounds.top, 0, 0);

	 	image.setLayoutParams(lp);

	 	layoutBase.addView(image);

	 	if (pieceViews == null){
	 		pieceViews = new ArrayList<ImageView>();
	 	}

	 	pieceViews.add(image);

	 	// Tapping a placed piece replays the success sound.
	 	image.setOnClickListener(new OnClickListener(){
	 		@Override
			public void onClick(View v) {
				GameUtils.createMediaPlayer(MultiPiecePuzzle.this, successSound).start();
			}});

	 	// The slot and its piece are unregistered so neither can take part in another drop.
	 	this.dragController.removeDropTarget(event);
		dragController.removeDragItem(dragItems.get(event.index));
	}

	@Override
	public void onFinished() {
		// getAndSet makes this run once, even if the animation reports finishing more than once.
		if (!started.getAndSet(true)){
			bindPlayButton();
			animateButtonsIn();
		}
	}

	@Override
	public void onDeselected(DragItem source) {
		// The view is held through a reference that may be cleared; when it is, nothing is
		// restored. Otherwise the view returns to the scale the item stored in addPieces.
		View targetView = source.getViewReference().get();
		if (targetView!=null){
		  targetView.setScaleX(source.getScaleX());
		  targetView.setScaleY(source.getScaleY());
		}
	}

	@Override
	public boolean dispatchTouchEvent (MotionEvent event){
		// Before onCreate creates the flag it is null, and touches pass through normally.
		if (touchEnabled!=null){
		  if (touchEnabled.get()){
			return super.dispatchTouchEvent(event);
		  }
		  return false;
		}
		return super.dispatchTouchEvent(event);
	}
}
