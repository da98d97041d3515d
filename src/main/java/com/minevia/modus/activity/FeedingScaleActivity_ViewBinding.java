/*
 * Connects FeedingScaleActivity's layout to its fields and its click handler, on top of the
 * bindings made by BaseTitleActivity_ViewBinding. The constructor finds each view by id, stores
 * three of them in the activity's fields and gives four of them a listener that forwards to the
 * activity's onClick. The clicked views are also kept here, so unbind can remove exactly those
 * listeners. unbind may run once; afterwards this binding holds no views and the activity's bound
 * fields are null.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

/**
 * Binds the views of FeedingScaleActivity and routes all four clicks to onClick. The views are kept
 * so unbind can detach their listeners.
 */
public class FeedingScaleActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * The bound activity; set to null by unbind, which is how a repeated unbind is detected.
   */
  private FeedingScaleActivity target;

  /**
   * These four views are held only so unbind can remove their listeners; the activity never reads
   * them.
   */
  private View tvScaleView;
  private View tvScaleHistoryView;
  private View relevanceView;
  private View unbindView;

  @UiThread
  public FeedingScaleActivity_ViewBinding(FeedingScaleActivity target, View source) {
    // The parent binds its own views first, so they are set before this class's lookups run.
    super(target, source);

    this.target = target;

    View view;
    // Required lookup: a layout without this id fails here, with the message naming the field and
    // method.
    view = Utils.findRequiredView(source, R.id.tv_scale, "field 'tvScale' and method 'onClick'");
    // castView fails with the field name in its message if the view found under tv_scale is not a
    // TextView.
    target.tvScale = Utils.castView(view, R.id.tv_scale, "field 'tvScale'", TextView.class);
    tvScaleView = view;
    // Debounced, so a quick second tap is ignored instead of starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onClick gets the tapped view, so it can tell the four sources apart by their ids.
        target.onClick(clickedView);
      }
    });
    // Same steps as tv_scale: a required lookup, a typed field on the activity and a debounced
    // listener forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.tv_scale_history, "field 'tvScaleHistory' and method 'onClick'");
    target.tvScaleHistory = Utils.castView(view, R.id.tv_scale_history, "field 'tvScaleHistory'", TextView.class);
    tvScaleHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // ivHead is bound as a field only, with no listener, so unbind just clears the field.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // The relevance and unbind views are wired for clicks only; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_scale_relevance, "method 'onClick'");
    relevanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_unbind, "method 'onClick'");
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept because this.target is cleared next, but the activity's fields still
    // have to be reset through it.
    FeedingScaleActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means any later use of them by the activity fails fast instead of
    // reaching detached views.
    target.tvScale = null;
    target.tvScaleHistory = null;
    target.ivHead = null;

    // Clearing the listeners stops the views from holding the activity after unbind.
    tvScaleView.setOnClickListener(null);
    tvScaleView = null;
    tvScaleHistoryView.setOnClickListener(null);
    tvScaleHistoryView = null;
    relevanceView.setOnClickListener(null);
    relevanceView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;

    // Parent bindings are released last, after this class's own.
    super.unbind();
  }
}
