/*
 * Holds the playback state behind the bound service. prepareAudioPlayer builds or resets the one
 * MediaPlayer from audioFileUrl, which must be set beforehand, and the prepared flag flips only
 * when the asynchronous prepare finishes. The start, pause, stop, seek and position methods all
 * check that flag, and pausedBy records who paused, so a system pause can be told apart from a
 * user one. goForeground and exitForeground move the owning Service in and out of the foreground
 * with an ongoing notification. The remaining getters and setters only store the play mode and the
 * selected and running podcast items for other code that holds this binder.
 */
package it.mir.android.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import it.mir.android.radiopopolare.Consts;
import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.service.AudioServiceCallback;
import it.mir.android.radiopopolare.ui.activity.MainActivity;

/**
 * Wraps the one MediaPlayer of the app. Until a prepare succeeds, the player calls that need a
 * prepared player are skipped, so isPlaying is false and positions are 0.
 */
public class AudioServiceBinder extends Binder {

    /**
     * USER is set by every pauseAudio call; SYSTEM is set by pauseAudioBySystem, and only when
     * something was actually playing.
     */
    public enum PAUSED_ENUM { USER, SYSTEM }

    /**
     * A fixed id, so repeated goForeground calls update the same notification instead of adding a
     * new one.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "audio_playback";

    /**
     * null while playing or never paused. TelephonyManagerReceiver resumes only a SYSTEM pause.
     */
    public PAUSED_ENUM pausedBy = null;

    private final Service service;
    private Context context;
    private MediaPlayer audioPlayer = null;
    /**
     * Set to true only by the prepared listener, and cleared by every prepare attempt, error,
     * failed prepare, stop and reset.
     */
    private volatile boolean prepared = false;
    /**
     * Read only in prepareAudioPlayer, so changing it has no effect until the next prepare.
     */
    private String audioFileUrl;
    /**
     * True for the live stream, which has no duration and cannot be sought.
     */
    private boolean streamAudio = false;

    /**
     * Starts as NONE; this class only stores the value and never acts on it.
     */
    private Consts.MEDIA_PLAYER_CURRENT_PLAY mediaPlayerCurrentPlay = Consts.MEDIA_PLAYER_CURRENT_PLAY.NONE;
    private Podcast podcastSelected;
    private PodcastFile podcastFileSelected;
    private PodcastFile podcastFileRunning;

    public AudioServiceBinder(Service service) {
        this.service = service;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public void setStreamAudio(boolean streamAudio) {
        this.streamAudio = streamAudio;
    }

    /**
     * The url is an http address or a local file path. Preparation is asynchronous; the callback
     * gets onSuccess once prepared, onUnsuccess for player errors and onFailure for exceptions.
     */
    public void prepareAudioPlayer(final AudioServiceCallback callback) {
        // The first call creates the player; later calls reset it to idle, which drops the old
        // source so setDataSource can be called again.
        try {
            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
            } else {
                audioPlayer.reset();
            }
            // Cleared before the new source loads, so play and position calls are skipped until
            // this prepare succeeds.
            prepared = false;
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    callback.onSuccess();
                }
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call a
            // completion listener.
            audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    prepared = false;
                    // what and extra are MediaPlayer's own error codes, copied into the message
                    // unchanged.
                    callback.onUnsuccess("Errore del lettore audio (" + what + ", " + extra + ")");
                    return true;
                }
            });
            audioPlayer.setDataSource(audioFileUrl);
            // prepareAsync returns at once, and onSuccess or onUnsuccess arrives later through the
            // listeners above. An exception thrown here, for example an IOException from
            // setDataSource, goes to onFailure instead.
            audioPlayer.prepareAsync();
        } catch (Exception e) {
            prepared = false;
            callback.onFailure(e);
        }
    }

    public void startAudio() {
        // Cleared even when the player is not prepared and nothing starts.
        pausedBy = null;
        if (audioPlayer != null && prepared) {
            audioPlayer.start();
        }
    }

    public void pauseAudio() {
        if (isPlaying()) {
            audioPlayer.pause();
        }
        // Set even when nothing was playing, so a user pause always replaces an earlier SYSTEM
        // mark.
        pausedBy = PAUSED_ENUM.USER;
    }

    public void pauseAudioBySystem() {
        if (isPlaying()) {
            audioPlayer.pause();
            // If the player was idle or already paused, pausedBy keeps its previous USER or null
            // value.
            pausedBy = PAUSED_ENUM.SYSTEM;
        }
    }

    public void stopAudio() {
        if (audioPlayer != null && prepared) {
            // A stopped MediaPlayer must be prepared again before it can play, so the next play
            // has to go through prepareAudioPlayer.
            audioPlayer.stop();
        }
        prepared = false;
        pausedBy = null;
    }

    public boolean isPlaying() {
        // Returns false until a prepare has succeeded, so callers can poll it at any time.
        return audioPlayer != null && prepared && audioPlayer.isPlaying();
    }

    public void seekTo(int position) {
        // position is in milliseconds. For example, seekTo(getCurrentAudioPosition() + 15000)
        // jumps 15 s ahead in a podcast, while on the stream the call does nothing.
        if (audioPlayer != null && prepared && !streamAudio) {
            audioPlayer.seekTo(position);
        }
    }

    public int getCurrentAudioPosition() {
        if (audioPlayer == null || !prepared) {
            return 0;
        }
        return audioPlayer.getCurrentPosition();
    }

    public int getTotalAudioDuration() {
        // A result of 0 covers both the stream and an unprepared file, so callers cannot tell them
        // apart from this value alone.
        if (audioPlayer == null || !prepared || streamAudio) {
            return 0;
        }
        return audioPlayer.getDuration();
    }

    /**
     * Unlike stopAudio, this keeps the player object and returns it to idle; playing again needs a
     * new prepareAudioPlayer call.
     */
    public void resetAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.reset();
        }
        prepared = false;
        pausedBy = null;
    }

    /**
     * The player may be null before the first prepare, and calls made directly on it bypass the
     * prepared checks in this class.
     */
    public MediaPlayer getAudioPlayer() {
        return audioPlayer;
    }

    public void setVolume(float left, float right) {
        // A null player, before the first prepare, makes this call a no-op. MediaPlayer takes each
        // channel's volume from 0.0 to 1.0.
        if (audioPlayer != null) {
            audioPlayer.setVolume(left, right);
        }
    }

    /**
     * Keeps the service, and so the playback, alive while the app is hidden.
     */
    public void goForeground() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; on older versions the builder
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Riproduzione audio", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(service, MainActivity.class);
        // SINGLE_TOP reuses MainActivity when it is already on top instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
                .setContentText("Riproduzione in corso")
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
        // The service is promoted with the same id as the notification, so the
        // stopForeground(true) call in exitForeground removes this notification.
        service.startForeground(NOTIFICATION_ID, notification);
    }

    public void exitForeground() {
        // true also removes the ongoing notification posted by goForeground.
        service.stopForeground(true);
    }

    public Consts.MEDIA_PLAYER_CURRENT_PLAY getMediaPlayerCurrentPlay() {
        return mediaPlayerCurrentPlay;
    }

    public void setMediaPlayerCurrentPlay(Consts.MEDIA_PLAYER_CURRENT_PLAY mediaPlayerCurrentPlay) {
        this.mediaPlayerCurrentPlay = mediaPlayerCurrentPlay;
    }

    public Podcast getPodcastSelected() {
        return podcastSelected;
    }

    public void setPodcastSelected(Podcast podcastSelected) {
        this.podcastSelected = podcastSelected;
    }

    public PodcastFile getPodcastFileSelected() {
        return podcastFileSelected;
    }

    public void setPodcastFileSelected(PodcastFile podcastFileSelected) {
        this.podcastFileSelected = podcastFileSelected;
    }

    public PodcastFile getPodcastFileRunning() {
        return podcastFileRunning;
    }

    public void setPodcastFileRunning(PodcastFile podcastFileRunning) {
        this.podcastFileRunning = podcastFileRunning;
    }
}
