/*
 * Attaches UserActivity's views to its layout. The constructor fills the root, avatar, nickname,
 * phone and sex fields from source. The avatar, nickname and sex views each get a debouncing click
 * listener that calls target.onClick, which tells them apart by view id, and they are kept here so
 * unbind can detach those listeners. unbind nulls the activity's fields, removes the listeners and
 * then runs the base unbind; a second call throws IllegalStateException.
 */
package com.minevia.modus.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevia.modus.R;

public class UserActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private UserActivity target;

    private View viewIvUserHead;
    private View viewTvUserNickname;
    private View viewTvSex;

    @UiThread
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // root is looked up as a plain View; UserActivity passes it to the image picker.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onClick'");
        target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        viewIvUserHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_nickname, "field 'tvUserNickname' and method 'onClick'");
        target.tvUserNickname = Utils.castView(view, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
        viewTvUserNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The phone view gets no listener, so no reference to it is kept for unbind.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
        target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
        viewTvSex = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        UserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.ivUserHead = null;
        target.tvUserNickname = null;
        target.tvPhone = null;
        target.tvSex = null;

        // Removing the listeners stops the views from calling the activity whose bindings are
        // being cleared.
        viewIvUserHead.setOnClickListener(null);
        viewIvUserHead = null;
        viewTvUserNickname.setOnClickListener(null);
        viewTvUserNickname = null;
        viewTvSex.setOnClickListener(null);
        viewTvSex = null;

        super.unbind();
    }
}
