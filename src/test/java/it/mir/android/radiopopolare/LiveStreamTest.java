/*
 * Checks the live stream, what the on-air page shows, and the pause for phone calls. Each test
 * launches a fresh MainActivity through AppHost. It waits with idleUntil for API answers that
 * arrive on other threads, then moves the app clock with idleFor so that work posted for later
 * runs, such as autoplay. everyDay builds a seven-day schedule and phone sends a phone-state
 * broadcast. MainActivityTest supplies drawer navigation and the programme expected on air.
 */
package it.mir.android.radiopopolare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import it.mir.android.radiopopolare.model.Settings;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.PalinsestoDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.stub.ApiServer;
import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.fragment.MyFragment;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager.PAGES;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The live stream, what is on air, and phone calls. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamTest {

    /**
     * Returns a view's text as a String; the cast throws if the id names a view that is not a
     * TextView.
     */
    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theStreamStartsWhenTheServiceConnectsAndTheBannerShowsIt() throws Exception {
        MainActivity activity = AppHost.launch().get();
        // Autoplay is checked only after the schedule has arrived.
        AppHost.idleUntil(() -> activity.getPalinsesti() != null);
        // Three seconds of app clock run what the activity posted after the service connected, so
        // the stream is expected to be playing by the checks below.
        AppHost.idleFor(3000);
        assertTrue(activity.isAudioPlayerPlaying());
        assertEquals(Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR, activity.getMediaPlayerCurrentPlay());
        // The source must be the standard-quality live address, which launch pointed at the local
        // server.
        assertEquals(DataSource.toDataSource(Consts.URL_RADIO_STREAMING), shadowOf(activity.getAudioPlayer()).getDataSource());

        // On a page other than on air, the banner carries the player controls, titled with the
        // programme that programmeOnAirNow finds in the sample file.
        MainActivityTest.navigate(activity, R.id.nav_podcast);
        assertEquals(View.VISIBLE, activity.getmBannerPlay().getVisibility());
        assertEquals("ON AIR", text(activity.getmBannerPlay(), R.id.txt_title));
        assertEquals(MainActivityTest.programmeOnAirNow().getProgramName(), text(activity.getmBannerPlay(), R.id.txt_description));
        // The banner's button toggles, so one click on a playing stream pauses it at once.
        activity.getmBannerPlay().findViewById(R.id.btn_play).performClick();
        assertFalse(activity.isAudioPlayerPlaying());
    }

    @Test
    public void playPauseAndMuteOnTheOnAirPage() throws Exception {
        MainActivity activity = AppHost.launch().get();
        // The settings are saved before the clock moves, and with these three false values the
        // assertion below expects no autoplay.
        activity.setSettingsToDataPreferences(new Settings(false, false, false));
        AppHost.idleFor(3000);
        assertFalse(activity.isAudioPlayerPlaying());

        View page = AppHost.page(activity, PAGES.ONAIR).getView();
        // The first click starts the live stream, and 2500 ms of clock let it get under way.
        page.findViewById(R.id.btn_play).performClick();
        AppHost.idleFor(2500);
        assertTrue(activity.isAudioPlayerPlaying());
        // The shadow is kept so the same player's source and volume can be read after later
        // clicks.
        ShadowMediaPlayer player = shadowOf(activity.getAudioPlayer());
        assertEquals(DataSource.toDataSource(Consts.URL_RADIO_STREAMING), player.getDataSource());
        // The second and third clicks toggle pause and play with no looper run between them, so
        // each toggle takes effect within the click.
        page.findViewById(R.id.btn_play).performClick();
        assertFalse(activity.isAudioPlayerPlaying());
        page.findViewById(R.id.btn_play).performClick();
        assertTrue(activity.isAudioPlayerPlaying());

        // Volume mutes by setting the left volume to 0, and a second click restores 1; a delta of
        // 0f demands exact values.
        page.findViewById(R.id.btn_volume).performClick();
        assertEquals(0f, player.getLeftVolume(), 0f);
        page.findViewById(R.id.btn_volume).performClick();
        assertEquals(1f, player.getLeftVolume(), 0f);
    }

    /**
     * Builds a schedule with the same programmes on each of seven days, named from Utils.days.
     * Each day gets its own list copy, so a change to one day leaves the others alone. Called with
     * no arguments, it gives seven empty days. The other three constructor arguments are left
     * empty.
     */
    static PalinsestiDTO everyDay(ProgrammaDTO... programmes) {
        ArrayList<PalinsestoDTO> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(new PalinsestoDTO(Utils.days[i], new ArrayList<>(Arrays.asList(programmes))));
        }
        return new PalinsestiDTO("", new ArrayList<>(), days, new ArrayList<>());
    }

    @Test
    public void onAirShowsTheProgrammeThatBracketsNowOrTheDaysFirstAndOpensItsLinks() throws Exception {
        // The banner and help links below need the schedule loaded, so the test waits for it
        // first.
        MainActivity activity = AppHost.launch().get();
        AppHost.idleUntil(() -> activity.getPalinsesti() != null);
        MyFragment onAir = AppHost.page(activity, PAGES.ONAIR);
        View page = onAir.getView();
        page.findViewById(R.id.banner).performClick();
        assertEquals(ApiServer.BASE + "info.html#sostieni", shadowOf(activity).getNextStartedActivity().getDataString());
        // Call and mail are checked only by intent action and by scheme, not by number or address.
        page.findViewById(R.id.btn_call).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        page.findViewById(R.id.btn_mail).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mailto:"));

        // Rome time as zero-padded HH:mm, so string order is clock order and compareTo works as a
        // time comparison.
        Calendar rome = new GregorianCalendar(TimeZone.getTimeZone("Europe/Rome"));
        String now = String.format("%02d:%02d", rome.get(Calendar.HOUR_OF_DAY), rome.get(Calendar.MINUTE));
        // The programme before must not cover now. At 14:05 it runs 23:58 to 23:59, after now.
        // From 23:58 on, that range could cover now, so it moves to 00:00 to 00:01, which ends
        // before now.
        ProgrammaDTO before = now.compareTo("23:58") < 0
                ? new ProgrammaDTO("23:58", "23:59", "Prima", "http://x.example/prima", "", "")
                : new ProgrammaDTO("00:00", "00:01", "Prima", "http://x.example/prima", "", "");
        // The programme on air runs to midnight, which the schedule writes as 00:00.
        ProgrammaDTO current = new ProgrammaDTO(now, "00:00", "Adesso", "http://x.example/adesso", "", "Ora in onda");
        // Setting the schedule does not redraw the page, so updateUI is called by hand.
        activity.setPalinsesti(everyDay(before, current));
        onAir.updateUI();
        assertEquals("Adesso", text(page, R.id.txt_title));
        assertEquals("Ora in onda", text(page, R.id.txt_description));
        // The activity's current programme must agree with what the page shows.
        assertEquals("Adesso", activity.getCurrentProgram().getProgramName());
        // More info opens the current programme's own address.
        page.findViewById(R.id.btn_moreinfo).performClick();
        assertEquals("http://x.example/adesso", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no programme covering now, the page shows an empty title and hides more info, while
        // the activity still reports the day's first programme.
        activity.setPalinsesti(everyDay(before));
        onAir.updateUI();
        assertEquals("", text(page, R.id.txt_title));
        assertEquals(View.GONE, page.findViewById(R.id.btn_moreinfo).getVisibility());
        assertEquals("Prima", activity.getCurrentProgram().getProgramName());

        // a schedule without messages: the banner's placeholder link opens nothing, and no crash
        shadowOf(activity.getApplication()).checkActivities(true);
        // Activity checks are on from the line above, so starting an intent that nothing can
        // handle would throw here.
        page.findViewById(R.id.banner).performClick();
        // With the schedule emptied, the banner title shows a dash.
        assertEquals("-", text(page, R.id.txt_banner_title));
    }

    /**
     * Broadcasts the system phone-state change with the given state, then moves the clock 100 ms
     * so the receiver and anything it posts run before the caller asserts.
     */
    static void phone(MainActivity activity, String state) {
        activity.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        AppHost.idleFor(100);
    }

    @Test
    public void aCallPausesAndItsEndResumesOnlyWhatTheSystemPaused() throws Exception {
        MainActivity activity = AppHost.launch().get();
        AppHost.idleFor(3000);
        assertTrue(activity.isAudioPlayerPlaying());
        // Ringing and off-hook both pause. Idle after either one resumes, because the pause came
        // from the call.
        phone(activity, TelephonyManager.EXTRA_STATE_RINGING);
        assertFalse(activity.isAudioPlayerPlaying());
        phone(activity, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(activity.isAudioPlayerPlaying());
        phone(activity, TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertFalse(activity.isAudioPlayerPlaying());
        phone(activity, TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(activity.isAudioPlayerPlaying());

        // A pause by the user before the call must survive it: idle resumes only what the call
        // itself paused.
        activity.pauseAudioPlayer();
        phone(activity, TelephonyManager.EXTRA_STATE_RINGING);
        phone(activity, TelephonyManager.EXTRA_STATE_IDLE);
        assertFalse(activity.isAudioPlayerPlaying());
    }
}
