/*
 * Binds the sub-brand screen's two lists. After the base title binding, the constructor looks up
 * each required view by id into the activity's fields and fails with an exception naming the field
 * if a view is absent. unbind nulls them and then the base fields, and it throws if the bindings
 * were already cleared.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetFoodSubBrandModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PetFoodSubBrandModifyActivity activity;

  @UiThread
  public PetFoodSubBrandModifyActivity_ViewBinding(PetFoodSubBrandModifyActivity activity,
      View source) {
    super(activity, source);
    this.activity = activity;
    activity.rvFoodBrand = Utils.findRequiredViewAsType(source, R.id.rv_food_brand, "field 'rvFoodBrand'", RecyclerView.class);
    activity.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PetFoodSubBrandModifyActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.rvFoodBrand = null;
    activity.rvIndex = null;
    super.unbind();
  }
}
