/*
 * Base class for the app's screens: it binds views, sets listeners, refreshes the play banner
 * through the host activity, and forwards podcast, player, volume and navigation calls to
 * MainActivity. Subclasses call initUI from onCreateView; it binds the fields first, then calls
 * setListeners, so overrides can use bound views, then refreshes the banner. The hook methods do
 * nothing unless a subclass overrides them. Most forwarders check for a null activity and then do
 * nothing or return NONE, null or false; showProgramm, showPodcastDetail, showPalinsestoDetail,
 * getVolumeState, resetMediaPlayer and updateBannerPlay call it directly, so they need an attached
 * fragment.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import it.mir.android.radiopopolare.Consts;
import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.ui.activity.MainActivity;
import it.mir.android.radiopopolare.ui.adapter.PodcastModelAdapter;

public class MyFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_blank, container, false);
        // Subclasses override this with their own layout and call initUI themselves.
        return view;
    }

    /**
     * getActivity returns null while the fragment is detached, so this can return null; a host
     * other than MainActivity throws ClassCastException.
     */
    public MainActivity getMActivity() {
        return ((MainActivity) getActivity());
    }

    public void initUI(View view) {
        // Binding must come first: setListeners and updateUI in subclasses read the bound fields.
        ButterKnife.bind(this, view);
        setListeners();

        updateBannerPlay();

    }

    public void updateUI() {
        // The base refresh only redraws the banner; subclasses add their own state after calling
        // super.
        updateBannerPlay();
    }

    public void updateBannerPlay() {
        getMActivity().updateBannerPlay();
    }

    /**
     * Empty by default; it runs once per initUI, after the views are bound.
     */
    protected void setListeners(){}

    // hooks = metodi specifici della pagina
    public void serviceConnected() {}
    public void loadStream() {}
    public void programmaClickedFromAdapter(ProgrammaDTO item ) {}

    public void downloadPodcast( PodcastModelAdapter item ) {
        // While detached the request is dropped silently.
        if( getMActivity() != null )
            getMActivity().downloadPodcast(item);
    }

    public void deletePodcast(PodcastFile item) {
        if( getMActivity() != null )
            getMActivity().deletePodcast(item);
    }

    public Consts.MEDIA_PLAYER_CURRENT_PLAY getMediaPlayerCurrentPlay() {
        // Returns NONE rather than null while detached.
        if( getMActivity() == null )
            return Consts.MEDIA_PLAYER_CURRENT_PLAY.NONE;
        return getMActivity().getMediaPlayerCurrentPlay();
    }

    public void setMediaPlayerCurrentPlay( Consts.MEDIA_PLAYER_CURRENT_PLAY current ) {
        if( getMActivity() != null )
            getMActivity().setMediaPlayerCurrentPlay(current);
    }

    /**
     * Does the same as showPodcastDetail.
     */
    public void showProgramm(Podcast podcast) {
        getMActivity().showPodcastDetail(podcast);
    }

    public void showPodcastDetail(Podcast podcast) {
        getMActivity().showPodcastDetail(podcast);
    }

    public void showPalinsestoDetail(int channel) {
        getMActivity().showPalinsestoDetail(channel);
    }

    public Consts.VOLUME_STATE getVolumeState() {
        return getMActivity().getVolumeState();
    }

    public void setVolumeState(Consts.VOLUME_STATE volumeState) {
        if( getMActivity() != null )
            getMActivity().setVolumeState(volumeState);
    }

    public void showPlayPodcast(PodcastFile podcastFile) {
        if( getMActivity() != null )
            getMActivity().showPlayPodcast(podcastFile);
    }

    protected void resetMediaPlayer() {
        getMActivity().resetMediaPlayer();
    }

    public PodcastFile getPodcastFileSelected() {
        // Returns null while detached, the same value as when no file is selected.
        if( getMActivity() == null )
            return null;
        return getMActivity().getPodcastFileSelected();
    }

    public void setPodcastFileSelected(PodcastFile podcastFile) {
        if( getMActivity() != null )
            getMActivity().setPodcastFileSelected(podcastFile);
    }

    public PodcastFile getPodcastFileRunning() {
        if( getMActivity() == null )
            return null;
        return getMActivity().getPodcastFileRunning();
    }

    public void setPodcastFileRunning(PodcastFile podcastFile) {
        if( getMActivity() != null )
            getMActivity().setPodcastFileRunning( podcastFile );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public boolean isPodcastAlreadyDownloaded(PodcastFile podcastFile) {
        // Reports false while detached, so callers cannot tell that apart from "not downloaded".
        if( getMActivity() == null )
            return false;
        return getMActivity().isPodcastAlreadyDownloaded(podcastFile);
    }
}
