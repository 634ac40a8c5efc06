package it.mir.android.audio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import it.mir.android.radiopopolare.TelephonyManagerReceiver;

/**
 * Owns the single AudioServiceBinder. The binder is also handed to TelephonyManagerReceiver so
 * that phone calls can pause and resume playback.
 */
public class AudioService extends Service {

    private AudioServiceBinder audioServiceBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        audioServiceBinder = new AudioServiceBinder(this);
        TelephonyManagerReceiver.audioServiceBinder = audioServiceBinder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return audioServiceBinder;
    }
}
