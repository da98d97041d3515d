/*
 * Connects CollarDataActivity's layout to its fields and click handler. After the base binding
 * runs, the avatar, nickname and pager are looked up and cast straight into the activity. The four
 * period tabs are both stored as fields and given debouncing listeners that call the activity's
 * onClick with the tapped view. unbind clears every field, detaches the four listeners and
 * finishes with the base unbind; calling it twice throws because target is already null.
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

public class CollarDataActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CollarDataActivity target;

  private View todayView;

  private View weekView;

  private View monthView;

  private View yearView;

  @UiThread
  public CollarDataActivity_ViewBinding(CollarDataActivity target, View source) {
    super(target, source);

    this.target = target;

    // These three views take no clicks, so each is found and cast in one call.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    View todayView;
    // The description names both the field and the method, and appears in the exception if the
    // view is missing.
    todayView = Utils.findRequiredView(source, R.id.tv_today, "field 'tvToday' and method 'onClick'");
    target.tvToday = Utils.castView(todayView, R.id.tv_today, "field 'tvToday'", TextView.class);
    this.todayView = todayView;
    // Passing the view lets onClick tell the four tabs apart by id.
    todayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View weekView;
    weekView = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onClick'");
    target.tvWeek = Utils.castView(weekView, R.id.tv_week, "field 'tvWeek'", TextView.class);
    this.weekView = weekView;
    weekView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View monthView;
    monthView = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onClick'");
    target.tvMonth = Utils.castView(monthView, R.id.tv_month, "field 'tvMonth'", TextView.class);
    this.monthView = monthView;
    monthView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View yearView;
    yearView = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(yearView, R.id.tv_year, "field 'tvYear'", TextView.class);
    this.yearView = yearView;
    yearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollarDataActivity target = this.target;
    if (target == null)   throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before any view is released.
    this.target = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.vp = null;
    target.tvToday = null;
    target.tvWeek = null;
    target.tvMonth = null;
    target.tvYear = null;
    // Listeners are detached so the views no longer reach the activity through them.
    todayView.setOnClickListener(null);
    todayView = null;
    weekView.setOnClickListener(null);
    weekView = null;
    monthView.setOnClickListener(null);
    monthView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    super.unbind();
  }
}
