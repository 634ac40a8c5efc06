/*
 * Lists the programs of one schedule day, chosen by the host activity's selected day index, in a
 * vertical RecyclerView with the day name above it. initUI reads the schedule and the day index
 * from the activity, then setRecyclerView builds the adapter on that day's program list. The
 * fragment passes itself to the adapter and opens a podcast detail when a program with podcast
 * files is clicked.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.Utils;
import it.mir.android.radiopopolare.model.dto.PalinsestoDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.ui.adapter.ProgrammaAdapter;

import java.util.ArrayList;

public class PalinsestoDetailFragment extends MyFragment {

    private OnFragmentInteractionListener mListener;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.txt_day) TextView mDay;

    private ProgrammaAdapter programmaAdapter;
    private ArrayList<ProgrammaDTO> programmaList;

    public PalinsestoDetailFragment() {
        // Required empty public constructor
    }


    public static PalinsestoDetailFragment newInstance() {
        PalinsestoDetailFragment fragment = new PalinsestoDetailFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_palinsesto_detail, container, false);

        initUI(view);
        return view;
    }


    @Override
    public void initUI(View view) {
        super.initUI(view);
        getMActivity().enableViews(true);

        // With no activity or no schedule loaded the method returns before the adapter is set,
        // leaving the list empty and the day label unchanged.
        if(getMActivity() == null ||
                getMActivity().getPalinsesti() == null ||
                getMActivity().getPalinsesti().getPalinsesto() == null)
            return;

        // The same index selects both the schedule day and its label in Utils.days, so both must
        // be ordered the same way.
        int giorno = getMActivity().getPalinsestoDaySelected();
        PalinsestoDTO palinsestoDayDTO = getMActivity().getPalinsesti().getPalinsesto().get(giorno);
        mDay.setText(Utils.days[giorno]);

        programmaList = palinsestoDayDTO.getProgrammi();
        setRecyclerView(view);
    }


    private void setRecyclerView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells the RecyclerView that changes in the adapter's contents don't change
        // its own size, so it can skip a full layout pass.
        mRecyclerView.setHasFixedSize(true);
        programmaAdapter = new ProgrammaAdapter(this, programmaList);
        mRecyclerView.setAdapter(programmaAdapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void programmaClickedFromAdapter(ProgrammaDTO programma) {
        // Only programs whose podcast has at least one file open a detail view; other clicks are
        // ignored.
        if(programma.getPodcast() != null && programma.getPodcast().getPodcastFiles().size() > 0) {
            showPodcastDetail(programma.getPodcast());
        }
    }


    public interface OnFragmentInteractionListener {
    }
}
