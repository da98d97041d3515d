/*
 * Edits a pet's skin color text. initOther prefills the box, validateInput rejects empty input
 * with a toast or puts the text into params, and updateLocalPet writes the kept value to the local
 * store in a Realm transaction. pet, petId and params come from the base activity.
 */
package com.minevia.modus.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.SkinColorModifyTask;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ToastUtils;

public class PetSkinModifyActivity extends BasePetActivity {
    @BindView(R.id.et) EditText et;

    String skinColor;

    @Override public void setView() {
        setContentView(R.layout.activity_text_modify);
    }

    @Override protected void initOther() {
        // The base setup runs before pet is read below.
        super.initOther();

        titleTv.setText(R.string.skin);
        skinColor = pet.getSkinColor();
        if (StringUtils.isNotEmpty(skinColor)) {
            et.setText(skinColor);
            // Places the cursor after the existing text.
            et.setSelection(skinColor.length());
        }
    }

    /**
     * Empty input shows a toast and adds no parameter. Otherwise the text is sent under
     * "skinColor" and kept for updateLocalPet.
     */
    @Override final boolean validateInput() {
        skinColor = et.getText().toString();
        boolean pass;
        if (StringUtils.anyNullOrEmpty(skinColor)) {
            // Unlike the nickname and introduction screens, this reports the error with a toast on
            // the application context.
            ToastUtils.showToast(getApplicationContext(), R.string.error_save);
            pass = false;
        } else {
            params.put("skinColor", skinColor);
            pass = true;
        }
        return pass;
    }

    /**
     * Writes skinColor as last set by validateInput, so that must run first for the typed text to
     * be saved.
     */
    @Override final void updateLocalPet() {
        RealmManager realmManager = RealmManager.getInstance();
        realmManager.realm.executeTransaction(new SkinColorModifyTask(realmManager, petId, skinColor));
    }
}
