/*
 * Binds PetInfoActivity's view fields from its layout and attaches click listeners to eleven rows,
 * each forwarding to the activity's onClick. The constructor lets the base class bind first and
 * then fills this activity's fields. unbind clears this class's fields and listeners before
 * handing over to the base class, and it can run only once.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class PetInfoActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private PetInfoActivity target;

  /**
   * Each clickable row is kept so that unbind can detach its listener.
   */
  private View foodBrandView;

  private View headView;

  private View nicknameView;

  private View typeView;

  private View varietyView;

  private View sexView;

  private View birthdayView;

  private View weightView;

  private View skinView;

  private View statusView;

  private View introductionView;

  @UiThread
  public PetInfoActivity_ViewBinding(PetInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // root is taken as a plain View with no type check, because it is only used as the picker's
    // anchor.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tv_variety, "field 'tvVariety'", TextView.class);
    target.tvFood = Utils.findRequiredViewAsType(source, R.id.tv_food, "field 'tvFood'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvSkin = Utils.findRequiredViewAsType(source, R.id.tv_skin, "field 'tvSkin'", TextView.class);
    target.tvPetStatus = Utils.findRequiredViewAsType(source, R.id.tv_pet_status, "field 'tvPetStatus'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    // ll_food_brand is both the `llFoodBrand` field and a click target. It is looked up once, cast to
    // RelativeLayout, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_food_brand, "field 'llFoodBrand' and method 'onClick'");
    target.llFoodBrand = Utils.castView(view, R.id.ll_food_brand, "field 'llFoodBrand'", RelativeLayout.class);
    // Kept for unbind, separately from the llFoodBrand field that unbind also clears.
    foodBrandView = view;
    // Rapid repeat taps are filtered by the debouncing listener before onClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // line has no listener; it is only hidden together with the food brand row.
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onClick'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onClick'");
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_type receives a listener even though the activity's onClick has no case for it.
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    typeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_variety, "method 'onClick'");
    varietyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onClick'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "method 'onClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_skin, "method 'onClick'");
    skinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_status, "method 'onClick'");
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_introduction, "method 'onClick'");
    introductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PetInfoActivity target = this.target;
    // A second unbind throws. target is nulled before the fields are cleared, so the cleared state
    // is recorded first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.ivHead = null;
    target.tvNickname = null;
    target.tvType = null;
    target.tvVariety = null;
    target.tvFood = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvWeight = null;
    target.tvSkin = null;
    target.tvPetStatus = null;
    target.tvIntroduction = null;
    target.llFoodBrand = null;
    target.line = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    foodBrandView.setOnClickListener(null);
    foodBrandView = null;
    headView.setOnClickListener(null);
    headView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    varietyView.setOnClickListener(null);
    varietyView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    skinView.setOnClickListener(null);
    skinView = null;
    statusView.setOnClickListener(null);
    statusView = null;
    introductionView.setOnClickListener(null);
    introductionView = null;

    // Base bindings are released last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
