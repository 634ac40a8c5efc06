/*
 * The constructor finds the RecyclerView and TabLayout in the inflated view and writes them into
 * the fragment's fields. unbind sets them back to null so the fragment holds no stale views. Only
 * one unbind is allowed; a second call throws.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

/**
 * Binds the list and the tab bar of the podcast page and clears them on unbind.
 */
public class PodcastFragment_ViewBinding implements Unbinder {
  private PodcastFragment target;

  @UiThread
  public PodcastFragment_ViewBinding(PodcastFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here, at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTabLayout = null;
  }
}
