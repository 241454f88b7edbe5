/*
 * Callback interface that receives an ActivityEvent when state changes.
 */
package com.calnedor.puzzlefortoddlersfree;

public interface StateListener {
	void onChanged(ActivityEvent event);
}
