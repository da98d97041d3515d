/*
 * Lists the sub-brands of one food brand in letter sections, with a letter bar, and saves the one
 * the user taps for the pet. The brand id comes from the "fb" extra; its sub-brands are read from
 * the local store by "bid" or, if none are stored, fetched by GET, saved and then shown. buildList
 * creates both adapters and their rows each time it runs. A tap records selectedSubBrandId and
 * calls saveChanges; validateInput then supplies both ids as params, and updateLocalPet writes
 * them locally and sets RESULT_OK for the brand screen that opened this one.
 */
package com.minevia.modus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.FoodSubBrandAdapter;
import com.minevia.modus.adapter.IndexAdapter;
import com.minevia.modus.data.FoodBrand;
import com.minevia.modus.data.FoodSubBrand;
import com.minevia.modus.data.FoodSubBrandRow;
import com.minevia.modus.data.response.FoodSubBrandResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.UpdateFoodSubBrandTask;
import com.minevia.modus.util.ToastUtils;
import com.minevia.modus.time.CollatorTreeMaps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PetFoodSubBrandModifyActivity extends BasePetActivity {
    @BindView(R.id.rv_food_brand)
    RecyclerView rvFoodBrand;
    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    List<FoodSubBrand> subBrands;
    FoodSubBrandAdapter subBrandAdapter;
    IndexAdapter indexAdapter;
    LinearLayoutManager layoutManager;
    /**
     * selectedSubBrandId stays 0 until a row is tapped, and validateInput treats 0 as no choice.
     */
    int brandId, selectedSubBrandId;
    String brandName;

    @Override
    public void setView() {
        setContentView(R.layout.activity_food_sub_brand);
    }

    @Override
    protected void initOther() {
        super.initOther();
        titleTv.setText(R.string.food_brand);
        rightBtn.setVisibility(View.GONE);

        // A missing extra defaults to 0. An id with no stored brand throws
        // IllegalArgumentException.
        brandId = getIntent().getIntExtra("fb", 0);
        FoodBrand brand = dataTool.findById(FoodBrand.class, brandId);
        if (brand == null) {
            throw new IllegalArgumentException("param is not right");
        }

        brandName = brand.getBrand();
        subBrands = dataTool.findAllByField(FoodSubBrand.class, "bid", brandId);
        if (subBrands.size() == 0) {
            doHttpTask("/pet/foodBrand/" + brandId + "/sub", "GET", false, null, FoodSubBrandResponse.class);
        } else {
            buildList();
        }
    }

    @Override
    public void handleResponse(Response data) {
        if (data instanceof FoodSubBrandResponse) {
            subBrands = ((FoodSubBrandResponse) data).getList();
            dataTool.saveAll(subBrands);
            buildList();
        } else {
            // Any other response goes to the base class's handling.
            super.handleResponse(data);
        }
    }

    private void buildList() {
        // With no sub-brands, nothing is attached to either list.
        if (subBrands.size() == 0) return;
        Map<String, Map<String, Integer>> sortedData = CollatorTreeMaps.newCollatorTreeMap();
        Map<String, Integer> sortedBrands;
        for (FoodSubBrand entity : subBrands) {
            int entityId = entity.getId();
            // The section key is the upper-cased first character of idx, so "abc" goes under "A".
            String letter = entity.getIdx().toUpperCase().substring(0, 1);
            String subBrandName = entity.getName();
            sortedBrands = sortedData.get(letter);
            if (sortedBrands == null) {
                sortedBrands = CollatorTreeMaps.newCollatorTreeMap();
                sortedBrands.put(subBrandName, entityId);
                sortedData.put(letter, sortedBrands);
            } else {
                // Sub-brands with the same name in one section collapse to the later id.
                sortedBrands.put(subBrandName, entityId);
            }
        }

        List<String> letters = new ArrayList<>();
        List<FoodSubBrandRow> items = new ArrayList<>();
        for (String letter : sortedData.keySet()) {
            letters.add(letter);
            // The header row has id 0 and the letter in the name slot, so the letter bar can find
            // it through getName().
            items.add(new FoodSubBrandRow(0, brandId, letter, "", "", false));
            sortedBrands = sortedData.get(letter);
            boolean isFirst = true;
            for (String subBrandName : sortedBrands.keySet()) {
                int entityId = sortedBrands.get(subBrandName);
                items.add(new FoodSubBrandRow(entityId, brandId, subBrandName, letter, "", isFirst));
                isFirst = false;
            }
        }

        // Each build creates new adapters and a new layout manager. The letter listener reads the
        // subBrandAdapter and layoutManager fields, so it always uses the latest ones.
        subBrandAdapter = new FoodSubBrandAdapter(getApplicationContext(), items, brandName, subBrandId -> {
            selectedSubBrandId = subBrandId;
            saveChanges();
        });
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rvFoodBrand.setLayoutManager(layoutManager);
        rvFoodBrand.setAdapter(subBrandAdapter);

        indexAdapter = new IndexAdapter(this, letters);
        indexAdapter.setOnCharacterClickListener(character -> {
            FoodSubBrandAdapter adapter = subBrandAdapter;
            int size = adapter.subBrands.size();
            int pos = -1;
            for (int index = 0; index < size; index++) {
                if (adapter.subBrands.get(index).getName().equals(character)) {
                    pos = index;
                    break;
                }
            }
            if (pos >= 0) {
                layoutManager.scrollToPositionWithOffset(pos, 0);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvIndex.setLayoutManager(linearLayoutManager);
        rvIndex.setAdapter(indexAdapter);

        subBrandAdapter.subBrands = items;
        subBrandAdapter.notifyDataSetChanged();
        indexAdapter.letters = letters;
        indexAdapter.notifyDataSetChanged();
    }

    @Override
    final boolean validateInput() {
        boolean result = true;
        // Zero means no sub-brand was tapped, so the save is refused with a toast.
        if (selectedSubBrandId == 0) {
            ToastUtils.showToast(getApplicationContext(), R.string.error_save);
            result = false;
        } else {
            params.put("petFoodBrand", brandId + "");
            params.put("petFoodSubBrand", selectedSubBrandId + "");
        }
        return result;
    }

    @Override
    final void updateLocalPet() {
        RealmManager manager = RealmManager.getInstance();
        manager.realm.executeTransaction(new UpdateFoodSubBrandTask(manager, petId, brandId, selectedSubBrandId));
        Intent intent = new Intent();
        // RESULT_OK makes PetFoodBrandModifyActivity finish as well once this screen closes.
        setResult(Activity.RESULT_OK, intent);
    }
}
