/*
 * Keeps one shared ringtone and one pending cancel handle in static fields and tears them down
 * together. The audio focus listener stops playback on any focus loss, including transient and
 * duckable losses. Both stop paths give focus back through that same listener instance.
 */
package c.b.a.k.ringtone;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.util.Log;

import common.wear.kit.mvvm.base.AppContext;

import io.reactivex.disposables.Disposable;

/**
 * Util of Ringtone.
 */

public class RingtoneUtil {

    /**
     * The ringtone currently playing, shared by all callers; it is null after either stop method
     * has run.
     */
    public static Ringtone ringtone;

    public static Disposable pendingCancelable;


    public static AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        Log.i("RingtoneUtil", "commonLog - playRingtone: " + focusChange);
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stopRingtone();
        }
    };

    /**
     * Stops and clears the ringtone and the pending handle, then abandons focus unconditionally,
     * unlike stopRingtone.
     */
    public static void stopAfterDelay(Long delay) {
        Log.i("RingtoneUtil", "commonLog - playRingtone: after 10");
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        // Disposes at most once per handle, then clears it so a later stop does not repeat the
        // call.
        if (pendingCancelable != null) {
            pendingCancelable.dispose();
            pendingCancelable = null;
        }
        abandonAudioFocus();

    }

    /**
     * Focus is abandoned only when a ringtone was actually stopped; the pending handle is disposed
     * either way.
     */
    public static void stopRingtone() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
            abandonAudioFocus();
        }
        if (pendingCancelable != null) {
            pendingCancelable.dispose();
            pendingCancelable = null;
        }
    }

    public static void abandonAudioFocus() {
        Log.i("RingtoneUtil", "commonLog - abandonAudioFocus: ");
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // Abandoning focus is matched by listener, so this must be the same instance that was
        // passed when focus was requested.
        audioManager.abandonAudioFocus(focusChangeListener);
    }
}
