/*
 * Shows the podcast list screen with three tabs: recent podcasts by date, programmes by name, and
 * downloaded files. initUI pulls the programme and schedule lists from the host activity, builds
 * the shared file list and adapter, and then shows the tab that is selected. After that, the tab
 * listener or updateUI picks which show method fills the recycler view. The by-date and by-name
 * views also set the activity's orderByName flag, which PodcastDetailFragment reads when it sorts
 * files. Clicking a programme that has files opens the detail screen.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.Utils;
import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.dto.PalinsestoDTO;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.ui.adapter.PodcastAdapter;
import it.mir.android.radiopopolare.ui.adapter.PodcastModelAdapter;
import it.mir.android.radiopopolare.ui.adapter.ProgrammaAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PodcastFragment extends MyFragment {
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Both lists are read from the activity's palinsesti in initUI and are never rebuilt here.
     */
    private ArrayList<ProgrammaDTO> programmaList;
    private ArrayList<PalinsestoDTO> programmaDateList;
    /**
     * The single list behind podcastAdapter. The date and downloaded views clear and refill it in
     * place, so the adapter always points at the same list object.
     */
    private ArrayList<PodcastModelAdapter> podcastList;
    private PodcastAdapter podcastAdapter;
    private ProgrammaAdapter programmaAdapter;

    public PodcastFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PodcastFragment.
     */
    public static PodcastFragment newInstance() {
        return new PodcastFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_podcast, container, false);
        initUI(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interface, so this fragment can only be attached to such an
        // activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void initUI(View view) {
        super.initUI(view);
        programmaList = getMActivity().getPalinsesti().getProgrammi();
        // Both lists must be set before setRecyclerView, because its call to showPodcastByDate
        // reads programmaDateList.
        programmaDateList = getMActivity().getPalinsesti().getPalinsesto();
        getMActivity().enableViews(false);
        setRecyclerView();
        // setRecyclerView has already shown the date list. This call shows whichever tab is
        // selected, so position 1 switches to the programme list.
        updateUI();
    }

    @Override
    public void updateUI() {
        // Uses the same position mapping as the tab listener. If no tab is selected, TabLayout
        // returns -1, no case matches, and the current list stays.
        switch (mTabLayout.getSelectedTabPosition()) {
            case 0:
                showPodcastByDate();
                break;
            case 1:
                showPodcastByName();
                break;
            case 2:
                showPodcastDownloaded();
                break;
        }
    }

    @Override
    protected void setListeners() {
        // Switch the list shown when a tab is selected
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        showPodcastByDate();
                        break;
                    case 1:
                        showPodcastByName();
                        break;
                    case 2:
                        showPodcastDownloaded();
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the list is not refreshed.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {

    }

    /**
     * Set Recycler Views
     */
    private void setRecyclerView() {
        // Sets the layout once here. showPodcastByName later replaces it with a new manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        podcastList = new ArrayList<>();
        podcastAdapter = new PodcastAdapter(this, podcastList);
        mRecyclerView.setAdapter(podcastAdapter);

        // Fills the date list right away, so the screen is not empty before a tab is chosen.
        showPodcastByDate();
    }

    /**
     * Show and set adapter for list of podcast downloaded
     */
    public void showPodcastDownloaded() {
        podcastList.clear();
        for (PodcastFile pf : getMActivity().getPodcastsDownloaded())
            podcastList.add(new PodcastModelAdapter(pf, true, false));
        // The adapter is set again because the by-name view may have swapped in programmaAdapter.
        mRecyclerView.setAdapter(podcastAdapter);
        podcastAdapter.notifyDataSetChanged();
    }

    /**
     * Show list of podcast by date
     */
    public void showPodcastByDate() {
        // Clearing the flag makes the detail screen sort files with compareTwoPodcastFile, newest
        // item ID first, falling back to timestamp.
        getMActivity().orderByName = false;
        podcastList.clear();
        // get list of podcast by date
        for (Podcast podcast : Utils.getLast15DaysOfPodcast(programmaDateList)) {
            podcastList.add(new PodcastModelAdapter(podcast));
        }

        // ordering by type ID, descending
        Collections.sort(podcastList, new Comparator<PodcastModelAdapter>() {
            @Override
            public int compare(PodcastModelAdapter o1, PodcastModelAdapter o2) {
                // Comparing o2 against o1 reverses the natural order, so larger type IDs come
                // first.
                return o2.getPodcastRef().getTypeID().compareTo(o1.getPodcastRef().getTypeID());
            }
        });
        mRecyclerView.setAdapter(podcastAdapter);
        podcastAdapter.notifyDataSetChanged();
    }

    /**
     * Show list of podcast by name
     */
    public void showPodcastByName() {
        // Setting the flag makes the detail screen sort files by title.
        getMActivity().orderByName = true;

        // Each selection creates a new layout manager and a new ProgrammaAdapter, built directly
        // on the activity's programme list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        programmaAdapter = new ProgrammaAdapter(this, programmaList);
        mRecyclerView.setAdapter(programmaAdapter);
        programmaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Call activity and go to next screen to show details of podcast
     *
     * @param programma ProgrammaDTO
     */
    @Override
    public void programmaClickedFromAdapter(ProgrammaDTO programma) {
        // Only a programme with a podcast and at least one file opens the detail screen. Clicks on
        // any other programme do nothing.
        if (programma.getPodcast() != null && programma.getPodcast().getPodcastFiles().size() > 0) {
            showPodcastDetail(programma.getPodcast());
        }
    }
}
