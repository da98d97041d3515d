/*
 * Shows every food brand grouped under index letters, with a letter bar and a search box, and
 * opens the sub-brand picker for the brand the user taps. Brands come from the local store or,
 * when none are stored, from a GET request whose response is saved and then shown. filterBrands
 * turns the brands into the shared items and indexLetters lists that both adapters display; it
 * runs on load, on each search edit and after the response. This screen saves nothing itself, and
 * it finishes when the sub-brand screen returns RESULT_OK.
 */
package com.minevia.modus.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.FoodBrandAdapter;
import com.minevia.modus.adapter.IndexAdapter;
import com.minevia.modus.data.FoodBrand;
import com.minevia.modus.data.FoodBrandRow;
import com.minevia.modus.data.response.FoodBrandResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.time.CollatorTreeMaps;
import com.minevia.modus.time.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PetFoodBrandModifyActivity extends BasePetActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_dogs)
    RecyclerView rvDogs;
    @BindView(R.id.rv_index)
    RecyclerView rvIndex;
    List<FoodBrand> brands;
    /**
     * Flat display rows: for each letter, one header row followed by its brand rows. The same list
     * object is refilled on every filter and shared with brandAdapter.
     */
    List<FoodBrandRow> items;
    List<String> indexLetters;
    /**
     * Maps each brand id to its image URL. It is filled while filtering and read back when rows
     * are built, and entries are only added, never cleared.
     */
    SparseArray<String> imageUrls;

    FoodBrandAdapter brandAdapter;
    IndexAdapter indexAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Starts as the pet's stored brand so the list can scroll to it, and is replaced by the id of
     * a tapped brand.
     */
    int selectedBrandId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_pet_variety);
    }

    @Override
    protected void initOther() {
        super.initOther();
        titleTv.setText(R.string.food_brand);
        rightBtn.setVisibility(View.GONE);

        selectedBrandId = pet.getPetFoodBrand();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                filterBrands(keyword);
            }
        });

        items = new ArrayList<>();
        indexLetters = new ArrayList<>();
        imageUrls = new SparseArray<>();

        // A tapped brand's id is sent as the "fb" extra, which PetFoodSubBrandModifyActivity reads
        // to load that brand's sub-brands.
        brandAdapter = new FoodBrandAdapter(getApplicationContext(), items, selectedBrandId, brandId -> {
            selectedBrandId = brandId;
            Intent intent = new Intent(PetFoodBrandModifyActivity.this, PetFoodSubBrandModifyActivity.class);
            intent.putExtra("data", petId);
            intent.putExtra("fb", selectedBrandId);
            startActivityForResult(intent, REQUEST_CODE);
        });
        layoutManager = new LinearLayoutManager(getApplicationContext());
        rvDogs.setLayoutManager(layoutManager);
        rvDogs.setAdapter(brandAdapter);

        indexAdapter = new IndexAdapter(this, indexLetters);
        // Finds the first row whose getBrand() equals the tapped letter. Header rows carry the
        // letter in the constructor slot where brand rows carry the name, so the match lands on
        // the section header. With no match pos stays -1, which scrollToPosition ignores.
        indexAdapter.setOnCharacterClickListener(character -> {
            FoodBrandAdapter adapter = brandAdapter;
            int size = adapter.brands.size();
            int pos = -1;
            for (int index = 0; index < size; index++) {
                if (adapter.brands.get(index).getBrand().equals(character)) {
                    pos = index;
                    break;
                }
            }
            scrollToPosition(pos);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvIndex.setLayoutManager(linearLayoutManager);
        rvIndex.setAdapter(indexAdapter);

        // An empty local table starts the network load, and filterBrands then runs from
        // handleResponse instead of here.
        brands = dataTool.findAllSorted(FoodBrand.class);
        if (brands.size() == 0) {
            doHttpTask("/pet/foodBrand?brandType=1", "GET", false, null, FoodBrandResponse.class);
        } else {
            filterBrands("");
        }
    }

    @Override
    public void handleResponse(Response data) {
        if (data instanceof FoodBrandResponse) {
            brands = ((FoodBrandResponse) data).getList();
            dataTool.saveAll(brands);
            filterBrands("");
        }
    }

    final void filterBrands(String keyword) {
        // With no brands loaded, the current rows are left as they are.
        if (brands.size() == 0) return;
        Map<String, Map<String, Integer>> sortedData = CollatorTreeMaps.newCollatorTreeMap();
        Map<String, Integer> sortedBrands;
        for (FoodBrand entity : brands) {
            int entityId = entity.getId();
            String letter = entity.getIndex();
            String brandName = entity.getBrand();
            // A brand is kept when the keyword is empty, when its name contains the keyword, or
            // when its index contains the upper-cased keyword. The first character of its index
            // becomes its section key.
            if (!StringUtils.isNotEmpty(keyword) || brandName.contains(keyword) || letter.contains(keyword.toUpperCase())) {
                letter = letter.substring(0, 1);
            } else {
                continue;
            }
            sortedBrands = sortedData.get(letter);
            if (sortedBrands == null) {
                sortedBrands = CollatorTreeMaps.newCollatorTreeMap();
                // Names are map keys, so two brands with the same name under one letter keep only
                // the later id.
                sortedBrands.put(brandName, entityId);
                sortedData.put(letter, sortedBrands);
            } else {
                sortedBrands.put(brandName, entityId);
            }
            imageUrls.put(entityId, entity.getImgUrl());
        }

        indexLetters.clear();
        items.clear();
        for (String letter : sortedData.keySet()) {
            indexLetters.add(letter);
            // The section header row has id 0 and the letter in the name slot.
            items.add(new FoodBrandRow(0, letter, "", "", false));
            sortedBrands = sortedData.get(letter);
            boolean isFirst = true;
            for (String brand : sortedBrands.keySet()) {
                int entityId = sortedBrands.get(brand);
                FoodBrandRow item = new FoodBrandRow(entityId, brand, imageUrls.get(entityId), letter, isFirst);
                items.add(item);
                // Only the first brand row in each section is flagged isFirst.
                isFirst = false;
            }
        }
        brandAdapter.brands = items;
        brandAdapter.notifyDataSetChanged();
        indexAdapter.letters = indexLetters;
        indexAdapter.notifyDataSetChanged();

        // Only an unfiltered list scrolls to the current brand, so typing a search does not make
        // the view jump.
        if (selectedBrandId > 0 && StringUtils.anyNullOrEmpty(keyword)) {
            FoodBrandAdapter adapter = brandAdapter;
            int size = adapter.brands.size();
            int pos = -1;
            for (int index = 0; index < size; index++) {
                if (adapter.brands.get(index).getId() == selectedBrandId) {
                    pos = index;
                    break;
                }
            }
            scrollToPosition(pos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The sub-brand screen sets RESULT_OK after it saves, so this screen closes along with it.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    final void scrollToPosition(int pos) {
        if (pos >= 0) {
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
    }

    @Override
    final boolean validateInput() {
        // Returns false, and updateLocalPet is empty; the choice is stored by the sub-brand screen
        // instead.
        return false;
    }

    @Override
    final void updateLocalPet() {
    }
}
