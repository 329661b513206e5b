/*
 * Fills a provider detail screen from a ProductItem read from the launching intent, formatting its
 * address, phone, specialties, restrictions and admitting privileges into text views. It also
 * attaches touch listeners that hand the phone number and address to the dialer and maps apps. The
 * view fields are assigned only in setupViews, so they must be bound before onCreate fills them.
 * The three other models from the intent are never displayed; they are only handed back to the
 * parent activity when the user navigates up. The options menu also leads to the home, eligibility
 * and payment screens.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.eligibility.EligibilityCheckActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.model.Cart;
import com.calletro.app.model.ProductItem;
import com.calletro.app.model.Section;
import com.calletro.app.model.StoreLocation;

/**
 * Shows the details of a single provider. Tapping the phone number opens the
 * dialer and tapping the address opens a map.
 */
public class ProviderDetailsActivity extends BaseActivity {

	/**
	 * The activity model which contains our {@link ProductItem}
	 */
	protected ProductItem model;
	
	protected StoreLocation providerModel;
	
	protected Section specialistModel;
	
	protected Cart providerResultsModel;

	protected TextView nameText;

	protected TextView addressText;

	protected TextView phoneText;

	protected TextView distanceText;

	protected TextView specialtyText;

	protected TextView patientRestrictionText;

	protected TextView admissionPrivilegeText;

	protected TextView acceptingPatientsView;
	
	protected TextView pcmView;

	protected TextView patientRestrictionHeader;

	protected TextView admissionPrivilegeHeader;
	
	/**
	 * Both listeners hold this activity and read phoneText or addressText at touch time, so they
	 * use whatever text onCreate has set by then.
	 */
	private View.OnTouchListener phoneTouchListener = new PhoneDialTouchListener(this);
	
	private View.OnTouchListener addressTouchListener = new MapDirectionsTouchListener(this);
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("Provider details");
		// Passing false skips the tracker's initialization call, so only the page view is sent.
		analytics.trackPage(this, false, "Provider Details");

		
		// A missing extra leaves its field null; a null model skips all the filling below, while
		// the address listener is still attached at the end.
		this.model = this.getIntent().getParcelableExtra("Model");
		this.providerModel = this.getIntent().getParcelableExtra("ProviderModel");
		this.specialistModel = this.getIntent().getParcelableExtra("SpecialistModel");
		this.providerResultsModel = this.getIntent().getParcelableExtra("ProviderResultsModel");
		
		if (this.model != null) {
			this.nameText.setText(this.model.getProviderName());
			
			// Only "Male" or "Female" sets an icon. Any other gender leaves none.
			if (this.model.getProviderGender().equals("Male"))
				this.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male, 0, 0, 0);
			if (this.model.getProviderGender().equals("Female"))
				this.nameText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female, 0, 0, 0);
			
			// A non-empty second address line gets its own line: "1 Main St", "Suite 2",
			// "Springfield", "IL", "62701" gives "1 Main St \nSuite 2\nSpringfield, IL 62701",
			// while an empty one gives the two-line form.
			if (!this.model.getAddress2().equals(""))
				this.addressText.setText(String.format("%s \n%s\n%s, %s %s", this.model.getAddress1(), this.model.getAddress2(),
						this.model.getCity(), this.model.getState(), this.model.getZipCode()));
			else
				this.addressText.setText(String.format("%s\n%s, %s %s", this.model.getAddress1(),
						this.model.getCity(), this.model.getState(), this.model.getZipCode()));
			
			// The phone is split from its first ten characters as 3-3-4, so "1234567890" shows as
			// "123-456-7890", and anything past the tenth character is not shown. The dial
			// listener is attached only here, so the placeholder text below is never sent to the
			// dialer.
			if (!this.model.getPhone().equals("")) {
				this.phoneText.setText(String.format("%s-%s-%s", this.model.getPhone().substring(0, 3), 
						this.model.getPhone().substring(3, 6), this.model.getPhone().substring(6, 10)));
				this.phoneText.setOnTouchListener(this.phoneTouchListener);
			} else {
				this.phoneText.setText("Phone number not found");
				this.phoneText.setTextColor(getResources().getColor(R.color.humana_black));
			}
			
			// The first specialty is always appended; the second and third are skipped when empty
			// or the literal string "null". For "Cardiology", "", "Oncology" the text becomes
			// "Cardiology, Oncology".
			StringBuilder specialtyBuilder = new StringBuilder();
			specialtyBuilder.append(this.model.getProviderSpecialty1());
			
			if (!this.model.getProviderSpecialty2().equals("") && !this.model.getProviderSpecialty2().equals("null"))
				specialtyBuilder.append(String.format(", %s", this.model.getProviderSpecialty2()));
			
			if (!this.model.getProviderSpecialty3().equals("") && !this.model.getProviderSpecialty3().equals("null"))
				specialtyBuilder.append(String.format(", %s", this.model.getProviderSpecialty3()));
			
			this.specialtyText.setText(specialtyBuilder.toString());
			
			// Only the literal string "null" triggers the fallback text; an empty string is shown
			// as an empty restriction.
			if (!this.model.getProviderPatientRestrictions().equals("null"))
				this.patientRestrictionText.setText(this.model.getProviderPatientRestrictions());
			else
				this.patientRestrictionText.setText("No known restrictions");
			
			// If not a PCM, privileges are joined with commas, e.g. ["A", "B"] becomes "A, B", and
			// an empty list shows the fallback. If a PCM, the privilege section is hidden, the
			// PCM view is shown, and accepting-patients appears when acceptingNewPatients is "true"
			// in any case.
			if (!this.model.isPcm()) {
				StringBuilder privilegeBuilder = new StringBuilder();
				for (int i = 0; i < this.model.getHospitalAdmittingPrivileges().size(); i++) {
					if (i == 0)
						privilegeBuilder.append(this.model.getHospitalAdmittingPrivileges().get(i));
					else
						privilegeBuilder.append(String.format(", %s", this.model.getHospitalAdmittingPrivileges().get(i)));
				}
					
				this.admissionPrivilegeText.setText(privilegeBuilder.toString().equals("") ? "No hospital admitting privileges found" : privilegeBuilder.toString());
			} else {
				this.admissionPrivilegeHeader.setVisibility(View.GONE);
				this.admissionPrivilegeText.setVisibility(View.GONE);
				this.pcmView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stethoscope, 0, 0, 0);
				this.pcmView.setVisibility(View.VISIBLE);
				// Upper-casing makes the match case-insensitive, so "true", "True" and "TRUE" all
				// show the view; otherwise its visibility stays as the layout set it.
				if (this.model.getAcceptingNewPatients().toUpperCase().equals("TRUE"))
					this.acceptingPatientsView.setVisibility(View.VISIBLE);
			}
		}
		
		// This sits outside the model check, so the address is tappable even when no model arrived
		// and its text is whatever the layout holds.
		this.addressText.setOnTouchListener(this.addressTouchListener);
	}

	@Override
	protected void setupViews() {
		// The layout must be set before findViewById, or every lookup below returns null.
		setContentView(R.layout.activity_provider_details);

		this.addressText = (TextView) this.findViewById(R.id.ProviderDetailsAddress);
		this.phoneText = (TextView) this.findViewById(R.id.ProviderDetailsPhone);
		this.distanceText = (TextView) this.findViewById(R.id.ProviderDetailsDistance);
		
		this.nameText = (TextView) this.findViewById(R.id.ProviderDetailsProviderName);
		this.addressText = (TextView) this.findViewById(R.id.ProviderDetailsAddress);
		this.specialtyText = (TextView) this.findViewById(R.id.ProviderDetailsSpecialtyText);
		this.patientRestrictionText = (TextView) this.findViewById(R.id.ProviderDetailsPatientRestrictionText);
		this.admissionPrivilegeText = (TextView) this.findViewById(R.id.ProviderDetailsAdmissionPrivilegeText);
		
		this.patientRestrictionHeader = (TextView) this.findViewById(R.id.ProviderDetailsPatientRestrictionHeader);
		this.admissionPrivilegeHeader = (TextView) this.findViewById(R.id.ProviderDetailsAdmissionPrivilegeHeader);
		
		this.acceptingPatientsView = (TextView) this.findViewById(R.id.ProviderDetailsAcceptingPatients);
		this.pcmView = (TextView) this.findViewById(R.id.ProviderDetailsPcmView);
	}
	
	/**
	 * Nothing is loaded here; all data comes from the intent extras in onCreate.
	 */
	@Override
	protected void loadData() {
	}
	
	    @Override
	    public boolean onCreateOptionsMenu(final Menu menu) {
	        // Inflate the menu; this adds items to the action bar if it is present.
	        this.getMenuInflater().inflate(R.menu.main_menu, menu);
		
			// On this screen the Locator item shows its on icon, and selecting it does nothing in
			// onOptionsItemSelected.
			menu.findItem(R.id.LocatorButton).setIcon(this.getResources().getDrawable(R.drawable.search_on));

			return true;
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(final MenuItem item) {
            // Handle all possible button presses
            switch (item.getItemId()) {
                case android.R.id.home:
                	// Up navigation puts the three models read in onCreate back into the parent's
                	// intent under the same extra keys before navigating.
                	final Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
                    
                    parentActivityIntent.putExtra("ProviderModel", this.providerModel);
                    parentActivityIntent.putExtra("SpecialistModel", this.specialistModel);
                    parentActivityIntent.putExtra("ProviderResultsModel", this.providerResultsModel);
                    
                    NavUtils.navigateUpTo(this, parentActivityIntent);
                    // The slide-right animations replace the default transition for the up
                    // navigation just started.
                    overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);        
                    return true;
                case R.id.HomeButton:
                	// Start our home screen activity
                	Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
					// With CLEAR_TOP, if the home screen already exists in the task, the
					// activities above it are finished instead of a new copy being stacked.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
                    startActivity(intent);
                    overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                    return true;
                case R.id.LocatorButton:
              		// This screen's own item consumes the press without starting anything.
              		return true;
                case R.id.EligibilityButton:
                	// Start the eligibility check activity
                	startActivity(new Intent(getApplicationContext(), EligibilityCheckActivity.class));
                    overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                	return true;
                case R.id.PaymentButton:
                	// Start the payment type activity
                	startActivity(new Intent(getApplicationContext(), PaymentTypeActivity.class));
                	overridePendingTransition(R.anim.slideup, R.anim.holdposition);
                	return true;
           }

           // Any other item id falls through to the superclass.
           return super.onOptionsItemSelected(item);
    	}
}
