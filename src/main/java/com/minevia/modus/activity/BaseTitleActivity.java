/*
 * Adds the shared title bar, made of a left button, a title and a right view bound by ButterKnife.
 * The left button finishes the activity. Its listener is set after the base onCreate has already
 * run initOther, so any listener a subclass sets on leftBtn in initOther is replaced.
 */
package com.minevia.modus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;

public abstract class BaseTitleActivity extends BaseActivity {

    @BindView(R.id.btn_left)
    public ImageButton leftBtn;
    @BindView(R.id.tv_title)
    public TextView titleTv;
    @BindView(R.id.btn_right)
    public TextView rightBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseTitleActivity.this.finish();
            }
        });
    }
}
