/*
 * Binds the food brand screen's search box and its two lists. After the base title binding, the
 * constructor looks up each required view by id into the activity's fields and fails with an
 * exception naming the field if one is missing. unbind nulls those fields and then the base ones,
 * and it throws if the bindings were already cleared.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetFoodBrandModifyActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PetFoodBrandModifyActivity activity;

  @UiThread
  public PetFoodBrandModifyActivity_ViewBinding(PetFoodBrandModifyActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    activity.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    activity.rvDogs = Utils.findRequiredViewAsType(source, R.id.rv_dogs, "field 'rvDogs'", RecyclerView.class);
    activity.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PetFoodBrandModifyActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.etSearch = null;
    activity.rvDogs = null;
    activity.rvIndex = null;
    super.unbind();
  }
}
