/*
 * Turns the eligibility server response into an Event model and opens the results screen, or shows
 * an error dialog instead. The constructor takes the owning activity, the entered birth date parts
 * and a progress dialog that is already showing. onPostExecute hands the array to onJsonResult,
 * which builds the Event from the first object's fields plus the first name field and the third
 * birth date entry. Each handled outcome, whether success, server error or one of the three caught
 * exceptions, dismisses the progress dialog first.
 */
package com.calletro.app.activities.eligibility;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calletro.app.R;
import com.calletro.app.model.Address2;
import com.calletro.app.model.Event;
import com.calletro.app.model.Session;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * loads and parses json response 
 */
class EligibilityCheckTask extends JsonRequestTask
{			
	/**
	 * The birthDate array must hold at least three entries, because birthDate[2] becomes the event's birth year.
	 */
	final EligibilityCheckActivity activity;	
	final String[] birthDate;	
	/**
	 * Each handled branch of onJsonResult dismisses this dialog before it navigates or shows an
	 * error.
	 */
	final ProgressDialog progressDialog;
	
	/**
	 * The birthDate array is stored by reference, not copied, so the caller's array is what gets
	 * indexed later.
	 */
	EligibilityCheckTask(EligibilityCheckActivity activity, String[] birthDate, ProgressDialog progressDialog)
	{
		this.activity = activity;
		this.birthDate = birthDate;		
		this.progressDialog = progressDialog;
	}
	
	@Override
	protected void onPostExecute(JSONArray result)
	{		
		// Only the result's first object is read in onJsonResult.
		onJsonResult(result);				
	}
	
	@Override
	protected void onJsonResult(JSONArray json)
	{
		try 
		{
			// Any "Error" key takes the error branch, whatever its value. An empty array makes
			// getJSONObject(0) throw JSONException, and a null array throws NullPointerException;
			// both are caught below.
			if (!json.getJSONObject(0).has("Error")) 
			{			
				Event eligible = new Event();				
				// The first name comes from the name typed on the form, not from the response.
				eligible.setFirstName(activity.firstNameField.getText().toString());
				eligible.setBirthYear(birthDate[2]);
				// get throws JSONException when a key is missing, so a response lacking any of
				// these four fields shows the JSON error dialog. A JSON null value becomes the
				// string "null".
				eligible.setDate(json.getJSONObject(0).get("EligibilityAsOfDate").toString());
				eligible.setTime(json.getJSONObject(0).get("EligibilityAsOfTime").toString());
				eligible.setProgram(json.getJSONObject(0).get("EligibilityProgram").toString());
				eligible.setStatus(json.getJSONObject(0).get("EligibilityStatus").toString());						

				// A missing or null key adds no pages. A value that is not an array throws
				// JSONException, which ends in the JSON error dialog.
				if(!json.getJSONObject(0).isNull("FiscalYearAmounts"))
				{
					// The array is looked up again on every pass and for every field. Each element
					// must hold all five keys. The values go to Address2 in the order Applied,
					// Remaining, Limit, Name, Scope.
					for(int i = 0; i < json.getJSONObject(0).getJSONArray("FiscalYearAmounts").length(); i++)
					{
						eligible.addFiscalYearAmount( new Address2( 
								json.getJSONObject(0).getJSONArray("FiscalYearAmounts").getJSONObject(i).get("Applied").toString(),
								json.getJSONObject(0).getJSONArray("FiscalYearAmounts").getJSONObject(i).get("Remaining").toString(),
								json.getJSONObject(0).getJSONArray("FiscalYearAmounts").getJSONObject(i).get("Limit").toString(),
								json.getJSONObject(0).getJSONArray("FiscalYearAmounts").getJSONObject(i).get("Name").toString(),
								json.getJSONObject(0).getJSONArray("FiscalYearAmounts").getJSONObject(i).get("Scope").toString()
								));
					}							
				}
				
				// isNull is true for a missing key or a JSON null, and both cases take the else
				// branch. An empty array [] passes this test, runs the loop zero times and adds no
				// Session at all.
				if(!json.getJSONObject(0).isNull("PcmAddresses"))
				{
					for(int i = 0; i < json.getJSONObject(0).getJSONArray("PcmAddresses").length(); i++)
					{
						// This creates one Session per address. PcmName and PcmId from the
						// top-level object are repeated on each one.
						Session pcm = new Session(); 
						// PcmName and PcmId are required here too. get throws JSONException if
						// either is absent.
						pcm.setName(json.getJSONObject(0).get("PcmName").toString());
						pcm.setId(json.getJSONObject(0).get("PcmId").toString());
						pcm.setAddress1(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMAddress1").toString());
						pcm.setAddress2(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMAddress2").toString());
						pcm.setAddress3(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMAddress3").toString());	
						pcm.setCity(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMCity").toString());		
						pcm.setFax(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMFax").toString());
						pcm.setPhone(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMPhone").toString());
						pcm.setZip(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMZip").toString());	
						pcm.setState(json.getJSONObject(0).getJSONArray("PcmAddresses").getJSONObject(i).get("PCMState").toString());				
						eligible.addPcm(pcm);			
					}
				}	
				else
				{
					Session pcm = new Session(); //no addresses: only name and id are set
					// Even without addresses, a missing PcmName or PcmId still throws
					// JSONException.
					pcm.setName(json.getJSONObject(0).get("PcmName").toString());
					pcm.setId(json.getJSONObject(0).get("PcmId").toString());
					eligible.addPcm(pcm);
				}
								
				progressDialog.dismiss();				
				// The Event travels as the "Model" extra, so it must be Serializable or Parcelable
				// for this putExtra overload.
				Intent intent = new Intent(activity.getApplicationContext(), EligibilityResultsActivity.class);
				intent.putExtra("Model", eligible);				
				activity.startActivity(intent);
				// The transition only applies when it is called right after startActivity.
				activity.overridePendingTransition(R.anim.slideleftout, R.anim.sliderleftin);	
			}
			else
			{
				progressDialog.dismiss();
				// getInt throws JSONException if the Error value is not numeric, which ends in the
				// JSON error dialog instead.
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
			// Reached when birthDate holds fewer than three entries.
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
