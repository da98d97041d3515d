/*
 * Points the fields of a BaseScaleFeedingDataFragment at the bar chart, the three header labels,
 * the no-data label and the list in the inflated view, and clears them again on unbind.
 * BaseFragment reaches it through ButterKnife.bind in onCreateView and releases it through the
 * Unbinder in onDestroyView.
 */
package com.minevia.modus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.chart.BarChart1;

public class BaseScaleFeedingDataFragment_ViewBinding implements Unbinder {
  private BaseScaleFeedingDataFragment target;

  @UiThread
  public BaseScaleFeedingDataFragment_ViewBinding(BaseScaleFeedingDataFragment target,
      View source) {
    this.target = target;

    // Each lookup is required and typed, so the layout must contain every one of these ids with a
    // matching view class.
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bc, "field 'bc'", BarChart1.class);
    target.tvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseScaleFeedingDataFragment target = this.target;
    // A second unbind on the same object throws, because target is nulled during the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barChart = null;
    target.tvMiddle = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.tvNoData = null;
    target.recyclerView = null;
  }
}
