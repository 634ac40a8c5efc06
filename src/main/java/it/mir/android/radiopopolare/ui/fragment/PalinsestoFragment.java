/*
 * Shows the seven day names from Utils.days in a plain list and passes the tapped row's position
 * to showPalinsestoDetail, so list order must match the schedule's day index (Monday = 0, Sunday =
 * 6). onCreateView inflates the layout and runs initUI, which fills the list; setListeners wires
 * the tap. The fragment can attach only to a host that implements OnFragmentInteractionListener.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.Utils;

/**
 * Lists the days of the week, Monday first. Tapping a day opens its schedule; the position is the
 * day index.
 */
public class PalinsestoFragment extends MyFragment {

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.listview) ListView mListview;

    public PalinsestoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_palinsesto, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        getMActivity().enableViews(false);
        // Utils.days has seven entries, so positions run 0 to 6; reordering that array would
        // change which day's schedule each row opens.
        mListview.setAdapter(new ArrayAdapter<>(view.getContext(),
                android.R.layout.simple_list_item_1, Utils.days));
    }

    @Override
    protected void setListeners() {
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showPalinsestoDetail(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes attaching fail with a RuntimeException, so the activity must
        // implement this interface even though it declares no methods.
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
