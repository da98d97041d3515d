/*
 * Lets the user choose which of their pets a weight scale, feeding scale or collar belongs to.
 * initOther reads the device id and type from the intent and finds the device's current pet in
 * local storage. onResume loads the user's pets locally, or from the server when there are none,
 * and showPets lists them, showing the current pet's picture and scrolling to it. Picking a
 * different pet sends a bind request. When its reply arrives, handleResponse writes the new pet id
 * to the local device record and closes. The type strings ws, fs and col pick the branch at each
 * step.
 */
package com.minevia.modus.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.DividerItemDecoration;
import com.minevia.modus.adapter.PetAdapter;
import com.minevia.modus.data.Collar;
import com.minevia.modus.data.FeedingScale;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.net.CollarRepo;
import com.minevia.modus.net.FeedingScaleRepo;
import com.minevia.modus.net.WeightScaleUtils;
import com.minevia.modus.time.ActivityStarter;
import com.minevia.modus.time.StringUtils;
import com.minevia.modus.util.ImageUtils;

import java.util.List;

public class RelevancePetActivity extends BaseTitleActivity {

    @BindView(R.id.iv_user_head)
    ImageView ivUserHead;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.btn_add)
    Button btnAdd;

    /**
     * Device id from the intent extra named data; it is 0 when absent.
     */
    int deviceId;
    String deviceType;
    WeightScale weightScale;
    FeedingScale feedingScale;
    Collar collar;
    List<Pet> pets;
    PetAdapter adapter;
    /**
     * boundPetId is the pet the device has now, with 0 or less meaning none. selectedPetId holds
     * the user's pick until the bind reply reaches handleResponse.
     */
    int boundPetId;
    int selectedPetId;

    @Override
    public void setView() {
        setContentView(R.layout.activity_relevance_pet);
    }

    @Override
    protected void initOther() {
        titleTv.setText(R.string.scale_relevance);
        // The title bar's right button opens the add-pet screen.
        rightBtn.setBackgroundResource(R.drawable.click_add);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPet();
            }
        });

        deviceId = getIntent().getIntExtra("data", 0);
        deviceType = getIntent().getStringExtra("type");
        // A type other than ws, fs or col leaves boundPetId at 0, so no pet shows as bound.
        if ("ws".equals(deviceType)) {
            weightScale = dataTool.findById(WeightScale.class, deviceId);
            boundPetId = weightScale.getPid();
        } else if ("fs".equals(deviceType)) {
            feedingScale = dataTool.findById(FeedingScale.class, deviceId);
            boundPetId = feedingScale.getPid();
        } else if ("col".equals(deviceType)) {
            collar = dataTool.findById(Collar.class, deviceId);
            boundPetId = collar.getPid();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back from the add-pet screen reloads the list. Pets
        // are matched by their pid field equal to the user's uid.
        pets = dataTool.findAllByField(Pet.class, "pid", uid);
        // Only an empty local list triggers the server fetch, whose reply arrives in
        // handleResponse as a PetsResponse.
        if (pets.size() == 0) {
            doHttpTask("/pet/all", "GET", false, null, PetsResponse.class);
        } else {
            showPets(pets);
        }
    }

    @Override
    public void handleResponse(Response response) {
        // Any reply other than a pet list is taken as the answer to the bind request sent from a
        // pet click.
        if (response instanceof PetsResponse) {
            //handle all pets response
            pets = ((PetsResponse) response).getPets();
            showPets(pets);
        } else {
            //handle bind pet response
            showMessage(R.string.modify_success);
            // The local device record gets the chosen pet id so the stored record matches what was
            // just bound.
            if ("ws".equals(deviceType)) {
                WeightScaleUtils.setScalePid(deviceId, selectedPetId);
            } else if ("fs".equals(deviceType)) {
                FeedingScaleRepo.updateScalePid(deviceId, selectedPetId);
            } else if ("col".equals(deviceType)) {
                CollarRepo.setCollarPid(deviceId, selectedPetId);
            }
            finish();
        }
    }

    private void showPets(List<Pet> pets) {
        if (pets.size() > 0) {
            // The loop does not stop at the match, so the head image is set for every pet whose id
            // equals boundPetId. A pet with no image URL gets a drawable placeholder.
            if (boundPetId > 0) {
                for (Pet pet : pets) {
                    if (pet.getId() == boundPetId) {
                        //show bound pet head image
                        String headImgUrl = pet.getHeadImgUrl();
                        if (StringUtils.anyNullOrEmpty(headImgUrl)) {
                            ImageUtils.displayDrawableImage(ivUserHead,
                                    R.drawable.head_small,
                                    getResources().getColor(R.color.scale_navigation_bg),
                                    getResources().getDimension(R.dimen.head_circle_width));
                        } else {
                            ImageUtils.displayRoundedImage(ivUserHead,
                                    headImgUrl,
                                    getResources().getColor(R.color.scale_navigation_bg),
                                    getResources().getDimension(R.dimen.head_circle_width));
                        }
                    }
                }
            }

            //show all pets
            llNoData.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
            // A new adapter is built on each call and given boundPetId. A click reads the pet from
            // this activity's current list by position.
            adapter = new PetAdapter(this, pets, boundPetId, new PetAdapter.OnPetClickListener() {
                @Override
                public void onPetSelected(int position) {
                    Pet pet = RelevancePetActivity.this.pets.get(position);
                    if (pet == null) {
                        throw new IllegalArgumentException("choose error");
                    }

                    selectedPetId = pet.getId();
                    // Picking the pet already bound sends nothing and just closes. Otherwise the
                    // URL is built per type: weight scale 7 and pet 3 give
                    // /weightscale/7/bindPet?pid=3, while a collar takes the pet id as a path
                    // segment, /collar/7/bindPet/3.
                    if (selectedPetId != boundPetId) {
                        //bind the chosen pet on the server
                        String url = "";
                        if ("ws".equals(deviceType)) {
                            url = "/weightscale/" + deviceId + "/bindPet?pid=" + selectedPetId;
                        } else if ("fs".equals(deviceType)) {
                            url = "/feedingscale/" + deviceId + "/bindPet?pid=" + selectedPetId;
                        } else if ("col".equals(deviceType)) {
                            url = "/collar/" + deviceId + "/bindPet/" + selectedPetId;
                        }
                        doHttpTask(url, "GET", false, null, Response.class);
                    } else {
                        //already bound, just close
                        finish();
                    }
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv.setLayoutManager(linearLayoutManager);
            rv.setAdapter(adapter);
            // showPets can run on every resume, so the divider is added only when none exists.
            // Without this check, dividers would stack up.
            if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new DividerItemDecoration(this));
            adapter.notifyDataSetChanged();

            //show selected position
            if (boundPetId > 0) {
                // Finds the bound pet's index in the adapter's list so it can be scrolled into
                // view. With pets of ids 1 and 5 and boundPetId 5, position becomes 1.
                int position = -1;
                int size = adapter.pets.size();
                for (int index = 0; index < size; index++) {
                    if (adapter.pets.get(index).getId() == boundPetId) {
                        position = index;
                        break;
                    }
                }
                linearLayoutManager.scrollToPosition(position);
            }
        } else {
            // With no pets, the empty view's add button offers the same add-pet screen as the
            // title button.
            llNoData.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAddPet();
                }
            });
        }
    }

    /**
     * Starts the add-pet screen. Both the title button and the empty-state button call it.
     */
    static void openAddPet() {
        ActivityStarter.startActivity(PetAddActivity.class);
    }
}
