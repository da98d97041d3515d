/*
 * Wires ScaleWeightDataActivity to its layout. The constructor finds the head image, the nickname
 * text and the pager, plus four period labels whose clicks all go to the activity's single onClick
 * method. unbind reverses this and must run exactly once, after which the activity's view fields
 * are null.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

/**
 * Extends the base title binding, so super(target, source) binds the inherited title views first
 * and super.unbind clears them last.
 */
public class ScaleWeightDataActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ScaleWeightDataActivity target;

  /**
   * Kept only so unbind can detach the click listener; the typed field on the activity is nulled
   * separately.
   */
  private View viewTvToday;

  private View viewTvWeek;

  private View viewTvMonth;

  private View viewTvYear;

  @UiThread
  public ScaleWeightDataActivity_ViewBinding(ScaleWeightDataActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each clickable label: it is found as a plain View, cast into the
    // activity field, saved here, then given a listener.
    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    viewTvToday = view;
    // The ButterKnife debouncing wrapper collapses rapid repeat clicks before calling the
    // activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    viewTvWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    viewTvMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScaleWeightDataActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of touching
    // views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.vp = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;

    // Listeners are removed through the saved views, because the activity fields were just nulled
    // and can no longer reach them.
    viewTvToday.setOnClickListener(null);
    viewTvToday = null;
    viewTvWeek.setOnClickListener(null);
    viewTvWeek = null;
    viewTvMonth.setOnClickListener(null);
    viewTvMonth = null;
    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
    super.unbind();
  }
}
