/*
 * Hosts the app's single screen: a navigation drawer, a toolbar, a playback banner and a stack of
 * pages run by MyFragmentManager, all fed with data held by this activity. Playback lives in
 * AudioService, which is both started and bound. Most player calls go through null-checked
 * wrappers around the binder that do nothing, or return NONE, null, false or 0, until
 * onServiceConnected stores it. On each resume, program lists, podcasts, the playlist and
 * downloaded files are first read from DataPreferencesManager; the first three are then refreshed
 * through the REST client, whose success callbacks store the result and redraw the visible page. A
 * background thread saves the running podcast's position into a map shared under the activity's
 * lock, and an AsyncTask downloads files to storage while driving an adapter row's progress.
 */
package it.mir.android.radiopopolare.ui.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import it.mir.android.audio.AudioService;
import it.mir.android.audio.AudioServiceBinder;
import it.mir.android.notification.DailyReceiver;
import it.mir.android.radiopopolare.Consts;
import it.mir.android.radiopopolare.DataPreferencesManager;
import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.Utils;
import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.PodcastPlaylist;
import it.mir.android.radiopopolare.model.Settings;
import it.mir.android.radiopopolare.model.Sveglia;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.PalinsestoDTO;
import it.mir.android.radiopopolare.model.dto.PodcastDTO;
import it.mir.android.radiopopolare.model.dto.PodcastItemDTO;
import it.mir.android.radiopopolare.model.dto.PodcastPlaylistDTO;
import it.mir.android.radiopopolare.model.dto.PodcastProgrammaDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.service.AudioServiceCallback;
import it.mir.android.radiopopolare.ui.adapter.PodcastModelAdapter;
import it.mir.android.radiopopolare.ui.fragment.AlarmFragment;
import it.mir.android.radiopopolare.ui.fragment.MyFragmentManager;
import it.mir.android.radiopopolare.ui.fragment.OnAirFragment;
import it.mir.android.radiopopolare.ui.fragment.PalinsestoDetailFragment;
import it.mir.android.radiopopolare.ui.fragment.PalinsestoFragment;
import it.mir.android.radiopopolare.ui.fragment.PodcastDetailFragment;
import it.mir.android.radiopopolare.ui.fragment.PodcastFragment;
import it.mir.android.radiopopolare.ui.fragment.PodcastPlayFragment;
import it.mir.android.radiopopolare.ui.fragment.SettingsFragment;
import it.mir.android.radiopopolare.web.rest.ErrorResponse;
import it.mir.android.radiopopolare.web.rest.apiclient.RadioPopolareApiClient;
import it.mir.android.radiopopolare.web.rest.apiclient.RestApiClientCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Pages shown by MyFragmentManager call back into this activity through the listener interfaces
 * and its public methods for data, navigation and player control. The Runnable implementation is
 * the position saver that createAndStartThread starts.
 */
public class MainActivity extends AppCompatActivity
        implements Runnable,
        EasyPermissions.PermissionCallbacks,
        NavigationView.OnNavigationItemSelectedListener,
        PodcastFragment.OnFragmentInteractionListener,
        PodcastDetailFragment.OnFragmentInteractionListener,
        PodcastPlayFragment.OnFragmentInteractionListener,
        OnAirFragment.OnFragmentInteractionListener,
        AlarmFragment.OnFragmentInteractionListener,
        PalinsestoFragment.OnFragmentInteractionListener,
        PalinsestoDetailFragment.OnFragmentInteractionListener,
        SettingsFragment.OnFragmentInteractionListener {


    // General
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Saver thread started by createAndStartThread. At most one is referenced at a time, and the
     * reference is cleared only when interruptCurrentThread actually interrupts it.
     */
    private Thread currentThread;
    // Menu and drawer
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Links the drawer to the toolbar icon; enableViews swaps that icon for an Up arrow and back
     * again.
     */
    private ActionBarDrawerToggle toggle;
    // Service
    private AudioServiceBinder audioServiceBinder = null;
    /**
     * Stores the binder once the service connects and takes the service out of the foreground
     * while the activity is visible. Until this runs, audioServiceBinder is null and the wrapper
     * methods below fall back to their neutral results.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioServiceBinder = (AudioServiceBinder) service;
            audioServiceBinder.exitForeground();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 300 ms later through a Handler created inside the connection callback,
                    // which Android delivers on the main thread, so the visible page learns of the
                    // connection on the UI thread.
                    mFragmentManager.getCurrentFragment().serviceConnected();
                }
            }, 300);
        }

        // Left empty, so audioServiceBinder keeps its last value after the service disconnects.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Kept here because startAudioPlayer reapplies it before every start; setVolumeState changes
     * it only while a binder exists.
     */
    private Consts.VOLUME_STATE volumeState = Consts.VOLUME_STATE.VOLUME_ON;
    // Banner
    @BindView(R.id.rl_current_play)
    RelativeLayout mBannerPlay;
    @BindView(R.id.txt_title)
    TextView mBannerTitle;
    @BindView(R.id.txt_description)
    TextView mBannerDescription;
    @BindView(R.id.btn_play)
    ImageButton mPlay;
    @BindView(R.id.btn_more)
    ImageButton mMore;
    /**
     * Makes enableViews register the Up-arrow click listener only once per switch into the Up
     * state; it is reset when the drawer icon comes back.
     */
    private boolean mToolBarNavigationListenerIsRegistered = false;
    // Fragments
    private MyFragmentManager mFragmentManager;
    // Data
    private Settings settings;
    /**
     * Per-day program lists. Starts as the cached copy from preferences and is replaced when the
     * web response arrives; it is null until one of the two exists.
     */
    private PalinsestiDTO palinsesti;
    private PodcastPlaylist podcastPlaylist = null;
    /**
     * Podcast groups of type "data", filled from the cache in retrievePodcast and rebuilt by
     * managePodcastResponse. Pages get this same instance through getPodcastsByDate, so it is
     * cleared and refilled rather than replaced.
     */
    private ArrayList<Podcast> podcastsByDate = new ArrayList();
    /**
     * Podcast groups of type "programma", kept in the same way as podcastsByDate and handed out
     * through getPodcastsByName.
     */
    private ArrayList<Podcast> podcastsByName = new ArrayList();
    /**
     * Files recorded as downloaded. After a download their URL is the local file path. The list is
     * persisted after each add or delete.
     */
    private ArrayList<PodcastFile> podcastsDownloaded = new ArrayList();
    /**
     * Keyed by URL and holding positions in ms, as returned by the player. Loaded in onResume,
     * written back in onDestroy. The saver thread shares it, so it is used under this activity's
     * lock.
     */
    private HashMap<String, Integer> podcastsCurrentPosition = new HashMap<>();
    /**
     * Row of the last requested download, kept so that onPermissionsGranted can start it again
     * once storage permission is granted.
     */
    private PodcastModelAdapter podcastFileSelectedToDownload = null;
    /**
     * True when the play page was opened from one of the three playlist entries in the drawer,
     * false when it was opened from the banner or through showPlayPodcast.
     */
    private boolean podcastNews = false;
    public boolean orderByName = false;
    /**
     * Day index chosen through showPalinsestoDetail; the detail page reads it back with
     * getPalinsestoDaySelected.
     */
    private int palinsestoDaySelected = 0;
    // Alert
    private SweetAlertDialog mSweetAlertDialog;
    /**
     * Recreated in every onResume before any retrieve method uses it.
     */
    private RadioPopolareApiClient radioPopolareApiClient;

    /**
     * Set by share and cleared at the end of onResume. While it is set, onResume keeps the current
     * page and the current selection instead of resetting them.
     */
    private boolean shareOpened = false;

    /**
     * Order matters here: ButterKnife.bind must run before toolbar, drawer or navigationView are
     * used. mFragmentManager must exist before any click listener or the delayed connection
     * callback reaches it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        bindAudioService();
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,  R.string.navigation_drawer_open,  R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        mFragmentManager = new MyFragmentManager(getSupportFragmentManager(),R.id.rootLayout);

        // Re-arms the daily alarm from the stored alarm data on every creation of the activity.
        setAlarm();

        checkPermission();
        setListeners();
    }

    /**
     * Replaces any saver thread with a new one. Because run returns at once when the player is not
     * playing, a thread started before playback begins ends without saving anything.
     */
    public void createAndStartThread(){
        interruptCurrentThread();
        //start new thread
        currentThread = new Thread(this);
        currentThread.start();
    }

    /**
     * Interrupts the saver and drops the reference. A thread whose interrupt flag is already set
     * is left referenced. A saver blocked in sleep gets an InterruptedException, which ends its
     * loops.
     */
    public void interruptCurrentThread(){
        try {
            if (currentThread != null) {
                if (!currentThread.isInterrupted()) {
                    currentThread.interrupt();
                    currentThread = null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * While the player plays, the running file's position is stored once a second, keyed by its
     * original URL. The thread ends once playback stops, no binder is present, it is interrupted
     * or no file is running.
     */
    @Override
    public void run(){
        try{
            while (isAudioPlayerPlaying()) {
                try {
                    // Any exception inside, including the InterruptedException thrown by sleep, is
                    // caught here, and the break also leaves the outer loop, so the thread
                    // finishes.
                    while (isAudioPlayerPlaying()) {
                        //Save current pos here
                        int currentPos = getAudioPlayerCurrentPosition();
                        // Keyed by getOrigUrl, so getPodcastCurrentPosition must be given the same
                        // original URL to find this value.
                        updatePodcastCurrentPosition(getPodcastFileRunning().getOrigUrl(),currentPos);
                        Thread.sleep(1000);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    System.out.println("interrupt exeption" + e);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a PendingIntent with the same receiver class and request code 10000 as setAlarm.
     * AlarmManager treats it as the same alarm, so this cancel removes the one that setAlarm
     * registered.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, DailyReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(this, 10000, intent, 0);
        try {
            alarmManager.cancel(sender);
        } catch (Exception e) {
            Log.e("POPAPP", "AlarmManager update was not canceled. " + e.toString());
        }
    }

    public void setAlarm(Sveglia sveglia) {
        // A null alarm leaves nothing scheduled. Because setAlarm() cancels first, stored data
        // with no alarm simply turns the alarm off.
        if(sveglia == null){
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, sveglia.getHour());
        calendar.set(Calendar.MINUTE, sveglia.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar instance = Calendar.getInstance();
        // If the time has already passed today, start from tomorrow
        if (instance.after(calendar)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent alarmIntent = new Intent(this, DailyReceiver.class);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 10000, which is the one
        // cancelAlarm targets.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats once a day.
        manager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY,
                pendingIntent);
        // Scheduling an alarm also turns autoplay on, both in the settings field and in the stored
        // settings.
        Settings settings = getSettings();
        settings.setAutoplay(true);
        setSettingsToDataPreferences(settings);
    }

    /**
     * Cancels first and then sets, so the stored alarm replaces any earlier one and only one daily
     * repeat stays registered.
     */
    public void setAlarm() {
        Sveglia sveglia = getSvegliaData();
        //first cancel the current alarm
        cancelAlarm();
        //Then set the new alarm
        setAlarm(sveglia);
    }

    /**
     * If already connected with a player, the method only takes the service out of the foreground.
     * Otherwise it starts the service and binds to it. Because the service is also started, it
     * keeps running after unbindService in onDestroy.
     */
    private void bindAudioService() {
        if (audioServiceBinder != null && getAudioPlayer() != null) {
            audioServiceBinder.exitForeground();
        } else {
            final Intent i = new Intent(this, AudioService.class);
            startService(i);
            bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * unbindService is called only when a binder was received, that is, once the connection
     * succeeded.
     */
    private void unBoundAudioService() {
        if (audioServiceBinder != null) {
            unbindService(serviceConnection);
        }
    }

    protected void setListeners() {
        mMore.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                // The banner's more button opens the page that matches what the player holds: the
                // live page for ON_AIR, or the play page for the running podcast file.
                if (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR){
                    mFragmentManager.showFragment(MyFragmentManager.PAGES.ONAIR);
                }else if (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST){
                    // Get the current running audioPodcast
                    setPodcastFileSelected(getPodcastFileRunning());
                    // If no file is running, the selection becomes null and no page opens.
                    if (getPodcastFileSelected() != null){
                        podcastNews = false;
                        mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST_PLAY);
                    }
                }
            }
        });

        mPlay.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                try {
                    // Toggles playback through the binder. Any exception is printed, and the
                    // banner and the page are still redrawn from the player's state.
                    if (audioServiceBinder.isPlaying()) {
                        audioServiceBinder.pauseAudio();
                    }else {
                        audioServiceBinder.startAudio();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                updateBannerPlay();
                mFragmentManager.getCurrentFragment().updateUI();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Any grant from the request made in checkPermission restarts the last requested download.
     * When no download is pending, nothing happens.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if(podcastFileSelectedToDownload == null){
            return;
        }
        new DownloadFile(podcastFileSelectedToDownload).execute(podcastFileSelectedToDownload.getPodcastFileRef().getUrl());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * Uses Rome time whatever the device zone is. The time is formatted as HH:mm, so 9:05 gives
     * "09:05". Each program's start and end are read after replacing dots with colons, so "09.30"
     * becomes "09:30". The first program that passes both Utils.compareTime checks is returned; if
     * none passes, the day's first program is returned. A missing day, an empty list or any other
     * exception gives null.
     */
    public ProgrammaDTO getCurrentProgram(){

        try {
            PalinsestiDTO palinsesti = getPalinsesti();
            if (palinsesti != null) {
                Calendar gregorianCalendar = new GregorianCalendar(TimeZone.getTimeZone("Europe/Rome"));
                //Early monday for indexing
                int dayOfTheWeek = gregorianCalendar.get(Calendar.DAY_OF_WEEK);
                int hour = gregorianCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = gregorianCalendar.get(Calendar.MINUTE);
                String strTimeCurrent = String.format("%02d:%02d", hour, minute);
                int selectedDay = 0;
                switch (dayOfTheWeek) {
                    case Calendar.MONDAY:
                        selectedDay = 0;
                        break;
                    case Calendar.TUESDAY:
                        selectedDay = 1;
                        break;
                    case Calendar.WEDNESDAY:
                        selectedDay = 2;
                        break;
                    case Calendar.THURSDAY:
                        selectedDay = 3;
                        break;
                    case Calendar.FRIDAY:
                        selectedDay = 4;
                        break;
                    case Calendar.SATURDAY:
                        selectedDay = 5;
                        break;
                    case Calendar.SUNDAY:
                        selectedDay = 6;
                        break;
                }

                // Calendar numbers SUNDAY as 1 and MONDAY as 2, so the switch above maps Monday to
                // index 0 and Sunday to index 6 of the week list.
                PalinsestoDTO palinsestoDTOChoosed = palinsesti.getPalinsesto().get(selectedDay);
                ProgrammaDTO beforeProgramma = palinsestoDTOChoosed.getProgrammi().get(0);

                for (ProgrammaDTO programmaDTO : palinsestoDTOChoosed.getProgrammi()) {
                    // An end of "00:00" is midnight, read as "23:59" as on the ON AIR page.
                    String endHour = programmaDTO.getEndHour().replace(".", ":");
                    // Example: a program ending "00.00" becomes "00:00" and is then compared as
                    // "23:59", so it covers the last minutes of the day.
                    if (endHour.equals("00:00"))
                        endHour = "23:59";
                    if (Utils.compareTime(strTimeCurrent, programmaDTO.getStartHour().replace(".", ":")) <= 0 &&
                            Utils.compareTime(strTimeCurrent, endHour) >= 0) {
                        return programmaDTO;
                    }
                }
                return beforeProgramma;
            } else {
                return null;
            }
        }catch (Exception e){
            return null;
        }
    }

    /**
     * The banner stays on only on the PODCAST and PODCAST_DETAIL pages, or on ONAIR while a
     * podcast is loaded. On any other page, or when nothing is loaded, it is hidden. For a podcast
     * with no running file the method returns without changing visibility.
     */
    public void updateBannerPlay(){
        if(mFragmentManager.getCurrentPage() != MyFragmentManager.PAGES.PODCAST &&
                mFragmentManager.getCurrentPage() != MyFragmentManager.PAGES.PODCAST_DETAIL) {
            if(!(mFragmentManager.getCurrentPage() == MyFragmentManager.PAGES.ONAIR &&
                    getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST)) {
                mBannerPlay.setVisibility(View.GONE);
                return;
            }
        }
        if (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.NONE){
            mBannerPlay.setVisibility(View.GONE);
            return;
        }

        if (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR){

            // In live mode the banner title is fixed and the description comes from
            // getCurrentProgram, or "-" when no program can be found.
            mBannerTitle.setText("ON AIR");
            ProgrammaDTO current = getCurrentProgram();
            if(current != null){
                mBannerDescription.setText(current.getProgramName());
            }else{
                mBannerDescription.setText("-");
            }
            // The icon shows the action a tap will perform: pause while playing, play otherwise.
            if(audioServiceBinder.isPlaying()){
                mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_banner));
            }else{
                mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_banner));
            }

            mBannerPlay.setVisibility(View.VISIBLE);
        }else if (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST){
            if(getPodcastFileRunning() == null){
                return;
            }
            mBannerTitle.setText(getPodcastFileRunning().getItemTitolo());
            mBannerDescription.setText(getPodcastFileRunning().getItemSottotitolo());
            if(audioServiceBinder.isPlaying()){
                mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause_banner));
            }else{
                mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play_banner));
            }

            mBannerPlay.setVisibility(View.VISIBLE);
        }
    }

    // Permission
    private void checkPermission() {
        // Only the write permission is checked, but when it is missing, the read storage and phone
        // state permissions are requested together with it under request code 301. Results come
        // back through onRequestPermissionsResult to EasyPermissions.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!EasyPermissions.hasPermissions(this, permission)) {
            EasyPermissions.requestPermissions(this, "",
                    301, permission, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE);
        }
    }

    @Override
    protected void onResume(){
        super.onResume();

        // Created before the retrieve calls below, which all use it.
        radioPopolareApiClient = new RadioPopolareApiClient();
        //termino il servizio se è running
        if(audioServiceBinder != null) {
            audioServiceBinder.exitForeground();
        }

        //Uso questo trucco per comunicare al costruttore se è stata cliccata la share (in caso di crash di questo)
        if(!shareOpened) {
            // Selects the running file so that the play page shows what the service is playing.
            setPodcastFileSelected(getPodcastFileRunning());
        }

        //Reset the main view when onResume after a crash
        //Mantengo la pagina se mi sono semplicemente spostato su un altra app ma non se è crashata
        //quindi utilizzo il botton share come disriminatore
        if (getPodcastFileRunning() == null && !shareOpened) {
            // With no running file and no share pending, the back stack is emptied and the live
            // page is shown.
            mFragmentManager.clearStack();
            mFragmentManager.showFragment(MyFragmentManager.PAGES.ONAIR);
        }

        // Retrieve data
        getSettingsFromDataPreferences();
        retrievePalinsestiWeb();
        // The map is swapped under the activity's lock because the saver thread may be writing to
        // it.
        synchronized (this) {
            podcastsCurrentPosition = DataPreferencesManager.getPodcastsCurrentPosition(this);
        }
        retrievePodcast();
        retrievePodcastPlaylist();
        retrievePodcastDownloaded();
        // Cleared last so that both checks above saw the value set by share.
        shareOpened = false;
    }

    /**
     * Positions are written before unbinding and before the saver is interrupted, so the stored
     * map holds the values collected up to this point.
     */
    @Override
    protected void onDestroy(){
        //Save the current saved podcast position
        savePodcastsCurrentPositionOnSharedPreferences();
        unBoundAudioService();
        interruptCurrentThread();
        super.onDestroy();
    }

    // Settings

    public void getSettingsFromDataPreferences() {
        settings = DataPreferencesManager.getSettings(this);
    }

    public void setSettingsToDataPreferences(Settings settings) {
        // Keeps the field and the stored copy the same; getSettings and DownloadFile read the
        // field.
        this.settings = settings;
        DataPreferencesManager.setSettings(this, settings);
    }

    // Podcast downlaoded

    public void retrievePodcastDownloaded() {
        // Cleared and refilled in place because pages hold this instance through
        // getPodcastsDownloaded. A null read leaves the list empty.
        podcastsDownloaded.clear();
        ArrayList<PodcastFile> a = DataPreferencesManager.getPodcastsDownloaded(this);
        if (a != null) {
            podcastsDownloaded.addAll(a);
        }
    }

    // Sveglia

    public Sveglia getSvegliaData() {
        return DataPreferencesManager.getSvegliaData(this);
    }

    public void setSvegliaData(Sveglia sveglia){
        DataPreferencesManager.setSvegliaData(this, sveglia);
    }

    // Palinsesti

    public void retrievePalinsestiWeb() {
        // The cached copy is available at once. A successful response replaces both the field and
        // the cache, redraws the page and then fetches each program's podcasts. Errors and
        // failures leave the cached copy in use.
        palinsesti = DataPreferencesManager.getPalinsesti(this);
        radioPopolareApiClient.palinsesti(new RestApiClientCallback<PalinsestiDTO>() {
            @Override
            public void onSuccess(PalinsestiDTO response) {
                palinsesti = response;
                DataPreferencesManager.setPalinsesti(MainActivity.this,palinsesti);
                mFragmentManager.getCurrentFragment().updateUI();
                retrievePodcastPalinsesti();
            }

            @Override
            public void onUnsuccess(ErrorResponse error) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Groups programs by podcast name in two maps, one across all day lists and one across the
     * general program list, so each distinct name costs one request per map. Example: a name used
     * on Monday and Tuesday gives one entry holding two programs, and the response is attached to
     * both. A name found in both maps is requested twice.
     */
    private void retrievePodcastPalinsesti(){
        if(palinsesti == null){
            return;
        }

        HashMap<String, List<ProgrammaDTO>> programmiXPodcast = new HashMap<>();
        HashMap<String, List<ProgrammaDTO>> programmiGeneraliXPodcast = new HashMap<>();
        for (PalinsestoDTO p: palinsesti.getPalinsesto()) {
            for (final ProgrammaDTO programma: p.getProgrammi()) {
                if(!programmiXPodcast.containsKey(programma.getProgramPodcast())){
                    programmiXPodcast.put(programma.getProgramPodcast(),new ArrayList<ProgrammaDTO>());
                }
                programmiXPodcast.get(programma.getProgramPodcast()).add(programma);
            }
        }

        for (final ProgrammaDTO programma: palinsesti.getProgrammi()) {
            if(!programmiGeneraliXPodcast.containsKey(programma.getProgramPodcast())){
                programmiGeneraliXPodcast.put(programma.getProgramPodcast(),new ArrayList<ProgrammaDTO>());
            }
            programmiGeneraliXPodcast.get(programma.getProgramPodcast()).add(programma);
        }

        //override with last
        for (Map.Entry<String, List<ProgrammaDTO>> entry : programmiXPodcast.entrySet()) {
            retrievePodcastProgrammaPalinsesto(entry.getKey(),entry.getValue());
        }

        for (Map.Entry<String, List<ProgrammaDTO>> entry : programmiGeneraliXPodcast.entrySet()) {
            retrievePodcastProgrammaPalinsesto(entry.getKey(),entry.getValue());
        }
    }

    private void retrievePodcastProgrammaPalinsesto(String podcastName, final List<ProgrammaDTO> programmi){

        // Programs with an empty podcast name are skipped and no request is made.
        if(podcastName.length() == 0){
            return;
        }

        radioPopolareApiClient.podcastProgramma(podcastName, new RestApiClientCallback<PodcastProgrammaDTO>() {
            @Override
            public void onSuccess(PodcastProgrammaDTO response) {
                for (ProgrammaDTO programma: programmi) {
                    // Every program that shares this podcast name receives the same podcast list
                    // from the response.
                    programma.setPodcastsByProgrammaPodcasts(response.getPodcast());
                }
            }

            @Override
            public void onUnsuccess(ErrorResponse error) {
                Log.e("Error",error.getMessage());
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }
        });
    }

    // Podcast playlist

    public void retrievePodcastPlaylist(){
        // Cached playlist first. On success the response is wrapped, stored and put in place of
        // the cache. The drawer's three playlist entries read their files from this field.
        podcastPlaylist = DataPreferencesManager.getPodcastsPlaylist(this);
        radioPopolareApiClient.podcastPlaylist(new RestApiClientCallback<PodcastPlaylistDTO>() {
            @Override
            public void onSuccess(PodcastPlaylistDTO response) {
                podcastPlaylist = new PodcastPlaylist(response);
                DataPreferencesManager.setPodcastsPlaylist(MainActivity.this,podcastPlaylist);
            }

            @Override
            public void onUnsuccess(ErrorResponse error) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    private void initPodcastPlaylistFromApiResponse(PodcastPlaylistDTO playlistDTO){
    }

    // Podcasts

    public void retrievePodcast(){
        podcastsByName.clear();
        podcastsByDate.clear();
        // Each sort order has its own cache entry; a null read leaves that list empty until the
        // network answers.
        ArrayList<Podcast> a = DataPreferencesManager.getPodcasts(this, DataPreferencesManager.PODCAST_SORT_TYPE.NAME);
        if(a != null) {
            this.podcastsByName.addAll(a);
        }

        ArrayList<Podcast> b = DataPreferencesManager.getPodcasts(this, DataPreferencesManager.PODCAST_SORT_TYPE.DATE);
        if(b != null) {
            this.podcastsByDate.addAll(b);
        }

        // On success managePodcastResponse rebuilds both lists from scratch, and then the visible
        // page is redrawn.
        radioPopolareApiClient.podcastURL(new RestApiClientCallback<PodcastDTO>() {
            @Override
            public void onSuccess(PodcastDTO response) {
                managePodcastResponse(response);
                mFragmentManager.getCurrentFragment().updateUI();
            }

            @Override
            public void onUnsuccess(ErrorResponse error) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    @Override
    protected void onStop(){
        super.onStop();
        // The counterpart of exitForeground in onResume and onServiceConnected: while the activity
        // is not visible, the service runs in the foreground.
        if(audioServiceBinder != null) {
            audioServiceBinder.goForeground();
        }
    }

    /**
     * Splits the items three ways. Type "data" with a non-empty name becomes a group in
     * podcastsByDate. Type "programma" with an empty URL becomes a group in podcastsByName. Any
     * other item with a URL becomes a file. An item matching none of these, such as a nameless
     * "data" item without a URL, is dropped.
     */
    private void managePodcastResponse(PodcastDTO podcastDTO) {
        podcastsByDate.clear();
        podcastsByName.clear();
        ArrayList<PodcastFile> podcastFiles = new ArrayList<>();
        //Split Song or Programmi by date and by name
        for (Map.Entry<String, PodcastItemDTO> podcastItemEntry : podcastDTO.getItem().entrySet()) {
            String podcastItemKey = podcastItemEntry.getKey();
            PodcastItemDTO podcastItemValue = podcastItemEntry.getValue();
            //Different type
            if (podcastItemValue.getType().equalsIgnoreCase("data") && podcastItemValue.getNome().length() > 0) {
                //Songs order by date
                podcastsByDate.add(new Podcast(podcastItemValue.getNome(), podcastItemValue.getPodcastTimestamp().intValue(), podcastItemValue.getTypeID(), podcastItemValue.getType()));
            } else if (podcastItemValue.getType().equalsIgnoreCase("programma") && podcastItemValue.getUrl().length() == 0) {
                //Programmi order by name
                podcastsByName.add(new Podcast(podcastItemValue.getNome(), podcastItemValue.getPodcastTimestamp().intValue(), podcastItemValue.getTypeID(), podcastItemValue.getType()));
            } else {
                //File track podcast
                if (podcastItemValue.getUrl().length() > 0) {
                    podcastFiles.add(new PodcastFile(podcastItemValue.getNome(),
                            podcastItemValue.getDataora().intValue(),
                            podcastItemValue.getTypeID(),
                            podcastItemValue.getItemID(),
                            podcastItemValue.getUrl(),
                            podcastItemValue.getTesto(),
                            podcastItemValue.getItemtitolo(),
                            podcastItemValue.getItemsottotitolo(),
                            podcastItemValue.getItemtesto(),
                            podcastItemValue.getType(),
                            podcastItemValue.getPodcastItemID()));
                }
            }
        }

        //Add file to Podcast item
        for (PodcastFile podcastFileItem : podcastFiles) {
            // Files of type "data" join the first date group with the same typeID, ignoring case.
            // Every other file joins the first matching name group. A file with no matching group
            // is not kept.
            if (podcastFileItem.getType().equalsIgnoreCase("data")) {//Data type
                String podcastId = podcastFileItem.getTypeID();
                for (Podcast podcastItemDate : podcastsByDate) {
                    if (podcastItemDate.getTypeID().equalsIgnoreCase(podcastId)) {
                        podcastItemDate.getPodcastFiles().add(podcastFileItem);
                        break;
                    }
                }
            } else {//Programma type
                String podcastId = podcastFileItem.getTypeID();
                for (Podcast podcastItemDate : podcastsByName) {
                    if (podcastItemDate.getTypeID().equalsIgnoreCase(podcastId)) {
                        podcastItemDate.getPodcastFiles().add(podcastFileItem);
                        break;
                    }
                }
            }
        }

        // Both lists are written to preferences so the next retrievePodcast can show them before
        // the network answers.
        savePodcastsOnSharedPreferences();
    }

    // Save Podcast data

    public synchronized void savePodcastsCurrentPositionOnSharedPreferences(){
        // Synchronized on the activity, the same lock the saver thread takes in
        // updatePodcastCurrentPosition, so the map is not written while it is being saved.
        DataPreferencesManager.setPodcastsCurrentPosition(this, podcastsCurrentPosition);
    }

    /**
     * A failed write is printed and ignored; the lists in memory stay as they are.
     */
    public void savePodcastsOnSharedPreferences(){
        try {
            DataPreferencesManager.setPodcasts(this, podcastsByDate, DataPreferencesManager.PODCAST_SORT_TYPE.DATE);
            DataPreferencesManager.setPodcasts(this, podcastsByName, DataPreferencesManager.PODCAST_SORT_TYPE.NAME);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public synchronized void updatePodcastCurrentPosition(String url,int position){
        // Called about once a second by the saver thread. A repeated URL overwrites its earlier
        // position.
        podcastsCurrentPosition.put(url,position);
    }

    public synchronized int getPodcastCurrentPosition(String url){
        // A URL never seen gives 0, the start of the file.
        if(podcastsCurrentPosition.containsKey(url)){
            return podcastsCurrentPosition.get(url);
        }else{
            return 0;
        }
    }

    // Back pressed

    @Override
    public void onBackPressed() {
        // The drawer closes first. Otherwise the page stack pops, and the activity finishes only
        // when removeFragment reports that nothing was removed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if(!mFragmentManager.removeFragment()) {
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the item by its title text, ignoring case, and shows the app version in a long
        // toast.
        if (item.getTitle().toString().equalsIgnoreCase("logo")){
            Toast.makeText(this, "Versione: 4.0.27", Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_radio) {
            // On Air
            mFragmentManager.showFragment(MyFragmentManager.PAGES.ONAIR);
        } else if (id == R.id.nav_podcast) {
            // Podcast
            mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST);
        } else if (id == R.id.nav_giornale_radio) {
            // Each of the three playlist entries sets podcastNews, selects its file from
            // podcastPlaylist, and then either reloads the play page already shown or opens it, so
            // a second play page is not stacked on the first.
            podcastNews = true;
            setPodcastFileSelected(podcastPlaylist.getPodcastGiornaleradio());
            if(mFragmentManager.getCurrentPage() == MyFragmentManager.PAGES.PODCAST_PLAY){
                mFragmentManager.getCurrentFragment().loadStream();
            }else {
                mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST_PLAY);
            }
        } else if (id == R.id.nav_metroregione) {
            podcastNews = true;
            setPodcastFileSelected(podcastPlaylist.getPodcastMetroregione());
            if(mFragmentManager.getCurrentPage() == MyFragmentManager.PAGES.PODCAST_PLAY){
                mFragmentManager.getCurrentFragment().loadStream();
            }else {
                mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST_PLAY);
            }
        } else if (id == R.id.nav_rassegnastampa) {
            podcastNews = true;
            setPodcastFileSelected(podcastPlaylist.getPodcastRassegnastampa());
            if(mFragmentManager.getCurrentPage() == MyFragmentManager.PAGES.PODCAST_PLAY){
                mFragmentManager.getCurrentFragment().loadStream();
            }else {
                mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST_PLAY);
            }
        } else if (id == R.id.nav_sveglia) {
            mFragmentManager.showFragment(MyFragmentManager.PAGES.ALARM);
        } else if (id == R.id.nav_palinsesto) {
            mFragmentManager.showFragment(MyFragmentManager.PAGES.PALINSESTO);
        } else if (id == R.id.nav_exit) {
            // Stops playback, then ends the process 500 ms later through a Handler on the main
            // thread.
            audioServiceBinder.stopAudio();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        } else if (id == R.id.nav_settings) {
            mFragmentManager.showFragment(MyFragmentManager.PAGES.SETTINGS);
        } else if(id == R.id.nav_help){
            // Uses the help URL of the first message in the program list response when one is
            // present, and a fixed address otherwise.
            if (palinsesti != null && palinsesti.getMessaggio() != null && palinsesti.getMessaggio().size() > 0 && palinsesti.getMessaggio().get(0).getUrlHelpApp() != null) {
                Utils.openURL(this, palinsesti.getMessaggio().get(0).getUrlHelpApp());
            } else {
                Utils.openURL(this, "https://www.radio.example");
            }
        }

        // Every branch ends here: the drawer closes and the item is reported as handled.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // Banner

    public RelativeLayout getmBannerPlay() {
        return mBannerPlay;
    }

    /**
     * true locks the drawer closed and replaces the drawer icon with an Up arrow that acts as
     * back. false unlocks the drawer, removes the arrow and its listener, and brings the icon
     * back.
     */
    public void enableViews(boolean enable) {
        if(enable){
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            toggle.setDrawerIndicatorEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (!mToolBarNavigationListenerIsRegistered) {
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Handle the back button
                        onBackPressed();
                    }
                });
                mToolBarNavigationListenerIsRegistered = true;
            }
        }else{
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            toggle.setDrawerIndicatorEnabled(true);
            toggle.setToolbarNavigationClickListener(null);
            mToolBarNavigationListenerIsRegistered=false;
        }
    }

    // Delete Podcast

    public void deletePodcast(final PodcastFile podcastFile){
        // After confirmation the entry leaves the list and the file at its URL is deleted. For a
        // downloaded file this URL is the local path written by DownloadFile. The list is then
        // stored and the page redrawn. Cancel only closes the dialog.
        showAlert("Rimuovi podcast", "Vuoi veramente rimuovere questo podcast?", SweetAlertDialog.WARNING_TYPE, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                podcastsDownloaded.remove(podcastFile);
                try {
                        File tempFile = new File(podcastFile.getUrl());
                        tempFile.delete();
                }catch (Exception e){
                    e.printStackTrace();
                }
                DataPreferencesManager.setPodcastsDownloaded(MainActivity.this, podcastsDownloaded);
                mFragmentManager.getCurrentFragment().updateUI();
                dismissAlert();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissAlert();
            }
        });


    }

    // Download Podcast

    public boolean isPodcastAlreadyDownloaded(PodcastFile podcastFile){
        // The candidate's URL is compared, ignoring case, with each stored entry's original URL
        // and with its current URL, so both a remote address and a local path find a match.
        for (PodcastFile podcast: podcastsDownloaded) {
            if(podcast.getOrigUrl().equalsIgnoreCase(podcastFile.getUrl()) ||
                    podcast.getUrl().equalsIgnoreCase(podcastFile.getUrl())) {
                return true;
            }
        }
        return false;
    }

    public void downloadPodcast(PodcastModelAdapter podcastFileToDwonload) {
        // Remembered so that a later permission grant can repeat the download. The row switches to
        // progress at 3, the floor below which onProgressUpdate ignores values.
        podcastFileSelectedToDownload = podcastFileToDwonload;
        // Asynk task to download file
        new DownloadFile(podcastFileToDwonload).execute(podcastFileToDwonload.getPodcastFileRef().getUrl());
        podcastFileToDwonload.setShowDownload(false);
        podcastFileToDwonload.setShowProgress(true);
        podcastFileToDwonload.setProgress(3);
        mFragmentManager.getCurrentFragment().updateUI();
    }

    /**
     * Streams one URL into a timestamp-prefixed file, reports its percent to the adapter row and,
     * when done, records the file as downloaded. doInBackground returns the written path, or the
     * marker "Error".
     */
    private class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Adapter row whose progress and buttons this task drives; its file reference takes the
         * local path when the download succeeds.
         */
        private PodcastModelAdapter pma;
        private String fileName;
        private String folder;
        private boolean isDownloaded;

        public DownloadFile(PodcastModelAdapter pma) {
            this.pma = pma;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mFragmentManager.getCurrentFragment().updateUI();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                // This connection supplies only the content length; the bytes are read from a
                // second stream opened by url.openStream.
                conection.connect();
                // getting file length
                int lengthOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(url.openStream(), 8192);

                SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
                String format = df.format(new Date());
                // Example: a URL ending in "/ep.mp3" gives the date pattern, an underscore and
                // "ep.mp3", so two downloads of the same URL at different seconds get different
                // names.
                fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1, f_url[0].length());
                fileName = format + "_" + fileName;

                // Uses the external storage folder when the setting asks for SD, and the app's
                // data folder otherwise. A failed mkdir for the external folder stops the task
                // with the error marker.
                if (settings.isDownloadOnSD()) {
                    folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/radiopop/";
                    File dir = new File(folder);
                    if (!dir.exists()) {
                        if (!dir.mkdir()) {
                            return "Error";
                        }
                    }
                } else {
                    folder = MainActivity.this.getApplicationInfo().dataDir + "/podcast/";
                }
                File dirPodcast = new File(folder);
                if (!dirPodcast.exists()) {
                    dirPodcast.mkdirs();
                }

                String filePath = folder + "/" + fileName;

                // Output stream to write file
                output = new FileOutputStream(filePath);

                byte data[] = new byte[1024];

                long total = 0;

                // Percent is total bytes times 100 divided by the reported length: 512 KB of 2048
                // KB gives 25. total is a long, so the product is computed in long arithmetic.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                return filePath;

            } catch (Exception e) {
                // Any failure logs its message and falls through to the "Error" return after the
                // finally block has closed the streams.
                Log.e("Error: ", String.valueOf(e.getMessage()));
            } finally {
                // closing streams left open by a failure
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "Error";
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... productProgress) {
            // Set the current progress of the podcast item
            int progress = Integer.parseInt(productProgress[0]);
            // Values under 3 are dropped so the bar never falls below the 3 set in
            // downloadPodcast.
            if(progress < 3){
                return;
            }
            pma.setProgress(progress);
            // Progress is stored for every chunk, but the page is redrawn only when the percent is
            // a multiple of 5.
            if (progress % 5 == 0) {
                mFragmentManager.getCurrentFragment().updateUI();
            }
        }

        @Override
        protected void onPostExecute(String result) {

            // Compared with the marker from doInBackground, ignoring case. Any other string is the
            // saved path, and it becomes the file's URL.
            if (!result.equalsIgnoreCase("error") ) {
                // Hide the progress after the file was downloaded
                pma.setShowProgress(false);
                pma.setShowDownload(true);
                pma.getPodcastFileRef().setUrl(result);
                //Add psodocast to the downloaded list
                if(!isPodcastAlreadyDownloaded(pma.getPodcastFileRef())) {
                    podcastsDownloaded.add(pma.getPodcastFileRef());
                }
                DataPreferencesManager.setPodcastsDownloaded(MainActivity.this, podcastsDownloaded);
                mFragmentManager.getCurrentFragment().updateUI();
            }else{
                // The row offers the download again.
                pma.setShowProgress(false);
                pma.setShowDownload(true);
                mFragmentManager.getCurrentFragment().updateUI();
                showAlert("Errore!", "Si è verificato un problema durante il download, riprova più tardi.", SweetAlertDialog.ERROR_TYPE, null, null);
            }
        }
    }


    // Show details for current Podcast-File

    public void showPodcastDetail(Podcast podcast){
        // The selection is stored in the service, and the detail page reads it back through
        // getPodcastSelected.
        setPodcastSelected(podcast);
        mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST_DETAIL);
    }

    public void showPlayPodcast(PodcastFile podcastFile){
        podcastNews = false;
        setPodcastFileSelected(podcastFile);
        mFragmentManager.showFragment(MyFragmentManager.PAGES.PODCAST_PLAY);
    }

    public void showPalinsestoDetail(int palinsestoDaySelected) {
        this.palinsestoDaySelected = palinsestoDaySelected;
        mFragmentManager.showFragment(MyFragmentManager.PAGES.PALINSESTO_DETAIL);
    }

    // Control audioService

    public Consts.MEDIA_PLAYER_CURRENT_PLAY getMediaPlayerCurrentPlay() {
        // NONE while unbound, which makes updateBannerPlay hide the banner.
        if (audioServiceBinder == null) {
            return Consts.MEDIA_PLAYER_CURRENT_PLAY.NONE;
        }
        return audioServiceBinder.getMediaPlayerCurrentPlay();
    }

    public void setMediaPlayerCurrentPlay(Consts.MEDIA_PLAYER_CURRENT_PLAY mediaPlayerCurrentPlay) {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.setMediaPlayerCurrentPlay(mediaPlayerCurrentPlay);
    }

    public Consts.VOLUME_STATE getVolumeState() {
        return volumeState;
    }

    public void setVolumeState(Consts.VOLUME_STATE volumeState) {
        // Without a binder the request is dropped and the old state is kept. Otherwise VOLUME_ON
        // sets both channels to 1 and any other state sets both to 0.
        if (audioServiceBinder == null) {
            return;
        }
        this.volumeState = volumeState;
        if (volumeState == Consts.VOLUME_STATE.VOLUME_ON) {
            audioServiceBinder.setVolume(1,1);
        } else {
            audioServiceBinder.setVolume(0,0);
        }
    }

    public boolean isAudioPlayerPlaying(){
        if(audioServiceBinder == null){
            return false;
        }
        return audioServiceBinder.isPlaying();
    }

    public void setAudioSource(String audioFileUrl,boolean streamPodcastAudio) {
        if(audioServiceBinder == null){
            return;
        }
        // Sets the application context, the URL and the stream flag on the binder; the call is
        // dropped when no binder exists.
        audioServiceBinder.setContext(getApplicationContext());
        audioServiceBinder.setAudioFileUrl(audioFileUrl);
        audioServiceBinder.setStreamAudio(streamPodcastAudio);
    }

    public void prepareAudioPlayer(AudioServiceCallback audioServiceCallback) {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.prepareAudioPlayer(audioServiceCallback);
    }

    public void seekAudioPlayerTo(int i) {

        if(audioServiceBinder == null) {
            return;
        }

        audioServiceBinder.seekTo(i);
    }

    public int getAudioPlayerCurrentPosition() {
        if(audioServiceBinder == null) {
            return 0;
        }
        return audioServiceBinder.getCurrentAudioPosition();
    }

    public int getAudioPlayerDuration() {
        if(audioServiceBinder == null) {
            return 0;
        }
        return audioServiceBinder.getTotalAudioDuration();
    }

    public void startAudioPlayer() {
        if(audioServiceBinder == null) {
            return;
        }
        // Reapplies the stored volume before every start, so a muted state carries over to a newly
        // loaded source.
        setVolumeState(getVolumeState());
        audioServiceBinder.startAudio();
    }

    public void stopAudioPlayer() {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.stopAudio();
    }

    public void pauseAudioPlayer() {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.pauseAudio();
    }

    public void resetMediaPlayer() {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.resetAudioPlayer();

    }

    public MediaPlayer getAudioPlayer(){
        if(audioServiceBinder==null) {
            return null;
        }
        return audioServiceBinder.getAudioPlayer();
    }

    // Alerts

    public void dismissAlert(){
        // Cancels and dismisses only a dialog that is showing; any exception while closing it is
        // swallowed.
        if(mSweetAlertDialog != null) {
            try {
                if(mSweetAlertDialog.isShowing()) {
                    mSweetAlertDialog.cancel();
                    mSweetAlertDialog.dismiss();
                }
            }catch (Exception e){

            }
        }
    }

    public void showProgress(String message){
        // Skipped while the activity is finishing. Any earlier dialog is dismissed first so that
        // mSweetAlertDialog refers to the only open dialog.
        if(isFinishing()){
            return;
        }
        try {
            dismissAlert();
            mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
            mSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#455460"));
            mSweetAlertDialog.setTitleText(message);
            mSweetAlertDialog.setCancelable(false);
            mSweetAlertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showAlert(String title, String content,String confirmText, String cancelText, int alertType, SweetAlertDialog.OnSweetClickListener confirmListener, SweetAlertDialog.OnSweetClickListener cancelListener){
        // Replaces any open dialog. The cancel button and its text appear only when a cancel
        // listener is given; the confirm text is always set.
        dismissAlert();
        mSweetAlertDialog = new SweetAlertDialog(this, alertType);
        mSweetAlertDialog.setTitleText(title);
        mSweetAlertDialog.setContentText(content);
        mSweetAlertDialog.setCancelable(false);
        if(cancelListener != null) {
            mSweetAlertDialog.setCancelText(cancelText);
        }
        mSweetAlertDialog.setConfirmText(confirmText);
        if(confirmListener != null) {
            mSweetAlertDialog.setConfirmClickListener(confirmListener);
        }
        if(cancelListener != null) {
            mSweetAlertDialog.showCancelButton(true);
            mSweetAlertDialog.setCancelClickListener(cancelListener);
        }
        mSweetAlertDialog.show();
    }

    public void showAlert(String title, String content, int alertType, SweetAlertDialog.OnSweetClickListener confirmListener, SweetAlertDialog.OnSweetClickListener cancelListener){
        // Fills in the fixed labels for the confirm and cancel buttons.
        showAlert(title,content,"Ok","Annulla",alertType,confirmListener,cancelListener);
    }

    // Getter and Setter
    public boolean isPodcastNews() {
        return podcastNews;
    }

    public void setPodcastNews(boolean podcastNews) {
        this.podcastNews = podcastNews;
    }

    public ArrayList<Podcast> getPodcastsByDate() {
        return podcastsByDate;
    }

    public ArrayList<Podcast> getPodcastsByName() {
        return podcastsByName;
    }

    public ArrayList<PodcastFile> getPodcastsDownloaded() {
        return podcastsDownloaded;
    }

    public boolean audioServiceIsConnected(){
        if(audioServiceBinder == null)
            return false;
        return true;
    }

    public void setPodcastSelected(Podcast podcastSelected) {
        // Podcast and file selections are kept in the service through the binder. Without a binder
        // these setters do nothing and the getters return null.
        if(audioServiceBinder == null) {
            return ;
        }
        audioServiceBinder.setPodcastSelected(podcastSelected);
    }

    public Podcast getPodcastSelected() {
        if(audioServiceBinder == null) {
            return null;
        }
        return audioServiceBinder.getPodcastSelected();
    }

    public PodcastFile getPodcastFileSelected() {
        if(audioServiceBinder == null) {
            return null;
        }
        return audioServiceBinder.getPodcastFileSelected();
    }

    public void setPodcastFileSelected(PodcastFile podcastFileSelected) {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.setPodcastFileSelected(podcastFileSelected);
    }

    /**
     * The running file is separate from the selected one: onResume and the banner's more button
     * copy the running file into the selection.
     */
    public PodcastFile getPodcastFileRunning() {
        if(audioServiceBinder == null) {
            return null;
        }
        return audioServiceBinder.getPodcastFileRunning();
    }

    public void setPodcastFileRunning(PodcastFile podcastFileRunning) {
        if(audioServiceBinder == null) {
            return;
        }
        audioServiceBinder.setPodcastFileRunning(podcastFileRunning);
    }

    public void setPalinsesti(PalinsestiDTO palinsesti) {
        this.palinsesti = palinsesti;
    }

    public PalinsestiDTO getPalinsesti() {
        return palinsesti;
    }

    public int getPalinsestoDaySelected() {
        return palinsestoDaySelected;
    }

    public void setPalinsestoDaySelected(int palinsestoDaySelected) {
        this.palinsestoDaySelected = palinsestoDaySelected;
    }

    //Check if there is a connection
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when an active network exists and is connected or connecting; with no active
        // network the result is false.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    public Settings getSettings() {
        // Loads the settings from preferences on first use, when the field is still null.
        if (settings == null) {
            getSettingsFromDataPreferences();
        }
        return settings;
    }

    public void share(String text) {
        Utils.shareText(this,text);
        // The flag makes the next onResume keep the current page and selection after the share
        // screen returns.
        shareOpened = true;
    }

    //Check if a removable SD card is mounted
    public boolean checkIfSDIsPresent() {
        // True only when primary external storage is both mounted and removable.
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Boolean isSDSupported = Environment.isExternalStorageRemovable();
        return isSDSupported && isSDPresent;
    }
}
