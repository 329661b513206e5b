/*
 * Version check task for the home screen. It reads a version from the first object of the fetched
 * JSON array and compares it as a number with the installed version name. If the installed number
 * is lower, it shows an update dialog carrying the home screen's positive and negative listeners.
 * A JSON parsing failure shows an exception dialog instead.
 */
package com.calletro.app.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.calletro.app.dialogs.VersionDetectionDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;
import com.calletro.jsonrequest.JsonRequestTask;

import org.json.JSONArray;
import org.json.JSONException;

class VersionCheckActivity extends JsonRequestTask
{
	final HomeScreenActivity activity;
	
	VersionCheckActivity(HomeScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected void onPostExecute(JSONArray result)
	{
		// Hands the result straight to onJsonResult, so all result handling happens when the task
		// completes.
		onJsonResult(result);
	}
	
	@Override
	protected void onJsonResult(JSONArray jsonTable)
	{
		try 
		{
			// A null array, or an Error key in the first object, skips the check silently; an
			// empty array throws JSONException at getJSONObject(0), which leads to the error
			// dialog.
			if(jsonTable != null && !jsonTable.getJSONObject(0).has("Error"))
			{
		    	String appStoreVersion = jsonTable.getJSONObject(0).get("MobileInternalVersion").toString();
		    	PackageManager packageManager = this.activity.getPackageManager();
		    	PackageInfo pInfo = null;
		    	
		    	if(packageManager != null)
		    		pInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
		    	
		    	// Example: installed 2.4 and server 2.5 give 2.4 < 2.5, so the dialog appears;
		    	// equal versions show nothing.
		    	if(pInfo != null && Double.parseDouble(pInfo.versionName) < Double.parseDouble(appStoreVersion))
		    	{
		    		Bundle arguments = new Bundle();
					arguments.putString("title", "New Version");
					arguments.putString("message", "A new version of the app was detected");
					
					VersionDetectionDialog versionDetectionDialog = new VersionDetectionDialog();
					versionDetectionDialog.setListeners(this.activity.positiveListener, this.activity.negativeListener);
					versionDetectionDialog.setArguments(arguments);
					versionDetectionDialog.show(this.activity.getFragmentManager(), "AppVersion");
		    	}
			}
		} 
		catch (JSONException e) 
		{
			AppUtils.createExceptionDialog(ExceptionType.JSONException, this.activity).show(this.activity.getFragmentManager(), "jsonError");
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
		}
	}
}
