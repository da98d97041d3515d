/*
 * Picks the user's sex on a scrolling image scale and saves it. The scale's value drives sex and
 * the label beside it. The save button PUTs the current value, and the reply stores sentSex
 * locally through SexSyncTask and closes the screen.
 */
package com.minevia.modus.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.SexSyncTask;
import com.minevia.modus.view.scale.BaseScaleView;
import com.minevia.modus.view.scale.TwoPhaseImageScaleView;

import java.util.HashMap;
import java.util.Map;

public class UserSexyModifyActivity extends BaseTitleActivity {

    /**
     * The current selection, kept in step with the scale. A value of 1 is male, and any other
     * value shows as female.
     */
    int sex;
    /** The value the last save sent, which the reply stores locally. */
    int sentSex;

    @BindView(R.id.tv_sexy)
    TextView tvSexy;

    @BindView(R.id.sv_sexy_img)
    TwoPhaseImageScaleView svSexyImg;

    @Override
    public void setView() {
        setContentView(R.layout.activity_user_modify_sexy);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.sexy_choose);
        rightBtn.setBackgroundResource(R.drawable.click_save);
        rightBtn.setVisibility(View.VISIBLE);

        // A missing extra defaults to 1, so the screen opens on male.
        sex = getIntent().getIntExtra("sexy", 1);
        updateSexView();
        // Positions the scale on the starting value; updateSexView has already set the label to
        // match.
        svSexyImg.scrollToValue(sex);
        svSexyImg.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onValueChanged(Object value) {
                // Values that are not Integer are ignored, which leaves sex unchanged.
                if (value instanceof Integer) {
                    sex = (Integer) value;
                    updateSexView();
                }
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                // Sent as a string under the key "sex".
                sentSex = sex;
                params.put("sex", "" + sentSex);
                doHttpTask("/user/" + uid, "PUT", true, params, Response.class);
            }
        });
    }

    /**
     * Sets the label text and its left icon from sex.
     */
    final void updateSexView() {
        String sexText = sex == 1 ? getString(R.string.male) : getString(R.string.female);
        int resId = sex == 1 ? R.drawable.icon_male : R.drawable.icon_female;
        setDrawableLeftAndText(tvSexy, resId, sexText);
    }

    @Override
    public void handleResponse(Response response) {

        RealmManager realmManager = RealmManager.getInstance();
        // Any response is taken as success. The value synced is the one that was sent, even if
        // the scale moved before the reply arrived.
        realmManager.realm.executeTransaction(new SexSyncTask(realmManager, uid, sentSex));

        showMessage(R.string.modify_success);
        finish();
    }
}
