package drag;

import android.view.View;

import app.puzzle.SelectionListener;

import java.lang.ref.WeakReference;

/**
 * A draggable piece: its view, held weakly, the index of the place it belongs to and the scale it
 * is shown at.
 */
public class DragItem {

	private final WeakReference<View> viewReference;
	private final SelectionListener selectionListener;
	private final int index;
	private float scaleX = 1f;
	private float scaleY = 1f;

	public DragItem(View view, SelectionListener selectionListener, int index) {
		this.viewReference = new WeakReference<View>(view);
		this.selectionListener = selectionListener;
		this.index = index;
	}

	public WeakReference<View> getViewReference() {
		return viewReference;
	}

	public SelectionListener getSelectionListener() {
		return selectionListener;
	}

	public int getIndex() {
		return index;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}
}
