/*
 * Finds MainActivity's toolbar, drawer, navigation view and play banner views by id and stores
 * them in the activity's fields, then clears those fields on unbind. The activity's layout must be
 * set before construction, or the lookups fail.
 */
package it.mir.android.radiopopolare.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.mBannerPlay = Utils.findRequiredViewAsType(source, R.id.rl_current_play, "field 'mBannerPlay'", RelativeLayout.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mBannerTitle'", TextView.class);
    target.mBannerDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mBannerDescription'", TextView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mPlay'", ImageButton.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'mMore'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above and throws.
    this.target = null;

    // Drops the activity's references to its views so they are not kept alive after unbinding.
    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.mBannerPlay = null;
    target.mBannerTitle = null;
    target.mBannerDescription = null;
    target.mPlay = null;
    target.mMore = null;
  }
}
