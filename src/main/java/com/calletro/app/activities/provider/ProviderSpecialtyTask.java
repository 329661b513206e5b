/*
 * Turns a JSON array of specialty records into the activity's providerTypeModel as a
 * letter-grouped list of headers and detail items. It then opens
 * ProviderMedicalSpecialistNameActivity with that list and a StoreLocation built from the
 * activity's last-name, city and state inputs. An Error key on the first element shows an HTTP
 * error dialog instead, and JSON, index and null-pointer exceptions each show an exception dialog.
 * Every path dismisses the progress dialog before it starts the next screen or shows a dialog.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.HeaderItem;
import com.calletro.app.model.StoreLocation;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class ProviderSpecialtyTask extends JsonRequestTask {
	final ProgressDialog progressDialog;
	final ProviderByNameActivity activity;

	ProviderSpecialtyTask(final ProviderByNameActivity activity, final ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	
	@Override
    protected void onPostExecute(final JSONArray result) {
		// A null result ends in the NullPointerException dialog.
		this.onJsonResult(result);
    }

	@Override
	protected void onJsonResult(final JSONArray result) {
		try {
			// Only the first element is checked for an Error key; an empty array makes
			// getJSONObject(0) throw a JSONException, which ends in the exception dialog.
			if (!result.getJSONObject(0).has("Error")) {	
				// The item list is replaced with a new empty one, so items from an earlier
				// response are not kept.
				this.activity.providerTypeModel.setItems(new ArrayList());
							
				StoreLocation providerModel = new StoreLocation();
				String currentLetter;
				// nextLetter holds the expected next header letter as a character code and is
				// compared directly with firstChar.
				int nextLetter = 97; // 'a'
				char firstChar = 0;
				// Adds a letter header in front of the first specialty of each starting letter
				for (int i = 0; i < result.length(); i++) {
					firstChar = result.getJSONObject(i).getString("CodeDescription").toLowerCase().charAt(0);
					currentLetter = Character.toString((char) nextLetter);
					
					// A header is added when a description starts with the expected letter
					// (advance by one), or with a later letter (jump past it). For example,
					// expecting 'b' (98) and reading "cardiology" adds header "c" and sets
					// nextLetter to 100. Input is assumed sorted by first letter. Earlier letters or
					// non-letters get no header.
					if (result.getJSONObject(i).getString("CodeDescription").toLowerCase().startsWith(currentLetter)) {
						this.activity.providerTypeModel.addItem(new HeaderItem(currentLetter));
						nextLetter++;
					} else if (firstChar > nextLetter) {	
						this.activity.providerTypeModel.addItem(new HeaderItem(result.getJSONObject(i).getString("CodeDescription").toLowerCase().substring(0, 1)));
						nextLetter = firstChar + 1;
					}
				
					// The "All specialties" entry is added once, right after the first record's
					// header. For records "allergy" and "anesthesia" the list is header "a", All
					// specialties, allergy, anesthesia.
					if (i == 0)
					{
						DetailItem allSpecialists = new DetailItem();
						allSpecialists.setSpecialtyCode("ALL");
						allSpecialists.setSpecialtyDescription("All specialties");
						this.activity.providerTypeModel.addItem(allSpecialists);
					}
					
					DetailItem detail = new DetailItem();
					detail.setSpecialtyCode(result.getJSONObject(i).getString("CodeValue"));
					detail.setSpecialtyDescription(result.getJSONObject(i).getString("CodeDescription"));
					this.activity.providerTypeModel.addItem(detail);
				}

				// Null input text becomes an empty string, and other text is trimmed of
				// surrounding spaces.
				providerModel.setLastName(this.activity.lastNameInput.getText() != null ? this.activity.lastNameInput.getText().toString().trim() : "");
				providerModel.setCity(this.activity.cityInput.getText() != null ? this.activity.cityInput.getText().toString().trim() : "");
				providerModel.setState(this.activity.stateSpinner.getSelectedItem() != null ? this.activity.stateSpinner.getSelectedItem().toString().trim() : "");
				
				Intent intent = new Intent(this.activity.getApplicationContext(), ProviderMedicalSpecialistNameActivity.class);
				intent.putExtra("Model", this.activity.providerTypeModel);
				intent.putExtra("ProviderModel", providerModel);
				this.progressDialog.dismiss();
				this.activity.startActivity(intent);
				this.activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);
			} else {
				this.progressDialog.dismiss();
				// The Error value is read as an int and passed to the dialog factory together with
				// the activity.
				DialogFragment errorDialog = AppUtils.createHttpErrorDialog(result.getJSONObject(0).getInt("Error"), this.activity);
				errorDialog.show(this.activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			this.progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.JSONException, this.activity);
			errorDialog.show(this.activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			this.progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, this.activity);
			errorDialog.show(this.activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			this.progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.NullPointerException, this.activity);
			errorDialog.show(this.activity.getFragmentManager(), "Error");
		}
	}
}
