/*
 * Starts the identification step for the tapped plan. It builds a new Profile from the selected
 * Annotation's plan name and id, then opens the identification screen with that Profile as the
 * "Model" extra. Items that are not Annotations are ignored, and a NullPointerException during
 * this work shows the exception dialog.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.model.Annotation;
import com.calletro.app.model.Profile;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;

class PaymentTypeItemClickListener implements
		AdapterView.OnItemClickListener {

	final PaymentTypeActivity activity;
	
	PaymentTypeItemClickListener(PaymentTypeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			Object item = parent.getItemAtPosition(position);
			Profile profile = null;
			if (item instanceof Annotation) {

				Annotation annotation = (Annotation) item;

				profile = new Profile();
				// The plan name and the PlanID come from the Annotation, both
				// set by PlanTypeLoadTask.
				profile.setPlanName(annotation.getText());
				// Only these two fields are set on the new Profile; the rest keep the Profile
				// defaults.
				profile.setPlanId(annotation.getPlanId());

				Intent identificationActivity = new Intent(activity.getApplicationContext(),
						PaymentIdentificationActivity.class);
				identificationActivity.putExtra("Model", profile);
				activity.startActivity(identificationActivity);
				activity.overridePendingTransition(R.anim.slideleftout,
						R.anim.sliderleftin);
			}
		} catch (NullPointerException ex) {
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.NullPointerException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		}
	}
}
