/*
 * Looks up each view that the podcast row holder needs by its id in the row view, casts it to the
 * field's widget type and stores it on the holder. unbind later clears those references. The
 * constructor must run before the holder's fields are read, and unbind may be called only once.
 */
package it.mir.android.radiopopolare.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.circularprogressbar.CircularProgressBar;

import it.mir.android.radiopopolare.R;

public class PodcastAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PodcastAdapter.ViewHolder target;

  @UiThread
  public PodcastAdapter$ViewHolder_ViewBinding(PodcastAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. The quoted field name is what the lookup reports if the id is
    // absent from the row or the view has another type, so the row layout must contain all nine
    // ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'mSubtitle'", TextView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mPlay'", ImageButton.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDelete'", ImageButton.class);
    target.mDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'mDownload'", ImageButton.class);
    target.mWrapperProgress = Utils.findRequiredViewAsType(source, R.id.wrapper_progressbar, "field 'mWrapperProgress'", RelativeLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgress'", CircularProgressBar.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.llBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'llBtns'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mSubtitle = null;
    target.mPlay = null;
    target.mDelete = null;
    target.mDownload = null;
    target.mWrapperProgress = null;
    target.mProgress = null;
    target.root = null;
    target.llBtns = null;
  }
}
