/*
 * Shows a schedule of ProgrammaDTO entries in a RecyclerView, one inflated row per programme.
 * onBindViewHolder writes the name, description and time range, and hides the time when it reads
 * 00:00 to 00:00. It also wires two taps: the info button opens the programme's URL, and the whole
 * row hands the programme to the MyFragment. The list is held by reference and sized live by
 * getItemCount.
 */
package it.mir.android.radiopopolare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.Utils;
import it.mir.android.radiopopolare.model.dto.ProgrammaDTO;
import it.mir.android.radiopopolare.ui.fragment.MyFragment;

import java.util.List;

public class ProgrammaAdapter extends RecyclerView.Adapter<ProgrammaAdapter.ViewHolder> {

    private MyFragment fragment;
    private List<ProgrammaDTO> models;
    private ViewGroup parent;

    public ProgrammaAdapter(MyFragment fragment, List<ProgrammaDTO> models) {
        this.fragment = fragment;
        this.models = models;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        @BindView(R.id.txt_day_part)
        TextView mDayPart;
        @BindView(R.id.txt_title)
        TextView mTitle;
        @BindView(R.id.txt_hour)
        TextView mHour;
        @BindView(R.id.txt_description)
        TextView mDescription;

        @BindView(R.id.btn_info)
        ImageButton mInfo;

        @BindView(R.id.root)
        RelativeLayout root;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            view = v;
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProgrammaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.programma_single_row, parent, false);

        // The holder constructor binds the row widgets, so the fields are set before any bind.
        ProgrammaAdapter.ViewHolder vh = new ProgrammaAdapter.ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ProgrammaAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ProgrammaDTO model = models.get(position);

        holder.mTitle.setText(model.getProgramName());
        holder.mDescription.setText(model.getProgramDescription());
        holder.mHour.setText("⏱ " + model.getStartHour() + " - " + model.getEndHour());
        // The same string is rebuilt to test for the zero range. Start "00:00" and end "00:00"
        // give "⏱ 00:00 - 00:00" and hide the line, while "06:00" and "07:30" keep it visible.
        // Both branches set visibility because holders are reused.
        if ((String.format("⏱ %s - %s", model.getStartHour(), model.getEndHour()).equalsIgnoreCase("⏱ 00:00 - 00:00"))) {
            holder.mHour.setVisibility(View.GONE);
        } else {
            holder.mHour.setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind so each one captures the model of the current
        // position.
        holder.mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The URL is opened with the fragment's activity as context.
                Utils.openURL(fragment.getMActivity(), model.getProgramUrl());
            }
        });

        // The tap goes on holder.view, the inflated row itself, not on the bound root field.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.programmaClickedFromAdapter(model);
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return models.size();
    }

}
