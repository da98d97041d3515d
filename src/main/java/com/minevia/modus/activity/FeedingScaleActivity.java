/*
 * Serves as the workbench for one feeding scale, chosen by the id in the "data" extra. Every
 * onResume reloads the scale, so a pet linked in RelevancePetActivity shows up on return. With a
 * pet linked, the weighing and history entries are enabled and the pet's head image is shown;
 * without one, they are disabled and a dialog offers to link a pet. Weighing and history get both
 * the scale id and the pet id. Unbinding asks for confirmation and calls the server, and
 * handleResponse then deletes the local scale and closes.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.DeleteFeedingScaleTask;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.ImageUtils;
import com.minevia.modus.util.ToastUtils;

//喂食称工作台
public class FeedingScaleActivity extends BaseTitleActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_scale)
    TextView tvScale;

    @BindView(R.id.tv_scale_history)
    TextView tvScaleHistory;

    //喂食称
    FeedingScale scale;
    //设备 ID，宠物ID
    int deviceId, petId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_scale_feeding);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.scale_feeding);
        // Defaults to 0 when the extra is absent, which makes the lookup in onResume throw unless
        // a scale with id 0 is stored.
        deviceId = getIntent().getIntExtra("data", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //查询喂食称
        scale = dataTool.findById(FeedingScale.class, deviceId);
        // Fails at once, since every action below needs this scale's pet id.
        if (scale == null) {
            throw new IllegalArgumentException("param id not right");
        }
        //宠物ID
        petId = scale.getPid();
        // A pet id of 0 or below means no pet is linked.
        if (petId > 0) {
            Pet pet = dataTool.findById(Pet.class, scale.getPid());
            // A missing Pet record leaves the image unchanged but still enables the buttons, since
            // only petId gates them.
            if (pet != null) {
                String url = pet.getHeadImgUrl();
                // When anyNullOrEmpty reports the URL missing, the bundled small head drawable is
                // drawn instead, with the same border colour and width.
                if (StringUtils.anyNullOrEmpty(url)) {
                    ImageUtils.displayDrawableImage(ivHead, R.drawable.head_small, getResources().getColor(R.color.scale_navigation_bg),
                            getResources().getDimension(R.dimen.head_circle_width));
                } else {
                    ImageUtils.displayRoundedImage(ivHead, url, getResources().getColor(R.color.scale_navigation_bg),
                            getResources().getDimension(R.dimen.head_circle_width));
                }
            }
            tvScale.setEnabled(true);
            tvScaleHistory.setEnabled(true);
        } else {
            tvScale.setEnabled(false);
            tvScaleHistory.setEnabled(false);
            // The dialog appears again on every resume while no pet is linked.
            DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> {
                //还没有绑定宠物，点击跳转到宠物关联界面
                openRelevancePet();
            }, R.string.tip_no_relevant);
        }
    }

    @OnClick({R.id.tv_scale,
            R.id.tv_scale_history,
            R.id.tv_scale_relevance,
            R.id.btn_unbind})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //称重
            case R.id.tv_scale:
                intent = new Intent(this, ScaleFeedingOpActivity.class);
                intent.putExtra("data", deviceId);
                // petId is the value read in the most recent onResume.
                intent.putExtra("pid", petId);
                startActivity(intent);
                break;
            //称重记录
            case R.id.tv_scale_history:
                intent = new Intent(this, ScaleFeedingDataActivity.class);
                intent.putExtra("data", deviceId);
                intent.putExtra("pid", petId);
                startActivity(intent);
                break;
            //宠物关联
            case R.id.tv_scale_relevance:
                openRelevancePet();
                break;
            //解除绑定
            case R.id.btn_unbind:
                DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> {
                    // The unbind request is sent only after the user confirms the dialog.
                    String url = "/feedingscale/" + deviceId + "/unbind";
                    doGetHttp(url, Response.class);
                }, R.string.tip_unbind);
                break;
            default:
                break;
        }
    }

    //打开宠物关联界面
    final void openRelevancePet() {
        Intent i = new Intent(this, RelevancePetActivity.class);
        i.putExtra("data", deviceId);
        // The type extra here is the fixed string "fs", passed under the same key that
        // DeviceBindSuccessActivity forwards.
        i.putExtra("type", "fs");
        startActivity(i);
    }

    @Override
    public void handleResponse(Response response) {
        // Every response is treated as a completed unbind. Local cleanup runs as a Realm
        // transaction before the screen closes.
        ToastUtils.showToast(getApplicationContext(), R.string.unbind_scale_success);
        RealmManager manager = RealmManager.getInstance();
        // The delete task runs inside Realm's executeTransaction, so the local removal commits as
        // one unit before finish closes the screen.
        manager.realm.executeTransaction(new DeleteFeedingScaleTask(manager, deviceId));
        finish();
    }
}
