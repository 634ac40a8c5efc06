/*
 * Finds each programme row widget by id in the row view, casts it to its field type and stores it
 * on the holder. unbind clears the references and may run only once.
 */
package it.mir.android.radiopopolare.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

public class ProgrammaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private ProgrammaAdapter.ViewHolder target;

  @UiThread
  public ProgrammaAdapter$ViewHolder_ViewBinding(ProgrammaAdapter.ViewHolder target, View source) {
    this.target = target;

    // All six ids are required in the row layout. The quoted field name identifies which lookup
    // failed if an id is missing or its view has another type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.txt_hour, "field 'mHour'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'mInfo'", ImageButton.class);
    target.mDayPart = Utils.findRequiredViewAsType(source, R.id.txt_day_part, "field 'mDayPart'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgrammaAdapter.ViewHolder target = this.target;
    // Fails on a second call because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDescription = null;
    target.mHour = null;
    target.mInfo = null;
    target.mDayPart = null;
    target.root = null;
  }
}
