/*
 * Keeps one looping MediaPlayer for the background sound in static fields shared by all callers.
 * play and pause take lockObject, create the player on first use, and start or pause it only when
 * its playing state differs. stop hands the player to GameUtils.fadeOutSound with 1000 and the
 * stored level, then drops the reference, so the next play or pause builds a new one.
 */
package app.puzzle;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.calnedor.puzzlefortoddlersfree.GameUtils;
import com.calnedor.puzzlefortoddlersfree.R;

public class BackgroundMusic {

    private static MediaPlayer player;
    private static Object lockObject = new Object();
    /**
     * Integer level read from the resource, kept so stop can hand the undivided level to the fade.
     */
    private static int volumeLevel;

    /**
     * Callers hold lockObject; the resource is divided by 100, so a value of 60 gives 0.6f on both
     * channels.
     */
    private static void ensurePlayer(Context context) {
        if (player == null) {
            Log.d("sharedmediaplayer","create");
            volumeLevel = context.getResources().getInteger(R.integer.selection_bg_volume);
            float volume = volumeLevel/ 100.0f ;
            player = MediaPlayer.create(context, R.raw.puzzle_selector_bg_sound);
            player.setLooping(true);
            player.setVolume(volume, volume);
        }
    }

    public static boolean isCreated()
    {
        return player != null;
    }
    public static void pause(Context context) {
        synchronized (lockObject) {
            ensurePlayer(context);
            try {
                if (player.isPlaying()) {
                    Log.d("sharedmediaplayer","pause");
                    player.pause();
                }
                else
                {
                    Log.d("sharedmediaplayer","no pause since is not playing");
                }
            } catch (IllegalStateException e) {
                // State errors from MediaPlayer are printed and swallowed, so callers never
                // receive them.
                e.printStackTrace();
            }
        }
    }

    public static void play(Context context) {
        synchronized (lockObject) {
            ensurePlayer(context);
            try {
                if (!player.isPlaying()) {
                    Log.d("sharedmediaplayer","start");
                    player.start();
                }
                else
                {
                    Log.d("sharedmediaplayer","no start since isplaying");

                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stop(Context context) {
        synchronized (lockObject) {
            try {
                // Unlike play and pause, stop never creates a player, so stopping before any play
                // does nothing.
                if (player != null) {

                    Log.d("sharedmediaplayer","stop");
                    GameUtils.fadeOutSound(1000, player, volumeLevel);

                    player = null;
                }

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }
}
