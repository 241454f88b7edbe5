/*
 * Plays a star animation built from four parts: a timed frame sequence on one ImageView, a
 * three-frame blink cycling every 150 ms on another, a fixed clapping bitmap on a background view,
 * and a sound. create maps a style to one of four AnimationSequence tables, which give the
 * bitmaps, their play order, a per-entry duration and a sound. DefaultStarAnimator sets the
 * background in its constructor; prepare decodes the bitmaps and starts the blink ValueAnimator, a
 * FrameTask AsyncTask and a MediaPlayer. When the sequence ends the task calls onComplete, which
 * stops the blink and tells the host; release stops everything and recycles the decoded frames.
 */
package app.puzzle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.calnedor.puzzlefortoddlersfree.GameUtils;
import com.calnedor.puzzlefortoddlersfree.R;

import java.lang.ref.WeakReference;

/**
 * Plays a star frame sequence together with a sound and a blinking overlay
 */
public abstract class StarAnimator implements OnCompleteListener {
    /**
     * Style 0 to 3 picks jumping, dancing, clapping or success, and any other value falls back to
     * jumping. The argument named target becomes the sequence view and blinkTarget the blink view.
     */
    public static StarAnimator create(int style, ImageView blinkTarget,ImageView target,ImageView background, ContainerHost listener) {
        switch (style) {
            case 0:
                return new DefaultStarAnimator(target,blinkTarget,background,listener,new JumpingSequence());
            case 1:
                return new DefaultStarAnimator(target,blinkTarget,background,listener, new DancingSequence());
            case 2:
                return new DefaultStarAnimator(target,blinkTarget,background,listener, new ClappingSequence());
            case 3:
                return new DefaultStarAnimator(target,blinkTarget,background,listener,new SuccessSequence());
            default:
                return new DefaultStarAnimator(target,blinkTarget,background,listener,new JumpingSequence());
        }
    }

    /**
     * Stops the task and blink, then frees the sound and bitmaps; afterwards prepare and playback
     * do nothing.
     */
    public abstract void release();
    /**
     * Decodes every bitmap on the calling thread, then starts playback.
     */
    public abstract void prepare();
    static private class SuccessSequence implements AnimationSequence
    {
        /**
         * 32 entries over 15 bitmaps (indices 0 to 14), with some frames repeated to hold them on
         * screen longer.
         */
        private final int[] frameIndices = new int[] { 0,1,2,3,4,5,6,7,8,9,10,11,12,0,0,1,2,3,4,5,6,7,8,9,10,11,12,13,13,14,14,0};
        private final int totalDurationMs = 6200;
        /**
         * Integer division: 6200 / 32 = 193 ms per entry.
         */
        private final int frameDurationMs = totalDurationMs/frameIndices.length;
        @Override
        public int getFrameDuration() {
            return frameDurationMs;
        }

        @Override
        public int[] getFrameIndices() {
            return frameIndices;
        }

        @Override
        public int getSoundResId() {
            return R.raw.music_success2;
        }

        @Override
        public int[] getFrameResIds() {
            // A new array on each call; its order defines what the values in frameIndices refer
            // to.
            return new int[]  {
                    R.drawable.star_rotating_1_960x640,
                    R.drawable.star_rotating_2_960x640,
                    R.drawable.star_rotating_3_960x640,
                    R.drawable.star_rotating_4_960x640,
                    R.drawable.star_rotating_5_960x640,
                    R.drawable.star_rotating_6_960x640,
                    R.drawable.star_rotating_7_960x640,
                    R.drawable.star_rotating_8_960x640,
                    R.drawable.star_rotating_9_960x640,
                    R.drawable.star_rotating_10_960x640,
                    R.drawable.star_rotating_11_960x640,
                    R.drawable.star_rotating_12_960x640,
                    R.drawable.star_rotating_13_960x640,
                    R.drawable.star_rotating_14_960x640,
                    R.drawable.star_rotating_15_960x640
            };
        }
    }
    static private class ClappingSequence implements AnimationSequence
    {
        /**
         * 27 entries over 9 bitmaps.
         */
        private final int[] frameIndices = new int[] { 0,1,1,2,3,2,3,4,5,4,3,2,6,2,3,7,3,2,3,2,1,8,8,1,1,0,0 };
        private final int totalDurationMs = 4700;
        /**
         * 4700 / 27 = 174 ms per entry after integer division.
         */
        private final int frameDurationMs = totalDurationMs/frameIndices.length;
        @Override
        public int getFrameDuration() {
            return frameDurationMs;
        }

        @Override
        public int[] getFrameIndices() {
            return frameIndices;
        }
        @Override
        public int getSoundResId() {
            return R.raw.cheering8;
        }

        @Override
        public int[] getFrameResIds() {
            return new int[] {
                    R.drawable.star_clapping_1_960x640,
                    R.drawable.star_clapping_2_960x640,
                    R.drawable.star_clapping_3_960x640,
                    R.drawable.star_clapping_4_960x640,
                    R.drawable.star_clapping_5_960x640,
                    R.drawable.star_clapping_6_960x640,
                    R.drawable.star_clapping_7_960x640,
                    R.drawable.star_clapping_8_960x640,
                    R.drawable.star_clapping_9_960x640
            };
        }
    }

    static private class DancingSequence implements  AnimationSequence
    {
        /**
         * 19 entries over 10 bitmaps, each bitmap after the first shown for two entries.
         */
        private final int[] frameIndices = new int[] { 0,1,1,2,2,3,3,4,4,5,5,6,6,7,7,8,8,9,9 };
        private final int totalDurationMs = 3700;
        /**
         * 3700 / 19 = 194 ms per entry.
         */
        private final int frameDurationMs = totalDurationMs/frameIndices.length;
        @Override
        public int getFrameDuration() {
            return frameDurationMs;
        }

        @Override
        public int[] getFrameIndices() {
            return frameIndices;
        }
        @Override
        public int getSoundResId() {
            return R.raw.cheering8;
        }

        @Override
        public int[] getFrameResIds() {
            return new int[] {
                    R.drawable.star_dancing_1_960x640,
                    R.drawable.star_dancing_2_960x640,
                    R.drawable.star_dancing_3_960x640,
                    R.drawable.star_dancing_4_960x640,
                    R.drawable.star_dancing_5_960x640,
                    R.drawable.star_dancing_6_960x640,
                    R.drawable.star_dancing_7_960x640,
                    R.drawable.star_dancing_8_960x640,
                    R.drawable.star_dancing_9_960x640,
                    R.drawable.star_dancing_10_960x640
            };
        }
    }

    static private class JumpingSequence implements  AnimationSequence
    {
        /**
         * 18 entries over 9 bitmaps.
         */
        private final int[] frameIndices = new int[]{0,0,1,2,3,4,1,5,1,6,4,1,7,1,8,4,4,6};
        private final int totalDurationMs = 3500;
        /**
         * 3500 / 18 = 194 ms per entry; advanceFrame shows how this lands on 33 ms ticks.
         */
        private final int frameDurationMs = totalDurationMs/frameIndices.length;
        @Override
        public int getFrameDuration() {
            return frameDurationMs;
        }

        @Override
        public int[] getFrameIndices() {
            return frameIndices;
        }

        @Override
        public int getSoundResId() {
            return R.raw.happykids;
        }

        @Override
        public int[] getFrameResIds() {
            return new int[]
                    {
                            R.drawable.star_jumping_1_960x640,
                            R.drawable.star_jumping_2_960x640,
                            R.drawable.star_jumping_3_960x640,
                            R.drawable.star_jumping_4_960x640,
                            R.drawable.star_jumping_5_960x640,
                            R.drawable.star_jumping_6_960x640,
                            R.drawable.star_jumping_7_960x640,
                            R.drawable.star_jumping_8_960x640,
                            R.drawable.star_jumping_9_960x640
                    };
        }
    }


    private static class DefaultStarAnimator extends StarAnimator {

        /**
         * BitmapFactory scales for screen density by default; inScaled is turned off when
         * GameUtils.needsDensityScaling says the resource needs none, so it decodes at its own
         * pixel size.
         */
        protected static BitmapFactory.Options createOptions(Resources res, int id) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (!GameUtils.needsDensityScaling(res, id))
                options.inScaled = false;
            return options;
        }


        /**
         * Background loop that times the frame sequence on fixed 33 ms ticks and hands each due
         * bitmap index to the UI thread through publishProgress.
         */
        private static class FrameTask extends AsyncTask<FrameData, Integer, Boolean> {
            private final ImageView target;
            private FrameData currentSequence;
            private int frameIndex = 0;
            /**
             * Bitmap index chosen on the worker thread and drawn by onProgressUpdate; -1
             * (noFrameIndex) means nothing new to draw.
             */
            private int pendingFrame = -1;
            private final int maxFps = 30;
            /**
             * 1000 / 30 = 33 ms by integer division, so a second holds about 30.3 ticks.
             */
            private final int frameMs = 1000 / maxFps;
            private final int noFrameIndex = -1;
            /**
             * Wall-clock deadline of the next tick; it moves by a fixed step, so a late tick
             * shortens the next sleep instead of shifting the schedule.
             */
            private long nextFrameTime;
            private final OnCompleteListener callback;
            /**
             * Counted time, ticks times 33 ms, not measured time; entries follow the tick count
             * even when the loop runs behind.
             */
            private long elapsedMs = 0;

            public FrameTask(final ImageView target, final OnCompleteListener callback) {
                this.target = target;
                this.callback = callback;
            }

            /**
             * Advances at most one entry per tick once its due time is reached. With 194 ms
             * entries, entry 1 is due at 194 and appears on tick 6, when elapsedMs is 198.
             */
            private void advanceFrame() {
                int dueMs = currentSequence.getFrameMs() * frameIndex;
                if (elapsedMs >= dueMs) {
                    this.pendingFrame = currentSequence.getIndices()[ frameIndex++];
                }
            }

            @Override
            protected Boolean doInBackground(FrameData... params) {
                currentSequence = params[0];
                final int totalFrames = currentSequence.getIndices().length;
                this.nextFrameTime = System.currentTimeMillis();
                boolean running = true;
                boolean completed = true;
                while (running) {
                    advanceFrame();
                    // Sends no values; onProgressUpdate reads pendingFrame instead.
                    publishProgress();
                    nextFrameTime += frameMs;
                    elapsedMs += frameMs;
                    long sleepTime = nextFrameTime - System.currentTimeMillis();
                    if (isCancelled()) {
                        running = false;
                        completed = false;
                    } else if (frameIndex >= totalFrames) {
                        running = false;
                    } else if (sleepTime < 0) {
                        Log.d("animation", "We're running behind sleeptime < 0 = " + sleepTime);
                    } else {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // cancel(true) interrupts the sleep, which ends the task here with
                            // false.
                            return false;
                        }
                    }
                }
                return completed;
            }

            @Override
            protected void onPostExecute(Boolean completed) {
                // AsyncTask runs this only for a task that was not cancelled, so cancelTasks keeps
                // a stopped sequence from reaching onComplete.
                callback.onComplete(completed);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {

                if (pendingFrame != noFrameIndex) {
                    final BitmapDrawable frame = this.currentSequence.getDrawables()[pendingFrame];
                    GameUtils.setViewBackground(target, frame);
                    // Resetting after drawing keeps a publish without a new entry from redrawing
                    // the same bitmap.
                    pendingFrame = noFrameIndex;
                }
            }

        }
        /**
         * Holder passed to the worker: the play order, the decoded bitmaps it indexes, and the
         * milliseconds per entry.
         */
        private static class FrameData {
            public FrameData(int[] indices, BitmapDrawable[]   drawables,int frameMs)
            {
                this.indices = indices;
                this.drawables = drawables;
                this.frameMs = frameMs;
            }
            private int[] indices;
            public int getFrameMs() {
                return frameMs;
            }

            private int frameMs;

            public int[] getIndices() {
                return indices;
            }

            public BitmapDrawable[] getDrawables() {
                return drawables;
            }

            private BitmapDrawable[] drawables;
        }

        /**
         * Weak, so a running animation does not keep the host reachable; onComplete skips
         * onFinished once it is gone.
         */
        private WeakReference<ContainerHost> listener;
        /**
         * Set only by release; blocks startPlayback and keeps onComplete from notifying
         * afterwards.
         */
        private boolean finished;
        private FrameTask frameTask;
        private ImageView sequenceView;
        private ImageView blinkView;

        /**
         * Interrupts the frame task and ends the endlessly repeating blink animator, clearing both
         * fields so a second call does nothing.
         */
        private synchronized void cancelTasks() {
            if (this.frameTask != null) {
                frameTask.cancel(true);
                frameTask = null;
            }
            if (this.animator != null) {
                animator.cancel();
                animator = null;
            }
        }
        private Animator animator;
        private ImageView backgroundView;

        /**
         * Decodes a clapping bitmap and sets it as the background at once, before prepare; the
         * sequence's four values are read into fields, so the sequence object itself is not kept.
         */
        public DefaultStarAnimator(ImageView sequenceView, ImageView blinkView,ImageView background,ContainerHost listener,AnimationSequence sequence) {
            this.sequenceView = sequenceView;
            this.blinkView = blinkView;
            this.backgroundView = background;

            BitmapFactory.Options options = createOptions( backgroundView.getResources(), R.drawable.star_clapping_0_960x640);
            final BitmapDrawable defaultBorderDrawable = new BitmapDrawable(backgroundView.getResources(),
                    BitmapFactory.decodeResource(backgroundView.getResources(), R.drawable.star_clapping_0_960x640, options));

            GameUtils.setViewBackground(backgroundView, defaultBorderDrawable);
            this.listener = new WeakReference<>(listener);
            finished = false;
            this.frameIndices = sequence.getFrameIndices();
            this.frameDuration = sequence.getFrameDuration();
            this.soundResId = sequence.getSoundResId();
            this.frameResIds = sequence.getFrameResIds();

        }

        private final int[] frameIndices;
        private final int frameDuration;
        private final int soundResId;
        private final int[] frameResIds;

        /**
         * Decoded by prepare and indexed by the values in frameIndices; recycled in
         * releaseResources.
         */
        private BitmapDrawable[] frames;
        private BitmapDrawable[] blinkFrames;
        @Override
        public boolean onComplete(boolean completed) {
            if (!finished) {
                // Cleared first so cancelTasks stops only the blink animator and not the task that
                // just finished; the sound is left playing.
                frameTask = null;
                final ContainerHost listener = this.getListener().get();
                cancelTasks();
                // onFinished runs only for a sequence that ran to its end and a host that is still
                // reachable.
                if (completed && listener != null) {
                    listener.onFinished();
                }
            }
            return completed;
        }

        @Override
        public void release() {
            finished = true;
            cancelTasks();
            releaseResources();
        }

        @Override
        public void prepare() {
            // Views are null after release, so a prepare after release decodes nothing.
            if (sequenceView != null && blinkView != null) {
                this.frames = loadFrames(sequenceView);
                this.blinkFrames = loadBlinkFrames(this.blinkView);
                startPlayback();
            }
        }
        private MediaPlayer player;


        /**
         * Clears each view's background before recycling bitmaps, so no view keeps drawing a
         * recycled one, then drops the views so prepare and startPlayback become no-ops.
         */
        protected void releaseResources() {

            if (frameTask != null) {
                frameTask = null;
            }
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            if (backgroundView != null) {
                GameUtils.setViewBackground(backgroundView, null);
            }
            if (sequenceView != null) {
                GameUtils.setViewBackground(sequenceView, null);
            }
            if (frames != null) {
                for (int i = 0; i < frames.length; i++) {
                    if (frames[i] != null) {
                        frames[i].getBitmap().recycle();
                        frames[i] = null;
                    }
                }
                frames = null;
            }
            if (blinkView != null) {
                GameUtils.setViewBackground(blinkView, null);
            }
            if (blinkFrames != null) {
                for (int i = 0; i < blinkFrames.length; i++) {
                    if (blinkFrames[i] != null) {
                        blinkFrames[i].getBitmap().recycle();
                        blinkFrames[i] = null;
                    }
                }
                blinkFrames = null;
            }
            sequenceView = null;
            blinkView = null;
            backgroundView = null;
        }


        /**
         * Returns the blinking animation which uses the blinkFrames each 150ms
         */
        protected Animator createFrameAnimator(final ImageView target) {

            final BitmapDrawable[] normalDrawables = this.blinkFrames;
            final int count = normalDrawables.length;
            // The ValueAnimator serves only as a 150 ms timer; each start and repeat swaps the
            // background to the next blink frame.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(150);
            animator.addListener(new AnimatorListenerAdapter() {
                private int index = 0;

                @Override
                public void onAnimationRepeat(final Animator animator) {
                    super.onAnimationRepeat(animator);
                    GameUtils.setViewBackground(target, normalDrawables[index]);
                    // With 3 frames, start shows 0, the repeat at 150 ms shows 1, at 300 ms shows
                    // 2, then it wraps back to 0.
                    index = ++index % count;
                }

                @Override
                public void onAnimationStart(final Animator animator) {
                    super.onAnimationStart(animator);
                    GameUtils.setViewBackground(target, normalDrawables[index]);
                    index = ++index % count;
                }

            });
            // Repeats forever; only cancelTasks stops it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            return animator;
        }
        /**
         * Loads the animation for blinking
         */
        protected BitmapDrawable[] loadBlinkFrames(final View view) {
            // Three fixed blink bitmaps; the density option computed for the first is reused for
            // all three.
            final BitmapDrawable[] result = new BitmapDrawable[3];

            BitmapFactory.Options options = createOptions(view.getResources(), R.drawable.star_blink_1_960x640);
            final BitmapDrawable frame1 = new BitmapDrawable(view.getResources(),
                    BitmapFactory.decodeResource(view.getResources(), R.drawable.star_blink_1_960x640,options));

            final BitmapDrawable frame2 = new BitmapDrawable(view.getResources(),
                    BitmapFactory.decodeResource(view.getResources(),  R.drawable.star_blink_2_960x640,options));

            final BitmapDrawable frame3 = new BitmapDrawable(view.getResources(),
                    BitmapFactory.decodeResource(view.getResources(), R.drawable.star_blink_3_960x640,options));
            result[0] = frame1;
            result[1] = frame2;
            result[2] = frame3;
            return result;
        }
        /**
         * Loads the frames for the selected animation sequence
         */
        protected BitmapDrawable[] loadFrames(final View view) {
            final Resources res = view.getResources();

            // The density check of the first resource applies to every frame.
            final BitmapFactory.Options options = createOptions(res, frameResIds[0]);

            final BitmapDrawable[] result = new BitmapDrawable[frameResIds.length];
            int index = 0;
            // result[i] matches frameResIds[i], so the sequence's indices address bitmaps
            // directly.
            for (final int frameResId : frameResIds) {
                result[index] = new BitmapDrawable(res,
                        BitmapFactory.decodeResource(res, frameResId, options));
                index++;
            }

            return result;
        }
        /**
         * Starts the playback of the animation and the sound
         */
        protected void startPlayback() {
            // Skipped once released or when either view is missing.
            if (sequenceView !=null && blinkView != null && !this.finished) {


                frameTask = new FrameTask(sequenceView, this);

                player = MediaPlayer.create(sequenceView.getContext(), soundResId);
                // create returns a prepared player, so the blink animator and frame loop start
                // here with the sound.
                animator = createFrameAnimator(blinkView);
                animator.start();
                // execute hands the sequence to the worker; AsyncTask requires this call on the
                // main thread, so prepare must run there too.
                frameTask.execute(new FrameData(frameIndices,frames,frameDuration));
                player.start();
            }
        }


        /**
         * Returns the weak reference itself; its get may be null once the host is collected.
         */
        protected WeakReference<ContainerHost> getListener() {
            return listener;
        }

    }

    /**
     * Supplies necessary data for creating the sequence
     */
    private interface AnimationSequence {
        /**
         * Milliseconds per entry of getFrameIndices, not per bitmap.
         */
        int getFrameDuration();
        /**
         * Play order; each value is an index into getFrameResIds.
         */
        int[]getFrameIndices();
        int getSoundResId();
        int[] getFrameResIds();
    }
}
