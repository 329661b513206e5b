/*
 * Help page on provider types reached from the name search. It records its own page-view event on
 * top of ProviderTypeHelpActivity and overrides Up navigation so the inherited provider model goes
 * back to the parent with a slide-right transition.
 */
package com.calletro.app.activities.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.calletro.app.R;

public class ProviderTypeHelpNameActivity extends ProviderTypeHelpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics.trackPage(this, false, "Provider Type Help Page (Name)");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = NavUtils.getParentActivityIntent(this);

                // providerModel is inherited and sent under the same "ProviderModel" key the other
                // provider screens here use.
                intent.putExtra("ProviderModel", providerModel);

                NavUtils.navigateUpTo(this, intent);
                overridePendingTransition(R.anim.sliderightin, R.anim.sliderightout);
                break;
            default:
                // Any item other than Up is handled by the parent class.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
