/*
 * Edits a pet's nickname. initOther prefills the box and sets the hint, validateInput copies the
 * typed name into params and the field, and updateLocalPet writes that field to the local store
 * inside a Realm transaction. pet, petId and params come from the base activity.
 */
package com.minevia.modus.activity;

import android.widget.EditText;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.NicknameModifyTask;
import com.minevia.modus.time.StringUtils;

public class PetNicknameModifyActivity extends BasePetActivity {
    @BindView(R.id.et) EditText etNickname;

    String nickname;

    @Override public void setView() {
        setContentView(R.layout.activity_text_modify);
    }

    @Override protected void initOther() {
        // The base setup runs before pet is read below.
        super.initOther();
        titleTv.setText(R.string.nickname);
        nickname = pet.getNickname();
        if (StringUtils.isNotEmpty(nickname)) {
            etNickname.setText(nickname);
            etNickname.setSelection(nickname.length());
        }
        // The hint is set on every open and is visible only when the box is empty.
        etNickname.setHint(R.string.hint_name);
    }

    /**
     * An empty nickname shows an error and adds no parameter. Otherwise it is sent under
     * "nickname" and kept for updateLocalPet.
     */
    @Override final boolean validateInput() {
        nickname = etNickname.getText().toString();
        boolean pass;
        if (StringUtils.anyNullOrEmpty(nickname)) {
            showMessage(R.string.error_save);
            pass = false;
        } else {
            params.put("nickname", nickname);
            pass = true;
        }
        return pass;
    }

    /**
     * Stores the nickname field as last set by validateInput, so that must run first for the typed
     * value to be written.
     */
    @Override final void updateLocalPet() {
        RealmManager realmManager = RealmManager.getInstance();
        realmManager.realm.executeTransaction(new NicknameModifyTask(realmManager, petId, nickname));
    }
}
