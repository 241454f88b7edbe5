/*
 * Title screen that, on the container's first layout, sizes and builds the play button, the rate
 * banner and an optional promotion button, then fades them in. Touch stays blocked until the fade
 * ends. The play button plays a click, opens the selection screen by intent action and finishes. A
 * looping background sound is created in onStateChanged whenever none exists, and it is handed to
 * a fade-out and dropped in every onPause. The same idle-timer and FocusStateMachine scheme
 * decides on each restore whether to restart the app. The rateClicked flag marks leaving for a
 * store link, so that leave does not count toward the idle restart.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.puzzle.IdleTimer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivty extends Activity implements FocusStateMachine.OnStateChangeListener {

    private FocusStateMachine stateTracker;
    private MediaPlayer clickPlayer;
    private MediaPlayer backgroundPlayer;
    /**
     * Volume as a whole-number percentage from a resource; for example, 40 becomes a bgVolume of
     * 0.4f for MediaPlayer.setVolume, and the raw level goes to fadeOutSound.
     */
    private int bgVolumeLevel;
    private float bgVolume;
    private ImageButton playButton;
    private ImageView playButtonBg;
    private AnimationDrawable buttonAnimation;
    /**
     * Guards the layout-driven setup so it runs once, even if the listener fires again before it
     * is removed.
     */
    private boolean firstLayout = true;
    /**
     * Created as false in onCreate, so every touch is dropped until animateButtonsIn finishes; the
     * play click sets it false again.
     */
    private AtomicBoolean touchEnabled;
    private FrameLayout container;
    private ImageButton promotionButton;
    private ImageButton rateButton;
    private FrameLayoutWithRecycleMethod promotionView;
    private PromotionUtils.PromotionSpec promotionSpec;
    private IdleTimer idleTimer;
    /**
     * Set to true when the rate banner or a promotion icon opens an external link, so
     * onUserLeaveHint resets the idle timer instead of starting it; onStateChanged clears it on
     * return.
     */
    private AtomicBoolean rateClicked;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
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
        // Restart the app if the user was away long enough; otherwise restore the UI and start the
        // background sound.
        if (idleTimer.isExpired()) {
            GameUtils.restartApp(SplashActivty.this);
        } else {
            rateClicked.set(false);
            idleTimer.reset();
            GameUtils.hideSystemUi(getWindow());
            applyOrientation();
            // onPause always nulls this field, so every restore after a pause builds a fresh
            // looping player at bgVolume.
            if (backgroundPlayer == null) {
                backgroundPlayer = MediaPlayer.create(this, R.raw.splash_bg_sound);
                backgroundPlayer.setVolume(bgVolume, bgVolume);
                backgroundPlayer.setLooping(true);
                backgroundPlayer.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void stopButtonAnimation() {
        if (buttonAnimation != null) {
            buttonAnimation.stop();
        }
    }

    /**
     * Locks either landscape or reverse landscape based on the current rotation. Storing the
     * result in GameUtils.orientation lets later screens request the same orientation.
     */
    private void applyOrientation() {
        // modify orientation based on rotation
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int rotation = display.getRotation();
        int rotationMode;
        if (GameUtils.isReverseLandscape(rotation)) {
            Log.d("ROT", "will set reverse: " + 3);
            rotationMode = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            Log.d("ROT", "will set normal landscape: ");
            rotationMode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        GameUtils.orientation = rotationMode;
        setRequestedOrientation(rotationMode);
    }

    private void setupPromotionClick(ImageButton promotionButton) {
        promotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here promotionButton is the method's parameter, not the field. Opening the
                // overlay disables all three buttons and strips their touch listeners;
                // promotionCloseClicked restores clickability and tint.
                if (promotionButton != null) {
                    promotionButton.setClickable(false);
                }
                if (rateButton != null) {
                    rateButton.setClickable(false);
                }
                playButton.setClickable(false);

                GameUtils.clearTouchListener(playButton);
                GameUtils.clearTouchListener(promotionButton);
                GameUtils.clearTouchListener(rateButton);

                // Any earlier overlay is recycled and removed first, so the container holds at
                // most one promotion view.
                if (promotionView != null) {
                    promotionView.recycle();
                    container.removeView(promotionView);
                }
                promotionView = PromotionUtils.createPromotionView(SplashActivty.this, container, promotionSpec);
                container.addView(promotionView);

                promotionView.setVisibility(View.VISIBLE);

            }
        });
    }

    private void applyTypeface() {
        Typeface mtbold = Typeface.createFromAsset(getAssets(), "mtbold.ttf");
        GameUtils.setTypeface(mtbold);
    }

    private void setupRateButton() {
        // Sizing happens only on the first call. The layout is 37% of screen height, for example
        // 370 px on a 1000 px screen, with width scaled from the drawable and anchored
        // bottom-start. The background is set on every call.
        if (rateButton == null) {
            rateButton = (ImageButton) findViewById(R.id.splash_rate_button);
            View rateRelativeLayout = findViewById(R.id.splash_rate_layout);
            int height = (int) (GameUtils.screenHeight * 0.37);
            int width = GameUtils.computeScaledWidth(getResources(), height, R.drawable.review_button);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, Gravity.START | Gravity.BOTTOM);
            rateRelativeLayout.setLayoutParams(lp);
        }
        rateButton.setBackgroundResource(R.drawable.review_button);
    }

    private void setupPlayButton() {
        // Example: a screenHeight of 1000 gives a 450 px square, with left and top margins of 8
        // and 6 px that offset the button from its same-sized, unmargined backdrop.
        int size = (int) (GameUtils.screenHeight * 0.45);
        double px = GameUtils.screenHeight * 0.008;
        double py = GameUtils.screenHeight * 0.006;
        playButton = (ImageButton) this.findViewById(R.id.splash_play_button);
        playButton.setBackgroundResource(R.drawable.splash_button);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        layoutParams.setMargins((int) px, (int) py, 0, 0);
        playButton.setLayoutParams(layoutParams);
        playButtonBg = (ImageView) this.findViewById(R.id.splash_play_button_bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        playButtonBg.setLayoutParams(lp);
        BitmapDrawable bg = GameUtils.loadScaledDrawable(getResources(), R.drawable.playicon_0_256x256);
        // An alpha of 110 out of 255 makes the backdrop icon semi-transparent behind the animated
        // button.
        bg.setAlpha(110);
        GameUtils.setViewBackground(playButtonBg, bg);
        // Created once here and released in onDestroy through releaseClickSound.
        clickPlayer = MediaPlayer.create(this, R.raw.buttonclick);
        GameUtils.applyPressedTint(playButton);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchEnabled.set(false); // block further touches
                clickPlayer.start();
                // The launch does not wait for the click sound, so the sound plays during the
                // transition.
                launchSelection();
            }

            private void launchSelection() {
                Intent intent = new Intent(
                        "com.calnedor.puzzlefortoddlersfree.SelectionView");
                startActivity(intent);
                finish();
            }
        });
        // The frame animation is started from a post on the button's queue instead of directly,
        // which defers it until the current layout callback has returned.
        buttonAnimation = (AnimationDrawable) playButton.getBackground();
        playButton.post(new Runnable() {
            @Override
            public void run() {
                buttonAnimation.start();
            }
        });
    }

    private Handler handler;
    private Runnable hideNavRunnable;
    private Timer immersiveTimer;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void startImmersiveTimer() {
        // The Handler binds to the UI thread from onCreate, so hideSystemUi runs there even though
        // the Timer fires on its own thread.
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
                handler.removeCallbacks(hideNavRunnable);
                handler.postDelayed(hideNavRunnable, 0);
            }
        };
        // The first run comes at 5000 ms, then one every 5000 ms until cancelImmersiveTimer.
        immersiveTimer.scheduleAtFixedRate(hideNavTask, 5000, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idleTimer = new IdleTimer();
        setContentView(R.layout.splash_activty);
        startImmersiveTimer();
        stateTracker = new FocusStateMachine(this);
        container = (FrameLayout) findViewById(R.id.container);
        bgVolumeLevel = getResources().getInteger(R.integer.splash_bg_volume);
        bgVolume = bgVolumeLevel / 100f;
        GameUtils.setResourcePrefix(this);
        PurchaseSettings.resetDefaults(this, false);
        PurchaseSettings.incrementStartCount(this);
        touchEnabled = new AtomicBoolean(false);
        applyTypeface();
        rateClicked = new AtomicBoolean(false);
        // The container's size is only known after layout, so all sizing waits for this callback.
        // Order matters here: setupRateBanner uses the rateButton found by setupRateButton, and
        // animateButtonsIn fades the views built before it.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    GameUtils.initScreenSize(SplashActivty.this, container.getWidth(), container.getHeight());
                    setupPlayButton();
                    setupRateButton();
                    setupPromotionButton(View.VISIBLE);
                    setupRateBanner();
                    animateButtonsIn();
                }
                // The listener is removed after the first pass; the isAlive check is needed
                // because removing from a dead observer throws.
                if (container.getViewTreeObserver().isAlive()) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private void setupPromotionButton(int visibility) {
        // When promotion is disabled, promotionButton stays null, and the later code checks for
        // that.
        if (PromotionUtils.isPromotionEnabled(getApplicationContext())) {
            promotionSpec = PromotionUtils.PromotionSpec.pick();
            ImageButton promotionButtonNew = PromotionUtils.createPromotionButton(this, promotionSpec);
            GameUtils.applyPressedTint(promotionButtonNew);
            // The field is cleared before the old button is removed and its background recycled,
            // so it never points at a detached view.
            if (promotionButton != null) {
                ImageButton old = promotionButton;
                promotionButton = null;
                container.removeView(old);
                GameUtils.recycleBackground(old);
            }
            promotionButton = promotionButtonNew;
            promotionButton.setVisibility(visibility);
            container.addView(promotionButton);
            setupPromotionClick(promotionButton);
        }
    }

    private void setupRateBanner() {
        // If config loading fails, the error is printed, the manager stays null, and no banner or
        // rate click handler is set up.
        StoreRatingManager storeRatingManager = null;
        try {
            storeRatingManager = StoreRatingManager.create(this);
        } catch (BillingManager.ConfigLoadException e) {
            e.printStackTrace();
        }
        if (storeRatingManager != null) {
            if (storeRatingManager.shouldShowRating()) {
                // The shown-count goes up each time the banner is actually displayed.
                PurchaseSettings.incrementReviewShown(this);
                final View rateLayout = findViewById(R.id.splash_rate_layout);
                final String storeUrl = storeRatingManager.getStoreUrl();
                rateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the leave as intentional for onUserLeaveHint, hides the banner,
                        // and records the review before opening the store URL.
                        rateClicked.set(true);
                        rateLayout.setVisibility(View.GONE);
                        PurchaseSettings.setHasReviewed(SplashActivty.this, true);
                        Uri uri = Uri.parse(storeUrl);
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                });
                final AnimationDrawable bg = (AnimationDrawable) rateButton.getBackground();
                rateButton.post(new Runnable() {
                    @Override
                    public void run() {
                        final Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.abc_slide_in_bottom);
                        // Starting the slide 1000 ms from now lines it up with the 1000 ms start
                        // delay of animateButtonsIn.
                        slideUpAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + 1000);
                        rateLayout.setVisibility(View.VISIBLE);
                        rateLayout.setAnimation(slideUpAnimation);
                        bg.start();
                    }
                });
            }
        }
    }

    private void releaseClickSound() {
        if (clickPlayer != null) {
            clickPlayer.stop();
            clickPlayer.reset();
            clickPlayer.release();
        }
    }

    private void cancelImmersiveTimer() {
        if (immersiveTimer != null) {
            immersiveTimer.cancel();
            immersiveTimer = null;
            hideNavRunnable = null;
        }   
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("state", "splash ondestroy");
        cancelImmersiveTimer();
        // An exception while releasing the sound or stopping the animation is printed rather than
        // thrown out of onDestroy.
        try {
        	releaseClickSound();
        	stopButtonAnimation();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stateTracker.transitionState(FocusStateMachine.FocusState.pause);
        int requestedDuration;
        // The fade takes 1100 ms when finishing and 200 ms when only pausing.
        if (this.isFinishing()) {
            requestedDuration = 1100;
        } else {
            requestedDuration = 200;
        }
        // The player is handed off for fading and the field is cleared, so onStateChanged knows to
        // create a new one on the next restore.
        GameUtils.fadeOutSound(requestedDuration, backgroundPlayer, bgVolumeLevel);
        backgroundPlayer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateTracker.transitionState(FocusStateMachine.FocusState.onresume_running);

    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving while finishing, or through a rate or promotion link, resets the countdown
        // instead of starting it.
        if (!isFinishing() && !rateClicked.get()) {
            idleTimer.start();
        } else {
            idleTimer.reset();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        FocusStateMachine.FocusState newState = hasFocus ? FocusStateMachine.FocusState.onWindowFocusChangedFocused : FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
        stateTracker.transitionState(newState);
    }

    /**
     * Undoes what the promotion click did: it re-applies the pressed tint to the buttons whose
     * touch listeners were cleared and makes them clickable. The overlay is only hidden; the next
     * promotion click recycles and replaces it.
     */
    public void promotionCloseClicked(View v) {
        GameUtils.applyPressedTint(playButton);
        GameUtils.applyPressedTint(rateButton);
        playButton.setClickable(true);

        if (promotionButton != null) {
            promotionButton.setClickable(true);
            GameUtils.applyPressedTint(promotionButton);
        }
        if (rateButton != null) {
            rateButton.setClickable(true);
        }
        if (promotionView != null) {
            promotionView.setVisibility(View.GONE);
        }
    }

    public void promotionIconClicked(View v) {
        // Only views tagged with a String URI do anything; rateClicked is set first so leaving for
        // the link does not start the idle timer.
        if (v.getTag() instanceof String) {
            rateClicked.set(true);
            final String marketUri = (String) v.getTag();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        }
    }

    private void animateButtonsIn() {
        playButton.setAlpha(0f);
        playButtonBg.setAlpha(0f);
        rateButton.setAlpha(0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        // The keyframes 0, 0, 1 are spaced evenly, so alpha stays 0 for the first half of the
        // duration. With a 1000 ms delay and a 1000 ms duration, each view is invisible until 1500
        // ms and fully shown at 2000 ms.
        final ObjectAnimator playIcon = ObjectAnimator.ofFloat(playButton, "alpha", 0f, 0f, 1f);
        final ObjectAnimator playIconBg = ObjectAnimator.ofFloat(playButtonBg, "alpha", 0f, 0f, 1f);
        final ObjectAnimator rateIcon = ObjectAnimator.ofFloat(rateButton, "alpha", 0f, 0f, 1f);
        animatorSet.play(playIcon).with(playIconBg).with(rateIcon);
        if (promotionButton != null) {
            promotionButton.setAlpha(0f);
            final ObjectAnimator promotionAnim = ObjectAnimator.ofFloat(promotionButton, "alpha", 0f, 0f, 1f);
            // A separate play call with no ordering starts this animation together with the
            // others.
            animatorSet.play(promotionAnim);
        }
        animatorSet.setStartDelay(1000);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Buttons become clickable and touch is re-enabled only after the whole fade ends,
                // so nothing can be tapped while still invisible.
                rateButton.setClickable(true);
                if (promotionButton != null) {
                    promotionButton.setClickable(true);
                }
                playButton.setClickable(true);
                touchEnabled.set(true);
            }
        });
        animatorSet.start();

    }
}
