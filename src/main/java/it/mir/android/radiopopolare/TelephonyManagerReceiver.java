/*
 * Pauses the audio service when the phone rings or a call goes off-hook, and restarts it when the
 * line returns to idle, acting through a static binder that must be set before anything happens.
 */
package it.mir.android.radiopopolare;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import it.mir.android.audio.AudioServiceBinder;

public class TelephonyManagerReceiver extends BroadcastReceiver {

    /**
     * Shared by every receiver instance; while it is null, phone-state broadcasts are ignored.
     */
    public static AudioServiceBinder audioServiceBinder;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (audioServiceBinder == null)
            return;

        if(TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            // Ringing and off-hook both pause through pauseAudioBySystem; on idle, audio restarts
            // only when pausedBy is SYSTEM, so any other pause state stays as it is after the
            // call.
            if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                // Phone is ringing
                audioServiceBinder.pauseAudioBySystem();
            } else if(TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                // Call has ended
                if (audioServiceBinder.pausedBy == AudioServiceBinder.PAUSED_ENUM.SYSTEM)
                    audioServiceBinder.startAudio();
            } else if(TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                // come outgoing call
                audioServiceBinder.pauseAudioBySystem();
            }
        }
    }
}
