/*
 * Lists the user's bound collars together with their pets, or shows a bind prompt when there are
 * none. On every resume it reads the stored collars; if there are some it goes on to loadPets,
 * otherwise it requests the bound collar list. handleResponse saves a non-empty collar list and
 * continues to loadPets, which uses the stored pets for the current uid or requests them. The pets
 * reply is shown through bindAdapter and then stored. The collars field carries the list across
 * these steps, so it must be set before any pets reply is handled.
 */
package com.minevia.modus.fragment;

import android.content.Intent;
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
import com.minevia.modus.activity.ScanDeviceActivity;
import com.minevia.modus.adapter.CollarAdapter;
import com.minevia.modus.adapter.DividerItemDecoration;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.CollarResponse;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;

import java.util.List;

public class CollarFragment extends BaseFragment {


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
    CollarAdapter adapter;

    List<Collar> collars;

    @Override
    public void onResume() {
        super.onResume();
        // This reloads on every resume rather than once per view, so each return to the screen
        // re-reads the store.
        collars = dataStore.findAllSorted(Collar.class);
        if (collars.size() > 0) {
            loadPets();
        } else {
            fetch("/collar/bind/all", CollarResponse.class);
        }
    }

    @Override
    final int getLayoutId() {
        return R.layout.fragment_scale;
    }

    @Override
    final void handleResponse(Response response) {
        if (response instanceof CollarResponse) {
            collars = ((CollarResponse) response).getData();
            // An empty collar list shows the no-bind panel. Its button opens device scanning with
            // type "HJT", but only when the host is a HomeActivity.
            if (collars.size() == 0) {
                rlNoBind.setVisibility(View.VISIBLE);
                rvBind.setVisibility(View.GONE);

                ivImg.setBackgroundResource(R.drawable.collar_no_bind);
                btnBind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof HomeActivity) {
                            Intent intent = new Intent(activity, ScanDeviceActivity.class);
                            intent.putExtra("deviceType", "HJT");
                            startActivity(intent);
                        }
                    }
                });
            } else {
                dataStore.saveAll(collars);
                loadPets();
            }



        } else if (response instanceof PetsResponse) {
            List<Pet> pets = ((PetsResponse) response).getPets();
            bindAdapter(collars, pets);
            dataStore.saveAll(pets);
        }
    }

    /**
     * Uses the stored pets if any, otherwise requests them from the server.
     */
    private void loadPets() {
        // Pets are matched on the pid field against uid, which BaseFragment sets to 0 when the
        // stored value does not parse.
        List<Pet> pets = dataStore.findAllByField(Pet.class, "pid", uid);
        if (pets.size() == 0) {
            fetch("/pet/all", PetsResponse.class);
        } else {
            bindAdapter(collars, pets);
        }
    }

    private void bindAdapter(List<Collar> collars, List<Pet> pets) {
        rlNoBind.setVisibility(View.GONE);
        rvBind.setVisibility(View.VISIBLE);
        ivScale.setBackgroundResource(R.drawable.collar_binded);

        // A new adapter is built on each call from the lists passed in.
        adapter = new CollarAdapter(context, collars, pets);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvScales.setLayoutManager(layoutManager);
        rvScales.setAdapter(adapter);
        // The divider is added only when none exists yet, since this method can run on every
        // resume and would otherwise stack dividers.
        if (rvScales.getItemDecorationCount() == 0) rvScales.addItemDecoration(new DividerItemDecoration(getActivity()));
        adapter.notifyDataSetChanged();
    }

}
