/*
 * Butter Knife binding for PalinsestoFragment: the constructor finds the list view by id and
 * stores it in the fragment, and unbind clears it and the target.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

public class PalinsestoFragment_ViewBinding implements Unbinder {
  private PalinsestoFragment target;

  @UiThread
  public PalinsestoFragment_ViewBinding(PalinsestoFragment target, View source) {
    this.target = target;

    target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the target already cleared and throws IllegalStateException.
    PalinsestoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListview = null;
  }
}
