/*
 * Startup screen that locks orientation to the device's current landscape direction and waits for
 * its first layout pass. It then records the wide-screen state and replaces itself with the splash
 * activity without animation. Its focus state machine only re-hides the system bars.
 */
package com.calnedor.puzzlefortoddlersfree;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class PreSplashView extends Activity implements FocusStateMachine.OnStateChangeListener
{
	private FocusStateMachine lifecycle;
	private View splashView;
    private boolean navigatePending = true;

    /**
     * Picks landscape or reverse landscape from the current rotation. The result is stored in
     * GameUtils.orientation so later screens request the same one.
     */
    private void applyOrientation()
	{
		int mode;
		WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int rotation = display.getRotation();
		if (GameUtils.isReverseLandscape(rotation))
		{
			mode = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		} else
		{
			mode = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		}
        GameUtils.orientation = mode;
		setRequestedOrientation(mode);
	}

	@Override
	public void onStateChanged()
	{
		GameUtils.hideSystemUi(getWindow());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        applyOrientation();

		setContentView(R.layout.pre_splash_view);
		splashView = findViewById(R.id.container_pre_splash);
		// notifyListener is overridden to call onStateChanged directly, which only hides the
		// system UI.
		lifecycle = new FocusStateMachine(this)
        {
            @Override
            public void notifyListener()
            {
                onStateChanged();
            }
        };
		splashView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{

			@Override
			public void onGlobalLayout()
			{
				// Navigation is posted so it runs after the current layout pass, once the splash
				// view has been laid out, and only then is updateWideScreen called.
				splashView.post(new Runnable()
				{
					@Override
					public void run()
					{
                        // The flag limits the hand-off to one time even if layout fires again
                        // before this listener is removed.
                        if (navigatePending) {
                            navigatePending = false;

                            GameUtils.updateWideScreen(getWindowManager());
                            Intent nextIntent = new Intent(PreSplashView.this, SplashActivty.class);
                            // The no-animation flag plus zero transition animations make the
                            // switch to the splash screen instant.
                            nextIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(nextIntent);
                            overridePendingTransition(0, 0);
                            finish();
                        }
					}
				});
                //After post, check again.
				if (splashView.getViewTreeObserver().isAlive())
				{
					splashView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
	}

	@Override
	public void onPause()
	{
		super.onPause();
		lifecycle.transitionState(FocusStateMachine.FocusState.pause);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		lifecycle.transitionState(FocusStateMachine.FocusState.onresume_running);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{

		FocusStateMachine.FocusState state = (hasWindowFocus) ? FocusStateMachine.FocusState.onWindowFocusChangedFocused
				: FocusStateMachine.FocusState.onWindowFocusChangedNotFocused;
		lifecycle.transitionState(state);
	}
}
