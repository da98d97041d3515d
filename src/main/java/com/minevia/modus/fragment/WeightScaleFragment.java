/*
 * Lists the user's weight scales with their pets, or shows a prompt to bind a scale. onResume
 * reads scales from the local store and asks the server for bound scales only when none are
 * stored. handleResponse saves any scales that come back and moves on to pets, which come from the
 * store by the user's uid or else from the server, and then showScales builds the list. The scales
 * field is shared across these steps and must be set before a pets response arrives, because that
 * branch reuses it.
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
import com.minevia.modus.adapter.WeightScaleAdapter;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.WeightScale;
import com.minevia.modus.data.response.BindWeightScaleResponse;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;

import java.util.List;

public class WeightScaleFragment extends BaseFragment {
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
  WeightScaleAdapter adapter;
  List<WeightScale> scales;

  @Override final int getLayoutId() {
    return R.layout.fragment_scale;
  }

  @Override public void onResume() {
    super.onResume();
    scales=dataStore.findAllSorted(WeightScale.class);
    // Scales already in the store skip the network request and go straight to loading pets.
    if(scales.size() > 0) {
      loadPets();
    }else{
      fetch("/weightscale/bind/all", BindWeightScaleResponse.class);
    }
  }

  @Override final void handleResponse(Response response) {
    if (response instanceof BindWeightScaleResponse) {
       scales= ((BindWeightScaleResponse) response).getScales();
       if (scales.size()==0) {
         //未绑定任何体重秤，显示引导绑定界面
         rlNoBind.setVisibility(View.VISIBLE);
         rvBind.setVisibility(View.GONE);
         ivImg.setBackgroundResource(R.drawable.scale_weight_no_bind);
         // The bind button opens the scanner only when the host activity is a HomeActivity; in any
         // other host the tap does nothing.
         btnBind.setOnClickListener(new View.OnClickListener() {
           @Override public void onClick(View v) {
             FragmentActivity activity=getActivity();
             if(activity instanceof HomeActivity)
               ((HomeActivity) activity).openScanner();
           }
         });
       } else {
         //显示体重秤绑定宠物信息
         dataStore.saveAll(scales);
         loadPets();
       }
     }else if(response instanceof PetsResponse) {
      List<Pet> pets = ((PetsResponse) response).getPets();
      // Fetched pets are shown first, paired with the scales held from the earlier step, and saved
      // to the store afterwards.
      showScales(scales, pets);
      //save new pets
      dataStore.saveAll(pets);
    }
  }

  private void loadPets() {
    // Only stored pets whose pid field equals the current uid are used. An empty result triggers a
    // fetch of all pets, which comes back through handleResponse.
    List<Pet> pets=dataStore.findAllByField(Pet.class,"pid", uid);
    if(pets.size()==0)
      fetch("/pet/all", PetsResponse.class);
      else
      showScales(scales, pets);
  }

  private void showScales(List<WeightScale> list, List<Pet> pets) {
    rlNoBind.setVisibility(View.GONE);
    rvBind.setVisibility(View.VISIBLE);
    ivScale.setBackgroundResource(R.drawable.scale_weight_binded);
    adapter = new WeightScaleAdapter(context, list, pets);
    LinearLayoutManager llm = new LinearLayoutManager(context);
    rvScales.setLayoutManager(llm);
    rvScales.setAdapter(adapter);
    // showScales can run on every resume, so the divider is added only when none exists yet;
    // otherwise separators would stack up.
    if (rvScales.getItemDecorationCount() == 0) rvScales.addItemDecoration(new DividerItemDecoration(getActivity()));
    adapter.notifyDataSetChanged();
  }

}
