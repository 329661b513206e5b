/*
 * Loads the details of one provider picked from a list and opens the provider detail list screen.
 * The constructor keeps the click listener, the selected Session and a progress dialog that is
 * already showing. onJsonResult fills a ProductItem with contact fields copied from the Session
 * and provider fields read, trimmed, from the response's first object. It then starts the next
 * screen with that item and the list's model. On any handled failure it shows an error dialog on
 * the list activity.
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

class ProviderDetailTask extends JsonRequestTask
{
	/**
	 * Only the listener's list activity is used here, as the Context for the intent, the dialogs
	 * and the fragment manager.
	 */
	final ProviderItemClickListener listener;
	/**
	 * The selected row's Session. Name, phone, address, zip, fax and state come from it, not from
	 * the response.
	 */
	final Session location;		
	final ProgressDialog progressDialog;
	
	ProviderDetailTask(ProviderItemClickListener listener, Session location, ProgressDialog progressDialog)
	{
		this.listener = listener;
		this.location = location;			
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
			// An empty array throws JSONException here, and an "Error" key of any value takes the
			// error branch.
			if (!json.getJSONObject(0).has("Error")) 
			{				
				ProductItem item = new ProductItem();		
				
				//data below taken from the selected list item
				item.setProviderName(location.getName());
				item.setPhone(location.getPhone());
				item.setCity(location.getCity());
				item.setAddress1(location.getAddress1());
				item.setAddress2(location.getAddress2());
				item.setZipCode(location.getZip());
				item.setFax(location.getFax());
				item.setState(location.getState());
				
				//data below fetched from server call and response
				item.setProviderGender(json.getJSONObject(0).get("ProviderGender").toString().trim());
				item.setProviderSpecialty1(json.getJSONObject(0).get("ProviderSpecialty1").toString().trim());
				item.setProviderPatientRestrictions(json.getJSONObject(0).get("ProviderPatientRestrictions").toString().trim());
				item.setAcceptingNewPatients(json.getJSONObject(0).get("AcceptingNewPatients").toString().trim());
				
				//loop adds all hospital admitting privileges to list 
				for(int i = 0; i < json.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").length(); i++)
				{
					// An empty array adds no privileges, but a missing key aborts the whole load.
					item.addHospitalAdmittingPrivilege(json.getJSONObject(0).getJSONArray("HospitalAdmittingPrivileges").getJSONObject(i).get("HospitalName").toString().trim());	
				}
				
				// ProviderLanguages is read after the privileges loop, so a failure here still
				// discards the whole item.
				item.setProviderLanguages(json.getJSONObject(0).get("ProviderLanguages").toString().trim());			
				
				progressDialog.dismiss();
				// Both the built item and the list activity's eligibility model are passed, under
				// "Model" and "EligibleModel".
				Intent intent = new Intent(listener.list, EligibilityProviderDetailList.class);
				intent.putExtra("Model", item);
				intent.putExtra("EligibleModel", listener.list.model);				
				listener.list.startActivity(intent);
				listener.list.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);	
			}
			else
			{
				progressDialog.dismiss();
				
				// A non-numeric Error value makes getInt throw JSONException, which shows the JSON
				// error dialog instead.
				DialogFragment errorDialog = AppUtils.createHttpErrorDialog(json.getJSONObject(0).getInt("Error"), listener.list);
				errorDialog.show(listener.list.getFragmentManager(), "Error");
			}	
		} 
		catch (JSONException jsone) 
		{
			progressDialog.dismiss();			
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.JSONException, listener.list);
			errorDialog.show(listener.list.getFragmentManager(), "Error");			
		}
		catch(ArrayIndexOutOfBoundsException aobe)
		{
			progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, listener.list);
			errorDialog.show(listener.list.getFragmentManager(), "Error");
		}
		catch(NullPointerException npe)
		{
			progressDialog.dismiss();
			DialogFragment errorDialog = AppUtils.createExceptionDialog(ExceptionType.NullPointerException, listener.list);
			errorDialog.show(listener.list.getFragmentManager(), "Error");
		}
	}
}
