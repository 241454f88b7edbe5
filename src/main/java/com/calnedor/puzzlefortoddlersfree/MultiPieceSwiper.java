/*
 * Puzzle-set picker screen. It builds one image button per PuzzleSet in a horizontal scroll strip.
 * Owned sets open in the puzzle activity, and locked sets show an unlock dialog. Ownership is read
 * from PurchaseSettings, and lock icons, tints and touch listeners are recomputed from it whenever
 * billing grants or revokes access. Those billing results are posted to the main thread through
 * postHandler. Lifecycle and focus events go to a FocusStateMachine that holds this activity as
 * its listener, and onStateChanged then either restarts the app after a long absence or re-hides
 * system UI, restarts music and re-initialises billing.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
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
import app.puzzle.PuzzleSet;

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

public class MultiPieceSwiper extends Activity implements FocusStateMachine.OnStateChangeListener
{
	/**
	 * Index i here matches index i in pieceLayouts and the PuzzleSet.values() order; refreshPieces
	 * relies on that pairing to put each lock icon in the right frame.
	 */
	private List<ImageButton>	pieceButtons;

	private FrameLayout			purchaseLayout;
	private Timer timer;
    /**
     * Cleared while a purchase is being started so dispatchTouchEvent rejects every touch; null
     * until onCreate assigns it.
     */
    private AtomicBoolean touchEnabled;
	/**
	 * True from the moment a purchase is launched until billing answers or onStateChanged runs;
	 * while true, leaving the app resets the idle timer instead of starting it.
	 */
	private boolean				purchasing;

	private FocusStateMachine	lifecycle;
	/**
	 * Set just before starting another screen of the app, so onPause and onDestroy leave the
	 * background music running.
	 */
	private boolean				leaving;
	/**
	 * Holds the bitmaps decoded for the piece buttons, one slot per PuzzleSet in enum order, so
	 * onDestroy can recycle them.
	 */
	private BitmapDrawable[]	drawables;

    private IdleTimer idleTimer;
	private Handler handler;
	private Runnable hideNavRunnable;
	private List<FrameLayout> pieceLayouts;
	private HorizontalScrollView scrollView;
	private MediaPlayer	clickSound;
	private Handler postHandler;
	/**
	 * Lock icons are created lazily per set and cached here, so repeated refreshes toggle
	 * visibility rather than adding new views.
	 */
	private Map<PuzzleSet,View> lockViews;

	@Override
	public void onBackPressed()
	{
		// back key is ignored on this screen.
	}

	private void applyOrientation()
	{
		setRequestedOrientation(GameUtils.orientation);
	}

	private void showLockIcon(FrameLayout layout, PuzzleSet set)
	{
		if (!lockViews.containsKey(set))
		{
			// The lock is a quarter of the screen height, so 768 px gives 192 px; its width keeps
			// the drawable's aspect ratio.
			int lockHeight = (int) (GameUtils.screenHeight * 0.25);
			int lockWidth = GameUtils.computeScaledWidth(getResources(), lockHeight, R.drawable.lock_orange_89x111);
			ImageView lock = new ImageView(MultiPieceSwiper.this);
			lock.setImageResource(R.drawable.lock_orange_89x111);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(lockWidth, lockHeight, Gravity.CENTER);
			params.setMargins((int) (GameUtils.screenHeight * 0.01), 0, 0, 0);
			lock.setLayoutParams(params);
			layout.addView(lock);
			lockViews.put(set, lock);
		}
		View lock = lockViews.get(set);
		lock.setVisibility(View.VISIBLE);
	}

	/**
	 * Touch handling for locked sets uses darker highlight and cancel tints and no click sound.
	 * Ownership is checked again on release, so a set bought after this listener was attached
	 * still opens.
	 */
	private void setupPieceTouch(final ImageButton button)
	{
		PressFeedbackListener listener = new PressFeedbackListener()
		{
			@Override
			public void onRelease()
		    {
		    	if(button.getTag() != null)
		    	{
		    		if(button.getTag() instanceof PuzzleSet)
		    		{
		    	    	Set<PuzzleSet> puzzleSets = PurchaseSettings.getOwnedCategories(MultiPieceSwiper.this);

				           	PuzzleSet thePuzzleName = (PuzzleSet) button.getTag();
				           	if(puzzleSets.contains(thePuzzleName))
				           		openPuzzle(thePuzzleName);
				           	else
				           	{
				           		showPurchaseDialog();
				           	}
		           	}
		    	}
		    }
		};
		listener.setHoldDelayEnabled(true);
		listener.setCancelColor(0x55000000);
		listener.setHighlightColor(0x99000000);
		button.setOnTouchListener(listener);
	}

	/**
	 * Reapplies lock state to every button from the owned set; buttons and pieceLayouts must have
	 * the same length and order. Each call replaces the button's touch listener, so calling it
	 * again after a purchase change just swaps in the matching variant.
	 */
	private void refreshPieces(List<ImageButton> buttons)
	{
		Set<PuzzleSet> puzzleSets = PurchaseSettings.getOwnedCategories(MultiPieceSwiper.this);
		for (int i = 0, len = buttons.size(); i < len; i++)
		{
			final PuzzleSet puzzle = (PuzzleSet) buttons.get(i).getTag();
			if (puzzleSets.contains(puzzle))
			{
				hideLock(puzzle);
				setupPieceTouchWithSound(buttons.get(i));
			} else
			{
				showLockIcon(pieceLayouts.get(i), puzzle);
				setupPieceTouch(buttons.get(i));
			}
		}
	}

	/**
	 * Restores the strip position that openPuzzle stores under the same key. A missing key reads
	 * as 0 and skips the scroll. The scroll is posted so it runs after the scroll view has been
	 * laid out with its children.
	 */
	private void scrollToSavedPosition()
	{
		Bundle extra = getIntent().getExtras();
		if (extra != null)
		{
			final int savedX = extra.getInt("multi_hor_x_pox");
			if (savedX > 0)
			{
				scrollView.post(new Runnable()
				{
					@Override
					public void run()
					{
						scrollView.scrollTo(savedX, 0);
					}
				});
			}
		}
	}

	/**
	 * Touch handling for owned sets plays a click on release before checking ownership and opening
	 * the set.
	 */
	private void setupPieceTouchWithSound(final ImageButton button)
	{
		PressFeedbackListener listener = new PressFeedbackListener()
		{

			@Override
			public void onRelease()
		    {
		    	if(button.getTag() != null )
		    	{
		    		if(button.getTag() instanceof PuzzleSet)
		    		{
		    			// A new player is created on each release and frees itself in
		    			// onCompletion. The field keeps only the latest one, which onDestroy and
		    			// the back button also release.
		    			clickSound = MediaPlayer.create(MultiPieceSwiper.this, R.raw.buttonclick);
		    			clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		    			{
						    @Override
						    public void onCompletion(MediaPlayer mp) 
						    {
						    	mp.reset();
						    	mp.release();
						    }
						});
		    			clickSound.start();
			    		Set<PuzzleSet> puzzleSets = PurchaseSettings.getOwnedCategories(MultiPieceSwiper.this);

		    	       //if it is full version, we will open it directly
			           PuzzleSet thePuzzleName = (PuzzleSet) button.getTag();
			           if(puzzleSets.contains(thePuzzleName))
			        	   openPuzzle(thePuzzleName);
			           else
			        	   showPurchaseDialog();
		    		}
		    	}
		    }
		};
		listener.setHoldDelayEnabled(true);
		button.setOnTouchListener(listener);
	}

	/**
	 * Built only once, on the first showPurchaseDialog. All sizes are fractions of the dialog
	 * height. Example: screen height 768 gives height 614, caption 153, price row 73, buttons 239
	 * and buttonParentMargin 12.
	 */
	private void setupPurchaseLayout()
	{
		// Later calls return here, so the sizes computed on the first call stay in place.
		if(purchaseLayout != null)
			return;

		Resources resources = getResources();
		purchaseLayout = (FrameLayout) findViewById(R.id.purchase_layout);

		final int height = (int) (GameUtils.screenHeight * .8);
		// The dialog width follows the background image's aspect ratio at 80% of screen height.
		final int width = GameUtils.computeScaledWidth(resources, height, R.drawable.popup_new_background_897x577);

		int buttonParentMargin = (int) (height * .02);
		final double captionPercent = 0.25;
		final double priceTextPercent = 0.12;
		final double buttonPercent = 0.39;

		FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);

		View mainBox = findViewById(R.id.purchase_main_box);
		mainBox.setLayoutParams(frameParam);

		int captionHeight = (int) (height * captionPercent);
		int captionWidth = GameUtils.computeScaledWidth(resources, captionHeight, R.drawable.unlock_headline_839x154);
		LinearLayout.LayoutParams captionParam =
			new LinearLayout.LayoutParams(captionWidth, captionHeight);
		captionParam.gravity = Gravity.CENTER_HORIZONTAL;
		captionParam.setMargins(0, (int)(height * .095), 0, (int)(height * .03));
		View caption = findViewById(R.id.purchase_text_header);
		caption.setLayoutParams(captionParam);

		int priceHeight = (int)(height * priceTextPercent);
		TextView priceText = (TextView)findViewById(R.id.purchase_price_text);
		priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, priceHeight*0.7f);
		priceText.setTypeface(GameUtils.getTypeface());
		LinearLayout.LayoutParams priceParam =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, priceHeight);
		priceParam.gravity = Gravity.CENTER_HORIZONTAL;
		priceText.setLayoutParams(priceParam);


		int buttonHeight = (int) (height * buttonPercent);
		View buttonParent = findViewById(R.id.purchase_button_parent);
		LinearLayout.LayoutParams paramParent =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		paramParent.gravity = Gravity.CENTER_HORIZONTAL;
		paramParent.setMargins(0, buttonParentMargin, 0, 0);
		buttonParent.setLayoutParams(paramParent);


		int buttonWidth = GameUtils.computeScaledWidth(resources, buttonHeight, R.drawable.unlock_no_175x224);
		ImageButton noButton = (ImageButton)findViewById(R.id.purchase_no_button);
		LinearLayout.LayoutParams noParam = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		// A right margin of 20% of the dialog height separates the no and yes buttons; both
		// buttons use the size scaled from the no image.
		noParam.setMargins(0,0, (int)(height * 0.2), 0);
		noButton.setLayoutParams(noParam);
		GameUtils.applyPressedTint(noButton);

		ImageButton yesButton = (ImageButton)findViewById(R.id.purchase_yes_button);
		LinearLayout.LayoutParams yesParam = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		yesButton.setLayoutParams(yesParam);
		GameUtils.applyPressedTint(yesButton);
	}

	/**
	 * Re-hides the system bars every 5 seconds after the first 5-second delay. The TimerTask runs
	 * on the Timer's background thread, so it only posts to handler. That handler was created on
	 * the thread calling this method (onCreate, the main thread), and hideSystemUi runs there.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void startImmersiveTimer()
	{
		long delay = 5000L;
		// hide immersive mode again in some time.
		if (handler == null)
			handler = new Handler();
		hideNavRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				GameUtils.hideSystemUi(getWindow());
			}
		};

		timer = new Timer();
		TimerTask updateTask = new TimerTask()
		{
			@Override
			public void run()
			{
				// Removing the pending callback first keeps at most one hide queued if the main
				// thread falls behind.
				handler.removeCallbacks(hideNavRunnable);
				handler.postDelayed(hideNavRunnable, 0);
			}
		};
		timer.scheduleAtFixedRate(updateTask, delay, delay);
	}

    /**
     * Returns without showing anything until billing is ready, so taps on locked sets do nothing
     * before then. The price text keeps its layout default when the store price is null or empty.
     */
    private void showPurchaseDialog()
    {
    	if(!BillingManager.isReady())
    	{
    		Log.d("purchase","showPurchaseDialog: Not initiated. Will return");
    		return;
    	}

    	Log.d("purchase","will show purchase dialog");
    	setupPurchaseLayout();

    	String price = BillingManager.getPrice();
    	if(price != null && price.length() > 0)
    	{
    		TextView priceText = (TextView)findViewById(R.id.purchase_price_text);
        	priceText.setText(price);
    	}

    	purchaseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Posting defers the start of the music until the current callback, such as onStateChanged,
     * has returned.
     */
    private void playBackgroundMusic()
	{
		Handler handler = new Handler();
		Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                BackgroundMusic.play(MultiPieceSwiper.this);
            }
        };
        handler.post(runnable);
	}

	private void setupBackButton()
	{
		ImageButton backButton = (ImageButton)findViewById(R.id.whole_piece_backbutton);
		backButton.setBackgroundResource(R.drawable.back_button_yellow_121x96);

		final double backPercent = 0.15;
		int height = (int)(backPercent * GameUtils.screenHeight);
		int width = GameUtils.computeScaledWidth(getResources(), height, R.drawable.back_button_yellow_121x96);
		// The back button is 15% of the screen height, pinned to the bottom-start corner with a
		// left margin of 2% of the screen height.
		FrameLayout.LayoutParams backButtonLayoutParams = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.START);
		backButtonLayoutParams.setMargins((int)(0.02*GameUtils.screenHeight), 0,0,0);
		backButton.setLayoutParams(backButtonLayoutParams);

		GameUtils.applyPressedTint(backButton);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                // The previous click player is released before a new one replaces it in the field.
                if (clickSound != null)
                    clickSound.release();
                clickSound = MediaPlayer.create(MultiPieceSwiper.this, R.raw.buttonclick);
                clickSound.start();
				openSelectionView();
			}
		});
	}

	/**
	 * Recycles the bitmaps decoded in setupPieceButtons. Nulling each slot and then the array
	 * makes a second call do nothing.
	 */
	private void recycleDrawables()
	{
		if (drawables != null)
		{
			int countOfDrawables = drawables.length;
			for (int i = 0; i < countOfDrawables; i++)
			{
				if (drawables[i] != null)
				{
					Bitmap bitmap = drawables[i].getBitmap();
					bitmap.recycle();
					drawables[i] = null;
				}
			}
			drawables = null;
		}
	}

	/**
	 * Builds one FrameLayout wrapping an ImageButton per PuzzleSet in enum order and adds it to
	 * the scroll strip. Button size is scaled from a 536x410 reference with the aspect ratio kept.
	 */
	private void setupPieceButtons()
	{
		Resources resources = getResources();
		pieceButtons = new ArrayList<ImageButton>();
		pieceLayouts = new ArrayList<FrameLayout>();
		lockViews = new HashMap<PuzzleSet, View>();

		final float referenceButtonWidth = 536.0f;
		final float referenceButtonHeight = 410.0f;
		int countOfPuzzleSet = PuzzleSet.values().length;
        int height = GameUtils.scaleHeight(referenceButtonHeight);
        int width = GameUtils.scaleDimension(height, referenceButtonHeight, referenceButtonWidth);

	    // With width 536 and screen width 1024, the spacing is 89.33 and paddingLeft is
	    // (1024-536)/2 - 89.33 + 0.5 = 155. The first frame then gets left padding 155*0.5 + 89.33
	    // + 5 + 0.5 = 172, middle frames get 155, and the last frame gets 155 on the left plus 244
	    // of trailing space on the right.
	    final float spacingOfParent = width / 6.0f;
	    int paddingLeft = (int) ((GameUtils.screenWidth - width) / 2.0f - spacingOfParent + 0.5f);
		int counter = 0;
		int screenWidth = GameUtils.screenWidth;
	    drawables = new BitmapDrawable[countOfPuzzleSet];

		ViewGroup parent = (LinearLayout) findViewById(R.id.whole_piece_sel_parent);
		for (final PuzzleSet set : PuzzleSet.values())
		{
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
			FrameLayout frameLayout = new FrameLayout(this);
			FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			if (isFirstIndex(counter))
			{

			    frameLayout.setPadding((int)(paddingLeft*0.50f + spacingOfParent + (int)(screenWidth*0.005f) + 0.5f), 0,
			            0, 0);
			}
			else if (isLastIndex(countOfPuzzleSet, counter))
			{
				frameLayout.setPadding(paddingLeft, 0, (int)(paddingLeft+spacingOfParent+0.5f), 0);
			}
			else
			{
				frameLayout.setPadding(paddingLeft, 0, 0, 0);
			}

			frameLayout.setLayoutParams(frameParam);

			BitmapFactory.Options decodingOptions = GameUtils.getDecodeOptions(resources, set.drawableRes);
			// Bitmaps are decoded here and kept in drawables, rather than set by resource id, so
			// they can be recycled explicitly in onDestroy.
			Bitmap src = BitmapFactory.decodeResource(resources, set.drawableRes, decodingOptions);
			BitmapDrawable drawable = new BitmapDrawable(resources, src);

			// hook up to recycle later.
			drawables[counter] = drawable;

			ImageButton child = new ImageButton(this);
			child.setTag(set);
            GameUtils.setViewBackground(child, drawable);
			child.setLayoutParams(param);

			frameLayout.addView(child);
			parent.addView(frameLayout);
			pieceButtons.add(child);
            pieceLayouts.add(frameLayout);
			counter++;
		}

		// Lock icons and listeners are attached right away; later ownership changes from billing
		// call refreshPieces again.
		refreshPieces(pieceButtons);
	}

	/**
	 * Handles a billing grant by posting to postHandler, which was created on the main thread in
	 * onCreate, so views and preferences change on the UI thread. The purchase is stored with the
	 * current time only if it is not already recorded, and then locks and tints are redrawn.
	 */
	private void onUnlockGranted()
	{
		postHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
			    purchasing = false;
				if(PurchaseSettings.isPurchased(MultiPieceSwiper.this) == false)
			        PurchaseSettings.setPurchased(MultiPieceSwiper.this, true, new Date());
				refreshPieces(pieceButtons);
				updateLockIcons();
			}
		});
    }



	/**
	 * Goes back to the selection screen, sliding right on narrow screens, and finishes this
	 * screen. leaving is set first so onPause and onDestroy keep the music playing.
	 */
	private void openSelectionView()
	{
		leaving = true;
		Intent intent = new Intent("com.calnedor.puzzlefortoddlersfree.SelectionView");
		startActivity(intent);
	    if (!GameUtils.isWideScreen())
		    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
		finish();
	}

    private static boolean isFirstIndex(int index)
    {
        return (index == 0);
    }

    private static boolean isLastIndex(int countOfDrawables, int counter)
    {
        return (counter == countOfDrawables - 1);
    }

    /**
     * Passes the chosen set name under the key from PuzzleSet.getModeName(), plus the current
     * scroll x under the key that scrollToSavedPosition reads. It then finishes this screen,
     * sliding left on narrow screens.
     */
    private void openPuzzle(PuzzleSet puzzleSet)
	{
    	Log.d("purchase","will show puzzle "+puzzleSet.toString());
    	leaving = true;
    	int scrollPosX = scrollView.getScrollX();
        Intent intent = new Intent("com.calnedor.puzzlefortoddlersfree.MultiPiecePuzzle");
        Bundle bundle = new Bundle();
        bundle.putString(PuzzleSet.getModeName(), puzzleSet.toString());
        bundle.putInt("multi_hor_x_pox",  scrollPosX);
        intent.putExtras(bundle);
        startActivity(intent);
        if (!GameUtils.isWideScreen())
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        finish();
	}

    private void hideLock(PuzzleSet puzzle)
    {
        // A set that never had a lock icon created has nothing to hide.
        if(lockViews.containsKey(puzzle))
    	{
    		View lock = lockViews.get(puzzle);
    		lock.setVisibility(View.GONE);
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		GameUtils.killProcessIfNeeded();
		leaving = false;
		idleTimer = new IdleTimer();

		setContentView(R.layout.activity_whole_piece);

		// setup state machine.
        lifecycle = new FocusStateMachine(this);

        touchEnabled = new AtomicBoolean(true);

		FrameLayout container = (FrameLayout) findViewById(R.id.container);
		container.setBackgroundResource(R.drawable.ipad_menu_1_background_1024x768);
		startImmersiveTimer();
		setupPieceButtons();
		setupBackButton();
		postHandler = new Handler();

		purchasing = false;
		
		// scrollView must be assigned before scrollToSavedPosition and before any tap reaches
		// openPuzzle, which both read it.
		scrollView = (HorizontalScrollView) findViewById(R.id.swipehorScroll);
		
		scrollToSavedPosition();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Music is stopped only when this screen closes without moving on to another screen of the
		// app.
		if (!leaving)
            BackgroundMusic.stop(this);

		BillingManager.dispose();

		cancelImmersiveTimer();
		recycleDrawables();

		// Errors while releasing the click player are ignored during teardown.
		if (clickSound != null)
		{
		    try
		    {
		        clickSound.reset();
		        clickSound.release();
                clickSound = null;
		    }
		    catch(Exception e)
		    {

		    }
		}
	}



    @Override
    protected void onPause()
    {
        super.onPause();
        lifecycle.transitionState(FocusStateMachine.FocusState.pause);
        // Music is paused only when the screen is backgrounded, not when it is moving on or
        // closing.
        if (!leaving && !isFinishing())
            BackgroundMusic.pause(this);
    }

    @Override
	protected void onResume()
	{
		super.onResume();
		lifecycle.transitionState(FocusStateMachine.FocusState.onresume_running);
	}

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        // Leaving the app starts the idle countdown unless a purchase flow is running or the
        // screen is closing; in those cases the countdown is reset.
        if (!isFinishing() && !purchasing)
            idleTimer.start();
        else
            idleTimer.reset();
    }

    @Override
	public void onStateChanged()
	{
		// After a long enough absence, the whole app restarts instead of resuming here. Otherwise
		// the idle timer and purchasing flag are reset and billing is re-initialised with a new
		// callback on each state change.
		if (idleTimer.isExpired())
		{
			GameUtils.restartApp(this);
		} else
		{
			idleTimer.reset();
	        purchasing = false;
            GameUtils.hideSystemUi(getWindow());
            applyOrientation();
            updateLockIcons();
            playBackgroundMusic();

            WeakSwiperCallback callback = new WeakSwiperCallback(this);
            BillingManager.init(getApplicationContext(), callback);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		FocusStateMachine.FocusState state = (hasWindowFocus) ? FocusStateMachine.FocusState.onWindowFocusChangedFocused
				: FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
		lifecycle.transitionState(state);
	}

    /**
     * Holds the activity through a WeakReference so the billing callback does not by itself keep a
     * destroyed activity reachable. Callbacks that arrive after the activity has been collected
     * are dropped.
     */
    private static class WeakSwiperCallback extends BillingManager.BillingCallback
    {
        private WeakReference<MultiPieceSwiper> swiperRef;

        public WeakSwiperCallback(MultiPieceSwiper swiper)
        {
            this.swiperRef = new WeakReference<MultiPieceSwiper>(swiper);
        }

        @Override
        public void onGranted()
        {
            MultiPieceSwiper aSwiper = this.swiperRef.get();
            if(aSwiper != null)
            {
            	aSwiper.onUnlockGranted();
            }
        }

        @Override
        public void onRevoked()
        {
            MultiPieceSwiper aSwiper = this.swiperRef.get();
            if(aSwiper != null)
            {
            	aSwiper.onUnlockDenied();
            }
        }
    }

	/**
	 * Handles a revocation by clearing the purchased flag unconditionally, posted to the main
	 * thread like onUnlockGranted, and then redrawing locks and tints.
	 */
	protected void onUnlockDenied()
	{
    	postHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				purchasing = false;
				PurchaseSettings.setPurchased(MultiPieceSwiper.this, false, new Date());
				refreshPieces(pieceButtons);
				updateLockIcons();
			}
		});
    }

    /**
     * Handles the yes button, with touches blocked while the purchase flow starts. If billing is
     * not ready, the dialog stays open. If purchase throws, purchasing is cleared so leaving the
     * app starts the idle timer again.
     */
    public void onBuyAccessToAllCategoriesClick(View target)
    {
    	updateLockIcons();
    	touchEnabled.set(false);
    	
    	if(BillingManager.isReady())
    	{
    		try
    		{
        		Log.d("purchase","is initated");
        		purchasing = true;
    			BillingManager.purchase(this);
    		}
    		catch(Exception e)
    		{
    			purchasing = false;
        		e.printStackTrace();
    		}

    		purchaseLayout.setVisibility(View.GONE);
    	}
    	touchEnabled.set(true);
    }

    /**
     * The no button only refreshes the tints and hides the dialog; the layout built by
     * setupPurchaseLayout is kept for reuse.
     */
    public void onBuyNoClick(View target)
    {
    	updateLockIcons();
    	purchaseLayout.setVisibility(View.GONE);
    }

	/**
	 * Called from onDestroy; it does nothing if the timer was never started or was already
	 * cancelled.
	 */
	private void cancelImmersiveTimer()
	{
		// cancel timer here.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
			hideNavRunnable = null;
		}
	}

    /**
     * Locked buttons get the same 0x55000000 tint that setupPieceTouch uses as its cancel color,
     * and owned buttons are cleared to no tint.
     */
    private void updateLockIcons()
    {
	    Set<PuzzleSet> puzzleSets = PurchaseSettings.getOwnedCategories(MultiPieceSwiper.this);
	    for (int i = 0, len = pieceButtons.size(); i < len; i++)
	    {
		    if(puzzleSets.contains((PuzzleSet) pieceButtons.get(i).getTag()))
		    {
		    	PressFeedbackListener.setTint(pieceButtons.get(i), 0);
		    }
		    else
		    {
			    PressFeedbackListener.setTint(pieceButtons.get(i), 0x55000000);
		    }
	    }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // When touchEnabled is false, the event is rejected before it reaches any view; before
        // onCreate assigns the flag, events dispatch normally.
        if(touchEnabled != null)
        {
            if(!touchEnabled.get())
                return false;
            else
                return super.dispatchTouchEvent(ev);
        }
        else
            return super.dispatchTouchEvent(ev);
    }
}
