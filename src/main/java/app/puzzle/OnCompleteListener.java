package app.puzzle;

/**
 * Listener for receiving notifications when an operation has completed
 * <p/>
 */
public interface OnCompleteListener {
    /**
     * FrameTask ignores the returned value; DefaultStarAnimator simply echoes completed back.
     */
    boolean onComplete(boolean completed);
}
