package com.draglogic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import drag.DragController;

/**
 * The puzzle's play area. It hands its touches to the DragController, which takes those that land
 * on a piece; all others reach the children as usual.
 */
public class JakeDragLayer extends FrameLayout {

	private DragController dragController;

	public JakeDragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		this.dragController = controller;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return dragController != null && dragController.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return dragController != null && dragController.onTouchEvent(event);
	}
}
