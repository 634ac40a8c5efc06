package it.mir.android.radiopopolare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.Fragment;

import it.mir.android.audio.AudioService;
import it.mir.android.radiopopolare.stub.ApiServer;
import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of the start, as a device plays it: the API stand-in on loopback with the app's
 * addresses pointed at it, the real AudioService's binder handed to bindService, and media info
 * for whatever address the MediaPlayer is asked to play.
 */
public class AppHost {

    public static final int MEDIA_DURATION = 120000;

    public static AudioService service;

    public static ActivityController<MainActivity> launch() throws Exception {
        ApiServer.start();
        Consts.URL_API = ApiServer.BASE;
        Consts.URL_RADIO_STREAMING = ApiServer.BASE + "live";
        Consts.URL_RADIO_STREAMING_HD = ApiServer.BASE + "live-hd";
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AudioService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_DURATION, 0));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper in real time, as the API answers arrive from other threads. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Moves the app's clock on, running what it had posted for that time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static <T extends Fragment> T page(MainActivity activity, MyFragmentManager.PAGES page) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(page.toString());
    }
}
