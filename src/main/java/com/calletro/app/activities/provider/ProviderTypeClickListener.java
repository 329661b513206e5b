/*
 * Handles a tap in the provider type list. When the network is reachable, it maps the row position
 * to a type name, a numeric type identifier and, for most rows, a TableName parameter. It stores
 * the name and identifier on the activity's specialistModel, then calls the activity's matching
 * load method with the parameter map. When the network is down, it shows the connection dialog,
 * and no model is changed.
 */
package com.calletro.app.activities.provider;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.util.AppUtils;

import java.util.Hashtable;
import java.util.Map;

class ProviderTypeClickListener implements android.widget.AdapterView.OnItemClickListener {

	/**
	 * Supplies the specialistModel, string resources and load methods.
	 */
	private final ProviderByLocationActivity activity;

	ProviderTypeClickListener(final ProviderByLocationActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Hashtable rejects null keys and values, so every entry put here must be non-null.
		final Map<String, Object> params = new Hashtable<String, Object>();

		// Checked before the position is examined, so an offline tap changes nothing on
		// specialistModel.
		if (AppUtils.isNetworkAvailable(activity)) {
			// The position is the row index in the list, from 0 to 5. Anything else takes the
			// default branch.
			switch (position) {
				case 0: // Urgent Care
					params.put("TableName", "Urge");
					activity.specialistModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_urgent_care));
					// Urgent care uses identifier 10 and loads top specialists rather than
					// location codes.
					activity.specialistModel.setTypeIdentifier(10);

					activity.loadTopSpecialists(params);
					break;
				case 1: // Hospital
					params.put("TableName", "Hosp");
					activity.specialistModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_hospital));
					activity.specialistModel.setTypeIdentifier(11);

					// Hospital, identifier 11, uses its own loader for hospital specialties.
					activity.loadHospitalSpecialties(params);
					break;
				// PCM puts no TableName, so loadPcmSpecialties receives an empty map.
				case 2: // PCM Specialist
					activity.specialistModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_pcm_specialist));
					activity.specialistModel.setTypeIdentifier(7);

					activity.loadPcmSpecialties(params);
					break;
				case 3: // Medical Specialist
					params.put("TableName", "MedicalSurgical");
					activity.specialistModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_medical_specialist));
					// Shares identifier 7 with the PCM row, although each row goes to a different
					// loader.
					activity.specialistModel.setTypeIdentifier(7);

					activity.loadProviderLocCodes(params);
					break;
				case 4: // Behavioral Health Specialist
					params.put("TableName", "BehavioralHealth");
					activity.specialistModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_behavioral_health));
					// Behavioral health uses identifier 8 and the same location-code loader as the
					// medical and other-services rows.
					activity.specialistModel.setTypeIdentifier(8);

					activity.loadProviderLocCodes(params);
					break;
				case 5: // Other Services
					params.put("TableName", "OtherSpecialist");
					activity.specialistModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_other_services));
					// Other services use identifier 12.
					activity.specialistModel.setTypeIdentifier(12);

					activity.loadProviderLocCodes(params);
					break;
				default:
					// An unexpected position leaves specialistModel unchanged and starts no load.
					Toast.makeText(activity.getApplicationContext(), "Array Out of range", Toast.LENGTH_LONG).show();
					Log.e("ProviderByLocationAct", "Array Out of Range");
			}
		} else {
			// Offline, the connection dialog gets its title and message from string resources.
			final Bundle extras = new Bundle();
			extras.putString("title", activity.getResources().getString(R.string.connection_message_title_text));
			extras.putString("message", activity.getResources().getString(R.string.connection_message_message_text));

			final ConnectionDialog dialog = new ConnectionDialog();
			dialog.setArguments(extras);
			dialog.show(activity.getFragmentManager(), "Connection");
		}
    }
}
