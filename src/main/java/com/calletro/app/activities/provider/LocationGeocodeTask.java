/*
 * Fills the activity's position label and its provider model from a geocoded Address once the
 * geocode task finishes. onPostExecute forwards the result to onAddressFound, so both entry points
 * share one update path. Fields are written only when activity.isAddressComplete accepts the
 * address; otherwise only the label changes.
 */
package com.calletro.app.activities.provider;

import android.content.Context;
import android.location.Address;

import com.calletro.app.util.AppUtils;
import com.calletro.geocode.GeocodeTask;

class LocationGeocodeTask
    extends GeocodeTask
{
    /**
     * The activity whose currentPositionText view and providerModel fields this task writes to
     * directly.
     */
    final ProviderByLocationActivity activity;
    
    LocationGeocodeTask(ProviderByLocationActivity activity, Context context)
    {
        super(context);        
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(Address result)
    {
        onAddressFound(result);
    }        
    
    @Override
    protected void onAddressFound(Address address)
    {
        if(activity.isAddressComplete(address))
        {
            // The label uses the abbreviated state, for example "Springfield, IL 62701". The
            // model's location text keeps the full admin area name, for example "Springfield, Illinois
            // 62701".
            String stateCode = AppUtils.getStateAbbreviation(activity, address.getAdminArea().trim());
            activity.currentPositionText.setText(String.format("%s", String.format("%s, %s %s", address.getLocality().trim(), stateCode, address.getPostalCode().trim())));
            activity.providerModel.setLocationText(String.format("%s", String.format("%s, %s %s", address.getLocality().trim(), address.getAdminArea().trim(), address.getPostalCode().trim())));
            activity.providerModel.setStreetAddress(address.getAddressLine(0) != null ? address.getAddressLine(0) : "");
            activity.providerModel.setCity(address.getLocality().trim());
            // The state field gets the abbreviation, the same value shown in the label, not the
            // full admin area.
            activity.providerModel.setState(stateCode);
            activity.providerModel.setLatitude(address.getLatitude());
            activity.providerModel.setLongitude(address.getLongitude());
            activity.providerModel.setZipCode(address.getPostalCode().trim());
        }
        else
        {
            // providerModel is left untouched here, so values from an earlier complete address
            // stay in it.
            activity.currentPositionText.setText("Current position not found");
        }
    }
}
