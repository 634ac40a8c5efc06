/*
 * Wraps either a Podcast (section row) or a PodcastFile (file row) together with the display flags
 * that PodcastAdapter reads when it binds the row. Each constructor sets exactly one of the two
 * references and the matching TYPE. The adapter picks its text by type, so type and reference must
 * still agree if they are changed later through the setters. Flags and progress are read only at
 * bind time, so changes appear once the row is bound again.
 */
package it.mir.android.radiopopolare.ui.adapter;

import it.mir.android.radiopopolare.model.Podcast;
import it.mir.android.radiopopolare.model.PodcastFile;

public class PodcastModelAdapter {

    public enum TYPE {section, file}

    ;

    private Podcast podcastRef = null;
    private PodcastFile podcastFileRef = null;

    private boolean showButtons = true;
    private boolean showDelete = false;
    private boolean showDownload = false;

    private TYPE type;

    /**
     * Value passed to the progress ring. It is shown only while showProgress is true and defaults
     * to 0.
     */
    private int progress;
    private boolean showProgress = false;

    /**
     * Plain section row: buttons are hidden, so the delete and download flags have no effect on
     * display.
     */
    public PodcastModelAdapter(Podcast podcast) {
        podcastRef = podcast;
        showButtons = false;
        type = TYPE.section;
    }

    /**
     * Section row with the button area shown, and delete or download as requested.
     */
    public PodcastModelAdapter(Podcast podcast, boolean showDelete, boolean showDownload) {
        podcastRef = podcast;
        this.showDelete = showDelete;
        this.showDownload = showDownload;
        showButtons = true;
        type = TYPE.section;
    }

    public PodcastModelAdapter(PodcastFile podcastFileRef, boolean showDelete, boolean showDownload) {
        this.podcastFileRef = podcastFileRef;
        this.showDelete = showDelete;
        this.showDownload = showDownload;
        showButtons = true;
        type = TYPE.file;
    }


    public boolean isShowButtons() {
        return showButtons;
    }

    public void setShowButtons(boolean showButtons) {
        this.showButtons = showButtons;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public Podcast getPodcastRef() {
        return podcastRef;
    }

    public void setPodcastRef(Podcast podcastRef) {
        this.podcastRef = podcastRef;
    }

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public PodcastFile getPodcastFileRef() {
        return podcastFileRef;
    }

    public void setPodcastFileRef(PodcastFile podcastFileRef) {
        this.podcastFileRef = podcastFileRef;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }
}
