/*
 * Shows the live stream screen: a play/pause button that prepares and starts the host activity's
 * audio service on the HD or standard stream, call, mail and volume buttons, the program on air
 * looked up in the weekly schedule by Rome time, and a banner built from the schedule's first
 * message. Audio, schedule, settings and connectivity all live in the host activity reached
 * through getMActivity(); the fragment drives them and redraws. The prepared flag is set by a
 * successful prepare and cleared on pause and stop. It decides whether a play tap prepares the
 * stream again or only toggles playback. updateUI redraws icons and schedule on creation, when the
 * fragment is shown again, after volume or play taps and after playback starts.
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
import android.util.Log;
import android.view.LayoutInflater;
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
import it.mir.android.radiopopolare.model.dto.PalinsestiDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.service.AudioServiceCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

public class OnAirFragment extends MyFragment {

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.btn_play) ImageButton mPlay;
    @BindView(R.id.btn_call) ImageButton mCall;
    @BindView(R.id.btn_mail) ImageButton mMail;
    @BindView(R.id.btn_volume) ImageButton mVolume;
    @BindView(R.id.btn_moreinfo) ImageButton mMoreInfo;

    @BindView(R.id.txt_title) TextView mTitle;
    @BindView(R.id.txt_date) TextView mDate;
    @BindView(R.id.txt_title_description) TextView mTitleDescription;
    @BindView(R.id.txt_description) TextView mDescription;

    @BindView(R.id.txt_banner_title) TextView mBannerTitle;
    @BindView(R.id.txt_banner_body) TextView mBannerBody;
    @BindView(R.id.img_banner) ImageView mBannerImage;
    @BindView(R.id.banner) RelativeLayout mBanner;

    /**
     * Becomes true only in the prepare success callback and is reset in onPause and onStop, so
     * after the screen returns a play tap prepares the stream again unless the live stream is
     * already current and a player exists.
     */
    boolean prepared = false;

    public OnAirFragment() {
        // Required empty public constructor
    }


    public static OnAirFragment newInstance() {
        OnAirFragment fragment = new OnAirFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void serviceConnected(){
        // Prepares the stream as a non-user call 300 ms after the service connects, so the
        // autoplay setting and the running-podcast check decide whether anything starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                prepareAudioPlayer(false);
            }
        }, 300);
    }


    /**
     * The user flag is true for a play tap and false for the automatic start; only a user call
     * bypasses the autoplay setting and can replace a podcast that is playing.
     */
    private void prepareAudioPlayer(boolean user) {
        // Returns early only when a player already exists and either the service is not connected,
        // the live stream is already current, or a podcast file is running and the call is
        // automatic; without a player it falls through and prepares.
        if ((!getMActivity().audioServiceIsConnected()) || (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR) ||
                (getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.PODCAST && getPodcastFileRunning() != null && !user)) {
            if (getMActivity().getAudioPlayer() != null) {
                return;
            }
        }

        // Automatic starts honour the autoplay setting; explicit taps always continue.
        if (!user && !getMActivity().getSettings().isAutoplay()) {
            return;
        }

        if (!getMActivity().isConnected()) {
            getMActivity().showAlert("Oops..", "Nessuna connessione a internet", SweetAlertDialog.ERROR_TYPE, null, null);
            return;
        }

        // The progress dialog opened here is closed by every callback branch below, on success
        // only after the delayed start.
        getMActivity().showProgress("Attendere...");
        if (getMActivity().getSettings().isPlayInHd()) {
            Log.d(getClass().getName(), "Running streaming: " + Consts.URL_RADIO_STREAMING_HD);
            getMActivity().setAudioSource(Consts.URL_RADIO_STREAMING_HD, true);
        } else {
            Log.d(getClass().getName(), "Running streaming: " + Consts.URL_RADIO_STREAMING);
            getMActivity().setAudioSource(Consts.URL_RADIO_STREAMING, true);
        }
        // Preparation is asynchronous, so the play icon alpha, the prepared flag and the start all
        // happen in the callback and not after this call returns.
        getMActivity().prepareAudioPlayer(new AudioServiceCallback() {
            @Override
            public void onSuccess() {
                mPlay.setAlpha(1.0f);
                prepared = true;
                // Playback starts 2000 ms after a successful prepare; only then is the live stream
                // recorded as current and the icons redrawn, so a tap inside that window still
                // sees the old state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMActivity().dismissAlert();
                        getMActivity().startAudioPlayer();
                        getMActivity().setMediaPlayerCurrentPlay(Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR);
                        updateUI();
                    }
                }, 2000);
            }

            @Override
            public void onUnsuccess(String error) {
                // An unsuccessful prepare closes the dialog and restores the button without
                // setting prepared, so the next tap tries to prepare again.
                getMActivity().dismissAlert();
                mPlay.setAlpha(1.0f);
            }

            @Override
            public void onFailure(Exception ex) {
                getMActivity().dismissAlert();
                ex.printStackTrace();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_on_air, container, false);

        initUI(view);
        return view;
    }


    @Override
    public void initUI(View view) {
        super.initUI(view);
        getMActivity().enableViews(false);

        // Popolazione delle views con dati
        updateUI();
    }


    @Override
    public void updateUI() {
        // Any exception in one step skips the later ones; for example a failing play icon update
        // leaves volume icon and schedule unrefreshed.
        try {
            super.updateUI();
            updatePlayIcon();
            updateVolumeIcon();
            updatePalinsesto();
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown and hidden fragments get no new onCreateView, so the on-air program and icons are
        // refreshed here each time the fragment becomes visible.
        if(!hidden) {
            updateUI();
        }
    }


    /**
     * The dash defaults stay on screen if the lookup below throws, for example when the schedule
     * has fewer days than the computed index.
     */
    private void updatePalinsesto(){
        String title = "-";
        String description = "-";
        String hours = "-";
        String moreLink = "www.radiopopolare.it";
        String bannerTitle = "-";
        String bannerBody = "-";
        String bannerLink = "-";
        String bannerImage = "-";

        PalinsestiDTO palinsesti = getMActivity().getPalinsesti();
        // Without a schedule the banner is hidden and the texts keep whatever they showed before.
        if(palinsesti == null){
            mBanner.setVisibility(View.GONE);
            return;
        }

        // Only the first message feeds the banner; an empty list leaves every banner field at "-",
        // which makes both the click and the image download below fail harmlessly.
        if(palinsesti.getMessaggio().size() > 0) {
            bannerTitle = palinsesti.getMessaggio().get(0).getTitle();
            bannerBody = palinsesti.getMessaggio().get(0).getBody();
            bannerLink = palinsesti.getMessaggio().get(0).getRedirectUrl();
            bannerImage = palinsesti.getMessaggio().get(0).getBackgroundUrl();
        }

        try {
            mBanner.setVisibility(View.VISIBLE);

            // The current time is read in the Europe/Rome zone whatever the device zone is; 9:05
            // becomes "09:05".
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Europe/Rome"));
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            int minuteOfDay = cal.get(Calendar.MINUTE);

            String ora = String.format("%02d:%02d", hourOfDay, minuteOfDay);

            int giorno = 0;
            // Maps Calendar's Sunday-first numbering to a Monday-first index into the schedule,
            // for example Sunday (1) gives 6 and Monday (2) gives 0.
            switch (dayOfWeek) {
                case Calendar.MONDAY:
                    giorno = 0;
                    break;
                case Calendar.TUESDAY:
                    giorno = 1;
                    break;
                case Calendar.WEDNESDAY:
                    giorno = 2;
                    break;
                case Calendar.THURSDAY:
                    giorno = 3;
                    break;
                case Calendar.FRIDAY:
                    giorno = 4;
                    break;
                case Calendar.SATURDAY:
                    giorno = 5;
                    break;
                case Calendar.SUNDAY:
                    giorno = 6;
                    break;
            }


            List<ProgrammaDTO> programmiGiorno = palinsesti.getPalinsesto().get(giorno).getProgrammi();
            ProgrammaDTO programmaAttuale = null;
            for (ProgrammaDTO programma : programmiGiorno) {
                // Schedule hours may use a dot, so "22.30" is compared as "22:30"; an end of
                // "00.00" becomes "23:59" so a program ending at midnight is compared against the
                // last minute of the same day.
                String orarioFine = programma.getEndHour().replace(".", ":");
                if(programma.getEndHour().replace(".", ":").equalsIgnoreCase("00:00"))
                    orarioFine = "23:59";
                // The first program whose start and end bracket the current time by
                // Utils.compareTime wins and ends the loop; later overlapping entries are never
                // chosen.
                if (Utils.compareTime(ora, programma.getStartHour().replace(".", ":")) <= 0 && Utils.compareTime(ora, orarioFine) >= 0) {
                    programmaAttuale = programma;
                    break;
                }
            }
            if(programmaAttuale != null) {
                title = programmaAttuale.getProgramName();
                description = programmaAttuale.getProgramDescription();
                moreLink = programmaAttuale.getProgramUrl();
                hours = String.format("%s - %s", programmaAttuale.getStartHour(), programmaAttuale.getEndHour());
                mMoreInfo.setVisibility(View.VISIBLE);
            } else {
                title = "";
                description = "";
                moreLink = "";
                hours = "";
                mMoreInfo.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Whatever was decided above, the banner is hidden while the activity's own banner play
        // view is visible.
        if(getMActivity().getmBannerPlay().getVisibility() == View.VISIBLE){
            mBanner.setVisibility(View.GONE);
        }

        mTitle.setText(title);
        mDescription.setText(description);
        mDate.setText(hours);
        // Copies into final locals let the click listeners capture the values chosen above; each
        // updateUI replaces the previous listeners.
        final String finalProgramLink = moreLink;
        mMoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(finalProgramLink);
                Intent programIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(programIntent);

            }
        });

        mBannerTitle.setText(bannerTitle);
        mBannerBody.setText(bannerBody);
        final String finalLink = bannerLink;
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(finalLink);
                Intent programIntent = new Intent(Intent.ACTION_VIEW, uri);
                // The "-" placeholder of a schedule without messages opens nothing.
                try {
                    startActivity(programIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        final String finalBannerImage = bannerImage;
        // The image download runs on its own thread because network reads are not allowed on the
        // main thread; a "-" or malformed URL ends in the catch blocks and leaves the previous
        // image.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream input = new URL(finalBannerImage).openConnection().getInputStream();
                    final Bitmap backgroundBit = BitmapFactory.decodeStream(input);
                    input.close();

                    // The fragment may be detached by the time the download finishes, and then
                    // there is no activity to post the result to.
                    if(getActivity() == null)
                        return;

                    // The decoded bitmap is applied on the UI thread since views may only be
                    // touched there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBannerImage.setImageBitmap(backgroundBit);
                            mBannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Pause is shown only when the live stream is the current source and the player reports
     * playing; a playing podcast still shows play here.
     */
    private void updatePlayIcon(){
        if(getMediaPlayerCurrentPlay() == Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR && getMActivity().isAudioPlayerPlaying()){
            mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
        } else {
            mPlay.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
        }
    }


    /**
     * Only VOLUME_ON shows the on icon; any other state shows off.
     */
    private void updateVolumeIcon(){
        if(getVolumeState() == Consts.VOLUME_STATE.VOLUME_ON){
            mVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
        } else {
            mVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off));
        }
    }


    @Override
    protected void setListeners() {
        mMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.sendEmail(getMActivity());
            }
        });
        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.call(getMActivity());
            }
        });
        mVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the two volume states and then redraws through updateUI, which
                // also refreshes the schedule.
                if(getVolumeState() == Consts.VOLUME_STATE.VOLUME_ON){
                    setVolumeState(Consts.VOLUME_STATE.VOLUME_OFF);
                } else {
                    setVolumeState(Consts.VOLUME_STATE.VOLUME_ON);
                }
                updateUI();
            }
        });
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Java groups this as (not prepared and live stream not current) or no player, so
                // a missing player always triggers a fresh prepare.
                if (!prepared && getMediaPlayerCurrentPlay() != Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR || getMActivity().getAudioPlayer() == null) {
                    prepareAudioPlayer(true);
                } else {
                    try {
                        if (getMActivity().isAudioPlayerPlaying()) {
                            getMActivity().pauseAudioPlayer();
                        } else {
                            getMActivity().startAudioPlayer();
                        }
                        // Any tap that reaches the toggle marks the live stream as the current
                        // source, even when it pauses.
                        setMediaPlayerCurrentPlay(Consts.MEDIA_PLAYER_CURRENT_PLAY.ON_AIR);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    updateUI();
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        prepared = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the play icon is refreshed here, since playback may have changed while the fragment
        // was paused.
        updatePlayIcon();
    }


    @Override
    public void onStop() {
        super.onStop();
        prepared = false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the empty listener interface; attaching to any other
        // context fails at once.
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


    public interface OnFragmentInteractionListener {
    }
}
