package com.calletro.app.activities.provider;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calletro.app.R;
import com.calletro.app.activities.BaseActivity;
import com.calletro.app.adapter.ListItemAdapter;
import com.calletro.app.model.DetailItem;
import com.calletro.app.model.Cart;
import com.calletro.app.model.Section;
import com.calletro.app.model.StoreLocation;

import java.util.Map;

/**
 * Shows the specialties from the "Model" extra. onSpecialistSelected and onLoadResults are empty
 * here, so a tap does nothing unless a subclass overrides them.
 */
public class MedicalSpecialistActivity extends BaseActivity {

	private AdapterView.OnItemClickListener itemClickListener = new MedicalSpecialistItemClickListener(
			this);

	// Lists
	protected ListView specialistList;

	// Data models
	protected Section searchModel;
	protected StoreLocation providerModel;
	protected Cart resultsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Retrieve data if necessary
		searchModel = getIntent().getParcelableExtra("Model");
		// Without the "Model" extra the else branch sets a default title and an empty model, so
		// the adapter below shows an empty list.
		if (searchModel != null) {
			setTitle(searchModel.getTitle());
			// The page is tracked under the specialty type's name.
			trackSpecialtyPage(searchModel.getProviderType());
		} else {
			setTitle("Medical Specialist");
			analytics.trackPage(this, false, "Medical Specialist");
			searchModel = new Section();
		}
		providerModel = getIntent().getParcelableExtra("ProviderModel");

		// Assign the adapter to the ListView
		ListItemAdapter adapter = new ListItemAdapter(this,
				searchModel.getItems());
		specialistList.setAdapter(adapter);
		specialistList.setFastScrollEnabled(true);
		specialistList.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void setupViews() {

		// Set the layout resource
		setContentView(R.layout.activity_provider_medical_specialist);

		// Retrieve the specialist list view
		specialistList = (ListView) findViewById(R.id.ProviderMedicalSpecialistList);
	}

	@Override
	protected void loadData() {
	}

	protected void onSpecialistSelected(DetailItem model) {
	}

	protected void onLoadResults(String url, Map<String, Object> params, DetailItem detailItem) {
	}

	/**
	 * Provider types 7, 8 and 12 add the model title in parentheses. For example, the title
	 * "Cardiology" gives "Medical Specialist (Cardiology)". Every other type uses the plain
	 * text.
	 */
	private void trackSpecialtyPage(int providerType) {
		switch (providerType) {
		case 7:
			analytics.trackPage(this, false,
					String.format("Medical Specialist (%s)",
							searchModel.getTitle()));
			break;
		case 8:
			analytics.trackPage(this, false,
					String.format("Medical Specialist (%s)",
							searchModel.getTitle()));
			break;
		case 12:
			analytics.trackPage(this, false,
					String.format("Medical Specialist (%s)",
							searchModel.getTitle()));
			break;
		default:
			analytics.trackPage(this, false, "Medical Specialist");
			break;
		}
	}
}
