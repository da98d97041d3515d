/*
 * Binds the views of ScaleFeedingOpActivity and routes its four controls to the activity's
 * onClick. After the base binding, the constructor fills the arc view field, then finds each
 * control, casts it into its field and attaches a debouncing listener that forwards to
 * target.onClick. Each control is also kept in its own field so unbind can detach it later. unbind
 * runs once: it nulls the activity's bound fields, removes the four listeners and calls the base
 * unbind last.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.CustomerArcView;

public class ScaleFeedingOpActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null until unbind. The unbind check uses it to reject a second call.
   */
  private ScaleFeedingOpActivity target;

  /**
   * viewClear and the three fields below keep the controls for detaching their listeners in
   * unbind.
   */
  private View viewClear;

  private View viewBegin;

  private View viewFinish;

  private View viewShutdown;

  @UiThread
  public ScaleFeedingOpActivity_ViewBinding(final ScaleFeedingOpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails while binding.
    target.cav = Utils.findRequiredViewAsType(source, R.id.cav, "field 'cav'", CustomerArcView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin, "field 'tvBegin' and method 'onClick'");
    target.tvBegin = Utils.castView(view, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    viewBegin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The shutdown control is cast to Button, while the other three are TextViews.
    view = Utils.findRequiredView(source, R.id.btn_shutdown, "field 'btnShutdown' and method 'onClick'");
    target.btnShutdown = Utils.castView(view, R.id.btn_shutdown, "field 'btnShutdown'", Button.class);
    viewShutdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScaleFeedingOpActivity target = this.target;
    // A second unbind throws here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cav = null;
    target.tvClear = null;
    target.tvBegin = null;
    target.tvFinish = null;
    target.btnShutdown = null;

    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBegin.setOnClickListener(null);
    viewBegin = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewShutdown.setOnClickListener(null);
    viewShutdown = null;

    // The base unbind runs only after this class's fields and listeners are released.
    super.unbind();
  }
}
