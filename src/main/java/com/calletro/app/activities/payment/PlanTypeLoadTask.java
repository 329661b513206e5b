/*
 * Fills the plan type list from the plan request response. Each JSON object becomes an Annotation
 * holding its Name and integer PlanID, in response order, and the list gets a PlanTypeAdapter and
 * the activity's item click listener. An "Error" on the first object shows an HTTP error dialog.
 * JSON, index and null failures each dismiss the progress dialog and show the matching exception
 * dialog.
 */
package com.calletro.app.activities.payment;

import android.app.DialogFragment;
import android.app.ProgressDialog;

import com.calletro.app.adapter.PlanTypeAdapter;
import com.calletro.app.model.Annotation;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PlanTypeLoadTask extends JsonRequestTask {

	final PaymentTypeActivity activity;
	final ProgressDialog dialog;
	PlanTypeLoadTask(PaymentTypeActivity activity, ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	protected void onPostExecute(JSONArray result) {
		onJsonResult(result);
	}

	@Override
	protected void onJsonResult(JSONArray result) {
		Annotation annotation;
		
		try {
			// An empty array or a null result throws here, before any list is built.
			if(!result.getJSONObject(0).has("Error")){
				 
				List<Annotation> annotations = new ArrayList<Annotation>();

				for (int x = 0; x < result.length(); x++) {
					annotation = new Annotation();

					annotation.setText(result.getJSONObject(x)
							.get("Name").toString());
					// PlanID is read as text and then parsed, so a numeric or a string value both
					// work; for example "12" gives 12.
					annotation.setPlanId(Integer.parseInt(result
							.getJSONObject(x).get("PlanID")
							.toString()));
					annotations.add(annotation);
				}
				
				dialog.dismiss();
		        
				// The adapter is set only after every object was read, so a failure part way
				// through leaves the list as it was.
				PlanTypeAdapter adapter = new PlanTypeAdapter(activity, annotations);
				activity.planTypeList.setAdapter(adapter);
				activity.planTypeList.setOnItemClickListener(activity.planClickListener);
				
				
			}
			else{
				dialog.dismiss();
				DialogFragment errorDialog = AppUtils.createHttpErrorDialog(result.getJSONObject(0).getInt("Error"), activity);
				errorDialog.show(activity.getFragmentManager(), "Error");
			}
		} catch (JSONException e) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.JSONException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		} catch (ArrayIndexOutOfBoundsException e) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.ArrayIndexOutOfBoundsException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		} catch (NullPointerException e) {
			dialog.dismiss();
			DialogFragment exceptionDialog = AppUtils.createExceptionDialog(
					ExceptionType.NullPointerException, activity);
			exceptionDialog.show(activity.getFragmentManager(), "Error");
		}
	}
	
}
