/*
 * Connects the eighteen views of the player page to the fragment's fields in one pass and releases
 * them all in unbind. The target is kept so unbind can reach it, then set to null, so a second
 * unbind throws instead of silently doing nothing. This class assigns the fragment's fields
 * directly, so they must stay non-private in PodcastPlayFragment.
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

/**
 * Binds the player page's views and clears them on unbind.
 */
public class PodcastPlayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null is what marks the bindings as cleared.
   */
  private PodcastPlayFragment target;

  /**
   * Views may be touched only on the main thread, so binding must happen there.
   */
  @UiThread
  public PodcastPlayFragment_ViewBinding(PodcastPlayFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds a different view type, and the quoted field
    // name appears in that error message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'mSubtitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mDescription'", TextView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'mPlay'", ImageButton.class);
    target.mMinPlayed = Utils.findRequiredViewAsType(source, R.id.txt_min_played, "field 'mMinPlayed'", TextView.class);
    target.mTotalMin = Utils.findRequiredViewAsType(source, R.id.txt_total_min, "field 'mTotalMin'", TextView.class);
    target.mVolume = Utils.findRequiredViewAsType(source, R.id.btn_volume, "field 'mVolume'", ImageButton.class);
    target.mBack15 = Utils.findRequiredViewAsType(source, R.id.btn_back15, "field 'mBack15'", ImageButton.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
    target.mForward15 = Utils.findRequiredViewAsType(source, R.id.btn_forward15, "field 'mForward15'", ImageButton.class);
    target.mShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mShare'", ImageButton.class);
    target.mMoreInfo = Utils.findRequiredViewAsType(source, R.id.btn_moreinfo, "field 'mMoreInfo'", ImageButton.class);
    // The banner must stay a RelativeLayout in the layout, or this lookup fails.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", RelativeLayout.class);
    target.mTitleDescription = Utils.findRequiredViewAsType(source, R.id.txt_title_description, "field 'mTitleDescription'", TextView.class);
    target.mBannerImage = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'mBannerImage'", ImageView.class);
    target.mBannerTitle = Utils.findRequiredViewAsType(source, R.id.txt_banner_title, "field 'mBannerTitle'", TextView.class);
    target.mBannerBody = Utils.findRequiredViewAsType(source, R.id.txt_banner_body, "field 'mBannerBody'", TextView.class);
    target.imgEqualizer = Utils.findRequiredViewAsType(source, R.id.img_equalizer, "field 'imgEqualizer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastPlayFragment target = this.target;
    // Stops a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set to null here, so a view added above needs a
    // matching line below.
    target.mTitle = null;
    target.mSubtitle = null;
    target.mDescription = null;
    target.mPlay = null;
    target.mMinPlayed = null;
    target.mTotalMin = null;
    target.mVolume = null;
    target.mBack15 = null;
    target.mBack = null;
    target.mForward15 = null;
    target.mShare = null;
    target.mMoreInfo = null;
    target.mBanner = null;
    target.mTitleDescription = null;
    target.mBannerImage = null;
    target.mBannerTitle = null;
    target.mBannerBody = null;
    target.imgEqualizer = null;
  }
}
