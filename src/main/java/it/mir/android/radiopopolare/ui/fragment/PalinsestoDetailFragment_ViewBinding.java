/*
 * Butter Knife binding for PalinsestoDetailFragment: the constructor finds the RecyclerView and
 * day label by id and stores them in the fragment, throwing if either is missing or of another
 * type. unbind clears both fields and the target, and a second unbind throws.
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

public class PalinsestoDetailFragment_ViewBinding implements Unbinder {
  private PalinsestoDetailFragment target;

  @UiThread
  public PalinsestoDetailFragment_ViewBinding(PalinsestoDetailFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.txt_day, "field 'mDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target before nulling the fields makes the null check catch any repeated
    // unbind.
    PalinsestoDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mDay = null;
  }
}
