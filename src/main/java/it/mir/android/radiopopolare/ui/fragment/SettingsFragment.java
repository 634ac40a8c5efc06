/*
 * Mirrors three boolean settings from the activity's Settings object onto switches and writes each
 * change straight back through setSettingsToDataPreferences. updateUI reads the current Settings
 * on every call, so rerunning it resyncs the switches; it also hides the SD switch when
 * checkIfSDIsPresent returns false. Each listener fetches Settings from the activity, changes one
 * field and saves the whole object. The host must implement OnFragmentInteractionListener or
 * attaching fails.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.model.Settings;

/**
 * Settings screen. Each switch saves its own setting as soon as it changes. The SD switch shows
 * only when a removable SD card is mounted.
 */
public class SettingsFragment extends MyFragment {

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.switch_autoplay) Switch mAutoplay;
    @BindView(R.id.switch_download_sd) Switch mDownloadOnSD;
    @BindView(R.id.switch_hd) Switch mPlayInHd;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        getMActivity().enableViews(false);
        // Syncing here means the screen first shows the stored values rather than the layout's
        // defaults.
        updateUI();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The listeners are already set, but each one writes only its own value, so syncing the
        // switches saves nothing new.
        Settings settings = getMActivity().getSettings();
        mAutoplay.setChecked(settings.isAutoplay());
        mDownloadOnSD.setChecked(settings.isDownloadOnSD());
        mPlayInHd.setChecked(settings.isPlayInHd());
        // GONE rather than INVISIBLE, so the row takes no space; hiding it leaves the stored
        // downloadOnSD value and the switch's listener as they are.
        mDownloadOnSD.setVisibility(getMActivity().checkIfSDIsPresent() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListeners() {
        mAutoplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Settings is read inside the handler, not once when the listener is made, so each
                // save starts from the latest values, including changes made through the other two
                // switches.
                Settings settings = getMActivity().getSettings();
                settings.setAutoplay(checked);
                // The whole Settings object is saved, so the other two fields are written back
                // with whatever getSettings returned.
                getMActivity().setSettingsToDataPreferences(settings);
            }
        });
        mDownloadOnSD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                Settings settings = getMActivity().getSettings();
                // Same read, change one field, save sequence as the autoplay switch, touching only
                // downloadOnSD.
                settings.setDownloadOnSD(checked);
                getMActivity().setSettingsToDataPreferences(settings);
            }
        });
        mPlayInHd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                Settings settings = getMActivity().getSettings();
                // Same sequence again, touching only playInHd.
                settings.setPlayInHd(checked);
                getMActivity().setSettingsToDataPreferences(settings);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes attaching fail with a RuntimeException, even though the interface
        // declares no methods.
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
        // Cleared so the fragment holds no reference to the host once detached.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
