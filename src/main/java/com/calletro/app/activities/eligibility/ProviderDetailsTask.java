/*
 * Loads details for the first primary care entry of the results screen's model and opens the
 * provider details screen. The constructor keeps the results activity and a progress dialog that
 * is already showing. onJsonResult copies address, phone and fax from the model's first Session.
 * Provider name, specialty, gender, restrictions, new-patient status, languages and hospital names
 * come trimmed from the response's first object. On success the item and the model are passed on;
 * otherwise the dialog is dismissed and an error dialog is shown.
 */
package com.calletro.app.activities.eligibility;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.ProductItem;
import com.calletro.app.model.Session;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class ProviderDetailsTask extends JsonRequestTask
{
	/**
	 * Supplies the eligibility model read here, and serves as the Context for the intent and the
	 * dialogs.
	 */
	final EligibilityResultsActivity activity;	
	final ProgressDialog progressDialog;
	
	ProviderDetailsTask(EligibilityResultsActivity activity, ProgressDialog progressDialog)
	{
		this.activity = activity;			
		this.progressDialog = progressDialog;
	}
	
	@Override
	protected void onPostExecute(JSONArray result)
	{
		onJsonResult(result);				
	}
	
	@Override
	protected void onJsonResult(JSONArray json)
	{
		try 
		{
			if (!json.getJSONObject(0).has("Error")) 
			{				
				// Only the first Session is used, so the model must hold at least one.
				Session pcm = activity.model.getPcms().get(0);
				ProductItem item = new ProductItem();
				
				//populate with data from above pcm
				item.setAddress1(pcm.getAddress1());
				// These follow the Session address layout and mirror ProviderDetailTask. Here,
				// though, the provider name comes from the server's ProviderName rather than from the
				// session's name.
				item.setAddress2(pcm.getAddress2());
				item.setCity(pcm.getCity());
				item.setState(pcm.getState());
				item.setZipCode(pcm.getZip());
				item.setPhone(pcm.getPhone());
				item.setFax(pcm.getFax());
				
				//populate with data from new pcm server call
				item.setProviderName(json.getJSONObject(0).get("ProviderName").toString().trim());
				item.setProviderSpecialty1(json.getJSONObject(0).get("ProviderSpecialty1").toString().trim());
				item.setProviderGender(json.getJSONObject(0).get("ProviderGender").toString().trim());
				item.setProviderPatientRestrictions(json.getJSONObject(0).get("ProviderPatientRestrictions").toString().trim());
				item.setAcceptingNewPatients(json.getJSONObject(0).get("AcceptingNewPatients").toString().trim());
				item.setProviderLanguages(json.getJSONObject(0).get("ProviderLanguages").toString().trim());
				
				//loop adds all hospital admitting privileges to list 
				for(int i = 0; i < json.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").length(); i++)
				{
					// An empty array adds no privileges, but a missing key aborts the whole load.
					item.addHospitalAdmittingPrivilege(json.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").getJSONObject(i).get("HospitalName").toString().trim());	
				}
				
				progressDialog.dismiss();
															
				// This opens EligibilityProviderDetails, a different screen from the
				// EligibilityProviderDetailList that ProviderDetailTask opens.
				Intent intent = new Intent(activity, EligibilityProviderDetails.class);			
				intent.putExtra("Model", item);
				intent.putExtra("EligibleModel", activity.model);
				
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);	
			}
			else
			{
				progressDialog.dismiss();
				// getInt needs a numeric Error value, or the JSON error dialog is shown instead.
				DialogFragment errorDialog = AppUtils.createHttpErrorDialog(json.getJSONObject(0).getInt("Error"), activity);
				errorDialog.show(activity.getFragmentManager(), "Error");
			}	
		} 
		catch (JSONException jsone) 
		{
			progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.JSONException, activity);
			errorDialog.show(activity.getFragmentManager(), "Error");
		}
		catch(ArrayIndexOutOfBoundsException aobe)
		{
			progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity);
			errorDialog.show(activity.getFragmentManager(), "Error");
		}
		catch(NullPointerException npe)
		{
			progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity);
			errorDialog.show(activity.getFragmentManager(), "Error");
		}				
	}
}
