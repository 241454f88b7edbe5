/*
 * Turns touch events on an ImageButton into one press gesture and tints the button to show it.
 * ACTION_DOWN arms a press; moves inside the button highlight it once the hold delay has passed,
 * leaving the bounds tints it with cancelColor, and ACTION_UP on an armed press highlights it and
 * calls the subclass's onRelease. Gesture state lives in downTime, pressed and highlighted, reset
 * on each ACTION_DOWN.
 */
package app.puzzle;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * provides generic incoming touch events and converts them to click-events  for some generic press style-interaction.
 * A click-event is configured by how long th time lapses for pressing down, moving around and releasing it again.
 */
abstract public class PressFeedbackListener implements View.OnTouchListener {
    /**
     * MotionEvent down time of the current gesture, compared with getEventTime to apply holdDelay.
     */
    private long downTime = 0;
    private boolean pressed = false;
    private boolean highlighted = false;
    private int holdDelay = 0;
    /**
     * The default 0 is fully transparent, so a cancel tint leaves the drawable looking unfiltered.
     */
    private int cancelColor = 0x00000000;
    private int highlightColor = 0x99000000;


    /**
     * Usable on any ImageButton; SRC_ATOP paints the color only over the drawable's
     * non-transparent pixels, and a background takes priority over the foreground drawable.
     */
    static public void setTint(ImageButton imageButton, int color) {
        if (imageButton != null) {
            if (imageButton.getBackground() != null) {
                imageButton.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            } else if (imageButton.getDrawable() != null) {
                imageButton.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            }
            imageButton.invalidate();
        }
    }





    /**
     * Same targeting as setTint, using the current highlightColor.
     */
    private void applyHighlight(ImageButton imageButton)
    {
        if (imageButton.getBackground() != null) {
            imageButton.getBackground().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        } else if (imageButton.getDrawable() != null) {
            imageButton.getDrawable().setColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP);
        }
        imageButton.invalidate();
    }

    abstract public void onRelease();


    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    /**
     * With the delay on, after a down at 1000 ms a move at 1150 ms does not highlight (150 is not
     * over 200), but one at 1250 ms does.
     */
    public void setHoldDelayEnabled(boolean enabled) {
        this.holdDelay = enabled ? 200 : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Other views, and any action not listed below, get false, so the touch is left
        // unconsumed.
        if (v instanceof ImageButton) {
            ImageButton imageButton = (ImageButton) v;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downTime = event.getDownTime();
                    highlighted = false;
                    pressed = true;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (pressed) {
                        downTime = 0;
                        pressed = false;
                        // A quick tap with no qualifying move still gets the highlight before
                        // onRelease.
                        if (!highlighted) {
                            applyHighlight(imageButton);
                        }
                        highlighted = false;
                        onRelease();
                        return true;
                    }
                    // a release without an active press is handled like a move
                case MotionEvent.ACTION_MOVE:
                    Rect outRect = new Rect();
                    Point out = new Point();
                    // The global visible rect minus the view's global offset is the visible area
                    // in view coordinates, the same space as getX and getY.
                    imageButton.getGlobalVisibleRect(outRect, out);
                    outRect.offset(-out.x, -out.y);


                    boolean insideButton = outRect.contains((int) event.getX(), (int) event.getY());
                    if (!highlighted && insideButton && (event.getEventTime() - downTime) > holdDelay) {
                        highlighted = true;
                        applyHighlight(imageButton);
                    }
                    // Coming back inside re-arms the press, so a later ACTION_UP still reaches
                    // onRelease.
                    if (!pressed && insideButton) {
                        pressed = true;
                        if ((event.getEventTime() - downTime) > holdDelay) {
                            highlighted = true;
                            applyHighlight(imageButton);
                        }
                    } else if (pressed && !insideButton) {
                        setTint(imageButton, cancelColor);
                        pressed = false;
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    // System cancellation clears all gesture state without calling onRelease.
                    setTint(imageButton, cancelColor);
                    downTime = 0;
                    pressed = false;
                    highlighted = false;
                    return true;
            }
        }
        return false;
    }
}
