/*
 * Shows the feeding scales bound to the user, or a prompt to bind one. Each resume first reads the
 * scales stored in dataStore; if there are none it asks the server for them. An empty server list
 * shows the no-bind panel, whose button opens the scanner; a non-empty one is stored and leads to
 * loadPets. loadPets uses stored pets whose pid equals uid, or fetches all pets when none match,
 * and either path ends in showScaleList with the scales field and the pets. Both the resume path
 * and the bind response set the scales field before any pet request is sent.
 */
package com.minevia.modus.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.activity.HomeActivity;
import com.minevia.modus.adapter.DividerItemDecoration;
import com.minevia.modus.adapter.FeedingScaleAdapter;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.BindFeedingScaleResponse;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;

import java.util.List;

/**
 * 狗粮秤Fragment
 */

public class FeedingScaleFragment extends BaseFragment {

    /**
     * These view fields are filled and cleared by FeedingScaleFragment_ViewBinding.
     */
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.rl_no_bind)
    RelativeLayout rlNoBind;
    @BindView(R.id.iv_scale)
    ImageView ivScale;
    @BindView(R.id.rv_scales)
    RecyclerView rvScales;
    @BindView(R.id.rv_bind)
    RelativeLayout rvBind;

    /**
     * A new adapter replaces this one each time showScaleList runs.
     */
    FeedingScaleAdapter adapter;
    /**
     * Shared between the resume path, the bind response and the pets response; showScaleList reads
     * it in both of its call sites.
     */
    List<FeedingScale> scales;

    @Override
    public void onResume() {
        super.onResume();
        scales = dataStore.findAllSorted(FeedingScale.class);
        // Stored scales skip the network request entirely.
        if (scales.size() > 0) {
            loadPets();
        } else {
            fetch("/feedingscale/bind/all", BindFeedingScaleResponse.class);
        }
    }

    @Override
    final int getLayoutId() {
        return R.layout.fragment_scale;
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof BindFeedingScaleResponse) {
            BindFeedingScaleResponse bindFeedingScaleResponse = (BindFeedingScaleResponse) response;
            scales = bindFeedingScaleResponse.getScales();
            // With no scales bound, only the no-bind panel is visible and the list stays hidden.
            if (scales.size() == 0) { // 没有绑定狗粮秤
                rlNoBind.setVisibility(View.VISIBLE);
                rvBind.setVisibility(View.GONE);
                ivImg.setBackgroundResource(R.drawable.scale_feeding_no_bind);
                // The click opens the scanner only when the host is a HomeActivity; in any other
                // activity it does nothing.
                btnBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).openScanner();
                        }
                    }
                });
            } else { // 已经绑定狗粮秤
                // Storing the list lets the next resume take the stored path instead of fetching
                // again.
                dataStore.saveAll(scales);
                loadPets();
            }
        } else if (response instanceof PetsResponse) {
            PetsResponse petsResponse = (PetsResponse) response;
            List<Pet> pets = petsResponse.getPets();
            // This relies on the scales field already being set by onResume or by the bind
            // response. The pet request is only made from loadPets, which runs after one of
            // those.
            showScaleList(scales, pets);
            // Pets are stored after the list is drawn, so the next loadPets finds them locally if
            // their pid matches uid.
            dataStore.saveAll(pets);
        }
    }

    private void loadPets() {
        // Only pets whose pid field equals the current uid count as stored pets here.
        List<Pet> pets = dataStore.findAllByField(Pet.class, "pid", uid);
        // No matching pets means a fetch; its result comes back to handleResponse as a
        // PetsResponse.
        if (pets.size() == 0) {
            fetch("/pet/all", PetsResponse.class);
        } else {
            showScaleList(scales, pets);
        }
    }

    private void showScaleList(List<FeedingScale> scales, List<Pet> pets) {
        rlNoBind.setVisibility(View.GONE);
        rvBind.setVisibility(View.VISIBLE);
        ivScale.setBackgroundResource(R.drawable.scale_feeding_binded);
        // The adapter is built from the lists passed in, not read from the fields, so callers
        // decide which lists are shown.
        adapter = new FeedingScaleAdapter(context, scales, pets);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvScales.setLayoutManager(linearLayoutManager);
        rvScales.setAdapter(adapter);
        // showScaleList runs on every resume; without this check each run would stack another
        // divider on the list.
        if (rvScales.getItemDecorationCount() == 0) rvScales.addItemDecoration(new DividerItemDecoration(getActivity()));
        adapter.notifyDataSetChanged();
    }

}
