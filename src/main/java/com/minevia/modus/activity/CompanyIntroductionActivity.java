/*
 * Fills the shared single-text layout with the company introduction string and sets the
 * about-company title.
 */
package com.minevia.modus.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;

//公司介绍
public class CompanyIntroductionActivity extends BaseTitleActivity {
    @BindView(R.id.tv)
    TextView tv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_text);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.about_company);
        tv.setText(R.string.company_introduction);
    }
}
