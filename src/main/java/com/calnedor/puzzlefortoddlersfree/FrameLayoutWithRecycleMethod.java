package com.calnedor.puzzlefortoddlersfree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

/**
 * A panel whose recycle() frees the bitmaps its buttons were given, once it is no longer shown.
 */
public class FrameLayoutWithRecycleMethod extends FrameLayout {

	public FrameLayoutWithRecycleMethod(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void recycle() {
		recycleChildren(this);
	}

	private static void recycleChildren(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ImageButton)
				GameUtils.recycleBackground((ImageButton) child);
			else if (child instanceof ViewGroup)
				recycleChildren((ViewGroup) child);
		}
	}
}
