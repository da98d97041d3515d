/*
 * Shows one pet's stored details and routes the user to edit screens or deletion. onResume reloads
 * the pet by the id from the intent. When the pet has a food brand, it makes sure brands, then
 * that brand's sub-brands, are cached locally, fetching each list over HTTP when the local query
 * is empty; handleResponse saves each list and continues the chain until showPetInfo renders.
 * Deletion passes through a confirm dialog, a DELETE request and a local cleanup. A head image
 * upload result is stored locally and shown before being sent to the server with a PUT.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.breed.BreedList;
import com.minevia.modus.data.FoodBrand;
import com.minevia.modus.data.FoodSubBrand;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.DeleteResponse;
import com.minevia.modus.data.response.FoodBrandResponse;
import com.minevia.modus.data.response.FoodSubBrandResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.UploadResponse;
import com.minevia.modus.net.CollarRepo;
import com.minevia.modus.net.DeleteByIdTask;
import com.minevia.modus.net.FeedingScaleRepo;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.HeadImgUpdateTask;
import com.minevia.modus.net.WeightScaleUtils;
import com.minevia.modus.time.DateUtils;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.ImageUtils;
import com.minevia.modus.util.LocaleUtil;
import com.minevia.modus.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宠物信息详细界面
 */
public class PetInfoActivity extends BaseImageActivity {
    /**
     * Views bound from activity_pet. The ll_food_brand row is kept as `llFoodBrand` so it can be hidden
     * together with `line`.
     */
    @BindView(R.id.root) View root;
    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.tv_nickname) TextView tvNickname;
    @BindView(R.id.tv_type) TextView tvType;
    @BindView(R.id.tv_variety) TextView tvVariety;
    @BindView(R.id.tv_food) TextView tvFood;
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.tv_weight) TextView tvWeight;
    @BindView(R.id.tv_skin) TextView tvSkin;
    @BindView(R.id.tv_pet_status) TextView tvPetStatus;
    @BindView(R.id.tv_introduction) TextView tvIntroduction;
    @BindView(R.id.ll_food_brand) RelativeLayout llFoodBrand;
    @BindView(R.id.line) ImageView line;

    /**
     * Read from the "data" extra, the same key every edit screen opened in onClick receives; 0
     * when the extra is absent.
     */
    int petId;
    Pet pet;
    List<FoodBrand> foodBrands;
    List<FoodSubBrand> foodSubBrands;
    /**
     * Taken from the pet on each resume; values above 0 start the brand loading chain, and 0 means
     * no brand chosen.
     */
    int foodBrandId;
    /**
     * Only refreshed when the pet has a brand, so otherwise it can keep an earlier value;
     * showPetInfo ignores it in that case because it checks foodBrandId first.
     */
    int foodSubBrandId;

    @Override public void setView() {
        setContentView(R.layout.activity_pet);
    }

    @Override protected void initOther() {
        titleTv.setText(R.string.pet_info);
        rightBtn.setBackgroundResource(R.drawable.click_delete);
        rightBtn.setVisibility(View.VISIBLE);
        // The DELETE is sent only from the dialog's confirm callback, and asking for
        // DeleteResponse routes the reply to the deletion branch of handleResponse.
        rightBtn.setOnClickListener((v) -> dialog = DialogUtils.showConfirmDialog(this, R.layout.dialog_two_button, () -> {
            doHttpTask("/pet/" + petId, "DELETE", false, null, DeleteResponse.class);
        }, R.string.tip_delete_pet));

        Intent intent = getIntent();
        petId = intent.getIntExtra("data", 0);
        // Outside Chinese locales the food brand row and its divider are hidden, though onResume
        // still loads brand data when the pet has one.
        if (!LocaleUtil.isChineseLocale(getApplicationContext())) {
            line.setVisibility(View.GONE);
            llFoodBrand.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every return to this screen, so changes saved by the edit screens started in onClick
     * are re-read from the local store here.
     */
    @Override protected void onResume() {
        super.onResume();
        pet = dataTool.findById(Pet.class, petId);
        if (pet == null) {
            // A missing local pet, such as id 0 from an absent extra, stops the screen with this
            // exception instead of rendering.
            throw new IllegalArgumentException("param is not right");
        }
        foodBrandId = pet.getPetFoodBrand();
        // Example: foodBrandId 3 with an empty brand table sends GET for the brands;
        // handleResponse saves them, loadFoodSubBrands looks for rows with bid 3, and if there are
        // none it fetches /pet/foodBrand/3/sub before showPetInfo runs.
        if (foodBrandId > 0) {
            foodSubBrandId = pet.getPetFoodSubBrand();
            foodBrands = dataTool.findAllSorted(FoodBrand.class);
            if (foodBrands.size() == 0) {
                doHttpTask("/pet/foodBrand?brandType=1", "GET", false, null, FoodBrandResponse.class);
            } else {
                loadFoodSubBrands();
            }
        } else {
            showPetInfo();
        }
    }

    /**
     * Dispatches on the runtime type of the reply; the final branch handles the plain Response
     * asked for by the PUT below.
     */
    @Override
    public void handleResponse(Response response) {
        if (response instanceof FoodBrandResponse) {
            // 对于品牌
            FoodBrandResponse foodBrandResponse = (FoodBrandResponse) response;
            foodBrands = foodBrandResponse.getList();
            dataTool.saveAll(foodBrands);
            loadFoodSubBrands();
        } else if (response instanceof FoodSubBrandResponse) {
            // 对于子品牌
            FoodSubBrandResponse foodSubBrandResponse = (FoodSubBrandResponse) response;
            foodSubBrands = foodSubBrandResponse.getList();
            dataTool.saveAll(foodSubBrands);
            showPetInfo();
        } else if (response instanceof UploadResponse) {
            // 修改头像
            UploadResponse uploadResponse = (UploadResponse) response;
            // The path is appended to the prefix with no separator added, so the prefix and the
            // path must supply the slash between them.
            String headImgUrl = System.getProperty("modus.img.url", "http://img.example/upload")
                    + uploadResponse.getPath();
            // 本地数据库先存储
            RealmManager realmManager = RealmManager.getInstance();
            // The new URL is written locally and shown at once, before the server PUT is sent; if
            // the PUT later succeeds, its plain Response reaches the final branch and shows the
            // modify_success toast.
            realmManager.realm.executeTransaction(new HeadImgUpdateTask(realmManager, petId, headImgUrl));
            ImageUtils.displayImage(ivHead, headImgUrl);
            // 上传到服务器
            Map<String, String> params = new HashMap<>();
            params.put("headImgUrl", headImgUrl);
            doHttpTask("/pet/" + petId, "PUT", true, params, Response.class);
        } else if (response instanceof DeleteResponse) {
            // 删除宠物
            ToastUtils.showToast(this, R.string.delete_success);
            // The local record is removed only after the server confirms the delete. Scales and
            // collars bound to this pet id are then unbound, and the screen closes.
            dataTool.realm.executeTransaction(new DeleteByIdTask(dataTool, Pet.class, petId));
            WeightScaleUtils.unbindScalesByPid(petId);
            FeedingScaleRepo.unbindScalesByPid(petId);
            CollarRepo.unbindCollarsByPid(petId);
            finish();
        } else {
            // 修改宠物信息
            ToastUtils.showToast(this, R.string.modify_success);
        }
    }

    /**
     * Sub-brands are matched on their bid field. Any local match renders right away, while an
     * empty result triggers a fetch whose reply returns through handleResponse.
     */
    private void loadFoodSubBrands() {
        foodSubBrands = dataTool.findAllByField(FoodSubBrand.class, "bid", foodBrandId);
        if (foodSubBrands.size() > 0) {
            showPetInfo();
        } else {
            doHttpTask("/pet/foodBrand/" + foodBrandId + "/sub", "GET", false, null, FoodSubBrandResponse.class);
        }
    }

    /**
     * Needs pet loaded by onResume. The food row shows the brand name and sub-brand name on two
     * lines, such as "X" and "Y" becoming "X\nY", only when both records exist locally; otherwise
     * it shows the hint text.
     */
    private void showPetInfo() {
        String headImgUrl = pet.getHeadImgUrl();
        if (StringUtils.isNotEmpty(headImgUrl)) {
            ImageUtils.displayImage(ivHead, headImgUrl);
        } else {
            ImageUtils.displayPlaceholder(ivHead);
        }
        tvNickname.setText(pet.getNickname());
        // The type label is always dog, whatever the pet record holds.
        tvType.setText(R.string.dog);
        tvVariety.setText(BreedList.getBreedName(pet.getVariety(), LocaleUtil.isChineseLocale(getApplicationContext())));
        if (foodBrandId != 0) {
            FoodBrand brand = dataTool.findById(FoodBrand.class, foodBrandId);
            FoodSubBrand subBrand = dataTool.findById(FoodSubBrand.class, foodSubBrandId);
            if (brand != null && subBrand != null) {
                String foodStr = brand.getBrand() + "\n" + subBrand.getName();
                tvFood.setText(foodStr);
            } else {
                tvFood.setText(R.string.hint_food_brand);
            }
        } else {
            tvFood.setText(R.string.hint_food_brand);
        }
        int sex = pet.getSex();
        // Only 2 shows female; any other value, including 0, shows male.
        tvSex.setText(sex == 2 ? R.string.pet_female : R.string.pet_male);
        tvBirthday.setText(DateUtils.formatDate(pet.getBirthday(), "yyyy-MM-dd"));
        // The weight's string form is followed by "kg", so a weight of 4.5 shows as "4.5kg".
        tvWeight.setText(pet.getWeight() + "kg");
        tvSkin.setText(pet.getSkinColor());
        // Only status 0 shows no_courtship; any other value shows courtship.
        tvPetStatus.setText(pet.getStatus() == 0 ? R.string.no_courtship : R.string.courtship);
        tvIntroduction.setText(pet.getIntroduction());
    }

    /**
     * ll_type is bound here but has no case, so a tap on it falls to default and does nothing.
     */
    @OnClick({ R.id.ll_head, R.id.ll_nickname, R.id.ll_type, R.id.ll_variety, R.id.ll_sex, R.id.ll_birthday, R.id.ll_weight, R.id.ll_skin, R.id.ll_status, R.id.ll_introduction, R.id.ll_food_brand })
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            default:
                break;
            case R.id.ll_head:
                // Opens the image picker from the base class, anchored on the root view.
                showImagePicker(root);
                break;
            case R.id.ll_nickname:
                intent = new Intent(this, PetNicknameModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_variety:
                intent = new Intent(this, PetVarietyModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_food_brand:
                intent = new Intent(this, PetFoodBrandModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_sex:
                intent = new Intent(this, PetSexModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_birthday:
                intent = new Intent(this, PetBirthdayModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_weight:
                intent = new Intent(this, PetWeightModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_skin:
                intent = new Intent(this, PetSkinModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_status:
                intent = new Intent(this, PetStatusModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
            case R.id.ll_introduction:
                intent = new Intent(this, PetIntroductionModifyActivity.class);
                intent.putExtra("data", petId);
                startActivity(intent);
                break;
        }
    }
}
