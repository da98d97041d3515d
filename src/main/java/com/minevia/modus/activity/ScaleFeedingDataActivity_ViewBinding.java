/*
 * Binds the views of ScaleFeedingDataActivity and wires its four tab views to the activity's
 * onClick. The constructor runs the base binding first, then fills the header image, nickname and
 * ViewPager fields. It then looks up each tab view, casts it into its field and attaches a
 * debouncing listener that forwards to target.onClick. Each tab view is also kept in its own field
 * so that unbind can detach its listener. unbind can run only once: it nulls every bound field,
 * removes the four listeners and calls the base unbind last.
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

public class ScaleFeedingDataActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses it both as the object to clear and as the
   * guard against a second call.
   */
  private ScaleFeedingDataActivity target;

  /**
   * viewMonth and the three fields below hold the tab views, so unbind can remove their click
   * listeners after the target's fields are nulled.
   */
  private View viewMonth;

  private View viewToday;

  private View viewWeek;

  private View viewYear;

  @UiThread
  public ScaleFeedingDataActivity_ViewBinding(final ScaleFeedingDataActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // These are required lookups: a layout without one of these ids fails here while binding, not
    // later at first use.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The tab views are found once as plain Views and then cast, so the same reference serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = Utils.castView(view, R.id.tv_today, "field 'tvToday'", TextView.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
    viewMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    viewYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScaleFeedingDataActivity target = this.target;
    // A second unbind throws. Clearing target before the rest makes any later call fail at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.vp = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;

    viewToday.setOnClickListener(null);
    viewToday = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewMonth.setOnClickListener(null);
    viewMonth = null;
    viewYear.setOnClickListener(null);
    viewYear = null;

    // The base unbind runs last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
