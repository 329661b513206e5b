/*
 * Maps the tapped row of the provider type list to a table name and a type on the activity's
 * providerTypeModel, then starts a request on the activity. Network availability is checked only
 * after the input check passes, and a failed network check shows ConnectionDialog instead of
 * sending a request. Rows 0 and 1 call searchSpecialists, while rows 2 to 4 call
 * loadProviderLocCodes.
 */
package com.calletro.app.activities.provider;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ConnectionDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;

import java.util.HashMap;
import java.util.Map;

class NameTypeItemClickListener
    implements AdapterView.OnItemClickListener
{
    final ProviderByNameActivity activity;
    
    NameTypeItemClickListener(ProviderByNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The input is checked first. Invalid input shows the validation dialog and makes no
        // request.
        if(activity.session.isInputValid() == true)
        {
            // Holds only the TableName entry. It is handed to whichever activity method the chosen
            // row calls.
            Map params = new HashMap();

            if(AppUtils.isNetworkAvailable(activity))
            {
                // Positions must match the list order: 0 urgent care, 1 hospital, 2 medical
                // specialist, 3 behavioral health, 4 other services. Each case sets the type name
                // and identifier before the request, so the later result task can forward
                // providerTypeModel.
                switch (position)
                {
                    case 0:
                    {
                        params.put("TableName", "Urge");
                        activity.providerTypeModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_urgent_care));
                        activity.providerTypeModel.setTypeIdentifier(10);
                        // Urgent care and hospital go straight to searchSpecialists with their
                        // table name.
                        activity.searchSpecialists(params);
                        break;
                    }
                    case 1:
                    {
                        params.put("TableName", "SelectionFacilities");
                        activity.providerTypeModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_hospital));
                        activity.providerTypeModel.setTypeIdentifier(11);
                        activity.searchSpecialists(params);
                        break;
                    }
                    case 2:
                    {
                        params.put("TableName", "MedicalSurgical");
                        activity.providerTypeModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_medical_specialist));
                        activity.providerTypeModel.setTypeIdentifier(7);
                        // The three specialist kinds load codes through loadProviderLocCodes
                        // instead of searching directly.
                        activity.loadProviderLocCodes(params);
                        break;
                    }
                    case 3:
                    {
                        params.put("TableName", "BehavioralHealth");
                        activity.providerTypeModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_behavioral_health));
                        activity.providerTypeModel.setTypeIdentifier(8);
                        activity.loadProviderLocCodes(params);
                        break;
                    }
                    case 4:
                    {
                        params.put("TableName", "OtherSpecialist");
                        activity.providerTypeModel.setTypeName(activity.getResources().getString(R.string.find_provider_type_other_services));
                        activity.providerTypeModel.setTypeIdentifier(12); 
                        activity.loadProviderLocCodes(params);
                        break;
                    }
                    default:
                    {
                        // A position outside 0 to 4 sends no request and shows an index exception
                        // dialog.
                        AppUtils.createExceptionDialog(ExceptionType.ArrayIndexOutOfBoundsException, activity).show(activity.getFragmentManager(), "Error");
                        break;
                    }
                }
            }
            else
            {
                // The title and message come from string resources and are passed as the "title"
                // and "message" arguments of the dialog.
                Bundle connectionMessage = new Bundle();
                connectionMessage.putString("title", activity.getResources().getString(R.string.connection_message_title_text));
                connectionMessage.putString("message", activity.getResources().getString(R.string.connection_message_message_text));
                DialogFragment connectionDialog = new ConnectionDialog();
                connectionDialog.setArguments(connectionMessage);
                connectionDialog.show(activity.getFragmentManager(), "Connection");
            }
        }
        else
        {
            Bundle validationMessage = new Bundle();
            validationMessage.putString("title", activity.getResources().getString(R.string.validation_dialog_title_text));
            validationMessage.putString("message", activity.getResources().getString(R.string.validation_dialog_message_text));
            InformationDialog informationDialog = new InformationDialog();
            informationDialog.setArguments(validationMessage);
            // The dialog is shown under the tag "Validation", separate from the "Connection" and
            // "Error" tags used above.
            informationDialog.show(activity.getFragmentManager(), "Validation");
        }                
    }        
}
