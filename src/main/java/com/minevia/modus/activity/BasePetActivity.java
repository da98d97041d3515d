/*
 * Provides the shared flow for screens that edit one pet. initOther shows a save button, reads the
 * pet id from the DATA extra and loads that Pet through RealmManager. Saving runs the subclass's
 * validateInput and, if it passes, sends params as a JSON PUT to "/pet/" plus the id. A code-0
 * reply reaches handleResponse, which calls updateLocalPet, shows a toast and finishes.
 */
package com.minevia.modus.activity;

import android.view.View;

import com.minevia.modus.R;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePetActivity extends BaseTitleActivity {

    Pet                   pet;
    Map<String, String>   params;
    int                   petId;


    @Override
    protected void initOther() {
        rightBtn.setBackgroundResource(R.drawable.click_save);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChanges();
            }
        });
        petId = getIntent().getIntExtra(DATA, 0);
        pet = dataTool.findById(Pet.class, petId);
        // A missing extra gives id 0; if no pet matches, this throws during onCreate.
        if (pet == null) throw new IllegalArgumentException("param is not right");
        params = new HashMap<>();
    }


    abstract void updateLocalPet();


    final void saveChanges() {
        if (validateInput()) {
            doHttpTask("/pet/" + petId, "PUT", true, params, Response.class);
        }
    }


    @Override
    public void handleResponse(Response response) {
        updateLocalPet();
        ToastUtils.showToast(this, R.string.modify_success);
        finish();
    }


    abstract boolean validateInput();
}
