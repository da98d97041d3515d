/*
 * Edits the nickname in a text field prefilled from the "name" extra. A save button in the title
 * bar starts the PUT.
 */
package com.minevia.modus.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.NicknameSyncTask;
import com.minevia.modus.time.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Edits the nickname. The server PUT comes first, and the local record is updated only
 * in handleResponse.
 */
public class UserNicknameModifyActivity extends BaseTitleActivity {

    /**
     * Holds the text taken at the last save click. handleResponse stores this value, not whatever
     * the field holds when the reply arrives.
     */
    String nickname = "";

    @BindView(R.id.et_nickname)
    EditText etNickname;


    @Override
    public void setView() {
        setContentView(R.layout.activity_user_modify_name);
    }

    @Override
    protected void initOther() {

        titleTv.setText(R.string.name_modify);
        rightBtn.setBackgroundResource(R.drawable.click_save);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickname = etNickname.getText().toString();
                // An empty field shows an error and sends nothing.
                if (StringUtils.anyNullOrEmpty(nickname)) {
                    showMessage(R.string.error_save);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("nickname", nickname);
                    doHttpTask("/user/" + uid, "PUT", true, params, Response.class);
                }
            }
        });

        nickname = getIntent().getStringExtra("name");
        etNickname.setText(nickname);
        // Puts the cursor after the prefilled text. This is skipped when the extra is missing or
        // empty.
        if (StringUtils.isNotEmpty(nickname)) {
            etNickname.setSelection(nickname.length());
        }
    }

    /**
     * Every reply is taken as success: the saved text is synced locally, a message is shown and
     * the screen closes.
     */
    @Override
    public void handleResponse(Response response) {
        RealmManager realmManager = RealmManager.getInstance();
        realmManager.realm.executeTransaction(new NicknameSyncTask(realmManager, uid, nickname));

        showMessage(R.string.modify_success);
        finish();
    }
}
