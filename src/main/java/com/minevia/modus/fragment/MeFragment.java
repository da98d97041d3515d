/*
 * Shows the user's avatar, nickname, device total and pet total, and opens the account screens.
 * Each resume reads the user, the three device kinds and the pets from dataStore and fetches only
 * what is missing, a null user or a zero count. handleResponse stores each fetched list, updates
 * the matching counter and redraws. The device total is the sum of three counter fields, so each
 * response updates just its own part and the responses may arrive in any order. Quitting asks for
 * confirmation and then requests /logout; a response matching none of the five known types clears
 * every table and finishes the activity.
 */
package com.minevia.modus.fragment;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minevia.modus.R;
import com.minevia.modus.activity.AboutActivity;
import com.minevia.modus.activity.DevicesActivity;
import com.minevia.modus.activity.PasswordModifyActivity;
import com.minevia.modus.activity.PetsActivity;
import com.minevia.modus.activity.UserActivity;
import com.minevia.modus.callback.Callback;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.User;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.data.response.BindFeedingScaleResponse;
import com.minevia.modus.data.response.BindWeightScaleResponse;
import com.minevia.modus.data.response.CollarResponse;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.data.response.UserResponse;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.DialogUtils;
import com.minevia.modus.util.FontUtils;
import com.minevia.modus.util.ImageUtils;

import java.util.List;

/**
 * 我的Fragment
 */

public class MeFragment extends BaseFragment {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_devices)
    TextView tvDevices;
    @BindView(R.id.tv_pets)
    TextView tvPets;

    /**
     * Set both by onResume from dataStore and by handleResponse from the server; showDeviceCount
     * always shows their current sum.
     */
    int weightScaleCount = 0;
    int feedingScaleCount = 0;
    int collarCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        // The numeric counters use the DIN font loaded from assets.
        Typeface typeface = FontUtils.loadTypeface(context, "font/DIN.ttf");
        tvDevices.setTypeface(typeface);
        tvPets.setTypeface(typeface);

        // The user record is looked up by the current uid.
        User user = dataStore.findById(User.class, uid);
        if (user == null) {
            fetch("/user/" + uid, UserResponse.class);
        } else {
            showUser(user);
        }

        // Each device kind is checked on its own; with 1 weight scale, no feeding scale and 2
        // collars stored, the total is shown as 1, a feeding request goes out, and the total then
        // shows 3.
        weightScaleCount = dataStore.countAll(WeightScale.class);
        // A zero count leaves this counter at 0 until the server list arrives.
        if (weightScaleCount == 0) {
            fetch("/weightscale/bind/all", BindWeightScaleResponse.class);
        } else {
            showDeviceCount();
        }

        feedingScaleCount = dataStore.countAll(FeedingScale.class);
        if (feedingScaleCount == 0) {
            fetch("/feedingscale/bind/all", BindFeedingScaleResponse.class);
        } else {
            showDeviceCount();
        }

        collarCount = dataStore.countAll(Collar.class);
        if (collarCount == 0) {
            fetch("/collar/bind/all", CollarResponse.class);
        } else {
            showDeviceCount();
        }

        // The pet count is a local value, passed straight to showPetCount rather than kept in a
        // field.
        int petCount = dataStore.countAll(Pet.class);
        if (petCount == 0) {
            fetch("/pet/all", PetsResponse.class);
        } else {
            showPetCount(petCount);
        }
    }

    @Override
    final int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof UserResponse) {
            UserResponse userResponse = (UserResponse) response;
            User user = userResponse.getUser();
            // A missing user in the response leaves the header unchanged and stores nothing.
            if (user != null) {
                dataStore.saveObject(user);
                showUser(user);
            }
        } else if (response instanceof BindWeightScaleResponse) {
            BindWeightScaleResponse bindWeightScaleResponse = (BindWeightScaleResponse) response;
            List<WeightScale> scales = bindWeightScaleResponse.getScales();
            dataStore.saveAll(scales);
            // The counter takes the server list size, replacing the zero found in dataStore.
            weightScaleCount = scales.size();
            showDeviceCount();
        } else if (response instanceof BindFeedingScaleResponse) {
            BindFeedingScaleResponse bindFeedingScaleResponse = (BindFeedingScaleResponse) response;
            List<FeedingScale> scales = bindFeedingScaleResponse.getScales();
            dataStore.saveAll(scales);
            feedingScaleCount = scales.size();
            showDeviceCount();
        } else if (response instanceof CollarResponse) {
            CollarResponse collarResponse = (CollarResponse) response;
            List<Collar> collars = collarResponse.getData();
            dataStore.saveAll(collars);
            collarCount = collars.size();
            showDeviceCount();
        } else if (response instanceof PetsResponse) {
            PetsResponse petsResponse = (PetsResponse) response;
            List<Pet> pets = petsResponse.getPets();
            dataStore.saveAll(pets);
            // Pets from the server are stored, so the next resume shows the stored count.
            showPetCount(pets.size());
        } else {
            // any other response (logout) clears local data and closes the screen
            dataStore.clearAllTables();
            // The logout call passes Response.class, unlike every other request here, which names
            // a subclass; any result matching none of the checks above lands here.
            getActivity().finish();
        }
    }

    private void showUser(User user) {
        String headImgUrl = user.getHeadImgUrl();
        // An empty or missing URL falls back to the bundled head_big drawable, with the same
        // border color and width.
        if (StringUtils.isNotEmpty(headImgUrl)) {
            ImageUtils.displayRoundedImage(ivUserHead, headImgUrl,
                    getResources().getColor(R.color.scale_navigation_bg),
                    getResources().getDimension(R.dimen.head_circle_width));
        } else {
            ImageUtils.displayDrawableImage(ivUserHead, R.drawable.head_big,
                    getResources().getColor(R.color.scale_navigation_bg),
                    getResources().getDimension(R.dimen.head_circle_width));
        }
        // The nickname is set in both branches, whichever image is shown.
        tvUserNickname.setText(user.getNickname());
    }

    private void showDeviceCount() {
        // Example: 2 weight scales, 1 feeding scale and 0 collars show 3.
        int devicesCount = weightScaleCount + feedingScaleCount + collarCount;
        tvDevices.setText(String.valueOf(devicesCount));
    }

    private void showPetCount(int petCount) {
        tvPets.setText(String.valueOf(petCount));
    }

    /**
     * One handler serves six views and dispatches on the view id.
     */
    @OnClick({R.id.iv_user_head, R.id.ll_devices, R.id.ll_pets, R.id.tv_modify, R.id.tv_about,
            R.id.tv_quit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_user_head:
                ActivityStarter.startActivity(UserActivity.class);
                break;
            case R.id.ll_devices:
                ActivityStarter.startActivity(DevicesActivity.class);
                break;
            case R.id.ll_pets:
                ActivityStarter.startActivity(PetsActivity.class);
                break;
            case R.id.tv_modify:
                ActivityStarter.startActivity(PasswordModifyActivity.class);
                break;
            case R.id.tv_about:
                ActivityStarter.startActivity(AboutActivity.class);
                break;
            case R.id.tv_quit:
                // The logout request is sent only from onComplete, after the user confirms the
                // dialog.
                DialogUtils.showConfirmDialog(getActivity(), R.layout.dialog_two_button, new Callback() {
                            @Override
                            public void onComplete() {
                                fetch("/logout", Response.class);
                            }
                        }, R.string.tip_logout);
                break;
            default:
                break;
        }
    }

}
