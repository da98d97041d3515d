/*
 * Edits a pet's weight with a horizontal scale. The label follows the scale as it moves,
 * validateInput puts the weight into params, and updateLocalPet saves it in a Realm transaction.
 */
package com.minevia.modus.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.WeightModifyTask;
import com.minevia.modus.view.scale.BaseScaleView;
import com.minevia.modus.view.scale.HorizontalWeightScaleScrollView;

public class PetWeightModifyActivity extends BasePetActivity
{
	@BindView(R.id.tv_weight)
	TextView                        tvWeight;
	@BindView(R.id.sv_weight)
	HorizontalWeightScaleScrollView svWeight;
	/**
	 * Shown in kg, starting from the pet's stored weight.
	 */
	float                           weight;

	@Override
	public void setView()
	{
		setContentView(R.layout.activity_pet_modify_weight);
	}

	@Override
	protected void initOther()
	{
		super.initOther();
		weight = pet.getWeight();
		titleTv.setText(R.string.weight);
		updateWeightText();

		svWeight.setOnScrollListener(new BaseScaleView.OnScrollListener()
		{
			@Override
			public final void onValueChanged(Object value)
			{
				// The value must print as a number; anything else makes parseFloat throw.
				weight = Float.parseFloat(value.toString());
				updateWeightText();
			}
		});

		// The listener is attached first, so if the scale reports a value while being set to the
		// starting weight, the field and label already follow it.
		svWeight.setWeight(weight);
	}

	final void updateWeightText()
	{
		// A float always prints with a decimal part, so 12 shows as "12.0kg".
		tvWeight.setText(weight + "kg");
	}

	@Override
	final boolean validateInput()
	{
		params.put("weight", "" + weight);
		return true;
	}

	@Override
	final void updateLocalPet()
	{
		// Run the weight update for this pet as a Realm transaction
		RealmManager manager = RealmManager.getInstance();
		manager.realm.executeTransaction(new WeightModifyTask(manager, petId, weight));
	}
}
