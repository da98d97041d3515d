/*
 * Edits a pet's introduction. initOther fills the box with the stored text, validateInput copies
 * the typed text into params and the field, and updateLocalPet writes that field to the local
 * store in a Realm transaction.
 */
package com.minevia.modus.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.IntroductionModifyTask;
import com.minevia.modus.time.StringUtils;

public class PetIntroductionModifyActivity extends BasePetActivity {
    @BindView(R.id.et) EditText et;

    String introduction;

    @Override public void setView() {
        setContentView(R.layout.activity_multi_text);
    }

    @Override protected void initOther() {
        // The base setup runs before pet is read below.
        super.initOther();
        titleTv.setText(R.string.introduction);
        introduction = pet.getIntroduction();
        if (StringUtils.isNotEmpty(introduction)) {
            et.setText(introduction);
            // Puts the cursor after the existing text.
            et.setSelection(introduction.length());
        }
    }

    /**
     * Empty input shows an error and adds no parameter. Otherwise the text is sent under
     * "introduction" and kept for updateLocalPet.
     */
    @Override final boolean validateInput() {
        introduction = et.getText().toString();
        boolean pass;
        if (StringUtils.anyNullOrEmpty(introduction)) {
            showMessage(R.string.error_save);
            pass = false;
        } else {
            params.put("introduction", introduction);
            pass = true;
        }
        return pass;
    }

    /**
     * Writes the introduction field as last set by validateInput; called before it, this would
     * store the original text.
     */
    @Override final void updateLocalPet() {
        RealmManager realmManager = RealmManager.getInstance();
        realmManager.realm.executeTransaction(new IntroductionModifyTask(realmManager, petId, introduction));
    }
}
