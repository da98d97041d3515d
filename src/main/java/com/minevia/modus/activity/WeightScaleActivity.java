/*
 * Shows one weight scale, identified by the int extra "data", and routes to its operation,
 * history, pet-linking and unbind actions. initOther reads the id once, and onResume reloads the
 * WeightScale record from dataTool each time the screen returns, so a pet linked in
 * RelevancePetActivity shows up when the user comes back. The scale's pid turns the operation and
 * history buttons on or off and decides whether the linking prompt appears. Unbinding sends a GET
 * to the scale's unbind path, and handleResponse then deletes the local record and closes the
 * screen.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.DeleteWeightScaleTask;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.ImageUtils;
import com.minevia.modus.util.ToastUtils;

public class WeightScaleActivity extends BaseTitleActivity {

    /**
     * Scale id from the launching intent; it is 0 when the extra is absent.
     */
    int deviceId;
    /**
     * Copied from the loaded scale and forwarded to the operation and history screens; 0 or below
     * is treated as no linked pet.
     */
    int pid;
    WeightScale weightScale;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.tv_scale_history)
    TextView tvScaleHistory;

    @Override
    protected void initOther() {
        titleTv.setText(R.string.scale_weight);
        deviceId = getIntent().getIntExtra("data", 0);
    }

    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_weight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than once, so changes made by screens opened from here
        // are shown when the user returns.
        weightScale = dataTool.findById(WeightScale.class, deviceId);
        if (weightScale == null) {
            // A missing record is treated as fatal, since nothing on this screen can be shown
            // without a scale.
            throw new IllegalArgumentException("param id not right");
        }
        pid = weightScale.getPid();
        if (pid > 0) {
            Pet pet = dataTool.findById(Pet.class, weightScale.getPid());
            if (pet != null) {
                String headImgUrl = pet.getHeadImgUrl();
                // Without a head image URL the bundled drawable is shown with the same border
                // color and width as the remote image.
                if (StringUtils.anyNullOrEmpty(headImgUrl)) {
                    ImageUtils.displayDrawableImage(ivHead, R.drawable.head_small, getResources().getColor(R.color.scale_navigation_bg),
                            getResources().getDimension(R.dimen.head_circle_width));
                } else {
                    ImageUtils.displayRoundedImage(ivHead, headImgUrl, getResources().getColor(R.color.scale_navigation_bg),
                            getResources().getDimension(R.dimen.head_circle_width));
                }
            }
            tvScale.setEnabled(true);
            tvScaleHistory.setEnabled(true);
        } else {
            tvScale.setEnabled(false);
            tvScaleHistory.setEnabled(false);
            // The dialog is created once and kept, so repeated resumes while unlinked re-show the
            // same dialog instead of stacking new ones; confirming it opens the pet-linking
            // screen.
            if (dialog == null) {
                dialog = DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> openRelevance(), R.string.tip_no_relevant);
            }
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void handleResponse(Response response) {
        // Any response reaching here is treated as a successful unbind; its content is not
        // inspected.
        ToastUtils.showToast(getApplicationContext(), R.string.unbind_scale_success);
        RealmManager realmManager = RealmManager.getInstance();
        // The local scale record is deleted inside a Realm transaction before finishing, so local
        // data no longer holds the unbound scale.
        realmManager.realm.executeTransaction(new DeleteWeightScaleTask(realmManager, deviceId));
        finish();
    }

    @OnClick({R.id.tv_scale, R.id.tv_scale_history, R.id.tv_scale_relevance, R.id.btn_unbind})
    public void onClick(View v) {
        Intent intent;
        // One handler serves all four clickable views; the operation and history screens receive
        // both the scale id and pid.
        switch (v.getId()) {
            case R.id.tv_scale://操作
                intent = new Intent(this, ScaleWeightOpActivity.class);
                intent.putExtra("data", deviceId);
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
            case R.id.tv_scale_history://历史数据
                intent = new Intent(this, ScaleWeightDataActivity.class);
                intent.putExtra("data", deviceId);
                intent.putExtra("pid", pid);
                startActivity(intent);
                break;
            case R.id.tv_scale_relevance://Pet关联
                openRelevance();
                break;
            case R.id.btn_unbind://解绑
                // The unbind request is sent only after the user confirms the dialog.
                DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> {
                    String url = "/weightscale/" + deviceId + "/unbind";
                    doGetHttp(url, Response.class);
                }, R.string.tip_unbind);
                break;
        }
    }

    /**
     * Shared by the relevance button and the unlinked-scale dialog; the "type" extra "ws" is
     * passed with the scale id.
     */
    final void openRelevance() {
        Intent intent = new Intent(this, RelevancePetActivity.class);
        intent.putExtra("data", deviceId);
        intent.putExtra("type", "ws");
        startActivity(intent);
    }
}
