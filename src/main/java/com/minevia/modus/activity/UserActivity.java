/*
 * Shows the signed-in user's profile and starts its edits. onResume reads the user from the local
 * store by uid, or fetches it from the server when there is no local record. Because this runs on
 * every resume, the record is read again on return from the edit screens. Taps open the image
 * picker or the nickname and sex editors. handleResponse takes the fetched user, an upload result
 * whose path becomes the new avatar URL, and any other reply, such as the avatar PUT's, which only
 * shows a success message.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.data.User;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.UploadResponse;
import com.minevia.modus.data.response.UserResponse;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.AvatarSyncTask;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class UserActivity extends BaseImageActivity {

    /**
     * Null until loaded. The nickname and sex taps do nothing while it is null.
     */
    User user;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;

    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @Override
    public void setView() {
        setContentView(R.layout.activity_me);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.navigate_me);
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = dataTool.findById(User.class, uid);
        if (user == null) {
            // When there is no local record, the user is fetched here and handleResponse sets it.
            doHttpTask("/user/" + uid, "GET", false, null, UserResponse.class);
        } else {
            showUser(user);
        }
    }


    /**
     * All three bound views come here, and the view id picks the action. The current nickname or
     * sex is passed to the editor as its starting value.
     */
    @OnClick({R.id.iv_user_head, R.id.tv_user_nickname, R.id.tv_sex})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_head:
                showImagePicker(root);
                break;
            case R.id.tv_user_nickname:
                if (user != null) {
                    Intent intent = new Intent(getApplicationContext(), UserNicknameModifyActivity.class);
                    intent.putExtra("name", user.getNickname());
                    startActivity(intent);
                }
                break;
            case R.id.tv_sex:
                if (user != null) {
                    Intent intent = new Intent(getApplicationContext(), UserSexyModifyActivity.class);
                    intent.putExtra("sexy", user.getSex());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void handleResponse(Response response) {
        if (response instanceof UserResponse) {
            // A reply with no user leaves the screen unchanged and saves nothing.
            user = ((UserResponse) response).getUser();
            if (user != null) {
                dataTool.saveObject(user);
                showUser(user);
            }
        } else if (response instanceof UploadResponse) {
            // The returned path is appended to the image host (the system property modus.img.url)
            // to form the avatar URL.
            String path = System.getProperty("modus.img.url", "http://img.example/upload")
                    + ((UploadResponse) response).getPath();

            RealmManager realmManager = RealmManager.getInstance();
            // The local sync is applied before the server PUT, so the local record changes whatever
            // the PUT returns.
            realmManager.realm.executeTransaction(new AvatarSyncTask(realmManager, uid, path));

            // Shows the new avatar at once, without waiting for the PUT reply.
            ImageUtils.displayRoundedImage(ivUserHead, path, getResources().getColor(R.color.scale_navigation_bg), getResources().getDimension(R.dimen.head_circle_width));
            Map<String, String> params = new HashMap<>();
            params.put("headImgUrl", path);
            // Requested as a plain Response, so the reply falls to the last branch, which shows
            // the success message.
            doHttpTask("/user/" + uid, "PUT", true, params, Response.class);

        } else {
            showMessage(R.string.modify_success);
        }
    }

    /**
     * Fills the views from a user record. When the avatar URL is empty, the bundled head image is
     * shown instead.
     */
    private void showUser(User user) {
        String path = user.getHeadImgUrl();
        if (StringUtils.isNotEmpty(path)) {
            ImageUtils.displayRoundedImage(ivUserHead, path, getResources().getColor(R.color.scale_navigation_bg), getResources().getDimension(R.dimen.head_circle_width));
        } else {
            ImageUtils.displayDrawableImage(ivUserHead, R.drawable.head_big, getResources().getColor(R.color.scale_navigation_bg), getResources().getDimension(R.dimen.head_circle_width));
        }
        tvUserNickname.setText(user.getNickname());
        // The mobile number takes precedence, and the email is shown with an email icon only when
        // there is no mobile. With neither, tvPhone keeps its layout text.
        if (StringUtils.isNotEmpty(user.getMobile())) {
            tvPhone.setText(user.getMobile());
        } else if (StringUtils.isNotEmpty(user.getEmail())) {
            setDrawableLeftAndText(tvPhone, R.drawable.icon_email_normal, user.getEmail());
        }
        int sexResId, sexTextResId;
        // Sex 1 shows male; every other value, including 0, shows female.
        if (user.getSex() == 1) {
            sexResId = R.drawable.icon_male;
            sexTextResId = R.string.male;
        } else {
            sexResId = R.drawable.icon_female;
            sexTextResId = R.string.female;
        }
        Drawable drawable = getResources().getDrawable(sexResId);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first; with empty bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSex.setCompoundDrawables(drawable, null, null, null);
        tvSex.setText(sexTextResId);
    }


}
