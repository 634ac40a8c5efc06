/*
 * Links AlarmFragment's view fields to the views of its inflated layout and later clears them.
 * ButterKnife.bind creates it: the constructor looks up each required view by id, checks its type
 * and assigns it, and unbind nulls the same fields.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

public class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  @UiThread
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", Button.class);
    target.mTimePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'mTimePicker'", TimePicker.class);
    // The list order follows the id order, so index i in mDays always refers to the same day
    // button.
    target.mDays = Utils.listOf(
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_l, "field 'mDays'", Button.class),
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_m, "field 'mDays'", Button.class),
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_me, "field 'mDays'", Button.class),
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_g, "field 'mDays'", Button.class),
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_v, "field 'mDays'", Button.class),
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_s, "field 'mDays'", Button.class),
        Utils.<Button>findRequiredViewAsType(source, R.id.btn_d_d, "field 'mDays'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are, so any later unbind call hits the check
    // above.
    this.target = null;

    target.mBtnSave = null;
    target.mTimePicker = null;
    target.mDays = null;
  }
}
