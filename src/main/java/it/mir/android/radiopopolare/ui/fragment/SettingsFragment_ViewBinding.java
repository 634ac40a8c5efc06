/*
 * Writes the autoplay, SD download and HD switches into SettingsFragment when its view is created,
 * and sets them back to null in unbind, which throws if called a second time. All three ids must
 * exist in the settings layout as Switch views, or construction throws.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

/**
 * Binds the three settings switches and clears them on unbind.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.mAutoplay = Utils.findRequiredViewAsType(source, R.id.switch_autoplay, "field 'mAutoplay'", Switch.class);
    target.mDownloadOnSD = Utils.findRequiredViewAsType(source, R.id.switch_download_sd, "field 'mDownloadOnSD'", Switch.class);
    target.mPlayInHd = Utils.findRequiredViewAsType(source, R.id.switch_hd, "field 'mPlayInHd'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // target also serves as the used flag: it is null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoplay = null;
    target.mDownloadOnSD = null;
    target.mPlayInHd = null;
  }
}
