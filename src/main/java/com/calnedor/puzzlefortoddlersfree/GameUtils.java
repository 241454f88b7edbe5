package com.calnedor.puzzlefortoddlersfree;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import app.puzzle.PressFeedbackListener;

/**
 * Screen size, orientation and the small view, bitmap and sound helpers every screen shares. The
 * puzzles are laid out on a 1136x640 reference screen and scaled to the real one.
 */
public class GameUtils {

	public static int screenWidth;
	public static int screenHeight;
	public static int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

	private static final float REFERENCE_WIDTH = 1136f;
	private static final float REFERENCE_HEIGHT = 640f;
	private static boolean wideScreen;
	private static Typeface typeface;
	private static String resourcePrefix;

	public static void initScreenSize(Activity activity, int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	/**
	 * Devices held in reverse landscape report rotation 270; they keep that orientation.
	 */
	public static boolean isReverseLandscape(int rotation) {
		return rotation == Surface.ROTATION_270;
	}

	/**
	 * Wide means at least as wide as the 1136x640 layout, like a 16:9 screen.
	 */
	public static void updateWideScreen(WindowManager windowManager) {
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getRealMetrics(metrics);
		int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
		int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
		wideScreen = longSide * REFERENCE_HEIGHT >= shortSide * REFERENCE_WIDTH;
	}

	public static boolean isWideScreen() {
		return wideScreen;
	}

	public static void hideSystemUi(Window window) {
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	public static int scaleWidth(float x) {
		return (int) (x * screenWidth / REFERENCE_WIDTH);
	}

	public static int scaleHeight(float y) {
		return (int) (y * screenHeight / REFERENCE_HEIGHT);
	}

	/**
	 * Scales value by to/from, e.g. a height of 410 units gives the matching width of 536.
	 */
	public static int scaleDimension(int value, float from, float to) {
		return (int) (value * to / from);
	}

	/**
	 * The width that keeps the drawable's aspect ratio at the given height.
	 */
	public static int computeScaledWidth(Resources res, int height, int drawableId) {
		Drawable drawable = res.getDrawable(drawableId, null);
		return (int) ((float) height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight());
	}

	/**
	 * Bitmaps in density folders are scaled to the screen density; others decode at native size.
	 */
	public static BitmapFactory.Options getDecodeOptions(Resources res, int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (!needsDensityScaling(res, id))
			options.inScaled = false;
		return options;
	}

	public static boolean needsDensityScaling(Resources res, int id) {
		TypedValue value = new TypedValue();
		res.getValue(id, value, true);
		return value.density != TypedValue.DENSITY_NONE && value.density != res.getDisplayMetrics().densityDpi;
	}

	public static BitmapDrawable loadScaledDrawable(Resources res, int id) {
		return new BitmapDrawable(res, BitmapFactory.decodeResource(res, id, getDecodeOptions(res, id)));
	}

	public static void setViewBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	public static void recycleBackground(ImageButton button) {
		Drawable background = button.getBackground();
		button.setBackground(null);
		if (background instanceof BitmapDrawable)
			((BitmapDrawable) background).getBitmap().recycle();
	}

	/**
	 * Darkens the button while a finger is on it. The listener consumes nothing, so clicks still
	 * reach the button's OnClickListener.
	 */
	public static void applyPressedTint(final ImageButton button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					PressFeedbackListener.setTint(button, 0x99000000);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					PressFeedbackListener.setTint(button, 0);
					break;
				}
				return false;
			}
		});
	}

	public static void clearTouchListener(View view) {
		view.setOnTouchListener(null);
	}

	public static void setViewPosition(View view, int x, int y) {
		view.setTranslationX(x);
		view.setTranslationY(y);
	}

	/**
	 * The player releases itself when it completes, so callers can start it and drop it.
	 */
	public static MediaPlayer createMediaPlayer(Context context, int resId) {
		MediaPlayer player = MediaPlayer.create(context, resId);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		return player;
	}

	/**
	 * Lowers the volume from volumePercent to silence over ms, then stops and releases the player.
	 */
	public static void fadeOutSound(int ms, final MediaPlayer player, int volumePercent) {
		if (player == null)
			return;
		ValueAnimator fade = ValueAnimator.ofFloat(volumePercent / 100f, 0f);
		fade.setDuration(ms);
		fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float volume = (Float) animation.getAnimatedValue();
				player.setVolume(volume, volume);
			}
		});
		fade.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				player.stop();
				player.release();
			}
		});
		fade.start();
	}

	public static void setTypeface(Typeface face) {
		typeface = face;
	}

	public static Typeface getTypeface() {
		return typeface;
	}

	public static void setResourcePrefix(Context context) {
		resourcePrefix = context.getPackageName();
	}

	/**
	 * Starts the game over from its launcher screen in a fresh task.
	 */
	public static void restartApp(Activity activity) {
		Intent intent = new Intent(activity, PreSplashView.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * A screen size of 0 means the system brought back a later screen in a new process, without
	 * the splash that measures the screen; ending the process makes the game start over.
	 */
	public static void killProcessIfNeeded() {
		if (screenWidth == 0 || screenHeight == 0)
			android.os.Process.killProcess(android.os.Process.myPid());
	}
}
