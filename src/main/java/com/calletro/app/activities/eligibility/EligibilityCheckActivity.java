/*
 * Collects a first name, TRICARE ID and birth date and sends them to an eligibility service.
 * setupViews binds the fields. onCreate attaches a help-icon touch listener to the ID label and an
 * editor listener to the birth date field, and loadData hands the three field views to the
 * session. When the user confirms the birth date, the editor listener checks the session and calls
 * submitEligibilityCheck. That method encrypts the ID and birth date, shows a non-cancelable
 * progress dialog and starts EligibilityCheckTask. The fields are wiped on every stop.
 */
package com.calletro.app.activities.eligibility;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.util.AppUtils;
import com.calletro.app.util.EnvironmentUrl;

import java.util.Hashtable;

public class EligibilityCheckActivity extends BaseActivity
{
    private EditText birthDateField;
    private EditText tricareIdField;
    EditText firstNameField;
    TextView tricareIdLabel;
    /**
     * Both listeners keep a reference to this activity: the editor listener reads its session and
     * calls submitEligibilityCheck, and the touch listener reads tricareIdLabel and analytics.
     */
    private TextView.OnEditorActionListener editorActionListener = new EligibilityCheckEditorListener(EligibilityCheckActivity.this);
    private View.OnTouchListener tricareIdLabelTouchListener = new TricareIdTouchListener(EligibilityCheckActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        analytics.trackPage(this, false, "Eligibility");

        setTitle("Check eligibility");

        //Bind event handlers
        tricareIdLabel.setOnTouchListener(tricareIdLabelTouchListener);
        // Only the birth date field triggers submission, so Enter or Done in the name or ID fields
        // does nothing here. Both views are assigned only in setupViews, which must have run
        // before this point.
        birthDateField.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Swaps in the highlighted eligibility icon to mark the current section in the shared main
        // menu.
        menu.findItem(R.id.EligibilityButton).setIcon(getResources().getDrawable(R.drawable.eligible_on));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                //Callback for activity's back button
                Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
                // Navigate up to the closest parent
                NavUtils.navigateUpTo(this, parentActivityIntent);

                this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                return true;

            case R.id.HomeButton:

                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
                // CLEAR_TOP finishes the activities above an existing home screen in the task
                // instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                return true;

            case R.id.LocatorButton:

                Intent locatorIntent = new Intent(getApplicationContext(), ProviderFindActivity.class);
                startActivity(locatorIntent);

                this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                return true;

            case R.id.EligibilityButton:

                //Already on this screen
                return true;

            case R.id.PaymentButton:

                Intent paymentIntent = new Intent(getApplicationContext(), PaymentTypeActivity.class);
                startActivity(paymentIntent);

                this.overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //When leaving the view, clear the fields
    @Override
    public void onStop()
    {
        super.onStop();

        // Clearing on stop means that coming back to this screen starts blank. The session was
        // given these same views in loadData, so its validity checks also see the empty text
        // afterward.
        tricareIdField.setText(null);
        firstNameField.setText(null);
        birthDateField.setText(null);
    }

    @Override
    protected void setupViews()
    {
        setContentView(R.layout.activity_eligibility_check);

        birthDateField = (EditText) findViewById(R.id.EligibilityBirthDate);
        tricareIdField = (EditText) findViewById(R.id.EligibilityTricareId);
        firstNameField = (EditText) findViewById(R.id.EligibilityFirstName);
        tricareIdLabel = (TextView) findViewById(R.id.EligibilityTricareIdLabel);
    }

    @Override
    public void loadData()
    {
        //Pass the input fields to the session
        session.setBirthDateField(birthDateField);
        session.setFirstNameField(firstNameField);
        session.setTricareIdField(tricareIdField);
    }

    /**
     * Called by the editor listener only after the session has validated all three fields and the
     * network check has passed. The first name is sent as typed; only the TRICARE ID and birth
     * date are encrypted.
     */
    final void submitEligibilityCheck()
    {
        // One IV serves both encryptions in this request.
        String iv = this.encryptionService.getSecret();
        String encryptedTricareId = "";
        String encryptedDob = "";

        //Encrypt tricare id and birth date
        try
        {
            encryptedTricareId = encryptionService.encrypt(tricareIdField.getText().toString(), iv);
            encryptedDob = encryptionService.encrypt(birthDateField.getText().toString(), iv);
        }
        catch(Exception encryptionException){}

        //Construct the request
        Hashtable<String, String> parameters = new Hashtable<String, String>();
        parameters.put("DateOfBirth", encryptedDob);
        parameters.put("FirstName", this.firstNameField.getText().toString());
        parameters.put("TricareId", encryptedTricareId);

        //Show progress dialog before calling the api
        String [] birthDate = AppUtils.splitBySlash(this.birthDateField.getText().toString());
        // Passing false for cancelable keeps the user from dismissing the dialog while the request
        // runs; the dialog object is then passed to the task below.
        final ProgressDialog progressDialog = ProgressDialog.show(EligibilityCheckActivity.this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        progressDialog.show();
        progressDialog.setCancelable(false);

        //Perform task in background
        new EligibilityCheckTask(this, birthDate, progressDialog).execute(EnvironmentUrl.getBaseUrl(getString(R.string.environment)) + "mobile.benefits.example/app/api/benesvc/eligibility/?appid=YOUR_APP_ID", parameters, "2");
    }
}
