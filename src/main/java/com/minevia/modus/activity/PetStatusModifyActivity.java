package com.minevia.modus.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.minevia.modus.R;
import com.minevia.modus.net.RealmManager;
import com.minevia.modus.net.StatusModifyTask;
import com.minevia.modus.view.scale.BaseScaleView;
import com.minevia.modus.view.scale.TwoPhaseTextScaleView;

/**
 * Edits the pet's status on a two-entry scale; 0 shows as no courtship, any other value as
 * courtship.
 */
public class PetStatusModifyActivity extends BasePetActivity
{
	@BindView(R.id.tv_sex)      TextView             tvStatus;
	@BindView(R.id.sv_sex)      TwoPhaseTextScaleView svStatus;
	int                                              status;

	@Override public void setView()
	{
		setContentView(R.layout.activity_pet_modify_sex);
	}

	@Override protected void initOther()
	{
		super.initOther();

		titleTv.setText(R.string.pet_status);

		status = pet.getStatus();
		updateStatusText();

		svStatus.setOptions(getString(R.string.no_courtship), getString(R.string.courtship), status, 0, 1);

		svStatus.setOnScrollListener(new BaseScaleView.OnScrollListener()
		{
			@Override public final void onValueChanged(Object value)
			{
				// Values that are not Integers are ignored, and the previous status is kept.
				if (value instanceof Integer)
				{
					status = (Integer) value;
					updateStatusText();
				}
			}
		});
	}

	final void updateStatusText()
	{
		int resId = (status == 0) ? R.string.no_courtship : R.string.courtship;
		tvStatus.setText(resId);
	}

	@Override final boolean validateInput()
	{
		// Only records the value in params; the update itself is applied in updateLocalPet.
		params.put("status", status + "");
		return true;
	}

	@Override final void updateLocalPet()
	{
		// Run the status update for this pet as a Realm transaction
		RealmManager manager = RealmManager.getInstance();
		manager.realm.executeTransaction(new StatusModifyTask(manager, petId, status));
	}
}
