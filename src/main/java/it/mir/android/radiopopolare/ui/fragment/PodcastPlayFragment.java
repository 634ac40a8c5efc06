/*
 * Shows one podcast episode and drives its playback through the host activity's audio player. A
 * play tap either prepares the player asynchronously for the selected episode or toggles play and
 * pause on the one already loaded. A background thread reads the player position every 300 ms and
 * hands it to a main-thread Handler, which updates the elapsed label and rewinds at the end of the
 * track. The flags prepared and preparing, together with a reference comparison of the selected
 * and running episodes, decide which path each call takes. Holding a skip button repeats 15-second
 * seeks until the finger lifts.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import it.mir.android.radiopopolare.Consts;
import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.Utils;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.PalinsestoDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.service.AudioServiceCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PodcastPlayFragment extends MyFragment implements Runnable {
    /**
     * Delay in milliseconds between repeated seeks while a skip button is held: each RptUpdater
     * reposts a new one after this delay, so a held button seeks 15 s about every 50 ms.
     */
    private static int REP_DELAY = 50;

    private OnFragmentInteractionListener mListener;
    /**
     * Background polling thread; run() exits once this field is null or the thread is interrupted,
     * so replacing or clearing it ends the old loop.
     */
    private Thread currentThread;
    /**
     * True once the player holds the selected episode's source; it gates every read of position
     * and duration in updateUI, updateLabel and updateMinPlayed.
     */
    boolean prepared = false;
    /**
     * True while an asynchronous preparation is pending; all three prepare callbacks reset it.
     */
    boolean preparing = false;

    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.txt_subtitle)
    TextView mSubtitle;
    @BindView(R.id.txt_description)
    TextView mDescription;
    @BindView(R.id.btn_play)
    ImageButton mPlay;
    @BindView(R.id.txt_min_played)
    TextView mMinPlayed;
    @BindView(R.id.txt_total_min)
    TextView mTotalMin;
    @BindView(R.id.btn_volume)
    ImageButton mVolume;
    @BindView(R.id.btn_back15)
    ImageButton mBack15;
    @BindView(R.id.btn_back)
    ImageButton mBack;
    @BindView(R.id.btn_forward15)
    ImageButton mForward15;
    @BindView(R.id.btn_share)
    ImageButton mShare;
    @BindView(R.id.btn_moreinfo)
    ImageButton mMoreInfo;
    @BindView(R.id.banner)
    RelativeLayout mBanner;
    @BindView(R.id.txt_title_description)
    TextView mTitleDescription;
    @BindView(R.id.img_banner)
    ImageView mBannerImage;
    @BindView(R.id.txt_banner_title)
    TextView mBannerTitle;
    @BindView(R.id.txt_banner_body)
    TextView mBannerBody;
    @BindView(R.id.img_equalizer)
    ImageView imgEqualizer;

    /**
     * Created when the fragment is constructed and used only to run RptUpdater chains.
     */
    private Handler repeatUpdateHandler = new Handler();

    /**
     * Set by a long press on the back button and cleared on touch up or cancel, which stops the
     * RptUpdater chain at its next run.
     */
    private boolean mAutoSeekBack = false;

    private boolean mAutoSeekForward = false;

    public int mValue;

    @Override
    protected void setListeners() {

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a preparation is in flight, so a second preparation cannot
                // start over the first.
                if(preparing == true) {
                    return;
                }

                // Prepares only when not prepared and the selected object is not the same instance
                // as the running one; prepareAudioPlayer(true) then starts playback on success.
                // Otherwise the tap toggles the loaded player.
                if(prepared == false && getPodcastFileSelected() != getPodcastFileRunning()) {
                    prepareAudioPlayer(true);
                } else {
                    if (getMActivity().isAudioPlayerPlaying()) {
                        getMActivity().pauseAudioPlayer();
                    } else {
                        // Starting an already loaded source counts as prepared, so position
                        // updates begin.
                        prepared = true;
                        getMActivity().startAudioPlayer();
                    }
                    setMediaPlayerCurrentPlay(Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST);
                    updatePlayIcon();
                }
                // Runs after either branch, so every tap restarts the polling thread.
                createAndStartThread();
            }
        });
        mVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getVolumeState() == Consts.VOLUME_STATE.VOLUME_ON) {
                    setVolumeState(Consts.VOLUME_STATE.VOLUME_OFF);
                } else {
                    setVolumeState(Consts.VOLUME_STATE.VOLUME_ON);
                }
                // updateUI redraws the volume icon from the new state.
                updateUI();
            }
        });
        mForward15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekForward();
            }
        });
        mBack15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekBack();
            }
        });
        mForward15.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoSeekForward = true;

                // Posts the first step right away; it keeps reposting itself while the flag stays
                // set and each seek succeeds.
                repeatUpdateHandler.post(new RptUpdater());

                // Returning false leaves the long press unconsumed, and the touch listener below
                // also returns false, so normal view handling continues.
                return false;
            }
        });
        mBack15.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoSeekBack = true;
                repeatUpdateHandler.post(new RptUpdater());

                return false;
            }
        });
        mForward15.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only clears the flag; the pending RptUpdater sees it false on its next run and
                // posts no more.
                if ((event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)
                        && mAutoSeekForward) {
                    mAutoSeekForward = false;
                }
                return false;
            }
        });
        mBack15.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL)
                        && mAutoSeekBack) {
                    mAutoSeekBack = false;
                }
                return false;
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPodcast();
            }
        });
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the episode's original URL, not the one the player streams.
                getMActivity().share(getPodcastFileSelected().getOrigUrl());
            }
        });
        mMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the matching programme URL set by updateBtnMoreInfo, which is also
                // what makes this button visible.
                String urlString = mMoreInfo.getTag().toString();
                Utils.openURL(getActivity(), urlString);
            }
        });
    }

    /**
     * Moves back 15 s only when more than 1000 ms have played; the target is the position minus
     * 15000, so position 40000 seeks to 25000. The boolean tells RptUpdater whether to keep
     * repeating.
     */
    private boolean seekBack() {
        if(getMActivity().getAudioPlayerCurrentPosition() > 1000) {
            getMActivity().seekAudioPlayerTo(getMActivity().getAudioPlayerCurrentPosition() - 15 * 1000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves forward 15 s only while more than 10 s remain: with a duration of 600000, position
     * 585000 seeks to 600000, while position 592000 returns false and ends a held-button repeat.
     */
    private boolean seekForward() {
        if(getMActivity().getAudioPlayerCurrentPosition() < getMActivity().getAudioPlayerDuration() - 10 * 1000) {
            getMActivity().seekAudioPlayerTo(getMActivity().getAudioPlayerCurrentPosition() + 15 * 1000);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rewinds to the start and resets the label without pausing; the playing state is left as it
     * was.
     */
    private void stopPodcast() {
        mMinPlayed.setText("00:00");
        getMActivity().seekAudioPlayerTo(0);
    }

    private void updatePlayIcon() {
        // The pause icon needs all three conditions: the player is playing, it is playing a
        // podcast, and the running episode is the very object shown here.
        if (getMActivity().isAudioPlayerPlaying() && getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST && getPodcastFileRunning() == getPodcastFileSelected()) {
            mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
        } else {
            mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        }
    }

    private void updateVolumeIcon() {
        if(getVolumeState() == Consts.VOLUME_STATE.VOLUME_ON) {
            mVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
        } else {
            mVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off));
        }
    }

    public static PodcastPlayFragment newInstance() {
        PodcastPlayFragment fragment = new PodcastPlayFragment();
        return fragment;
    }

    public PodcastPlayFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcast_play, container, false);

        // Runs before initUI, which is why loadStream checks the text views for null before
        // writing to them.
        loadStream();

        initUI(view);

        return view;
    }

    @Override
    public void serviceConnected() {
        loadStream();
    }

    @Override
    public void loadStream() {
        // Reuses the running episode when nothing is selected or its URL matches the selection
        // ignoring case; otherwise it clears the labels and prepares the selected file without
        // playing.
        if(getPodcastFileRunning() != null && (getPodcastFileSelected() == null || getPodcastFileRunning().getUrl().equalsIgnoreCase(getPodcastFileSelected().getUrl())) ) {
            // The running object becomes the selection, so the reference checks below match it.
            setPodcastFileSelected(getPodcastFileRunning());
            prepared = true;
            // The refresh is delayed by one second rather than run at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateUI();
                }
            }, 1000);
        } else {
            // Assumes the other labels are available whenever these two are.
            if(mTitle != null && mDescription != null) {
                mTitle.setText("Sto caricando...");
                mDescription.setText("");
                mSubtitle.setText("");
                mMinPlayed.setText("");
                mTotalMin.setText("");
            }
            prepareAudioPlayer(false);
        }
    }

    private void prepareAudioPlayer(final boolean play) {
        // With no host activity nothing happens, and preparing stays unchanged.
        if(getMActivity() == null) {
            return;
        }
        // The offline alert and back navigation fire only when there is no connection and the
        // selected file's URL equals its original URL; when the two differ, preparation goes ahead
        // even offline.
        if(!getMActivity().isConnected() && getPodcastFileSelected().getOrigUrl().equals(getPodcastFileSelected().getUrl())) {
            getMActivity().showAlert("Oops..", "Nessuna connessione a internet", SweetAlertDialog.ERROR_TYPE, null, null);
            getMActivity().onBackPressed();
        } else {
            // When not asked to play and autoplay is off, only a delayed refresh runs; prepared
            // stays false so the next play tap prepares the file.
            if(!play && !getMActivity().getSettings().isAutoplay()) {
                if (mPlay != null) {
                    mPlay.setAlpha(1.0f);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                }, 1000);

                prepared = false;
            } else {
                preparing = true;
                // Stops the activity's current thread before switching the player to the new
                // source.
                getMActivity().interruptCurrentThread();
                getMActivity().showProgress("Attendere...");
                // The player streams getUrl, while the saved position is looked up by getOrigUrl.
                getMActivity().setAudioSource(getMActivity().getPodcastFileSelected().getUrl(), false);
                getMActivity().prepareAudioPlayer(new AudioServiceCallback() {
                    @Override
                    public void onSuccess() {
                        getMActivity().dismissAlert();
                        preparing = false;
                        mPlay.setAlpha(1.0f);
                        prepared = true;
                        if(play) {
                            getMActivity().startAudioPlayer();
                        }
                        // resume one second before the saved position
                        int pos = getMActivity().getPodcastCurrentPosition(getPodcastFileSelected().getOrigUrl());
                        // A saved position of 90000 seeks to 89000; one of 1000 or less gives zero
                        // or less, so playback stays at the start.
                        pos -= 1000;
                        if(pos > 0) {
                            getMActivity().seekAudioPlayerTo(pos);
                        }

                        getMActivity().setMediaPlayerCurrentPlay(Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST);
                        // Recording the running episode only on success means the next play tap
                        // finds selected equal to running and takes the toggle branch.
                        setPodcastFileRunning(getPodcastFileSelected());

                        getMActivity().savePodcastsCurrentPositionOnSharedPreferences();

                        // If the refresh throws, it is retried once after one second.
                        try {
                            updateUI();
                        } catch(Exception e) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateUI();
                                }
                            }, 1000);
                        }
                    }

                    @Override
                    public void onUnsuccess(String msg) {
                        // Failures only dismiss the progress and clear preparing; prepared keeps
                        // its earlier value and no message is shown.
                        getMActivity().dismissAlert();
                        preparing = false;
                        mPlay.setAlpha(1.0f);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        getMActivity().dismissAlert();
                        preparing = false;
                        mPlay.setAlpha(1.0f);
                    }
                });
            }
        }
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);

        // The activity's views are disabled while a news podcast is shown and enabled otherwise.
        if(getMActivity().isPodcastNews()) {
            getMActivity().enableViews(false);
        } else {
            getMActivity().enableViews(true);
        }
    }

    @Override
    public void updateUI() {
        // One exception anywhere here skips the remaining refreshes, but the thread check below
        // still runs.
        try {
            super.updateUI();
            updateBtnMoreInfo();
            updatePlayIcon();
            updateVolumeIcon();
            updateLabel();
            updateBannerMarketing();
            if(prepared) {
                updateMinPlayed(getMActivity().getAudioPlayerCurrentPosition());
            }

            String category = getPodcastFileSelected().getName();
            // For the three news categories in news mode, the description is built from date
            // fields taken from the original URL instead of the episode text.
            if((category.equalsIgnoreCase("giornale radio") || category.equalsIgnoreCase("metroregione") || category.equalsIgnoreCase("rassegna stampa")) && getMActivity().isPodcastNews()) {

                // Picks the ending of the word "Ultim-" so it agrees with the category name.
                String articolo = "o";
                if(category.equalsIgnoreCase("rassegna stampa")) {
                    articolo = "a";
                }

                // date and time are encoded in the file name, separated by "_"
                String[] urlname = getPodcastFileSelected().getOrigUrl().split("_");
                int day;
                int month;
                int year;
                int hour;
                int min;
                try {
                    // Six parts are read as prefix_day_month_year_hour_minute.mp3, and five parts
                    // as the date alone ending in the year. Any other count matches neither branch
                    // and leaves the description unchanged.
                    if (urlname.length == 6) {
                        year = Integer.parseInt(urlname[urlname.length - 3]);
                        month = Integer.parseInt(urlname[urlname.length - 4]);
                        day = Integer.parseInt(urlname[urlname.length - 5]);
                        hour = Integer.parseInt(urlname[urlname.length - 2]);
                        min = Integer.parseInt(urlname[urlname.length - 1].replace(".mp3", ""));
                        mDescription.setText(String.format("Ultim%s %s del %02d/%02d/%d ore %02d:%02d", articolo, getPodcastFileSelected().getItemTesto(), day, month, year, hour, min));
                    } else if (urlname.length == 5) {
                        year = Integer.parseInt(urlname[urlname.length - 1].replace(".mp3", ""));
                        month = Integer.parseInt(urlname[urlname.length - 2]);
                        day = Integer.parseInt(urlname[urlname.length - 3]);
                        mDescription.setText(String.format("Ultim%s %s del %02d/%02d/%d", articolo, getPodcastFileSelected().getItemTesto(), day, month, year));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mDescription.setText(getPodcastFileSelected().getItemTesto());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restarts polling only when this episode is the one the player is running as a podcast.
        if (getPodcastFileRunning() == getPodcastFileSelected() && getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST) {
            createAndStartThread();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes every time the fragment becomes visible again.
        if(!hidden) {
            updateUI();
        }
    }

    private void updateLabel() {
        PodcastFile podcastSelected = getPodcastFileSelected();
        if(mTitle != null && podcastSelected != null) {
            mTitle.setText(podcastSelected.getItemTitolo());
            String category = getPodcastFileSelected().getName();
            // News episodes show their own subtitle; other episodes show the title plus any part
            // and a formatted date.
            if((category.equalsIgnoreCase("giornale radio") || category.equalsIgnoreCase("metroregione") || category.equalsIgnoreCase("rassegna stampa")) && getMActivity().isPodcastNews()) {
                mSubtitle.setText(podcastSelected.getItemSottotitolo());
            } else {
                if(podcastSelected.getPart() != null && !podcastSelected.getPart().isEmpty()) {
                    // A part of "2" turns a title "X" into "X - 2".
                    mTitle.setText(mTitle.getText() + " - " + podcastSelected.getPart());
                }
                // The date must be in yyyyMMdd form; a null date raises NullPointerException,
                // which is caught just as a parse error is.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                Date date = null;
                try {
                    date = sdf.parse(getPodcastFileSelected().getDate());
                } catch (ParseException | NullPointerException e) {
                    e.printStackTrace();
                }
                // Formats with the full weekday and month names of the device's default locale.
                SimpleDateFormat sdfItIt = new SimpleDateFormat("EEEE dd MMMM yyyy");
                // Without a readable date the subtitle is left as it is.
                if(date != null) {
                    mSubtitle.setText(sdfItIt.format(date));
                }
            }

            // Duration is shown only after preparation, when the player holds this episode.
            if(prepared) {
                int totalDuration = getMActivity().getAudioPlayerDuration();
                mTotalMin.setText(milliSecondsToTimer(totalDuration));
            }
            mPlay.setAlpha(1.0f);
        }
    }

    /**
     * Folds hours into minutes instead of showing them separately: 3725000 ms gives hours 1 and
     * minutes 2, so 62 minutes and 5 seconds, and returns "62:05". Hours are taken modulo 24, and
     * minutes below 10 get one leading zero, so 65000 gives "01:05".
     */
    public String milliSecondsToTimer(long milliseconds){
        String finalTimerString="";
        String secondsString="";

        long hours = (milliseconds / (1000*60*60)) % 24;
        long minutes = (milliseconds / (1000*60)) % 60;
        if(hours != 0) {
            minutes += (hours * 60);
        }
        long seconds = (milliseconds / 1000) % 60;

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;}
        if(minutes < 10) {
            finalTimerString = "0" + minutes + ":" + secondsString;
        }
        else{
            finalTimerString = "" + minutes + ":" + secondsString;
        }
        // return timer string
        return finalTimerString;

    }

    private void updateBannerMarketing() {
        String title = "-";
        String body = "-";
        String link = "-";
        String background = "-";

        // Only the first message of the schedule feeds the banner; with no schedule the banner is
        // hidden.
        final PalinsestiDTO palinsesti = getMActivity().getPalinsesti();
        if(palinsesti == null) {
            mBanner.setVisibility(View.GONE);
            return;
        } else {
            // With an empty message list the "-" placeholders are shown and the banner is still
            // made visible.
            if(palinsesti.getMessaggio().size() > 0) {
                title = palinsesti.getMessaggio().get(0).getTitle();
                body = palinsesti.getMessaggio().get(0).getBody();
                link = palinsesti.getMessaggio().get(0).getRedirectUrl();
                background = palinsesti.getMessaggio().get(0).getBackgroundUrl();
            }
        }

        mBannerTitle.setText(title);
        mBannerBody.setText(body);
        // Final copies let the anonymous listener and thread capture the values.
        final String finalLink = link;
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri weblink = Uri.parse(finalLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, weblink);
                // The "-" placeholder of a schedule without messages opens nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        // ATTACH THE IMAGE TO THE LAYOUT
        // IMAGE
        final String finalBackground = background;
        // Every updateUI call starts a new download thread; decoding happens off the main thread
        // and only setting the bitmap runs on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    InputStream input = new URL(finalBackground).openConnection().getInputStream();
                    final Bitmap backgroundBit = BitmapFactory.decodeStream(input);
                    input.close();
                    // Skips the UI update once the fragment is no longer attached to an activity.
                    if(getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            mBannerImage.setImageBitmap(backgroundBit);
                            mBannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // The banner is shown at once, before the image arrives.
        mBanner.setVisibility(View.VISIBLE);
    }

    private void updateBtnMoreInfo() {
        if(getMActivity().getPodcastFileSelected() != null && getMActivity().getPalinsesti() != null) {
            // Hidden first, then shown if any programme in any schedule has a name equal to the
            // episode title, ignoring case; when several match, the last one's URL ends up in the
            // tag.
            mMoreInfo.setVisibility(View.GONE);
            String title = getMActivity().getPodcastFileSelected().getItemTitolo();
            for(PalinsestoDTO palinsesto : getMActivity().getPalinsesti().getPalinsesto()) {
                for(ProgrammaDTO programma : palinsesto.getProgrammi()) {
                    if(programma.getProgramName().equalsIgnoreCase(title)) {
                        mMoreInfo.setVisibility(View.VISIBLE);
                        mMoreInfo.setTag(programma.getProgramUrl());
                    }
                }
            }
        } else {
            mMoreInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops polling and marks the player unprepared until onResume or a later preparation
            // sets it again.
            if (currentThread != null && !currentThread.isInterrupted()) {
                currentThread.interrupt();
                currentThread = null;
                prepared = false;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts on every resume, and prepared is restored only when the running episode
        // is the shown one and a player exists.
        createAndStartThread();
        if(getPodcastFileRunning() == getPodcastFileSelected() && getMActivity() != null && getMActivity().getAudioPlayer() != null) {
            prepared = true;
            updateUI();
        }    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the selection makes the next loadStream adopt whatever episode is running.
        prepared = false;
        setPodcastFileSelected(null);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }

    // replaces the progress thread, interrupting the previous one
    private void createAndStartThread() {
        // Also asks the activity to start its own thread before replacing this fragment's.
        getMActivity().createAndStartThread();
        if (currentThread != null && !currentThread.isInterrupted()) {
            currentThread.interrupt();
            currentThread = null;
        }
        // The fragment itself is the Runnable, so the loop in run() is the thread body.
        currentThread = new Thread(this);
        currentThread.start();
    }

    /**
     * Receives the position in milliseconds in msg.what from the polling thread and applies it on
     * the thread that owns this handler.
     */
    private Handler threadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateMinPlayed(msg.what);
        }
    };

    /**
     * 125000 ms becomes 125 s and is shown as "02:05". Only the running, prepared episode updates
     * the label.
     */
    private void updateMinPlayed(int mediaPos) {
        if(getPodcastFileRunning() == getPodcastFileSelected() && prepared) {
            int mediaPosInSeconds = mediaPos / 1000;
            int sec = mediaPosInSeconds % 60;
            int min = mediaPosInSeconds / 60;
            mMinPlayed.setText(String.format("%02d:%02d", min, sec));
            // se finisce la traccia
            if (mediaPos >= getMActivity().getAudioPlayerDuration()) {
                getMActivity().pauseAudioPlayer();
                stopPodcast();
                updatePlayIcon();
            }
        }
    }

    // posts the player position to the UI thread every 300 ms
    @Override
    public void run() {
        // The loop ends when the activity is gone, when this fragment's thread field has been
        // cleared or interrupted, or when sleep is interrupted.
        while (true) {
            try {
                if(getMActivity() == null)
                    break;
                if(currentThread == null || currentThread.isInterrupted()) {
                    break;
                }
                try {
                    int mediaPos = getMActivity().getAudioPlayerCurrentPosition();
                    Message msg = new Message();
                    msg.what = mediaPos;
                    threadHandler.sendMessage(msg);
                    // Interrupting the thread during this sleep raises InterruptedException, which
                    // breaks the loop.
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch(Exception e) {
                e.printStackTrace();
                break;
            }

        }
    }

    /**
     * Back takes priority when both flags are set. A new step is posted only while its flag holds
     * and the seek reports success, so the chain stops when the button is released or at either
     * limit of the track.
     */
    class RptUpdater implements Runnable {
        public void run() {
            if(mAutoSeekBack) {
                if (seekBack()) {
                    repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
                }
            } else if(mAutoSeekForward) {
                if (seekForward()) {
                    repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
                }
            }
        }
    }
}
