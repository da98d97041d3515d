/*
 * Binds MeFragment to its inflated layout. The constructor finds four views, stores them in the
 * fragment's fields, and puts a listener on six views that sends every click to the fragment's
 * single onClick, which has to tell the views apart itself. The clickable views are also kept here
 * so that unbind can remove their listeners. Construct on the UI thread once the layout exists,
 * and call unbind only once.
 */
package com.minevia.modus.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * These references to the clickable views are kept only so unbind can remove the listeners
   * installed here; the fragment receives just one of these views as a field.
   */
  private View viewLlDevices;

  private View viewIvUserHead;

  private View viewTvModify;

  private View viewTvQuit;

  private View viewTvAbout;

  private View viewLlPets;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, this throws with the given description, so a layout change
    // fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    viewIvUserHead = view;
    // Once a click goes through, the debouncing listener ignores further clicks on any debounced
    // view until a posted reset runs, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvDevices = Utils.findRequiredViewAsType(source, R.id.tv_devices, "field 'tvDevices'", TextView.class);
    target.tvPets = Utils.findRequiredViewAsType(source, R.id.tv_pets, "field 'tvPets'", TextView.class);
    // This row is wanted only for its click handler, so it is neither cast nor stored in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_devices, "method 'onClick'");
    viewLlDevices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pets, "method 'onClick'");
    viewLlPets = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "method 'onClick'");
    viewTvModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    viewTvAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quit, "method 'onClick'");
    viewTvQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserNickname = null;
    target.tvDevices = null;
    target.tvPets = null;

    // Removing each listener drops the anonymous classes' reference to the fragment, so the views
    // stop reaching it after unbinding.
    viewIvUserHead.setOnClickListener(null);
    viewIvUserHead = null;
    viewLlDevices.setOnClickListener(null);
    viewLlDevices = null;
    viewLlPets.setOnClickListener(null);
    viewLlPets = null;
    viewTvModify.setOnClickListener(null);
    viewTvModify = null;
    viewTvAbout.setOnClickListener(null);
    viewTvAbout = null;
    viewTvQuit.setOnClickListener(null);
    viewTvQuit = null;
  }
}
