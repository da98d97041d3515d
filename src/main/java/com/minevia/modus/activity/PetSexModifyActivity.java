/*
 * Edits a pet's sex. A two-option scale view changes the sex field, which is mirrored in a label
 * on every scroll. validateInput always passes and puts the value into params, and updateLocalPet
 * writes the same field to the local store in a Realm transaction.
 */
package com.minevia.modus.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.SexModifyTask;
import com.minevia.modus.view.scale.TwoPhaseTextScaleView;

public class PetSexModifyActivity extends BasePetActivity {
    @BindView(R.id.tv_sex) TextView tvSex;
    @BindView(R.id.sv_sex) TwoPhaseTextScaleView svSex;

    int sex;

    @Override public void setView() {
        setContentView(R.layout.activity_pet_modify_sex);
    }

    @Override protected void initOther() {
        super.initOther();

        titleTv.setText(R.string.sex);
        sex = pet.getSex();
        updateSexLabel();

        // Offers the labels "GG" and "MM" mapped to values 1 and 2, starting at the pet's current
        // value.
        svSex.setOptions("GG", "MM", sex, 1, 2);
        svSex.setOnScrollListener(value -> {
            if (value instanceof Integer) {
                // Only Integer values are applied; any other value from the listener leaves sex
                // and the label unchanged.
                sex = (int)value;
                updateSexLabel();
            }
        });
    }

    final void updateSexLabel() {
        // Only 1 gives "GG"; any other value, including 0, gives "MM".
        String sexStr = sex == 1 ? "GG" : "MM";
        tvSex.setText(sexStr);
    }

    /**
     * This never rejects. Sex is sent as a decimal string under the key "sex", so 2 becomes
     * "2".
     */
    @Override final boolean validateInput() {
        params.put("sex", sex + "");
        return true;
    }

    @Override final void updateLocalPet() {
        RealmManager realmManager = RealmManager.getInstance();
        realmManager.realm.executeTransaction(new SexModifyTask(realmManager, petId, sex));
    }
}
