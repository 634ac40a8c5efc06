/*
 * Butter Knife binding for OnAirFragment: the constructor looks up each annotated view in the
 * inflated layout by id and stores it in the fragment's fields, and unbind later clears them. Each
 * lookup throws if the view is missing or has another type, with the quoted field name in the
 * message. The binding holds the fragment only between construction and unbind.
 */
package it.mir.android.radiopopolare.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.mir.android.radiopopolare.R;

public class OnAirFragment_ViewBinding implements Unbinder {
  private OnAirFragment target;

  @UiThread
  public OnAirFragment_ViewBinding(OnAirFragment target, View source) {
    this.target = target;

    // Runs on the UI thread before any listener or redraw in the fragment touches these fields.
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mPlay'", ImageButton.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'mCall'", ImageButton.class);
    target.mMail = Utils.findRequiredViewAsType(source, R.id.btn_mail, "field 'mMail'", ImageButton.class);
    target.mVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'mVolume'", ImageButton.class);
    target.mMoreInfo = Utils.findRequiredViewAsType(source, R.id.btn_moreinfo, "field 'mMoreInfo'", ImageButton.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mDate'", TextView.class);
    target.mTitleDescription = Utils.findRequiredViewAsType(source, R.id.txt_title_description, "field 'mTitleDescription'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.txt_banner_title, "field 'mBannerTitle'", TextView.class);
    target.mBannerBody = Utils.findRequiredViewAsType(source, R.id.txt_banner_body, "field 'mBannerBody'", TextView.class);
    target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'mBannerImage'", ImageView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and cleared first, so a second unbind hits the null check
    // and throws.
    OnAirFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field of the fragment is null, so fragment code that runs later must
    // not touch them.
    target.mPlay = null;
    target.mCall = null;
    target.mMail = null;
    target.mVolume = null;
    target.mMoreInfo = null;
    target.mTitle = null;
    target.mDate = null;
    target.mTitleDescription = null;
    target.mDescription = null;
    target.mBannerTitle = null;
    target.mBannerBody = null;
    target.mBannerImage = null;
    target.mBanner = null;
  }
}
