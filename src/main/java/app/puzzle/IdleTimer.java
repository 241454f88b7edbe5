/*
 * Measures idle time from start(); isExpired turns true 10 seconds later, and reset() disarms it.
 */
package app.puzzle;

import android.util.Log;

public class IdleTimer {

	private long startedAt = 0;

	public IdleTimer() {

	}

	public boolean isExpired() {
		// Zero means not started, so an unstarted timer never expires.
		if (startedAt > 0) {
			return (System.currentTimeMillis() - startedAt) >= 10000;
		}
		return false;
	}

	public void reset() {
		startedAt = 0;
		Log.d("state","resetKillAppTimer");
	}

	public void start() {
		Log.d("state","killAppAfterCertainIdleTime");
		startedAt = System.currentTimeMillis();
	}

}
