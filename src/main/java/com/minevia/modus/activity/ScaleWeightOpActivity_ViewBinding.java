/*
 * Connects ScaleWeightOpActivity's fields to its layout. Seven displays and screen containers are
 * looked up and typed, and the weigh and again controls are additionally routed to the activity's
 * onClick. unbind must be called exactly once and nulls every field it set.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class ScaleWeightOpActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private ScaleWeightOpActivity target;

  /**
   * The raw views are kept so unbind can remove their listeners after the activity fields are
   * nulled.
   */
  private View viewBtnWeigh;

  private View viewBtnOpAgain;

  @UiThread
  public ScaleWeightOpActivity_ViewBinding(ScaleWeightOpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvHumanWeight = Utils.findRequiredViewAsType(source, R.id.tv_human_weight, "field 'tvHumanWeight'", TextView.class);
    target.tvUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_unit1, "field 'tvUnit1'", TextView.class);
    target.tvUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_unit2, "field 'tvUnit2'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_weigh, "field 'btnWeigh' and method 'onClick'");
    target.btnWeigh = Utils.castView(view, R.id.btn_weigh, "field 'btnWeigh'", Button.class);
    viewBtnWeigh = view;
    // Both controls share one handler, and onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btn_op_again is a RelativeLayout rather than a Button, and castView is given that type; the
    // cast fails if the layout's view has another class.
    view = Utils.findRequiredView(source, R.id.btn_op_again, "field 'btnOpAgain' and method 'onClick'");
    target.btnOpAgain = Utils.castView(view, R.id.btn_op_again, "field 'btnOpAgain'", RelativeLayout.class);
    viewBtnOpAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScaleWeightOpActivity target = this.target;
    // A second call throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeight = null;
    target.tvHumanWeight = null;
    target.tvUnit1 = null;
    target.tvUnit2 = null;
    target.rlOne = null;
    target.rlTwo = null;
    target.rlThree = null;
    target.btnWeigh = null;
    target.btnOpAgain = null;

    viewBtnWeigh.setOnClickListener(null);
    viewBtnWeigh = null;
    viewBtnOpAgain.setOnClickListener(null);
    viewBtnOpAgain = null;
    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
