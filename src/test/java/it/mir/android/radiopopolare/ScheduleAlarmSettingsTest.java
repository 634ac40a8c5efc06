/*
 * Robolectric tests that drive MainActivity through its navigation drawer to check the schedule
 * pages, the alarm page, the settings page and downloads to the SD card. Each test calls start,
 * which launches the app through AppHost and waits until the remote data has loaded. open then
 * selects a drawer item and returns that page's fragment view, and row binds RecyclerView rows
 * that the short screen never lays out. The shared launched controller lets a test destroy the
 * activity and start a fresh one. Results are read back from DataPreferencesManager and from
 * Robolectric's shadow alarm and notification managers.
 */
package it.mir.android.radiopopolare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import it.mir.android.notification.DailyReceiver;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.Settings;
import it.mir.android.radiopopolare.model.Sveglia;
import it.mir.android.radiopopolare.stub.ApiServer;
import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.adapter.PodcastModelAdapter;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager.PAGES;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

/** The schedule, the alarm and the settings, with the download to SD that they turn on. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleAlarmSettingsTest {

    /**
     * The alarm test maps Calendar.DAY_OF_WEEK onto this array with Monday at 0 and Sunday at 6,
     * so the buttons must stay in this order.
     */
    private static final int[] DAY_BUTTONS = {R.id.btn_d_l, R.id.btn_d_m, R.id.btn_d_me, R.id.btn_d_g,
            R.id.btn_d_v, R.id.btn_d_s, R.id.btn_d_d};

    /**
     * Holds the controller from the latest start, so a test can pause, stop and destroy that
     * activity before it launches another.
     */
    private static ActivityController<MainActivity> launched;

    /** Launches and waits until the schedule, the catalogue and every programme's podcast have loaded. */
    private static MainActivity start() throws Exception {
        launched = AppHost.launch();
        MainActivity a = launched.get();
        // Programmes with an empty programme podcast are skipped. Every other programme must
        // already have its podcast resolved, otherwise the later tap on Prisma would find nothing
        // to open.
        AppHost.idleUntil(() -> a.getPalinsesti() != null && !a.getPodcastsByName().isEmpty()
                && a.getPalinsesti().getPalinsesto().stream().flatMap(d -> d.getProgrammi().stream())
                        .allMatch(p -> p.getProgramPodcast().isEmpty() || p.getPodcast() != null));
        return a;
    }

    private static View open(MainActivity a, int item, PAGES page) {
        // Calling the listener directly skips the drawer UI. The 100 ms idle lets the fragment
        // transaction commit before the page is looked up.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(item));
        AppHost.idleFor(100);
        return AppHost.<Fragment>page(a, page).getView();
    }

    /** The row the list shows at that position (the screen is too short for all of them). */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Each call creates and binds a new holder, so the returned view carries the click
        // listeners set during binding even though the list never displayed it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void scheduleDayListsProgrammesWithInfoAndPodcast() throws Exception {
        MainActivity a = start();
        ListView days = open(a, R.id.nav_palinsesto, PAGES.PALINSESTO).findViewById(R.id.listview);
        assertEquals(7, days.getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(Utils.days[i], ((TextView) days.getAdapter().getView(i, null, days)).getText().toString());
        }
        // Position 5 of Utils.days is the Saturday checked below.
        days.performItemClick(days.getAdapter().getView(5, null, days), 5, 5);
        AppHost.idleFor(100);

        View detail = AppHost.<Fragment>page(a, PAGES.PALINSESTO_DETAIL).getView();
        assertEquals("Sabato", ((TextView) detail.findViewById(R.id.txt_day)).getText().toString());
        RecyclerView list = detail.findViewById(R.id.recyclerview);
        String[] saturday = {"Musica della notte", "Prisma", "Pomeriggio", "Esteri"};
        assertEquals(saturday.length, list.getAdapter().getItemCount());
        for (int i = 0; i < saturday.length; i++) {
            assertEquals(saturday[i], ((TextView) row(list, i).findViewById(R.id.txt_title)).getText().toString());
        }

        // The same bound view is used for both the info button and the later tap on the row.
        View prisma = row(list, 1);
        prisma.findViewById(R.id.btn_info).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, info.getAction());
        // The info link is the stub server's info page, with the programme as the anchor.
        assertEquals(ApiServer.BASE + "info.html#prisma", info.getDataString());

        row(list, 2).performClick(); // Pomeriggio has no podcast: the tap is ignored
        AppHost.idleFor(100);
        // The detail page is still resumed, so no navigation happened.
        assertTrue(AppHost.<Fragment>page(a, PAGES.PALINSESTO_DETAIL).isResumed());

        prisma.performClick();
        AppHost.idleFor(100);
        assertTrue(AppHost.<Fragment>page(a, PAGES.PODCAST_DETAIL).isResumed());
        assertEquals("Prisma", a.getPodcastSelected().getName());
        // The three files come from the sample podcast data the stub server sends.
        assertEquals(3, a.getPodcastSelected().getPodcastFiles().size());
    }

    @Test
    public void alarmIsSavedScheduledAndNotifiesOnChosenDaysOnly() throws Exception {
        MainActivity a = start();
        a.setSettingsToDataPreferences(new Settings(false, false, false)); // saving must switch autoplay on
        View page = open(a, R.id.nav_sveglia, PAGES.ALARM);
        // Converts DAY_OF_WEEK (Sunday 1 through Saturday 7) to a DAY_BUTTONS index. For example,
        // Wednesday is 4, and (4+5)%7 gives 2; Sunday is 1, giving 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // Three days later, wrapping around the week: with today at 6, other is 2.
        int other = (today + 3) % 7;
        TimePicker picker = page.findViewById(R.id.timePicker);
        picker.setHour(7);
        picker.setMinute(30);
        page.findViewById(DAY_BUTTONS[today]).performClick();
        page.findViewById(DAY_BUTTONS[other]).performClick();
        page.findViewById(R.id.btn_save).performClick();

        Sveglia saved = DataPreferencesManager.getSvegliaData(a);
        assertEquals(7, saved.getHour());
        assertEquals(30, saved.getMinute());
        for (int i = 0; i < 7; i++) {
            assertEquals("day " + i, i == today || i == other, saved.getDays()[i]);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
        // One repeating alarm covers both chosen days; the receiver decides per day whether to
        // notify, as the checks below show.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        long wait = alarm.triggerAtTime - at.getTimeInMillis();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The wait is positive, so a 7:30 that has already passed today must move to tomorrow. The
        // extra hour leaves room for a 25-hour day at a daylight-saving change.
        assertTrue(wait > 0 && wait <= AlarmManager.INTERVAL_DAY + 3600000);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(DailyReceiver.class.getName(), fired.getComponent().getClassName());
        assertTrue(DataPreferencesManager.getSettings(a).isAutoplay());

        NotificationManager manager = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Robolectric's alarm manager only records alarms, so the receiver is called by hand with
        // the intent the alarm would broadcast.
        new DailyReceiver().onReceive(a.getApplicationContext(), fired);
        // Today is one of the saved days, so exactly one notification appears.
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        assertTrue(shadowOf(n.contentIntent).isActivity());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        page.findViewById(DAY_BUTTONS[today]).performClick(); // today off, saved again
        page.findViewById(R.id.btn_save).performClick();
        new DailyReceiver().onReceive(a.getApplicationContext(), fired);
        // Today is no longer saved, so the same broadcast posts nothing.
        assertEquals(0, notifications.size());

        // with the stored alarm removed, setting it again only cancels the scheduled one
        a.setSvegliaData(null);
        a.setAlarm();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void settingsAreSavedThenShownAndUsedAndSdOnlyWithRemovableCard() throws Exception {
        MainActivity a = start();
        // Storage that is mounted but not removable must keep the SD switch hidden, as checked
        // below.
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View page = open(a, R.id.nav_settings, PAGES.SETTINGS);
        CompoundButton autoplay = page.findViewById(R.id.switch_autoplay);
        CompoundButton hd = page.findViewById(R.id.switch_hd);
        assertTrue(autoplay.isChecked() && !hd.isChecked());
        assertEquals(View.GONE, page.findViewById(R.id.switch_download_sd).getVisibility());
        autoplay.performClick();
        hd.performClick();
        // The switches store their values at once; there is no save step on this page.
        Settings stored = DataPreferencesManager.getSettings(a);
        assertTrue(!stored.isAutoplay() && stored.isPlayInHd());
        // Destroying the activity means the next start reads the settings from storage rather than
        // from memory.
        launched.pause().stop().destroy();

        // Next start: nothing plays when the service connects, and the play button takes the HD stream.
        a = start();
        // One second lets the service connect. With autoplay off, no player is created.
        AppHost.idleFor(1000);
        assertNull(a.getAudioPlayer());
        AppHost.<Fragment>page(a, PAGES.ONAIR).getView().findViewById(R.id.btn_play).performClick();
        // Gives the stream time to be prepared and to start.
        AppHost.idleFor(2500);
        assertEquals(DataSource.toDataSource(Consts.URL_RADIO_STREAMING_HD), shadowOf(a.getAudioPlayer()).getDataSource());
        assertTrue(a.isAudioPlayerPlaying());

        // The SD switch is offered only with a removable card mounted; the switches show what is stored.
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
        // Going to ON AIR and back rebuilds the settings view, so its SD switch visibility is
        // worked out again for each storage state. The identity comparison with == works because
        // state holds the Environment constants themselves.
        for (String state : new String[] {Environment.MEDIA_REMOVED, Environment.MEDIA_MOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            open(a, R.id.nav_radio, PAGES.ONAIR);
            page = open(a, R.id.nav_settings, PAGES.SETTINGS);
            assertEquals(state, state == Environment.MEDIA_MOUNTED ? View.VISIBLE : View.GONE,
                    page.findViewById(R.id.switch_download_sd).getVisibility());
        }
        // The HD and autoplay values stored before the restart are still shown.
        assertTrue(((CompoundButton) page.findViewById(R.id.switch_hd)).isChecked());
        assertTrue(!((CompoundButton) page.findViewById(R.id.switch_autoplay)).isChecked());
    }

    @Test
    public void downloadToSdWritesIntoTheCardsFolder() throws Exception {
        MainActivity a = start();
        // These settings must make downloadPodcast write to the card folder checked below.
        a.setSettingsToDataPreferences(new Settings(true, true, false));
        // The URL points at a sample mp3 served by the stub server.
        PodcastFile file = new PodcastFile("Esteri", 0, "esteri", "1", ApiServer.BASE + "audio/esteri-20261216.mp3",
                "", "Esteri", "", "", "programma", "");
        a.downloadPodcast(new PodcastModelAdapter(file, false, true));
        // The download has finished once the downloaded list holds this one file.
        AppHost.idleUntil(() -> a.getPodcastsDownloaded().size() == 1);
        // Relies on the download replacing the file's URL with the path it wrote to. That path
        // must sit in the radiopop folder on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "radiopop").getCanonicalFile(),
                new File(file.getUrl()).getCanonicalFile().getParentFile());
    }
}
