/*
 * Lets the user pick a dog breed for a pet from a searchable list with a letter index. initOther
 * reads the current variety and attaches a search watcher. onResume builds both adapters from the
 * full breed list and scrolls to the current choice. A tap only sets variety, which validateInput
 * writes into params and updateLocalPet saves in a Realm transaction.
 */
package com.minevia.modus.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.adapter.DogTypeAdapter;
import com.minevia.modus.adapter.IndexAdapter;
import com.minevia.modus.breed.BreedList;
import com.minevia.modus.data.PetTypeRow;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.VarietyModifyTask;
import com.minevia.modus.util.LocaleUtil;

import java.util.ArrayList;

public class PetVarietyModifyActivity extends BasePetActivity
{
	@BindView(R.id.et_search) EditText          etSearch;
	@BindView(R.id.rv_dogs)   RecyclerView      rvDogs;
	@BindView(R.id.rv_index)  RecyclerView      rvIndex;
	DogTypeAdapter                              dogAdapter;
	IndexAdapter                                indexAdapter;
	LinearLayoutManager                         layoutManager;
	/**
	 * Selected breed id. It starts as the pet's stored variety and is replaced on each tap in the
	 * list.
	 */
	int                                         variety;

	@Override public void setView()
	{
		setContentView(R.layout.activity_pet_variety);
	}

	@Override protected void initOther()
	{
		super.initOther();

		variety = pet.getVariety();
		titleTv.setText(R.string.variety);

		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override public final void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override public final void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			// Each edit rebuilds both lists from scratch for the typed keyword and swaps them into
			// the existing adapters, so it relies on the adapters made in onResume.
			@Override public final void afterTextChanged(Editable s)
			{
				final String              keyword  = s.toString();
				final ArrayList<PetTypeRow> dogTypes = new ArrayList<>();
				final ArrayList<String>   letters  = new ArrayList<>();
				BreedList.collectBreeds(dogTypes, letters, keyword, LocaleUtil.isChineseLocale(getApplicationContext()));
				dogAdapter.dogTypes = dogTypes;
				dogAdapter.notifyDataSetChanged();
				indexAdapter.letters = letters;
				indexAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override protected void onResume()
	{
		super.onResume();

		// Rebuilt on every resume with an empty keyword, so the full list shows even if the search
		// box still holds text. The new adapter starts from the current variety.
		final ArrayList<PetTypeRow> dogTypes = new ArrayList<>();
		final ArrayList<String>   letters  = new ArrayList<>();
		BreedList.collectBreeds(dogTypes, letters, "", LocaleUtil.isChineseLocale(getApplicationContext()));
		dogAdapter = new DogTypeAdapter(getApplicationContext(), dogTypes, variety,
				new DogTypeAdapter.OnDogTypeClickListener()
				{
					@Override public final void onSelected(int dogTypeId)
					{
						// Selection only updates the field; within this class nothing is queued
						// until updateLocalPet.
						variety = dogTypeId;
					}
				});

		layoutManager = new LinearLayoutManager(getApplicationContext());
		rvDogs.setLayoutManager(layoutManager);
		rvDogs.setAdapter(dogAdapter);

		indexAdapter = new IndexAdapter(this, letters);
		indexAdapter.setOnCharacterClickListener(new IndexAdapter.OnCharacterClickListener()
		{
			@Override public final void onCharacterClick(String character)
			{
				// A letter tap jumps to whatever position dogAdapter finds for that letter.
				int position = dogAdapter.findPositionByName(character);
				scrollToPosition(position);
			}
		});

		final LinearLayoutManager indexLayoutManager = new LinearLayoutManager(this);
		rvIndex.setLayoutManager(indexLayoutManager);
		rvIndex.setAdapter(indexAdapter);

		// Zero or less skips the initial scroll.
		if (variety > 0)
		{
			int position = dogAdapter.findPositionById(variety);
			scrollToPosition(position);
		}
	}

	final void scrollToPosition(int position)
	{
		// Negative positions are skipped. Otherwise the row is put at the top with no offset.
		if (position >= 0) layoutManager.scrollToPositionWithOffset(position, 0);
	}

	@Override final boolean validateInput()
	{
		// Sent as text: id 12 becomes "12".
		params.put("variety", variety + "");
		return true;
	}

	@Override final void updateLocalPet()
	{
		// Run the variety update for this pet as a Realm transaction
		RealmManager manager = RealmManager.getInstance();
		manager.realm.executeTransaction(new VarietyModifyTask(manager, petId, variety));
	}
}
