/*
 * Binds the single TextView with id tv into CompanyIntroductionActivity and releases it in unbind;
 * the parent binding handles the title views.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class CompanyIntroductionActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CompanyIntroductionActivity target;

  @UiThread
  public CompanyIntroductionActivity_ViewBinding(CompanyIntroductionActivity target, View source) {
    super(target, source);
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  public void unbind() {
    CompanyIntroductionActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;

    super.unbind();
  }
}
