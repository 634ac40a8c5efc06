/*
 * Lets the user pick an alarm time and switch seven day buttons on or off, loading from and saving
 * to the Sveglia held by the host activity. onCreateView inflates the layout and calls initUI,
 * which binds the views and sets listeners through MyFragment, switches the picker to 24-hour
 * mode, then runs updateUI to copy the stored Sveglia (or a new one if none is stored) into the
 * picker and the buttons. Each day button keeps its on/off state as a Boolean tag, and a click
 * flips the tag and redraws every button. Save builds a fresh Sveglia from the picker and the
 * tags, then hands it to the activity to store and to schedule.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.BindViews;

import cn.pedant.SweetAlert.SweetAlertDialog;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.model.Sveglia;

import java.util.List;

public class AlarmFragment extends MyFragment {

    /**
     * Set only in onAttach and cleared in onDetach; the interface declares no methods, so it only
     * forces the host to implement that type.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.timePicker)
    TimePicker mTimePicker;

    @BindView(R.id.btn_save)
    Button mBtnSave;

    /**
     * The order of these ids fixes the index used against Sveglia.getDays(): button i reads and
     * writes element i, and its tag holds that element as a Boolean.
     */
    @BindViews({R.id.btn_d_l, R.id.btn_d_m, R.id.btn_d_me, R.id.btn_d_g, R.id.btn_d_v, R.id.btn_d_s, R.id.btn_d_d})
    List<Button> mDays;


    public AlarmFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, because all state comes from the activity in updateUI.
     */
    public static AlarmFragment newInstance() {
        return new AlarmFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_alarm, container, false);
        // Binding happens inside initUI, so the fields are null until this call returns.
        initUI(view);
        return view;

    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        // Set before updateUI binds the stored hour, so the value is shown in 24-hour form.
        mTimePicker.setIs24HourView(true);
        updateUI();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        Sveglia data = getMActivity().getSvegliaData();

        // With nothing stored, a default Sveglia is shown instead, so the picker and the day tags
        // always get values.
        if( data == null ) {
            data = new Sveglia();
        }
        bindSvegliaDataToUI(data);

    }

    public void bindSvegliaDataToUI(Sveglia sveglia) {
        // Skips the work while the views are not bound, for example before initUI has run.
        if( mTimePicker == null )
            return;
        // setHour and setMinute exist only from API 23 (M); older devices use setCurrentHour and
        // setCurrentMinute, which take boxed Integers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mTimePicker.setHour(sveglia.getHour());
            mTimePicker.setMinute(sveglia.getMinute());
        } else {
            mTimePicker.setCurrentHour(sveglia.getHour());
            mTimePicker.setCurrentMinute(sveglia.getMinute());
        }


        // The days array must have at least as many entries as there are buttons (seven), or this
        // throws ArrayIndexOutOfBoundsException.
        for(int i=0;i<mDays.size();i++) {
            mDays.get(i).setTag( sveglia.getDays()[i] );
        }
        updateBtnDays();


    }

    public void updateBtnDays() {
        for(int i=0;i<mDays.size();i++) {
            // Unboxes the tag, so each button must already carry a Boolean tag from
            // bindSvegliaDataToUI; a null tag throws NullPointerException.
            if( (Boolean) mDays.get(i).getTag() ) {
                mDays.get(i).setBackground(getResources().getDrawable(R.drawable.bg_oval_active));
            } else {
                mDays.get(i).setBackground(getResources().getDrawable(R.drawable.bg_oval_inactive));
            }
        }
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSvegliaData();
            }
        });

        for(Button btn : mDays) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips the Boolean tag, for example true becomes false, and then redraws all
                    // seven buttons rather than only this one.
                    view.setTag(!(Boolean)view.getTag());
                    updateBtnDays();
                }
            });
        }
    }

    private void saveSvegliaData() {
        // A fresh object is filled in full from the UI, so nothing from the stored Sveglia carries
        // over.
        Sveglia sveglia = new Sveglia();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sveglia.setHour(mTimePicker.getHour());
            sveglia.setMinute(mTimePicker.getMinute());
        } else {
            sveglia.setHour(mTimePicker.getCurrentHour());
            sveglia.setMinute(mTimePicker.getCurrentMinute());
        }

        for(int i=0;i<mDays.size();i++) {
            boolean value = (Boolean) mDays.get(i).getTag();
            sveglia.getDays()[i] = value;
        }
        // The activity stores the data first and then schedules the alarm, and the success alert
        // appears only after both calls return.
        getMActivity().setSvegliaData(sveglia);
        getMActivity().setAlarm(sveglia);
        getMActivity().showAlert("Sveglia creata", "Radio popolare invierà una notifica all'ora stabilita", SweetAlertDialog.SUCCESS_TYPE, null, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface fails at once with a
        // RuntimeException.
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
        // Drops the host reference so the detached fragment does not keep it.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
    }
}
