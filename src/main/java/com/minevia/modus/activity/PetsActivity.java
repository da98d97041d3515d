/*
 * Lists the user's pets, opens a pet's details on tap and offers an add button in the title bar.
 * On each resume it reads the pets stored locally for uid, and only when there are none does it
 * request /pet/all. A non-empty reply is shown and saved, so later resumes use the stored list. An
 * empty reply shows the no-data text.
 */
package com.minevia.modus.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.DividerItemDecoration;
import com.minevia.modus.adapter.PetAdapter;
import com.minevia.modus.data.Pet;
import com.minevia.modus.data.response.PetsResponse;
import com.minevia.modus.data.response.Response;
import com.minevia.modus.time.ActivityStarter;

import java.util.List;

public class PetsActivity extends BaseTitleActivity
{
	@BindView(R.id.rv)      RecyclerView rv;
	@BindView(R.id.tv_no_data) TextView     tvNoData;
	PetAdapter                           petAdapter;

	@Override public void setView()
	{
		setContentView(R.layout.activity_list);
	}

	@Override protected void initOther()
	{
		titleTv.setText(R.string.pets_list);

		rightBtn.setBackgroundResource(R.drawable.click_add);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override public final void onClick(View v)
			{
				ActivityStarter.startActivity(PetAddActivity.class);
			}
		});
	}

	@Override protected void onResume()
	{
		super.onResume();

		// Use the locally stored pets if there are any, otherwise fetch them
		final List<Pet> pets = dataTool.findAllByField(Pet.class, "pid", uid);
		// With one or more stored pets the server is not asked.
		if (pets.size() == 0)
		{
			doHttpTask("/pet/all", "GET", false, null, PetsResponse.class);
		}
		else
		{
			showPets(pets);
		}
	}

	@Override public void handleResponse(Response response)
	{
		if (response instanceof PetsResponse)
		{
			List<Pet> pets = ((PetsResponse) response).getPets();
			if (pets.size() > 0)
			{
				showPets(pets);
				dataTool.saveAll(pets);
			}
			else
			{
				// The list is swapped for the no-data text, and nothing is saved.
				tvNoData.setVisibility(View.VISIBLE);
				rv.setVisibility(View.GONE);
			}
		}
	}

	private void showPets(final List<Pet> pets)
	{
		tvNoData.setVisibility(View.GONE);
		rv.setVisibility(View.VISIBLE);

		// A fresh adapter is made on every call. A click looks up the pet in the same list passed
		// here and opens its details, with the pet id under the extra "data".
		petAdapter = new PetAdapter(getApplicationContext(), pets, 0, new PetAdapter.OnPetClickListener()
		{
			@Override public final void onPetSelected(int position)
			{
				Pet pet = pets.get(position);
				if (pet != null)
				{
					Intent intent = new Intent(PetsActivity.this, PetInfoActivity.class);
					intent.putExtra("data", pet.getId());
					startActivity(intent);
				}
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		rv.setLayoutManager(layoutManager);
		rv.setAdapter(petAdapter);
		// The RecyclerView outlives these calls, so the divider is added once instead of stacking
		// up on each resume.
		if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new DividerItemDecoration(this));
		petAdapter.notifyDataSetChanged();
	}
}
