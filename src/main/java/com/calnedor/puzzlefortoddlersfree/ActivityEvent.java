package com.calnedor.puzzlefortoddlersfree;

import android.graphics.Rect;

/**
 * A drop target: the bounds of a hole or slot in the drag layer's pixels, the index of the piece
 * that belongs there and how far outside the bounds a drop still counts.
 */
public class ActivityEvent {

	public final StateListener listener;
	public final int index;
	public final Rect bounds;
	public final int margin;

	public ActivityEvent(StateListener listener, int index, Rect bounds, int margin) {
		this.listener = listener;
		this.index = index;
		this.bounds = bounds;
		this.margin = margin;
	}

	/**
	 * True when the piece of that index is released at (x, y) over the bounds grown by the margin.
	 */
	public boolean accepts(int pieceIndex, int x, int y) {
		return pieceIndex == index && x >= bounds.left - margin && x <= bounds.right + margin
				&& y >= bounds.top - margin && y <= bounds.bottom + margin;
	}
}
