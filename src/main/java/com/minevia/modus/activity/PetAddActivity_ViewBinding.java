/*
 * Connects PetAddActivity's annotated view fields to views found by id in the inflated layout,
 * after the parent binding has handled the inherited fields. unbind clears those fields in
 * reverse, so the activity no longer holds view references. Calling unbind a second time fails.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.minevia.modus.R;
import com.minevia.modus.view.scale.HorizontalScaleScrollView;
import com.minevia.modus.view.scale.HorizontalWeightScaleScrollView;
import com.minevia.modus.view.scale.TwoPhaseTextScaleView;

public class PetAddActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Kept until unbind runs. A null value afterwards marks the bindings as cleared.
   */
  private PetAddActivity target;

  @UiThread
  public PetAddActivity_ViewBinding(PetAddActivity target, View source) {
    // The parent binding runs first, so inherited fields are bound before this class's own fields.
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredView throws when the id is missing from source. The quoted text
    // names the field in that error. The AsType variants below also check that the view is of the
    // given class.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.ivPetHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_pet_head_img, "field 'ivPetHeadImg'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.rvDogs = Utils.findRequiredViewAsType(source, R.id.rv_dogs, "field 'rvDogs'", RecyclerView.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rv_index, "field 'rvIndex'", RecyclerView.class);
    target.rlNickName = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickName'", RelativeLayout.class);
    target.rlVariety = Utils.findRequiredViewAsType(source, R.id.rl_variety, "field 'rlVariety'", RelativeLayout.class);
    target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    target.rlWeight = Utils.findRequiredViewAsType(source, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
    target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickName'", EditText.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.svYear = Utils.findRequiredViewAsType(source, R.id.sv_year, "field 'svYear'", HorizontalScaleScrollView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.svMonth = Utils.findRequiredViewAsType(source, R.id.sv_month, "field 'svMonth'", HorizontalScaleScrollView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.svDay = Utils.findRequiredViewAsType(source, R.id.sv_day, "field 'svDay'", HorizontalScaleScrollView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.svWeight = Utils.findRequiredViewAsType(source, R.id.sv_weight, "field 'svWeight'", HorizontalWeightScaleScrollView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.svSex = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'svSex'", TwoPhaseTextScaleView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'nextBtn'", Button.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
  }

  @Override
  public void unbind() {
    PetAddActivity target = this.target;
    // A repeated unbind call ends here with an exception instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding gives up the activity even though the fields are
    // emptied afterwards.
    this.target = null;

    target.root = null;
    target.ivPetHeadImg = null;
    target.etSearch = null;
    target.rvDogs = null;
    target.rvIndex = null;
    target.rlNickName = null;
    target.rlVariety = null;
    target.rlBirthday = null;
    target.rlWeight = null;
    target.rlSex = null;
    target.etNickName = null;
    target.tvYear = null;
    target.svYear = null;
    target.tvMonth = null;
    target.svMonth = null;
    target.tvDay = null;
    target.svDay = null;
    target.tvWeight = null;
    target.svWeight = null;
    target.tvSex = null;
    target.svSex = null;
    target.nextBtn = null;
    target.tvLast = null;

    // Runs last, letting the parent binding clear the fields it set after this class has cleared
    // its own.
    super.unbind();
  }
}
