/*
 * Builds one image button per PuzzleLevel2 when the screen is created, then sets locks, tints and
 * touch handling from PurchaseSettings ownership. FocusStateMachine turns lifecycle and focus
 * events into onStateChanged. That method restarts the app after a long idle period, or else
 * refreshes tints and music and starts BillingManager with a weakly held callback. Billing grant
 * and revoke callbacks post to mainHandler to update the purchase flag and redraw locks. The
 * leaving flag is set before moving to another screen so pause and destroy keep the background
 * music going, and the scroll position is passed through the "multi_hor_x_pox" extra.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.puzzle.BackgroundMusic;
import app.puzzle.IdleTimer;
import app.puzzle.PressFeedbackListener;
import app.puzzle.PuzzleLevel2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Screen of one button per PuzzleLevel2 in a horizontal scroll. Owned levels open their puzzle and
 * the rest open the purchase dialog. FocusStateMachine calls onStateChanged from the resume, pause
 * and focus transitions it is fed.
 */
public class WholePieceSwiper extends Activity implements FocusStateMachine.OnStateChangeListener 
{	
	private MediaPlayer clickPlayer;
	/**
	 * Kept in button order so onDestroy can recycle every bitmap.
	 */
	private BitmapDrawable[] drawables;
	private Timer immersiveTimer;
	private Handler uiHandler;
	private Runnable immersiveRunnable;
	private HorizontalScrollView  scrollView;
	private FrameLayout purchaseLayout;
	private List<ImageButton> pieceButtons;
	private List<FrameLayout> pieceLayouts;
	/**
	 * Lock images are made lazily, one per level, and hidden rather than removed once the level is
	 * owned.
	 */
	private Map<PuzzleLevel2, View> lockIcons;
	private FocusStateMachine stateMachine;
	/**
	 * Set just before starting another screen; onPause and onDestroy then leave the music running.
	 */
	private boolean leaving;
	/**
	 * Stays null until onCreate sets it, so dispatchTouchEvent also handles the earlier case.
	 */
	private AtomicBoolean touchEnabled;
	private IdleTimer idleTimer;
	private Handler mainHandler;
	/**
	 * True while a purchase flow is open; onUserLeaveHint then resets the idle timer instead of
	 * starting it.
	 */
	private boolean purchasePending;
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	private void applyOrientation()
	{
		setRequestedOrientation(GameUtils.orientation); //set the orientation again
	}
	
	private void showLockIcon(FrameLayout layout, PuzzleLevel2 level)
	{
		View view;
		if (lockIcons.containsKey(level))
			view = lockIcons.get(level);
		else
		{
			// Icon height is 25% of screen height and the left margin is 1%; a 1080-pixel screen
			// gives a 270-pixel icon shifted 10 pixels right.
			int height = (int)(0.25d*GameUtils.screenHeight);
			int width = GameUtils.computeScaledWidth(getResources(), height, R.drawable.lock_orange_89x111);
			double margin = GameUtils.screenHeight*0.01;
			ImageView imageView = new ImageView(this);
			ViewGroup.MarginLayoutParams params;
			imageView.setImageResource(R.drawable.lock_orange_89x111);
			
			params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
			params.setMargins((int)margin, 0, 0, 0); //shift little to the right 
			imageView.setLayoutParams(params);
			layout.addView(imageView);
			lockIcons.put(level, imageView);
			view = imageView;
		}
		view.setVisibility(View.VISIBLE);
	}
	
	private void setupLockedTouch(final ImageButton button)
	{
		PressFeedbackListener listen = new PressFeedbackListener() {
			@Override
			public void onRelease()
			{
				// Ownership is checked again on release, because a purchase may finish after this
				// listener was attached.
				if (button.getTag() != null && button.getTag() instanceof PuzzleLevel2)
				{
					Set<PuzzleLevel2> owned = PurchaseSettings.getOwnedPieces(WholePieceSwiper.this);
					PuzzleLevel2 level = (PuzzleLevel2)button.getTag();
					if (owned.contains(level))
					 openPuzzle(level);
					else
						showPurchaseDialog();
				}
			}
		};
		listen.setHoldDelayEnabled(true);
		// Same dark tint that updateLockIcons gives locked buttons.
		listen.setCancelColor(0x55000000); 
		listen.setHighlightColor(0x99000000);
		button.setOnTouchListener(listen);
	}
	
	/**
	 * Position i in pieces must match pieceLayouts; buildPieceButtons adds both lists in the same
	 * order. Each call replaces the touch listener of every button.
	 */
	private void refreshPieces(List<ImageButton> pieces)
	{
		Set<PuzzleLevel2> owned = PurchaseSettings.getOwnedPieces(this);
		for (int i=0, n = pieces.size();i<n;i++)
		{
			PuzzleLevel2 level = (PuzzleLevel2)pieces.get(i).getTag();	
			if (owned.contains(level))
			{
				hideLockIcon(level);
				setupUnlockedTouch(pieces.get(i));
			}
			else
			{
				showLockIcon(pieceLayouts.get(i), level);
				setupLockedTouch(pieces.get(i));
			}
		}
	}
	
	private void scrollToSavedPosition()
	{
		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			// A missing key reads as 0, so a fresh start does not scroll.
			final int scrollX = extras.getInt("multi_hor_x_pox");
			if (scrollX > 0)
			{
				// Posted so the scroll runs after the view has been laid out and has a scrollable
				// width.
				scrollView.post(new Runnable() {
					@Override
					public void run()
					{
						scrollView.scrollTo(scrollX, 0);
					}
				});
			}
		}
	}
	
	private void setupUnlockedTouch(final ImageButton button)
	{
		PressFeedbackListener listen = new PressFeedbackListener() {
			@Override
			public void onRelease()
			{
				if (button.getTag() != null && button.getTag() instanceof PuzzleLevel2)
				{
					// A new player is made on each click; the one before is released, and onDestroy
					// releases the last.
					if (clickPlayer != null)
						clickPlayer.release();
					clickPlayer = MediaPlayer.create(WholePieceSwiper.this, R.raw.buttonclick);
					clickPlayer.start();
					Set<PuzzleLevel2> owned = PurchaseSettings.getOwnedPieces(WholePieceSwiper.this);
					PuzzleLevel2 level = (PuzzleLevel2)button.getTag();
					if (owned.contains(level))
						openPuzzle(level);
					else
						showPurchaseDialog();
				}
			}
		};
		listen.setHoldDelayEnabled(true);
		button.setOnTouchListener(listen);
	}
	
	private void setupPurchaseDialog()
	{
		// The sizes are set only on the first call; later calls reuse the laid-out dialog.
		if (purchaseLayout == null)
		{
			purchaseLayout = (FrameLayout)findViewById(R.id.purchase_layout);
			int mainBoxHeight = (int)(0.8d*GameUtils.screenHeight);
			int mainBoxWidth = GameUtils.computeScaledWidth(getResources(), mainBoxHeight, R.drawable.popup_new_background_897x577);
			// The fractions below are of the box height. With a box 800 high the header is 200 px with
			// margins of 76 and 24, the price line is 96 px with 67.2 px text, and the buttons are 312 px
			// high with a 160 px gap after "no".
			LinearLayout.LayoutParams params;
			
			(findViewById(R.id.purchase_main_box)).setLayoutParams(new FrameLayout.LayoutParams(mainBoxWidth, mainBoxHeight, Gravity.CENTER));
			int imageHeight = (int)(mainBoxHeight*0.25d);
			int imageWidth = GameUtils.computeScaledWidth(getResources(), imageHeight, R.drawable.unlock_headline_839x154);
			params = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(0, (int)(mainBoxHeight*0.095d), 0, (int)(mainBoxHeight*0.03d));
			(findViewById(R.id.purchase_text_header)).setLayoutParams(params);
			
			int priceTextHeight = (int)(mainBoxHeight*0.12);
			TextView priceText = (TextView)findViewById(R.id.purchase_price_text);
			// Text is 70% of its line height, in pixels.
			priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.7f*priceTextHeight);
			priceText.setTypeface(GameUtils.getTypeface());
			
			
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, priceTextHeight);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			priceText.setLayoutParams(params);
			
			int buttonParentMargin = (int)(mainBoxHeight*0.02);
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL;
			params.setMargins(0, buttonParentMargin, 0, 0);
			(findViewById(R.id.purchase_button_parent)).setLayoutParams(params);
			
			int buttonHeight = (int)(mainBoxHeight*0.39d);
			int buttonWidth = GameUtils.computeScaledWidth(getResources(), buttonHeight, R.drawable.unlock_no_175x224);
			int buttonMargin = (int)(mainBoxHeight*0.2d);
			
			
			ImageButton button = (ImageButton)findViewById(R.id.purchase_no_button);
			params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			params.setMargins(0, 0, buttonMargin, 0);
			button.setLayoutParams(params);
			GameUtils.applyPressedTint(button);
			
			button = (ImageButton)findViewById(R.id.purchase_yes_button);
			params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			button.setLayoutParams(params);
			
			GameUtils.applyPressedTint(button);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void startImmersiveTimer()
	{
		// Created on the main thread during onCreate, so posted runnables run on the UI thread.
		if (uiHandler == null)
			uiHandler = new Handler();
		//store the runnable in a field, so we can cancel it later
		immersiveRunnable = new Runnable() {
			@Override
			public void run()
			{
				GameUtils.hideSystemUi(getWindow());
			}
		};
		
		immersiveTimer = new Timer();
		TimerTask checkTask = new TimerTask() {
			@Override
			public void run()
			{
				// The TimerTask runs on the Timer's own thread, so it posts to uiHandler; removing
				// first keeps at most one hide call waiting.
				uiHandler.removeCallbacks(immersiveRunnable);
				uiHandler.postDelayed(immersiveRunnable, 0l);
			}
		};
		
		//starts just after 5 seconds first time and in 5 seconds for all further checks
		immersiveTimer.scheduleAtFixedRate(checkTask, 5000l, 5000l);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		//ignore touch input while a purchase is being started
		if (touchEnabled != null)
			return touchEnabled.get() ? super.dispatchTouchEvent(event) : false;
		
		// Events go through normally until touchEnabled exists; once set to false, returning false
		// drops the event.
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Holds the screen only weakly, so a callback kept by BillingManager does not keep a destroyed
	 * activity alive; a collected screen makes both callbacks do nothing.
	 */
	private static class SwiperCallback extends BillingManager.BillingCallback
	{
		private WeakReference<WholePieceSwiper> swiperRef;
		
		public SwiperCallback(WholePieceSwiper swiper)
		{
			swiperRef = new WeakReference<WholePieceSwiper>(swiper);
		}
		
		@Override
		public void onGranted()
		{
			WholePieceSwiper swiper = swiperRef.get();
			if (swiper != null)
				swiper.onInitCompleteHandler();
		}
		
		@Override
		public void onRevoked()
		{
			WholePieceSwiper swiper = swiperRef.get();
			if (swiper != null)
				swiper.onPurchaseRevoked();
		}
	}
	
	private void showPurchaseDialog() {
		// Does nothing until billing is ready, so a tap on a locked piece has no visible effect
		// before then.
		if (!BillingManager.isReady())
		{
			Log.d("purchase", "showPurchaseDialog: Not initiated. Will return");
			return;
		}

		Log.d("purchase", "will show purchase dialog");
		setupPurchaseDialog();
		final String value = BillingManager.getPrice();
		// A null or empty price leaves whatever text the view already shows.
		if (value != null && value.length() > 0)
			((TextView) findViewById(R.id.purchase_price_text)).setText(value);

		purchaseLayout.setVisibility(View.VISIBLE);
	}
	
	private void playBackgroundMusic()
	{
		// Posting delays the music start until the current message, such as onStateChanged, has
		// finished.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			@Override
			public void run() {
				BackgroundMusic.play(WholePieceSwiper.this);
			}
		});
	}

	private void setupBackButton()
	{
		ImageButton backButton = (ImageButton)findViewById(R.id.whole_piece_backbutton);
		backButton.setBackgroundResource(R.drawable.back_button_yellow_121x96);
		// Height is 15% of screen height; a 1080-pixel screen gives 162 pixels with a 21-pixel
		// left margin.
		int height = (int)(0.15d*GameUtils.screenHeight);
		int width = GameUtils.computeScaledWidth(getResources(), height, R.drawable.back_button_yellow_121x96);
		int margin = (int)(GameUtils.screenHeight*0.02d); //2% of height as margin
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.START | Gravity.BOTTOM);
		params.setMargins(margin, 0, 0, 0);
		backButton.setLayoutParams(params);
		GameUtils.applyPressedTint(backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickPlayer != null)
					clickPlayer.release();
				clickPlayer = MediaPlayer.create(WholePieceSwiper.this, R.raw.buttonclick);
				clickPlayer.start();
				goToSelection();
			}
		});
	}
	
	@Override
	public void onStateChanged()
	{
		// An expired idle timer restarts the app and skips every other step below.
		if (idleTimer.isExpired())
		{
			GameUtils.restartApp(this);
			return;
		}
		else
			idleTimer.reset();
		
		purchasePending = false;
		GameUtils.hideSystemUi(getWindow());
		applyOrientation();
		updateLockIcons();
		playBackgroundMusic();
				
		// A new callback and a new init call happen on every state change handed to this method.
		SwiperCallback callback = new SwiperCallback(this);
		BillingManager.init(this.getApplicationContext(), callback);
	}
	
	private void buildPieceButtons()
	{
		PuzzleLevel2[] levels = PuzzleLevel2.values();
		Resources res = getResources();
		pieceButtons = new ArrayList<ImageButton>();
		pieceLayouts = new ArrayList<FrameLayout>();
		lockIcons = new HashMap<PuzzleLevel2, View>();
		int height = GameUtils.scaleHeight(410f);
		int width = GameUtils.scaleDimension(height, 410f, 536f);
		LinearLayout.LayoutParams params;
		LinearLayout parentLayout = (LinearLayout)findViewById(R.id.whole_piece_sel_parent);
		FrameLayout.LayoutParams frameParams;
		BitmapFactory.Options dcOpts;
		BitmapDrawable drawable;
		final int len = levels.length;
		
		//create a new array of drawables, we need to store it, so we can recycle later: drawables[i]
		drawables = new BitmapDrawable[levels.length];
		// With screen width 1920 and button width 600, unit is 100 and sideMargin is (1320/2) -
		// 100, rounded to 560. The first frame then gets 280 + 100 + 9 = 389 pixels of left
		// padding, and the last gets 560 left and 660 right.
		float unit = width/6.0f;
		int sideMargin = (int)((GameUtils.screenWidth - width)/2.0f - unit + 0.5f);
		
		FrameLayout frameLayout;
		int index = 0;
		for (PuzzleLevel2 level : levels)
		{
			ImageButton currentButton;
			params = new LinearLayout.LayoutParams(width, height);
			frameLayout = new FrameLayout(this);
			frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			//first piece gets its own left padding, last piece an extra right padding
			if (isFirstIndex(index))
			{
				frameLayout.setPadding((int)(sideMargin*0.5f + unit + (int)(GameUtils.screenWidth*0.005f) + 0.5f), 0, 0, 0);
			}
			else if (isLastIndex(len, index))
			{
				frameLayout.setPadding(sideMargin, 0, (int)(sideMargin + unit + 0.5f), 0);
			}
			else
			{
				frameLayout.setPadding(sideMargin, 0, 0, 0);
			}
			frameLayout.setLayoutParams(frameParams);
			
			dcOpts = GameUtils.getDecodeOptions(res, level.iconRes);
			//now create a bitmap from resource id using these options:
			drawable = new BitmapDrawable(res, BitmapFactory.decodeResource(res, level.iconRes, dcOpts));
			drawables[index] = drawable;
			currentButton = new ImageButton(this);
			// The tag is the only link from a button back to its level, used by refreshPieces,
			// updateLockIcons and both touch listeners.
			currentButton.setTag(level); //remember the enum to be able to do mapping later
			GameUtils.setViewBackground(currentButton, drawable);
			
			currentButton.setLayoutParams(params);
			frameLayout.addView(currentButton);
			parentLayout.addView(frameLayout);
			pieceButtons.add(currentButton);
			pieceLayouts.add(frameLayout);
			index ++;
		}
		refreshPieces(pieceButtons);
	}
	
	/**
	 * Marks the purchase as made, then redraws locks and tints on the thread where onCreate
	 * created mainHandler. The date is written only when the flag was not yet set.
	 */
	private void onInitCompleteHandler()
	{
		mainHandler.post(new Runnable() {
			@Override
			public void run()
			{
				purchasePending = false;
				if (!PurchaseSettings.isPurchased(WholePieceSwiper.this))
					PurchaseSettings.setPurchased(WholePieceSwiper.this, true, new Date());
				
				refreshPieces(pieceButtons);
				updateLockIcons();
			}
		});
	}
	
	private void recycleDrawables()
	{
		if (drawables != null)
		{
			for (int i=0, k=drawables.length;i<k;i++)
			{
				if (drawables[i] != null)
				{
					// Frees the bitmap memory, so the buttons must not be drawn afterwards; only
					// onDestroy calls this.
					drawables[i].getBitmap().recycle();
					drawables[i] = null;
				}
			}
			drawables = null;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Called before any layout work, so a killed process builds no views.
		GameUtils.killProcessIfNeeded();
		leaving = false; //be sure this is false, reusing the activity after navigating back from a puzzle
		idleTimer = new IdleTimer();
        
		setContentView(R.layout.activity_whole_piece);
		stateMachine = new FocusStateMachine(this);
		touchEnabled = new AtomicBoolean(true);
		FrameLayout container = (FrameLayout)findViewById(R.id.container);
		
		container.setBackgroundResource(R.drawable.whole_piece_bg);
		startImmersiveTimer();
		buildPieceButtons();
		setupBackButton();

		mainHandler = new Handler();
		purchasePending = false;
	
		// Must be set before scrollToSavedPosition and before any openPuzzle call reads its
		// offset.
		scrollView  = (HorizontalScrollView) findViewById(R.id.swipehorScroll);
		scrollToSavedPosition();
	}

	/**
	 * The system back key is ignored; the screen is left only through the on-screen back button or
	 * a piece.
	 */
	@Override
	public void onBackPressed()
	{
	}
	
	public void onBuyAccessToAllCategoriesClick(View view)
	{
		updateLockIcons();
		touchEnabled.set(false);
		if (BillingManager.isReady())
		{
			try {
				// Set before purchase starts, so onUserLeaveHint does not count the purchase
				// screen as idle time. A thrown exception clears it again.
				purchasePending = true;
				BillingManager.purchase(this);
			} catch (Exception e) {
				purchasePending = false;
				e.printStackTrace();
			}
			// The dialog is hidden only when billing was ready; otherwise it stays open.
			purchaseLayout.setVisibility(View.GONE);
		}
		
		touchEnabled.set(true);
	}
	
	public void onBuyNoClick(View view)
	{
		updateLockIcons();
		purchaseLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		stateMachine.transitionState(FocusStateMachine.FocusState.pause);
		// Music keeps playing when the app moves to another of its own screens or this one is
		// finishing.
		if (!leaving && !isFinishing())
			BackgroundMusic.pause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		stateMachine.transitionState(FocusStateMachine.FocusState.onresume_running);
	}
	
	//is called on home button press
	@Override
	protected void onUserLeaveHint()
	{
		super.onUserLeaveHint();
		// The idle timer runs while the user is away, and onStateChanged checks it on return.
		if (!isFinishing() && !purchasePending)
			idleTimer.start();
		else
			idleTimer.reset(); //don't count the idle time whent the purchase window is open
	}
	
	@Override
    public void onWindowFocusChanged(boolean hasFocus) 
	{
        super.onWindowFocusChanged(hasFocus);
		FocusStateMachine.FocusState state = hasFocus ? FocusStateMachine.FocusState.onWindowFocusChangedFocused : FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
		stateMachine.transitionState(state);
    }
	
	private static boolean isFirstIndex(int index)
	{
		return index == 0;
	}
	
	private static boolean isLastIndex(int len, int index)
	{
		return index == len - 1;
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if (!leaving)
			BackgroundMusic.stop(this);
		
		// Called on every destroy, including after leaving for another screen.
		BillingManager.dispose();
		
		cancelImmersiveTimer();
		
		recycleDrawables();
		if (clickPlayer != null)
		{
			try
			{
				clickPlayer.reset();
				clickPlayer.release();
				clickPlayer = null;
			}
			catch(Exception e){}
		}
	}
	
	private void cancelImmersiveTimer()
	{
		if (immersiveTimer != null)
		{
			// Stops future checks; a hide call already posted to uiHandler may still run once.
			immersiveTimer.cancel();
			immersiveTimer = null;
			immersiveRunnable = null;
		}
	}

	private void goToSelection()
	{
		leaving = true;
		startActivity(new Intent("com.calnedor.puzzlefortoddlersfree.SelectionView"));
		// The slide transition is used only on screens that are not wide.
		if (!GameUtils.isWideScreen()) overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_right);
		finish();
	}
	
	private void openPuzzle(PuzzleLevel2 level) {
		Log.d("purchase", "will show puzzle "+ level.toString());
		leaving = true;
		// Passed on under the same extra key that scrollToSavedPosition reads.
		int scrollX = scrollView.getScrollX();
		switchToPuzzleScreen(PuzzleLevel2.getGroupName(), level.toString(), scrollX);
		if (!GameUtils.isWideScreen()) {
			overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_left);
		}
		finish();
	}
	
	private void switchToPuzzleScreen(final String groupName, final String levelName, final int scrollPos)
	{

		Intent nextScreen = new Intent("com.calnedor.puzzlefortoddlersfree.WholePiecePuzzle");
		Bundle extras = new Bundle();
		// The group name is the key and the level name the value.
		extras.putString(groupName, levelName);
		extras.putInt("multi_hor_x_pox", scrollPos);
		
		nextScreen.putExtras(extras);
		startActivity(nextScreen);
	}
	
	private void hideLockIcon(PuzzleLevel2 level)
	{
		// A level whose icon was never created has nothing to hide.
		if (!lockIcons.containsKey(level))
			return;
		
		View view = lockIcons.get(level);
		view.setVisibility(View.GONE);
	}
	
	private void updateLockIcons()
	{
		Set<PuzzleLevel2> owned = PurchaseSettings.getOwnedPieces(this);
		for (int i=0, n = pieceButtons.size();i<n;i++)
		{
			if (owned.contains((PuzzleLevel2)pieceButtons.get(i).getTag()))
				PressFeedbackListener.setTint(pieceButtons.get(i), 0);
			else
				PressFeedbackListener.setTint(pieceButtons.get(i), 0x55000000);
		}
	}
	
	protected void onPurchaseRevoked()
	{
		mainHandler.post(new Runnable() {
			@Override
			public void run()
			{
				purchasePending = false;
				// Removes both the flag and the stored date, so the passed date is not used here.
				PurchaseSettings.setPurchased(WholePieceSwiper.this, false, new Date());
				refreshPieces(pieceButtons);
				updateLockIcons();
			}
		});
	}
}
