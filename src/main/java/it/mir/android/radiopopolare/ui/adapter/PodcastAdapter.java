/*
 * Shows podcast entries in a RecyclerView, each either a section (a Podcast) or a file (a
 * PodcastFile), as wrapped by PodcastModelAdapter. The layout manager calls onCreateViewHolder to
 * inflate a row and bind its widgets, then onBindViewHolder to fill it from the model at a
 * position: title, subtitle, which action buttons show, and the click listeners. Every user action
 * is forwarded to the MyFragment passed in, which decides what play, download, delete and row taps
 * do.
 */
package it.mir.android.radiopopolare.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import it.mir.android.radiopopolare.R;
import it.mir.android.radiopopolare.ui.fragment.MyFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.ViewHolder> {

    private List<PodcastModelAdapter> models;
    private ViewGroup parent;
    private MyFragment podcastFragment;

    public PodcastAdapter(MyFragment podcastFragment, List<PodcastModelAdapter> models) {
        this.podcastFragment = podcastFragment;
        this.models = models;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        @BindView(R.id.txt_title)
        TextView mTitle;
        @BindView(R.id.txt_subtitle)
        TextView mSubtitle;
        @BindView(R.id.btn_play)
        ImageButton mPlay;
        @BindView(R.id.btn_delete)
        ImageButton mDelete;
        @BindView(R.id.btn_download)
        ImageButton mDownload;
        @BindView(R.id.wrapper_progressbar)
        RelativeLayout mWrapperProgress;
        @BindView(R.id.progress_bar)
        CircularProgressBar mProgress;

        @BindView(R.id.root)
        RelativeLayout root;

        @BindView(R.id.ll_btns)
        LinearLayout llBtns;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            view = v;
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public PodcastAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.podcast_single_row, parent, false);

        // The holder constructor binds all row widgets, so every field is ready before
        // onBindViewHolder runs.
        PodcastAdapter.ViewHolder vh = new PodcastAdapter.ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final PodcastAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final PodcastModelAdapter model = models.get(position);

        String txtTitle = "";
        String txtSubtitle = "";

        // Section rows get only a title, so txtSubtitle stays empty and the subtitle view is
        // hidden below.
        if (model.getType() == PodcastModelAdapter.TYPE.section) {
            txtTitle = model.getPodcastRef().getName();
            if (model.getPodcastRef().getType().equalsIgnoreCase("data")) {
                // For a podcast of type "data" (any case), the first four characters of its type
                // id are appended: name "X" with id "abcd12" gives "X abcd". The id must hold at
                // least four characters.
                txtTitle += " " + model.getPodcastRef().getTypeID().substring(0, 4);
            }

        } else {
            // File rows append " - " and the part to the title only when the part is non-null and
            // non-empty.
            txtTitle = model.getPodcastFileRef().getItemTitolo();
            if (model.getPodcastFileRef().getPart() != null && !model.getPodcastFileRef().getPart().isEmpty())
                txtTitle += " - " + model.getPodcastFileRef().getPart();

            String data = "";
            // The stored date is read as yyyyMMdd and shown as dd/MM/yyyy followed by a space,
            // ahead of the subtitle. If the date is null or fails to parse, data stays empty and
            // only the subtitle text is shown.
            if (model.getPodcastFileRef().getDate() != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(model.getPodcastFileRef().getDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    data = simpleDateFormat.format(date) + " ";
                }
            }
            txtSubtitle = data + model.getPodcastFileRef().getItemSottotitolo();
        }
        holder.mTitle.setText(txtTitle);

        // visibilt header per espisodi podcast
        if (txtSubtitle.length() > 0) {
            holder.mSubtitle.setText(txtSubtitle);
            holder.mSubtitle.setVisibility(View.VISIBLE);
        } else {
            holder.mSubtitle.setVisibility(View.GONE);
        }

        // Each flag sets visibility both ways because holders are reused for other positions; a
        // branch that only showed a view would leave it visible on a recycled row. When buttons
        // are off, hiding llBtns hides all of them without touching their inner states.
        if (model.isShowButtons()) {
            if (model.isShowDelete()) {
                holder.mDelete.setVisibility(View.VISIBLE);
            } else {
                holder.mDelete.setVisibility(View.GONE);
            }

            if (model.isShowDownload()) {
                // An already downloaded file shows the check icon instead of the download icon.
                // The fragment is asked again at every bind.
                if (podcastFragment.isPodcastAlreadyDownloaded(model.getPodcastFileRef())) {
                    holder.mDownload.setImageDrawable(podcastFragment.getResources().getDrawable(R.drawable.ic_check));
                } else {
                    holder.mDownload.setImageDrawable(podcastFragment.getResources().getDrawable(R.drawable.ic_download));
                }
                holder.mDownload.setVisibility(View.VISIBLE);
            } else {
                holder.mDownload.setVisibility(View.GONE);
            }

            if (model.isShowProgress()) {
                holder.mWrapperProgress.setVisibility(View.VISIBLE);
                // The ring gets the model's progress only while showProgress is set, so a later
                // change to the model appears once the row is bound again.
                holder.mProgress.setProgress(model.getProgress());
            } else {
                holder.mWrapperProgress.setVisibility(View.GONE);
            }

            holder.llBtns.setVisibility(View.VISIBLE);
        } else {
            holder.llBtns.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this position's model, so a recycled
        // holder never acts on its previous item.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only section rows react to a row tap: a palinsesto section opens the detail for
                // its day, and any other section opens the podcast detail. Taps on file rows do
                // nothing.
                if (model.getType() == PodcastModelAdapter.TYPE.section) {
                    if (model.getPodcastRef() != null && model.getPodcastRef().isPalinsestoSection()) {
                        podcastFragment.showPalinsestoDetail(model.getPodcastRef().getDay());
                    } else {
                        podcastFragment.showPodcastDetail(model.getPodcastRef());
                    }
                }
            }
        });
        holder.mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                podcastFragment.showPlayPodcast(model.getPodcastFileRef());
            }
        });

        holder.mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download is checked again at tap time, so tapping the check icon of an already
                // downloaded file does nothing.
                if (!podcastFragment.isPodcastAlreadyDownloaded(model.getPodcastFileRef())) {
                    podcastFragment.downloadPodcast(model);
                }
            }
        });

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                podcastFragment.deletePodcast(model.getPodcastFileRef());
            }
        });
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return models.size();
    }

}
