/*
 * Shows one collar and links to its related screens. The collar is found in the local store by the
 * id passed as the "data" extra. initOther sets up the title and the settings button and reads the
 * id. Each onResume reloads the collar and checks for a linked pet: with one, it enables the scale
 * and history entries; without one, it disables them and prompts the user to link a pet. Every
 * screen started from here receives the collar id under "data". Unbinding goes through a confirm
 * dialog and a GET request, then handleResponse removes local data and closes the screen.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.DeleteCollarTask;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.ImageUtils;
import com.minevia.modus.util.ToastUtils;

public class CollarActivity extends BaseTitleActivity {

    @BindView(R.id.tv_scale) TextView tvScale;
    @BindView(R.id.tv_scale_history) TextView tvScaleHistory;
    @BindView(R.id.iv_head) ImageView ivHead;

    Collar collar;
    int collarId;
    int petId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_collar);
    }

    @Override
    protected void initOther() {

        titleTv.setText(R.string.navigate_collar);

        rightBtn.setBackgroundResource(R.drawable.click_setting);
        rightBtn.setVisibility(View.VISIBLE);
        // The lambda reads the collarId field when clicked, not when registered, so the assignment
        // a few lines below is in place by then.
        rightBtn.setOnClickListener((v) -> {
            Intent intent = new Intent(CollarActivity.this, CollarSetIntensityActivity.class);
            intent.putExtra("data", collarId);
            startActivity(intent);
        });

        // A missing extra yields 0; onResume then throws if no collar matches that id.
        collarId = getIntent().getIntExtra("data", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The collar is re-read on every resume, so the pet link state shown matches the store
        // after returning from another screen, such as the linking one.
        collar = dataTool.findById(Collar.class, collarId);

        if (collar == null) {
            throw new IllegalArgumentException("param id not right");
        }

        petId = collar.getPid();

        // A pid of 0 or below counts as no linked pet. If a positive pid has no local Pet, the
        // avatar is left as it is, but both entries are still enabled.
        if (petId > 0) {
            Pet pet = dataTool.findById(Pet.class, collar.getPid());
            if (pet != null) {
                String headImgUrl = pet.getHeadImgUrl();
                // A null or empty URL shows the bundled head drawable instead, with the same
                // border colour and width as a loaded image.
                if (StringUtils.anyNullOrEmpty(headImgUrl)) {
                    ImageUtils.displayDrawableImage(ivHead, R.drawable.head_small, getResources().getColor(R.color.scale_navigation_bg), getResources().getDimension(R.dimen.head_circle_width));
                } else {
                    ImageUtils.displayRoundedImage(ivHead, headImgUrl, getResources().getColor(R.color.scale_navigation_bg), getResources().getDimension(R.dimen.head_circle_width));
                }
            }
            tvScale.setEnabled(true);
            tvScaleHistory.setEnabled(true);
        } else {
            tvScale.setEnabled(false);
            tvScaleHistory.setEnabled(false);

            // The dialog is built once and kept in the inherited dialog field; confirming it opens
            // the pet linking screen.
            if (dialog == null) {
                dialog = DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> this.openRelevancePet(), R.string.tip_no_relevant);
            }
            // The dialog is shown only when not already visible, so repeated resumes do not
            // re-show an open dialog.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

    }

    @OnClick({R.id.tv_scale, R.id.tv_scale_history, R.id.tv_scale_relevance, R.id.btn_unbind})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_scale:
                intent = new Intent(this, CollarOpActivity.class);
                intent.putExtra("data", collarId);
                startActivity(intent);
                break;
            case R.id.tv_scale_history:
                intent = new Intent(this, CollarDataActivity.class);
                intent.putExtra("data", collarId);
                startActivity(intent);
                break;
            case R.id.tv_scale_relevance:
                openRelevancePet();
                break;
            case R.id.btn_unbind:
                DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> {
                    // For collarId 7 the path is "/collar/7/unbind"; the result arrives in
                    // handleResponse.
                    String url = "/collar/" + collarId + "/unbind";
                    doGetHttp(url, Response.class);
                }, R.string.tip_unbind);
                break;
        }
    }

    /**
     * Shared by the no-pet dialog and the relevance entry; "type" is sent as "col" alongside the
     * collar id.
     */
    final void openRelevancePet() {
        Intent intent = new Intent(this, RelevancePetActivity.class);
        intent.putExtra("data", collarId);
        intent.putExtra("type", "col");
        startActivity(intent);
    }

    @Override
    public void handleResponse(Response response) {
        ToastUtils.showToast(this.getApplicationContext(), R.string.unbind_scale_success);

        // DeleteCollarTask runs for this collarId inside a Realm write transaction. The screen
        // then finishes rather than going back through onResume's lookup.
        RealmManager realmManager = RealmManager.getInstance();
        realmManager.realm.executeTransaction(new DeleteCollarTask(realmManager, collarId));

        finish();
    }
}
