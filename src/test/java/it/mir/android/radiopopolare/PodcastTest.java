/*
 * Exercises the podcast features against the local API server. These cover catalogue grouping by
 * date and by programme, the podcast page's tabs, detail lists, downloads into the app's podcast
 * folder, deletion, the player with saved positions, and the playlist entries. start launches and
 * polls until the schedule, each programme's podcast files, the catalogue and the playlist are all
 * loaded, then lets autoplay run; every test begins there. tearDown stops the audio and destroys
 * the activity unless the test has already done so. Pages are reached through the drawer or the
 * activity's show methods, with idle running the main looper without moving the clock, and list
 * rows are laid out by hand because Robolectric draws no frames.
 */
package it.mir.android.radiopopolare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.stub.ApiServer;
import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.fragment.MyFragment;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager.PAGES;
import it.mir.android.radiopopolare.web.rest.ErrorResponse;
import it.mir.android.radiopopolare.web.rest.apiclient.RadioPopolareApiClient;
import it.mir.android.radiopopolare.web.rest.apiclient.RestApiClientCallback;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

/** The podcast page, detail and download, delete, player, news. */
@RunWith(RobolectricTestRunner.class)
public class PodcastTest {

    /**
     * Base of the audio addresses the local server answers; the file names in the tests are
     * appended to it.
     */
    private static final String AUDIO = ApiServer.BASE + "audio/";
    /**
     * Kept for tearDown; a test that destroys the activity itself sets it to null.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Launches, waits for schedule, programme podcasts, catalogue and news list, then for autoplay. */
    private void start() throws Exception {
        controller = AppHost.launch();
        activity = controller.get();
        // Programmes with no podcast address pass. All others must have their podcast loaded with
        // at least one file, so the tests read files without racing the per-programme requests.
        AppHost.idleUntil(() -> activity.getPalinsesti() != null
                && activity.getPalinsesti().getProgrammi().stream()
                        .allMatch(p -> p.getProgramPodcast().isEmpty()
                                || p.getPodcast() != null && !p.getPodcast().getPodcastFiles().isEmpty())
                && DataPreferencesManager.getPodcasts(activity, DataPreferencesManager.PODCAST_SORT_TYPE.NAME) != null
                && DataPreferencesManager.getPodcastsPlaylist(activity) != null);
        // Three seconds of clock let autoplay start, and the assertion confirms live mode before
        // any test switches to a podcast.
        AppHost.idleFor(3000);
        assertEquals(Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR, activity.getMediaPlayerCurrentPlay());
    }

    @After
    public void tearDown() {
        // Null when launch never ran or the test already destroyed the activity.
        if (controller != null) {
            activity.stopAudioPlayer();
            controller.pause().stop().destroy();
        }
    }

    /**
     * Goes through the menu's action path rather than the handler that MainActivityTest.navigate
     * calls, then runs only the looper work that is due now.
     */
    private void nav(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Runs tasks due now; delayed tasks wait for AppHost.idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Requires the page's fragment to be resumed, so asking for a page left in the back stack
     * fails with its name.
     */
    private View view(PAGES page) {
        assertTrue(page + " shown", AppHost.page(activity, page).isResumed());
        return AppHost.page(activity, page).getView();
    }

    /** The list's row at position i, after a layout pass (the looper is not run). */
    private static View row(RecyclerView list, int i) {
        // A 1080 by 6000 pixel layout is tall enough to bind every row the tests read;
        // findViewByPosition returns null for a position that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the download button's drawable came from tells the download, done and pause
     * icons apart.
     */
    private static int icon(View row) {
        return shadowOf(((ImageButton) row.findViewById(R.id.btn_download)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Finds a programme by exact name; get throws if none matches.
     */
    private ProgrammaDTO programme(String name) {
        return activity.getPalinsesti().getProgrammi().stream()
                .filter(p -> p.getProgramName().equals(name)).findFirst().get();
    }

    /**
     * Sorts the URLs so the check does not depend on the order of the files.
     */
    private static List<String> urls(List<Podcast> podcasts, String name) {
        return podcasts.stream().filter(p -> p.getName().equals(name)).findFirst().get().getPodcastFiles()
                .stream().map(PodcastFile::getUrl).sorted().collect(Collectors.toList());
    }

    private SweetAlertDialog alert(int type) throws InterruptedException {
        // Accepts only a showing dialog of the wanted type that is also the latest dialog, so an
        // older alert still on screen does not satisfy the wait.
        AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == type
                && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void podcastPageListsDaysProgrammesAndCatalogue() throws Exception {
        start();
        // the catalogue's date and programme groups, each with its files
        assertEquals(2, activity.getPodcastsByDate().size());
        assertEquals(2, activity.getPodcastsByName().size());
        assertEquals(List.of(AUDIO + "concerto-20261216.mp3"), urls(activity.getPodcastsByDate(), "16 dicembre 2026"));
        assertEquals(List.of(AUDIO + "buongiorno-20261217-1.mp3"), urls(activity.getPodcastsByDate(), "17 dicembre 2026"));
        assertEquals(List.of(AUDIO + "prisma-20261216.mp3", AUDIO + "prisma-20261217-1.mp3"),
                urls(activity.getPodcastsByName(), "Prisma"));
        assertEquals(List.of(AUDIO + "esteri-20261216.mp3"), urls(activity.getPodcastsByName(), "Esteri"));

        // tab 0: the last 15 days by Rome date, newest first
        nav(R.id.nav_podcast);
        RecyclerView list = view(PAGES.PODCAST).findViewById(R.id.recyclerview);
        // Tab 0 is built from today's Rome date, not from the catalogue: 15 rows, newest first.
        assertEquals(15, list.getAdapter().getItemCount());
        LocalDate today = LocalDate.now(ZoneId.of("Europe/Rome"));
        DateTimeFormatter name = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.ITALIAN);
        // The title is the weekday name from Utils.days, indexed with Monday as 0, then the
        // Italian long date. On a Thursday, getValue is 4, so the name is Utils.days[3].
        assertEquals(Utils.days[today.getDayOfWeek().getValue() - 1] + " " + today.format(name), text(row(list, 0), R.id.txt_title));
        LocalDate yesterday = today.minusDays(1);
        assertEquals(Utils.days[yesterday.getDayOfWeek().getValue() - 1] + " " + yesterday.format(name), text(row(list, 1), R.id.txt_title));
        // A day opens its schedule, and the selected index uses the same Monday-0 numbering.
        row(list, 0).performClick();
        idle();
        view(PAGES.PALINSESTO_DETAIL);
        assertEquals(today.getDayOfWeek().getValue() - 1, activity.getPalinsestoDaySelected());

        // tab 1: the programmes; only one with podcast files opens its detail
        activity.onBackPressed();
        idle();
        ((TabLayout) view(PAGES.PODCAST).findViewById(R.id.tab_layout)).getTabAt(1).select();
        list = view(PAGES.PODCAST).findViewById(R.id.recyclerview);
        // Tab 1 lists five programmes. Clicking the first, which has no podcast files, leaves the
        // podcast page showing.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Musica della notte", text(row(list, 0), R.id.txt_title));
        row(list, 0).performClick();
        idle();
        view(PAGES.PODCAST);
        assertEquals("Prisma", text(row(list, 2), R.id.txt_title));
        // Prisma has files, so it opens the detail with the three files from its own podcast
        // request.
        row(list, 2).performClick();
        idle();
        assertEquals("Prisma", text(view(PAGES.PODCAST_DETAIL), R.id.txt_title));
        assertEquals(3, activity.getPodcastSelected().getPodcastFiles().size());
    }

    @Test
    public void apiErrorKeepsCachedSchedule() throws Exception {
        start();
        PalinsestiDTO fromWeb = activity.getPalinsesti();
        // Every later request goes to a path the server answers with 404.
        Consts.URL_API = ApiServer.BASE + "missing/";
        // Resuming reloads, and the schedule becomes a different object, the copy read back from
        // the cache.
        controller.pause().resume();
        PalinsestiDTO cached = activity.getPalinsesti();
        assertNotSame(fromWeb, cached);

        AtomicReference<String> programme = new AtomicReference<>();
        AtomicReference<String> schedule = new AtomicReference<>();
        // A separate client calls both endpoints directly, with Probe recording which callback
        // ran.
        RadioPopolareApiClient client = new RadioPopolareApiClient();
        client.podcastProgramma("podcast_prisma.json", new Probe<>(programme));
        client.palinsesti(new Probe<>(schedule));
        AppHost.idleUntil(() -> programme.get() != null && schedule.get() != null);
        // An HTTP error status reaches onUnsuccess, not onFailure, and its message starts with the
        // code.
        assertTrue(programme.get(), programme.get().startsWith("unsuccess HTTP 404"));
        assertTrue(schedule.get(), schedule.get().startsWith("unsuccess HTTP 404"));

        // The failed calls leave the activity's schedule object in place, with all seven days and
        // the podcast groups intact.
        assertSame(cached, activity.getPalinsesti());
        assertEquals(7, cached.getPalinsesto().size());
        assertEquals("Musica della notte", cached.getPalinsesto().get(0).getProgrammi().get(0).getProgramName());
        assertEquals(2, activity.getPodcastsByName().size());
    }

    /**
     * Writes which of the three callbacks ran, as a string, into the reference that the test polls
     * through idleUntil.
     */
    private static class Probe<T> implements RestApiClientCallback<T> {
        private final AtomicReference<String> result;

        Probe(AtomicReference<String> result) {
            this.result = result;
        }

        public void onSuccess(T response) {
            result.set("success");
        }

        public void onUnsuccess(ErrorResponse error) {
            // Keeps the error's message so the test can read the HTTP status from it.
            result.set("unsuccess " + error.getMessage());
        }

        public void onFailure(Exception e) {
            result.set("failure " + e);
        }
    }

    @Test
    public void detailListsFilesAndDownloads() throws Exception {
        start();
        Podcast prisma = programme("Prisma").getPodcast();
        // The second file now points at a missing path, so its download meets a 404 further down.
        prisma.getPodcastFiles().get(1).setUrl(AUDIO + "missing.mp3");
        activity.showPodcastDetail(prisma);
        idle();
        RecyclerView list = view(PAGES.PODCAST_DETAIL).findViewById(R.id.recyclerview);
        // the per-programme files have no item id and no timestamp: the sort ties and keeps the API order
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Prisma", "Prisma - 1", "Prisma - 2"), Arrays.asList(
                text(row(list, 0), R.id.txt_title), text(row(list, 1), R.id.txt_title), text(row(list, 2), R.id.txt_title)));
        // The subtitle is the file's date in dd/MM/yyyy followed by its description.
        assertEquals("16/12/2026 Un libro e il suo autore.", text(row(list, 0), R.id.txt_subtitle));
        assertEquals(R.drawable.ic_download, icon(row(list, 0)));

        row(list, 0).findViewById(R.id.btn_download).performClick();
        // Progress shows within the click. The download itself finishes off the main thread, so
        // its end is awaited.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.wrapper_progressbar).getVisibility());
        AppHost.idleUntil(() -> activity.getPodcastsDownloaded().size() == 1);
        PodcastFile done = activity.getPodcastsDownloaded().get(0);
        // After download, the entry's URL is the local path and the remote address moves to
        // origUrl.
        File file = new File(done.getUrl());
        // Canonical paths compare the folder regardless of symlinks or relative parts.
        assertEquals(new File(activity.getApplicationInfo().dataDir, "podcast").getCanonicalFile(), file.getCanonicalFile().getParentFile());
        // The saved name is a prefix, an underscore, then the remote file name.
        assertTrue(file.getName().endsWith("_prisma-20261216.mp3"));
        // Equal size with the served file shows the whole body was written.
        assertEquals(Files.size(Paths.get("stubs/api/audio/prisma-20261216.mp3")), file.length());
        assertEquals(AUDIO + "prisma-20261216.mp3", done.getOrigUrl());
        // The downloaded list is also persisted, and the row switches from progress to the done
        // icon.
        assertEquals(1, DataPreferencesManager.getPodcastsDownloaded(activity).size());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.wrapper_progressbar).getVisibility());
        assertEquals(R.drawable.ic_check, icon(row(list, 0)));

        // an address that answers 404: error alert, nothing marked or written
        row(list, 1).findViewById(R.id.btn_download).performClick();
        // The 404 raises an error alert. The list and folder still hold only the first download,
        // and the row keeps its download icon.
        assertEquals("Errore!", alert(SweetAlertDialog.ERROR_TYPE).getTitleText());
        assertEquals(1, activity.getPodcastsDownloaded().size());
        assertEquals(1, file.getParentFile().list().length);
        assertEquals(R.drawable.ic_download, icon(row(list, 1)));

        // a schedule section with files and no programmes lists its files
        Podcast section = new Podcast("Sezione", 0, "20261216", "data");
        section.setProgrammi(0, new ArrayList<>());
        section.getPodcastFiles().add(done);
        activity.onBackPressed();
        activity.showPodcastDetail(section);
        idle();
        list = view(PAGES.PODCAST_DETAIL).findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void deleteRemovesDownloadFromDiskAndList() throws Exception {
        start();
        // Places a three-byte file where the app keeps downloads, named in the same
        // prefix-underscore-file pattern.
        File file = new File(activity.getApplicationInfo().dataDir + "/podcast/2026.12.17.08.00.00_esteri-20261216.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        PodcastFile downloaded = new PodcastFile("Esteri 20261216", 0, "", "", AUDIO + "esteri-20261216.mp3",
                "", "Esteri", "Il vertice sul clima.", "", "", "", "", "20261216");
        downloaded.setUrl(file.getPath());
        // The persisted list is written, then read back into the activity, as if the download had
        // happened in an earlier session.
        DataPreferencesManager.setPodcastsDownloaded(activity, new ArrayList<>(List.of(downloaded)));
        activity.retrievePodcastDownloaded();

        // tab 2 lists the downloaded files, with delete and no download button
        nav(R.id.nav_podcast);
        ((TabLayout) view(PAGES.PODCAST).findViewById(R.id.tab_layout)).getTabAt(2).select();
        RecyclerView list = view(PAGES.PODCAST).findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Esteri", text(row(list, 0), R.id.txt_title));
        // A downloaded row hides its download button and offers delete.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_download).getVisibility());

        row(list, 0).findViewById(R.id.btn_delete).performClick();
        // Delete asks through a warning alert, and only confirming it removes the file, the entry
        // and the stored copy.
        alert(SweetAlertDialog.WARNING_TYPE).getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        idle();
        assertFalse(file.exists());
        assertTrue(activity.getPodcastsDownloaded().isEmpty());
        assertTrue(DataPreferencesManager.getPodcastsDownloaded(activity).isEmpty());
        // The adapter of the list read earlier is updated in place to zero rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void playerResumesSeeksSharesAndSavesPosition() throws Exception {
        start();
        String url = AUDIO + "prisma-20261216.mp3";
        // A saved position of 30000 ms for this address.
        activity.updatePodcastCurrentPosition(url, 30000);
        activity.showPodcastDetail(programme("Prisma").getPodcast());
        idle();
        RecyclerView list = view(PAGES.PODCAST_DETAIL).findViewById(R.id.recyclerview);
        row(list, 0).findViewById(R.id.btn_play).performClick();
        idle();
        View page = view(PAGES.PODCAST_PLAY);
        // Row play loads the file by its remote address and switches the player to podcast mode.
        assertEquals(DataSource.toDataSource(url), shadowOf(activity.getAudioPlayer()).getDataSource());
        assertEquals(Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST, activity.getMediaPlayerCurrentPlay());
        assertEquals(url, activity.getPodcastFileRunning().getOrigUrl());
        // saved position less one second
        assertEquals(29000, activity.getAudioPlayerCurrentPosition());
        // The page's timer updates the label on its own, so the label is polled.
        AppHost.idleUntil(() -> text(page, R.id.txt_min_played).equals("00:29"));
        assertEquals("02:00", text(page, R.id.txt_total_min));

        // The podcast opens paused, and the page's play starts it.
        page.findViewById(R.id.btn_play).performClick();
        assertTrue(activity.isAudioPlayerPlaying());
        AppHost.idleFor(5000);
        // The shadow player advances with the clock: 29000 + 5000 = 34000.
        assertEquals(34000, activity.getAudioPlayerCurrentPosition());
        // The saver thread writes positions back on its own timing, so the saved value is polled.
        AppHost.idleUntil(() -> activity.getPodcastCurrentPosition(url) == 34000
                && text(page, R.id.txt_min_played).equals("00:34"));
        // a restarted saver ends the one it replaces
        activity.createAndStartThread();
        // Two starts in a row must leave exactly one thread whose stack is in MainActivity's run.
        activity.createAndStartThread();
        AppHost.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> Arrays.stream(t.getStackTrace())
                .anyMatch(e -> e.getClassName().equals(MainActivity.class.getName()) && e.getMethodName().equals("run"))).count() == 1);

        page.findViewById(R.id.btn_forward15).performClick();
        idle();
        // Forward 15 s: 34000 + 15000 = 49000.
        assertEquals(49000, activity.getAudioPlayerCurrentPosition());
        page.findViewById(R.id.btn_back15).performClick();
        idle();
        page.findViewById(R.id.btn_back15).performClick();
        idle();
        // Two steps back: 49000 - 2 × 15000 = 19000.
        assertEquals(19000, activity.getAudioPlayerCurrentPosition());
        page.findViewById(R.id.btn_back).performClick();
        idle();
        // btn_back returns to 0, and the label follows at once.
        assertEquals(0, activity.getAudioPlayerCurrentPosition());
        assertEquals("00:00", text(page, R.id.txt_min_played));

        page.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share wraps an ACTION_SEND intent in a chooser and sends the remote address as text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
        page.findViewById(R.id.btn_moreinfo).performClick();
        // More info opens the programme's page from the loaded data.
        assertEquals(ApiServer.BASE + "info.html#prisma", shadowOf(activity).getNextStartedActivity().getDataString());

        AppHost.idleFor(7000);
        // Seven seconds from 0 gives 7000, which the saver must store before the activity ends.
        AppHost.idleUntil(() -> activity.getPodcastCurrentPosition(url) == 7000);
        activity.stopAudioPlayer();
        controller.pause().stop().destroy();
        controller = null;
        // After stop and destroy, the persisted map holds the last saved position; controller is
        // cleared so tearDown does nothing more.
        assertEquals(7000, (int) DataPreferencesManager.getPodcastsCurrentPosition(activity).get(url));
    }

    @Test
    public void newsEntriesPlayWithDateFromFileName() throws Exception {
        start();
        // The news item opens the player page with its latest entry loaded, before any play.
        nav(R.id.nav_giornale_radio);
        View page = view(PAGES.PODCAST_PLAY);
        assertEquals(DataSource.toDataSource(AUDIO + "gr_17_12_2026_07_30.mp3"), shadowOf(activity.getAudioPlayer()).getDataSource());
        // The description's date and time come from the day, month, year, hour and minute fields
        // of the file name.
        assertEquals("Ultimo Giornale Radio del 17/12/2026 ore 07:30", text(page, R.id.txt_description));
        page.findViewById(R.id.btn_play).performClick();
        assertTrue(activity.isAudioPlayerPlaying());
        assertEquals(Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST, activity.getMediaPlayerCurrentPlay());

        // another entry while the player page shows reloads it
        nav(R.id.nav_rassegnastampa);
        // Choosing another entry while the player page shows loads the new file into the same
        // page.
        assertEquals(DataSource.toDataSource(AUDIO + "rassegna_17_12_2026_08_00.mp3"), shadowOf(activity.getAudioPlayer()).getDataSource());
        assertEquals("Ultima Rassegna stampa del 17/12/2026 ore 08:00", text(page, R.id.txt_description));

        // after a resume the entry is another object with the playing address: the page shows it playing
        page.findViewById(R.id.btn_play).performClick();
        // The entry is playing across the pause and resume.
        controller.pause().resume();
        nav(R.id.nav_rassegnastampa);
        AppHost.idleFor(1000);
        // The pause icon means the page matched the new entry to the playing address.
        assertEquals(R.drawable.ic_pause, shadowOf(((ImageButton) page.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());

        // a schedule without messages: the banner's placeholder link opens nothing, and no crash
        activity.setPalinsesti(LiveStreamTest.everyDay());
        // updateUI is called by hand after the schedule is replaced by seven empty days.
        AppHost.<MyFragment>page(activity, PAGES.PODCAST_PLAY).updateUI();
        shadowOf(activity.getApplication()).checkActivities(true);
        page.findViewById(R.id.banner).performClick();

        // no schedule at all: the page is still filled in
        activity.setPalinsesti(null);
        // With no schedule, the entry's description is still built from its file name.
        nav(R.id.nav_metroregione);
        assertEquals("Ultimo Metroregione del 17/12/2026 ore 12:15", text(page, R.id.txt_description));
    }
}
