/*
 * Binds the birthday screen's views. After the base binding handles the title views, the
 * constructor looks up each required view by id and stores it in the matching activity field; it
 * fails with an exception naming the field when a view is missing or has the wrong type. unbind
 * nulls the same fields and then lets the base binding clear its own.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.HorizontalScaleScrollView;

public class PetBirthdayModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PetBirthdayModifyActivity activity;

  @UiThread
  public PetBirthdayModifyActivity_ViewBinding(PetBirthdayModifyActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    activity.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    activity.svYear = Utils.findRequiredViewAsType(source, R.id.sv_year, "field 'svYear'", HorizontalScaleScrollView.class);
    activity.svMonth = Utils.findRequiredViewAsType(source, R.id.sv_month, "field 'svMonth'", HorizontalScaleScrollView.class);
    activity.svDay = Utils.findRequiredViewAsType(source, R.id.sv_day, "field 'svDay'", HorizontalScaleScrollView.class);
    activity.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    activity.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    activity.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
  }

  @Override
  public void unbind() {
    PetBirthdayModifyActivity activity = this.activity;
    // The stored activity is cleared before the fields, so a second unbind call finds null and
    // throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.tvBirthday = null;
    activity.svYear = null;
    activity.svMonth = null;
    activity.svDay = null;
    activity.tvYear = null;
    activity.tvMonth = null;
    activity.tvDay = null;
    super.unbind();
  }
}
