package it.mir.android.radiopopolare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.ui.adapter.PodcastAdapter;
import it.mir.android.radiopopolare.ui.adapter.PodcastModelAdapter;
import it.mir.android.radiopopolare.ui.adapter.ProgrammaAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows the selected podcast either as a list of programmes or as a list of its files. The choice
 * is made once, in setRecyclerView, from isPalinsestoSection().
 */
public class PodcastDetailFragment extends MyFragment {
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.txt_title)
    TextView mTitle;

    private ArrayList<PodcastModelAdapter> podcastList;
    private PodcastAdapter podcastAdapter;
    private ArrayList<ProgrammaDTO> programmaList;
    private ProgrammaAdapter programmaAdapter;

    public PodcastDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment PodcastDetailFragment.
     */
    public static PodcastDetailFragment newInstance() {
        return new PodcastDetailFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_podcast_detail, container, false);
        initUI(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching fails.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Set the title and the list of the selected podcast
     *
     * @param view View
     */
    @Override
    public void initUI(View view) {
        super.initUI(view);
        // A podcast must already be selected in the activity, because its name becomes the title.
        mTitle.setText(getMActivity().getPodcastSelected().getName());
        getMActivity().enableViews(true);
        // This creates the list and adapter that showPodcast fills, so it must run before any
        // refresh.
        setRecyclerView(view);

    }

    @Override
    public void updateUI() {
        // Only one of the two adapters exists for a given podcast, so each is checked before it is
        // notified.
        if (programmaAdapter != null) {
            programmaAdapter.notifyDataSetChanged();
        }
        if (podcastAdapter != null) {
            podcastAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListeners() {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {

    }

    /**
     * Use this function do compare two podcastFile considering itemID (number) and, if not numeric, timestamp
     * @param pf1
     * @param pf2
     * @return difference between objects
     */
    public static int compareTwoPodcastFile(PodcastFile pf1, PodcastFile pf2) {
        // Numeric item IDs are compared as numbers. If either ID does not parse, both files are
        // compared by timestamp instead. For example, IDs "12" and "7" give 12 - 7 = 5, so the
        // first file sorts after the second.
        int idPodcast1 = 0;
        int idPodcast2 = 0;
        try {
            idPodcast1 = Integer.parseInt(pf1.getItemID());
            idPodcast2 = Integer.parseInt(pf2.getItemID());
        } catch (NumberFormatException | NullPointerException e) {
            return pf1.getTimestamp() - pf2.getTimestamp();
        }
        return idPodcast1 - idPodcast2;
    }


    /**
     * Set Recycler Views
     *
     * @param view View
     */
    private void setRecyclerView(View view){
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        Podcast podcast = getMActivity().getPodcastSelected();
        // Only the list matching the section is created. showPodcast repeats the same test, so it
        // touches only that list: a section without programmes lists its files. A null podcast
        // takes the file-list branch, and showPodcast then leaves it empty.
        if (podcast != null && podcast.isPalinsestoSection() && podcast.getProgrammi().size() > 0) {
            programmaList = new ArrayList<>();
            programmaAdapter = new ProgrammaAdapter(this, programmaList);
            mRecyclerView.setAdapter(programmaAdapter);
        }
        else {
            podcastList = new ArrayList<>();
            podcastAdapter = new PodcastAdapter(this, podcastList);
            mRecyclerView.setAdapter(podcastAdapter);
        }

        showPodcast();

    }

    /**
     * Show podcast
     */
    public void showPodcast() {
        Podcast podcast = getMActivity().getPodcastSelected();
        if (podcast != null) {
            if (podcast.isPalinsestoSection() && podcast.getProgrammi().size() > 0) {
                programmaList.clear();
                programmaList.addAll(podcast.getProgrammi());
                programmaAdapter.notifyDataSetChanged();
            } else {
                // The list is replaced only when there are files. With none, the current entries
                // stay.
                if (podcast.getPodcastFiles().size() > 0) {
                    podcastList.clear();
                    for (PodcastFile pf : podcast.getPodcastFiles())
                        podcastList.add(new PodcastModelAdapter(pf, false, true));

                    // ordering list of podcast
                    Collections.sort(podcastList, new Comparator<PodcastModelAdapter>() {
                        @Override
                        public int compare(PodcastModelAdapter o1, PodcastModelAdapter o2) {
                            // The activity flag is read on every comparison. Titles sort
                            // ascending. Otherwise the arguments are swapped, so files sort in
                            // descending order: with IDs "12" and "7", 7 - 12 = -5, which places
                            // 12 first.
                            if (getMActivity().orderByName)
                                return o1.getPodcastFileRef().getItemTitolo().compareTo(o2.getPodcastFileRef().getItemTitolo());
                            else
                                return compareTwoPodcastFile(o2.getPodcastFileRef(), o1.getPodcastFileRef());
                        }
                    });
                    podcastAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void programmaClickedFromAdapter(ProgrammaDTO programma) {
        Log.d("prova","prova");
    }
}
