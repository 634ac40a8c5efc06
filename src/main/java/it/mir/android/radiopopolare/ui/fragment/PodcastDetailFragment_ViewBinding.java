/*
 * Binds the two view fields of PodcastDetailFragment to views found by id in the inflated layout,
 * and clears them again in unbind. The constructor must run on the UI thread before those fields
 * are read. Unbinding twice throws IllegalStateException, because the first call drops the target.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

public class PodcastDetailFragment_ViewBinding implements Unbinder {
  private PodcastDetailFragment target;

  @UiThread
  public PodcastDetailFragment_ViewBinding(PodcastDetailFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id or wrong view type fails here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitle = null;
  }
}
