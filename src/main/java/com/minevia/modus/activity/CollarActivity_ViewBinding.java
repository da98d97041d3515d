/*
 * Connects CollarActivity's layout to its fields and click handler. The constructor first lets the
 * base binding run, then looks up each required view by id. It stores the two text entries and the
 * avatar in the activity and points four clickable views at the activity's single onClick. It
 * keeps its own references to those clickable views so unbind can detach their listeners, clear
 * the activity's fields and then hand off to the base unbind; a second unbind throws.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class CollarActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CollarActivity target;

  private View scaleButtonView;

  private View scaleHistoryView;

  private View relevanceView;

  private View unbindView;

  @UiThread
  public CollarActivity_ViewBinding(CollarActivity target, View source) {
    super(target, source);

    this.target = target;

    View scaleButtonView;
    // findRequiredView throws if the id is absent from the layout, with this description string in
    // its message.
    scaleButtonView = Utils.findRequiredView(source, R.id.tv_scale, "field 'tvScale' and method 'onClick'");
    target.tvScale = Utils.castView(scaleButtonView, R.id.tv_scale, "field 'tvScale'", TextView.class);
    this.scaleButtonView = scaleButtonView;
    // The debouncing listener drops further clicks that arrive before the current one has finished
    // dispatching, so a quick double tap reaches onClick once.
    scaleButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View scaleHistoryView;
    scaleHistoryView = Utils.findRequiredView(source, R.id.tv_scale_history, "field 'tvScaleHistory' and method 'onClick'");
    target.tvScaleHistory = Utils.castView(scaleHistoryView, R.id.tv_scale_history, "field 'tvScaleHistory'", TextView.class);
    this.scaleHistoryView = scaleHistoryView;
    scaleHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The avatar takes no clicks, so it is found and cast in a single call.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    View relevanceView;
    // The relevance and unbind views are only click sources, with no field in the activity.
    relevanceView = Utils.findRequiredView(source, R.id.tv_scale_relevance, "method 'onClick'");
    this.relevanceView = relevanceView;
    relevanceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View unbindView;
    unbindView = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onClick'");
    this.unbindView = unbindView;
    unbindView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollarActivity target = this.target;
    if (target == null)   throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tvScale = null;
    target.tvScaleHistory = null;
    target.ivHead = null;
    scaleButtonView.setOnClickListener(null);
    scaleButtonView = null;
    scaleHistoryView.setOnClickListener(null);
    scaleHistoryView = null;
    relevanceView.setOnClickListener(null);
    relevanceView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    // The base unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
