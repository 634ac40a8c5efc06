/*
 * Checks app-wide behaviour of MainActivity launched through AppHost. This covers the service
 * being started and bound at start, API data reaching the preferences cache, the on-air page being
 * filled in, the service's foreground notification when the app is left, help and the version
 * toast, permission requests with a retried download, and the order of back presses.
 * programmeOnAirNow and navigate are package-level helpers that LiveStreamTest also uses. The
 * first picks the programme covering the current Rome time from the sample schedule file. The
 * second selects a drawer item and runs the clock.
 */
package it.mir.android.radiopopolare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import it.mir.android.audio.AudioService;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.stub.ApiServer;
import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.adapter.PodcastModelAdapter;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager.PAGES;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, background and exit, help, permissions and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The sample schedule's programme on air now by Rome time, worked out from the file. */
    static ProgrammaDTO programmeOnAirNow() throws Exception {
        // Parses the sample schedule with Gson; the relative path resolves against the test's
        // working directory.
        PalinsestiDTO schedule = new Gson().fromJson(
                new String(Files.readAllBytes(Paths.get("stubs/api/popoapp_message.json")), "UTF-8"), PalinsestiDTO.class);
        Calendar now = new GregorianCalendar(TimeZone.getTimeZone("Europe/Rome"));
        // Zero-padded HH:mm, so comparing strings compares times.
        String time = String.format("%02d:%02d", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, and adding 5 modulo 7 makes Monday
        // index 0. For example, Monday (2) gives 7 % 7 = 0 and Sunday (1) gives 6.
        int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (ProgrammaDTO p : schedule.getPalinsesto().get(day).getProgrammi()) {
            // An end of 00:00 means midnight; reading it as 23:59 keeps it above every start, so
            // late evening times still fall inside.
            String end = p.getEndHour().equals("00:00") ? "23:59" : p.getEndHour();
            // Both ends are inclusive. At a minute where one programme ends and the next starts,
            // the loop returns the earlier one, since it is the first match.
            if (p.getStartHour().compareTo(time) <= 0 && end.compareTo(time) >= 0) {
                return p;
            }
        }
        // A gap in the sample day fails with the uncovered time rather than returning null.
        throw new AssertionError("the sample schedule leaves " + time + " uncovered");
    }

    static void navigate(MainActivity activity, int itemId) {
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        AppHost.idleFor(500);
    }

    @Test
    public void startShowsOnAirStartsTheServiceAndCachesTheApiData() throws Exception {
        MainActivity activity = AppHost.launch().get();
        Application app = RuntimeEnvironment.getApplication();
        // The service must be started as well as bound, through the one connection AppHost wired
        // to the real binder.
        assertEquals(AudioService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertNotNull(activity.findViewById(R.id.nav_view));

        // Polls until all three API results are stored by DataPreferencesManager, since the
        // answers come on other threads.
        AppHost.idleUntil(() -> DataPreferencesManager.getPalinsesti(activity) != null
                && DataPreferencesManager.getPodcastsPlaylist(activity) != null
                && DataPreferencesManager.getPodcasts(activity, DataPreferencesManager.PODCAST_SORT_TYPE.NAME) != null);
        View page = AppHost.page(activity, PAGES.ONAIR).getView();
        // The page's title and description must match the programme the file says is on air now.
        ProgrammaDTO onAir = programmeOnAirNow();
        assertEquals(onAir.getProgramName(), ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(onAir.getProgramDescription(), ((TextView) page.findViewById(R.id.txt_description)).getText().toString());
        // The banner title comes from the loaded data, so it is checked only after the wait.
        assertEquals("Sostieni la radio", ((TextView) page.findViewById(R.id.txt_banner_title)).getText().toString());
        // The connection has reached the activity by now.
        assertTrue(activity.audioServiceIsConnected());
    }

    @Test
    public void leavingTheAppPutsTheServiceInTheForegroundAndExitStopsTheAudio() throws Exception {
        ActivityController<MainActivity> controller = AppHost.launch();
        MainActivity activity = controller.get();
        AppHost.idleFor(3000);
        assertTrue(activity.isAudioPlayerPlaying());

        // Pausing and stopping, as leaving the app does, must give the service a foreground
        // notification. Restarting and resuming must end the foreground state.
        controller.pause().stop();
        assertNotNull(shadowOf(AppHost.service).getLastForegroundNotification());
        assertFalse(shadowOf(AppHost.service).isForegroundStopped());
        controller.restart().resume();
        assertTrue(shadowOf(AppHost.service).isForegroundStopped());

        // The process ends 500 ms later; the test stops before that.
        NavigationView navigation = activity.findViewById(R.id.nav_view);
        // Exit goes straight to the drawer handler, and the audio is stopped within that call, so
        // no clock move comes before the check.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_exit));
        assertFalse(activity.isAudioPlayerPlaying());
    }

    @Test
    public void helpOpensTheMessageAddressOrTheFallbackAndLogoShowsTheVersion() throws Exception {
        MainActivity activity = AppHost.launch().get();
        // Help's address comes from the loaded schedule, so the test waits for it.
        AppHost.idleUntil(() -> activity.getPalinsesti() != null);
        navigate(activity, R.id.nav_help);
        assertEquals(ApiServer.BASE + "info.html#aiuto", shadowOf(activity).getNextStartedActivity().getDataString());
        // With no schedule, help falls back to a fixed site address.
        activity.setPalinsesti(null);
        navigate(activity, R.id.nav_help);
        assertEquals("https://www.radio.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // The PopupMenu only supplies an empty Menu for the activity to fill with its options;
        // item 0 shows the version in a toast.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.toolbar)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals("Versione: 4.0.27", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPermissionsAreRequestedAndGrantingRestartsThePendingDownload() throws Exception {
        MainActivity activity = AppHost.launch().get();
        // Launch asks for permissions at once; containsAll allows the request to hold more than
        // these three.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)));

        // Runs the work posted at launch before the download is attempted.
        AppHost.idleFor(1000);
        // Without storage access the download cannot write: here a file stands where its folder goes.
        File folder = new File(activity.getApplicationInfo().dataDir, "podcast");
        folder.createNewFile();
        PodcastFile file = new PodcastFile("Prisma", 0, "prisma", "1", ApiServer.BASE + "audio/prisma-20261217-1.mp3",
                "", "Prisma", "", "", "programma", "");
        activity.downloadPodcast(new PodcastModelAdapter(file, false, true));
        // The failed write shows as a SweetAlertDialog; any alert type is accepted here.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // Removing the blocking file lets the retried download create the real folder.
        folder.delete();

        // The shadow grant makes later permission checks pass, and the result handler is then
        // called directly with every permission granted.
        shadowOf(activity).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(301, asked, granted);
        // The pending download must be retried by the grant alone: one entry is listed and one
        // file is written in the folder.
        AppHost.idleUntil(() -> activity.getPodcastsDownloaded().size() == 1);
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void backClosesTheDrawerThenReturnsToThePreviousPageThenFinishes() throws Exception {
        MainActivity activity = AppHost.launch().get();
        AppHost.idleUntil(() -> activity.getPalinsesti() != null);
        navigate(activity, R.id.nav_palinsesto);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opens with no animation, but the close triggered by back animates.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Robolectric draws no frames: run the drawer's closing slide by hand.
        for (int i = 0; i < 60; i++) {
            AppHost.idleFor(16);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back with the drawer open only closes the drawer, and the schedule page stays.
        assertTrue(AppHost.page(activity, PAGES.PALINSESTO).isVisible());

        // A day's page is a child page: the toolbar arrow goes back.
        activity.showPalinsestoDetail(2);
        // Lets the day page's transaction run before the toolbar is searched.
        AppHost.idleFor(500);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation arrow is found by type, as the toolbar's ImageButton child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        AppHost.idleFor(500);
        // The arrow returns from the day page to the schedule.
        assertTrue(AppHost.page(activity, PAGES.PALINSESTO).isVisible());

        // From the schedule, back goes to on air. From on air, back finishes the activity.
        activity.onBackPressed();
        AppHost.idleFor(500);
        assertTrue(AppHost.page(activity, PAGES.ONAIR).isVisible());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
