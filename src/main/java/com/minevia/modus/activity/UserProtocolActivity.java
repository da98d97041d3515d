/*
 * Shows the user protocol text from string resources on a plain text screen titled with
 * about_protocol.
 */
package com.minevia.modus.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;

public class UserProtocolActivity extends BaseTitleActivity {

    @BindView(R.id.tv)
    TextView tv;


    @Override
    public void setView() {
        setContentView(R.layout.activity_text);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.about_protocol);
        tv.setText(R.string.user_protocol);
    }
}
