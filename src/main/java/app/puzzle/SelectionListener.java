/*
 * Receives a DragItem when it becomes selected and when deselected.
 */
package app.puzzle;

import drag.DragItem;

public interface SelectionListener {
    public void onSelected(DragItem t);
    public void onDeselected(DragItem t);
}
