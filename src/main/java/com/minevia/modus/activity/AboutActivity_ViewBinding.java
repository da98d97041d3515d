/*
 * Connects AboutActivity to its layout: it looks up tvVersion and the five clickable views in the
 * given root and routes every click through a debouncing listener to target.onClick, which
 * switches on the view id. The superclass constructor binds the title-bar fields first. unbind
 * detaches the listeners, clears the fields and then chains to the superclass, and a second call
 * throws.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class AboutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AboutActivity target;

  /**
   * The clickable views are kept in fields only so that unbind can remove their listeners.
   */
  private View llVersionView;

  private View tvCompanyView;

  private View tvProtocolView;

  private View tvWebsiteView;

  private View llCustomerView;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in that error.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'onClick'");
    llVersionView = view;
    // DebouncingOnClickListener ignores a rapid repeat click, so a double tap on the version row
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company, "method 'onClick'");
    tvCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_website, "method 'onClick'");
    tvWebsiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_customer, "method 'onClick'");
    llCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared before anything else, so this check makes a second unbind fail instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;

    llVersionView.setOnClickListener(null);
    llVersionView = null;
    tvCompanyView.setOnClickListener(null);
    tvCompanyView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvWebsiteView.setOnClickListener(null);
    tvWebsiteView = null;
    llCustomerView.setOnClickListener(null);
    llCustomerView = null;

    // The superclass clears leftBtn, titleTv and rightBtn.
    super.unbind();
  }
}
