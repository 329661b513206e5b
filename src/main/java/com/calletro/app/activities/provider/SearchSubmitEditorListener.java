package com.calletro.app.activities.provider;

import android.location.Address;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import java.util.Locale;

import com.calletro.app.util.SearchType;

/**
 * Keypad listener for the search field being submitted
 *
 * Text longer than five characters is treated as "City,State"; anything
 * shorter is treated as a zip code.  The address is then geocoded.
 */
class SearchSubmitEditorListener implements TextView.OnEditorActionListener {

    /**
     * The enclosing activity
     */
    final ProviderUpdateSearchOptionsActivity activity;

    /**
     * Constructs the listener object
     *
     * @param activity the enclosing activity
     */
    SearchSubmitEditorListener(final ProviderUpdateSearchOptionsActivity activity) {
        this.activity = activity;
    }

    /**
     * Handle the search submit when the enter or done key is pressed
     *
     * @param textView the text view that was touched
     * @param actionId the action identifier of the key press
     * @param keyEvent the key event that caused the interception
     *
     * @return Always true to consume the event
     */
    @Override
    public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        // keyEvent is null when the action comes from the soft keyboard, so it is checked before
        // use. Either Enter or the Done action submits, once per key press: a hardware key
        // reaches here on its key-down and again on its key-up, and only the key-down counts.
        if (((keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // Without valid input nothing is searched, but the event is still consumed.
            if (activity.session.isInputValid()) {
                final Address address = new Address(Locale.getDefault());
                final String searchText = activity.searchField.getText().toString();
                SearchType searchType;
                // Length alone picks the search type. "Austin,TX" (nine characters) becomes
                // locality "Austin" and state "TX", while "78701" (five) is a zip code. Text
                // without a comma becomes the whole locality.
                if (searchText.length() > 5) {
                    final String[] cityState = searchText.split("[,]");
                    address.setLocality(cityState[0]);
                    if (cityState.length > 1) {
                        address.setAdminArea(cityState[1]);
                    }
                    searchType = SearchType.CityStateSearch;
                } else {
                    address.setPostalCode(searchText);
                    searchType = SearchType.ZipCodeSearch;
                }
                new CityOrZipGeocodeTask(this, activity, searchType).execute(address);
            }
        }
        return true;
    }

}
