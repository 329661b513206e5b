package com.calletro.app.activities.eligibility;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.payment.PaymentTypeActivity;
import com.calletro.app.activities.provider.ProviderFindActivity;
import com.calletro.app.adapter.ProviderPagerAdapter;
import com.calletro.app.analytics.AnalyticsTracker;
import com.calletro.app.model.Event;
import com.calletro.app.model.Session;
import com.calletro.app.util.EnvironmentUrl;
import com.calletro.app.util.HomeRedirectTimer;
import com.calletro.app.util.ZoomOutPageTransformer;

import java.util.HashMap;
import java.util.List;

/**
 * Extends FragmentActivity, not BaseActivity, so it sets its layout, binds views and tracks the
 * page itself.
 */
public class EligibilityResultsActivity extends FragmentActivity
{
    TextView pcmPhone;
    private TextView statusDate;
    private TextView statusMessage;
    private TextView programMessage;
    private TextView pcmName;
    private TextView pcmAddress;
    private TextView pcmFax;
    private TextView yearMessage;
    private RelativeLayout pcmAddressContainer;
    private RelativeLayout pcmSection;
    private TextView multiPcmMessage;
    private TextView pcmMessage;
    private TextView statusHeader;
    private ImageView providerDetailsImage;
    private LinearLayout pagerContainer;
    Event model;
    private ScrollView scrollView;
    private HomeRedirectTimer countdownTimer;
    private View.OnTouchListener pcmPhoneTouchListener = new PhoneCallTouchListener(EligibilityResultsActivity.this);
    private View.OnTouchListener pcmAddressTouchListener = new MapTouchListener(EligibilityResultsActivity.this);
    private View.OnTouchListener multiPcmTouchListener = new ProviderListTouchListener(EligibilityResultsActivity.this);
    private View.OnTouchListener pcmSectionTouchListener = new ResultsActionTouchListener(EligibilityResultsActivity.this);

    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, since findViewById searches it.
        setContentView(R.layout.activity_eligibility_results);

        //Bind view fields
        bindViews();

        //Track the page view
        new AnalyticsTracker().trackPage(EligibilityResultsActivity.this, false, "Eligibility Result");

        //Disable screen shots
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        //Set up an inactivity timer
        countdownTimer = new HomeRedirectTimer(EligibilityResultsActivity.this, 10 * 60 * 1000, 1000);

        //Populate the model from the eligibility view
        model = (Event)this.getIntent().getParcelableExtra("Model");

        //Scroll to the top and bind touch handlers
        scrollView.fullScroll(View.FOCUS_UP);
        // These listeners are bound before the model check, so they are live even when no model
        // arrived.
        pcmPhone.setOnTouchListener(this.pcmPhoneTouchListener);
        pcmAddressContainer.setOnTouchListener(this.pcmAddressTouchListener);

        // Without a "Model" extra nothing below runs, and the layout keeps its default text.
        if(model != null)
        {
            //Set the activity heading
            this.setTitle(getString(R.string.eligibility_title));
            statusHeader.setText(String.format("%s %s", getString(R.string.eligibility_header), model.getFirstName()));
            statusDate.setText(String.format("as of %s at %s", model.getDate(), model.getTime()));
            statusMessage.setText(model.getStatus());
            programMessage.setText(model.getProgram());
            yearMessage.setText(model.getBirthYear());

            //Hide the PCM section and pager when ineligible, else set up the pager
            if(model.getStatus().toUpperCase().equals("INELIGIBLE"))
            {
                // getStatus must be non-null. The match ignores case, so "Ineligible" also hides.
                // INVISIBLE keeps these views' space in the layout, unlike GONE.
                pcmSection.setVisibility(View.INVISIBLE);
                pager.setVisibility(View.INVISIBLE);
                pagerContainer.setVisibility(View.INVISIBLE);
            }
            else
            {
                ProviderPagerAdapter pagerAdapter = new ProviderPagerAdapter(getSupportFragmentManager(), model);
                pager.setAdapter(pagerAdapter);
                pager.setPageTransformer(true, new ZoomOutPageTransformer());
            }

            //Set up the provider detail view
            List<Session> sessionList = model.getPcms();

            // getPcms must be non-null. With two or more PCMs only the first name and a
            // count show, e.g. 3 PCMs give "3 locations".
            if(sessionList.size() > 1)
            {
                pcmName.setText(sessionList.get(0).getName());

                multiPcmMessage.setVisibility(View.VISIBLE);
                multiPcmMessage.setText(String.format("%s locations", sessionList.size()));
                multiPcmMessage.setOnTouchListener(this.multiPcmTouchListener);

                //Hide other elements
                pcmAddressContainer.setVisibility(View.GONE);
                pcmPhone.setVisibility(View.GONE);
                pcmFax.setVisibility(View.GONE);
                providerDetailsImage.setVisibility(View.GONE);
            }
            else if(sessionList.size() == 1)
            {
                pcmName.setText(sessionList.get(0).getName());

                // Address, phone, fax and the tap handler appear only when the first session has a
                // non-empty first address line.
                if(sessionList.get(0).getAddress1() != null && !sessionList.get(0).getAddress1().equals(""))
                {
                    //Add interaction handlers
                    pcmSection.setOnTouchListener(this.pcmSectionTouchListener);

                    // Two lines: the first address line, then "city, state zip".
                    pcmAddress.setText(String.format("%s \n", sessionList.get(0).getAddress1()) + String.format("%s, %s %s", sessionList.get(0).getCity(), sessionList.get(0).getState(), sessionList.get(0).getZip()));
                    // A getPhone of at least 10 characters is split 3-3-4: "5551234567" becomes
                    // "555-123-4567", and characters past the tenth are dropped. A shorter one,
                    // such as an empty number, is shown as it is.
                    if (sessionList.get(0).getPhone().length() >= 10)
                        pcmPhone.setText(String.format("%s-%s-%s", sessionList.get(0).getPhone().substring(0, 3),
                                sessionList.get(0).getPhone().substring(3, 6),
                                sessionList.get(0).getPhone().substring(6, 10)));
                    else
                        pcmPhone.setText(sessionList.get(0).getPhone());

                    // Same for getFax on the fax line.
                    if (sessionList.get(0).getFax().length() >= 10)
                        pcmFax.setText(String.format("%s-%s-%s", sessionList.get(0).getFax().substring(0, 3),
                                sessionList.get(0).getFax().substring(3, 6),
                                sessionList.get(0).getFax().substring(6, 10)));
                    else
                        pcmFax.setText(sessionList.get(0).getFax());
                }
                else
                {
                    pcmMessage.setVisibility(View.VISIBLE);
                    pcmMessage.setText("No PCM address found!");

                    pcmAddressContainer.setVisibility(View.GONE);
                    pcmPhone.setVisibility(View.GONE);
                    pcmFax.setVisibility(View.GONE);
                    providerDetailsImage.setVisibility(View.GONE);
                }
            }
            else
            {
                // No PCMs: only the message shows.
                pcmMessage.setVisibility(View.VISIBLE);
                pcmMessage.setText("No PCM found!");

                //Hide other elements
                pcmAddressContainer.setVisibility(View.GONE);
                pcmPhone.setVisibility(View.GONE);
                pcmFax.setVisibility(View.GONE);
                providerDetailsImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onUserInteraction()
    {
        super.onUserInteraction();

        // Cancel then start restarts the countdown of 10 * 60 * 1000 = 600000 ms (ten minutes),
        // ticking every 1000 ms.
        countdownTimer.cancel();
        countdownTimer.start();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Restart the countdown when the screen shows; a pause without a stop leaves it running.
        countdownTimer.cancel();
        countdownTimer.start();
    }

    @Override
    public void onStop()
    {
        // Cancelling on stop keeps the timer from firing while the screen is hidden. Showing the
        // screen again restarts it.
        super.onStop();

        //Cancel the timer
        countdownTimer.cancel();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        // Called after super so the slide applies to the finishing transition.
        this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.EligibilityButton).setIcon(getResources().getDrawable(R.drawable.eligible_on));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId())
        {
            case android.R.id.home:

                //Callback for activity's back button
                Intent parentActivityIntent = NavUtils.getParentActivityIntent(this);
                // Up here passes no model, and a parent must be declared for this activity.
                NavUtils.navigateUpTo(this, parentActivityIntent);

                this.overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                return true;

            case R.id.HomeButton:

                Intent intent = new Intent(getApplicationContext(), HomeScreenActivity.class);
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

    final void loadProviderDetails()
    {
        //Construct the url parameters
        HashMap<String,String> parameters = new HashMap();
        // Uses the first session's getId as the provider id, so at least one session must exist.
        parameters.put("ProviderId", model.getPcms().get(0).getId());
        parameters.put("ProviderType", "6");

        //Show progress dialog before performing async task
        final ProgressDialog progressDialog = ProgressDialog.show(EligibilityResultsActivity.this, null, getResources().getString(R.string.loading_dialog_text), true, false);
        // The dialog goes to the task and is not dismissed in this method.
        progressDialog.setCancelable(false);
        //Perform task in background
        new ProviderDetailsTask(this, progressDialog).execute(EnvironmentUrl.getBaseUrl(getResources().getString(R.string.environment)) + "mobile.benefits.example/app/api/provloc/Provider/ProviderDetail/?appid=YOUR_APP_ID", parameters, "");
    }

    /**
     * Every id must exist in activity_eligibility_results, or its field stays null and later calls
     * throw.
     */
    private void bindViews()
    {
        pcmPhone = (TextView)findViewById(R.id.EligibilityResultsPCMPhone);
        statusDate = (TextView)findViewById(R.id.EligibilityResultsStatusHeaderDate);
        statusMessage = (TextView)findViewById(R.id.EligibilityResultsStatusMessage);
        programMessage = (TextView)findViewById(R.id.EligibilityResultsProgramMessage);
        pcmName = (TextView)findViewById(R.id.EligibilityResultsPCMName);
        pcmAddress = (TextView)findViewById(R.id.EligibilityResultsPCMAddress);
        pcmFax = (TextView)findViewById(R.id.EligibilityResultsPCMFax);
        pcmAddressContainer = (RelativeLayout)findViewById(R.id.EligibilityResultsPCMAddressContainer);
        multiPcmMessage = (TextView)findViewById(R.id.EligibilityResultsMultPcmMessage);
        pcmMessage = (TextView)findViewById(R.id.EligibilityResultsPcmMessage);
        pager = (ViewPager)findViewById(R.id.EligibilityResultsPager);
        scrollView = (ScrollView)findViewById(R.id.EligibilityResultsScrollView);
        yearMessage = (TextView)findViewById(R.id.EligibilityResultsYearMessage);
        statusHeader = (TextView)findViewById(R.id.EligibilityResultsStatusHeader);
        pcmSection = (RelativeLayout)findViewById(R.id.EligibilityPcmSection);
        providerDetailsImage = (ImageView)findViewById(R.id.EligibilityResultsProviderDetailsImage);
        pagerContainer = (LinearLayout)findViewById(R.id.EligibilityResultsPagerContainer);
    }
}
