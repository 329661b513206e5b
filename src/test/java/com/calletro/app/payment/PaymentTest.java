/*
 * Drives premium payments through the payment screens against PaymentService, from Home to a
 * confirmation, decline or error screen, and checks both what the screens show and what the
 * service recorded. The static helpers form a chain the tests reuse. identify goes from Home
 * through the plan list to the identification form, card fills the card and billing forms, and
 * submit presses the summary button. PaymentService.payments and emails grow across the whole run,
 * so lastConfirmation and the tests always read the newest entry. The unreachable-server test
 * points http.proxyPort at a closed port and calls StandInServer.start at its end.
 */
package com.calletro.app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.HomeScreenActivity;
import com.calletro.app.activities.payment.PaymentAmountActivity;
import com.calletro.app.activities.payment.PaymentBillingAddressActivity;
import com.calletro.app.activities.payment.PaymentConfirmationActivity;
import com.calletro.app.activities.payment.PaymentConfirmationErrorActivity;
import com.calletro.app.activities.payment.PaymentCreditCardInfoActivity;
import com.calletro.app.activities.payment.PaymentIdentificationActivity;
import com.calletro.app.activities.payment.PaymentPlanTypeDescriptionActivity;
import com.calletro.app.activities.payment.PaymentSummaryActivity;
import com.calletro.app.model.Annotation;
import com.calletro.app.model.Profile;
import com.calletro.standin.PaymentService;
import com.calletro.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Premium payment from Home, through each payment screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Computed once when the class loads, in MM/dd/yyyy with Locale.US, the exact form the
     * confirmation date is compared against.
     */
    private static final String TODAY = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
    }

    @Test
    public void payPrimeTyaAndTrsByCardThenRecentPaymentAsks() throws Exception {
        // Prime: the sponsor's ID and birth date, the family monthly rate from the list.
        Activity amount = identify("Prime", "123456789", "04/12/1975");
        // identify returns the amount screen only when the identification step moved on; otherwise
        // it returns the form itself.
        assertEquals(PaymentAmountActivity.class, amount.getClass());
        assertEquals("Prime individual", Screens.text(amount, R.id.PaymentAmountIndividualInfoHeader));
        assertEquals("Prime family", Screens.text(amount, R.id.PaymentAmountFamilyInfoHeader));
        ListView individual = amount.findViewById(R.id.PaymentAmountIndividual);
        ListView family = amount.findViewById(R.id.PaymentAmountFamily);
        // Rates are compared as the formatted strings the adapters hold, dollar sign and two
        // decimals included.
        assertEquals("$26.83", individual.getAdapter().getItem(0));
        assertEquals("$80.50", individual.getAdapter().getItem(1));
        assertEquals("$161.00", family.getAdapter().getItem(1));
        // Family row 0 is chosen, and the summary below shows $53.67 for it.
        family.performItemClick(null, 0, 0);
        // Card-type spinner position 1; card returns the summary after filling the card and
        // billing forms.
        Activity summary = card(Screens.follow(amount), 1, "5555555555554444", "Jane Doe");
        // A 9-digit ID is shown as "*** ** " followed by its last four digits.
        assertEquals("*** ** 6789", Screens.text(summary, R.id.PaymentSummarySSN));
        assertEquals("Jane Doe", Screens.text(summary, R.id.PaymentSummaryCardholderName));
        assertEquals("12 Main St\nSpringfield, Virginia 22030\nUS", Screens.text(summary, R.id.PaymentSummaryAddress));
        assertEquals("Prime", Screens.text(summary, R.id.PaymentSummaryPlanType));
        assertEquals("$53.67", Screens.text(summary, R.id.PaymentSummaryPaymentAmount));
        // The payment method text begins with a space and ends with the card number's last four
        // digits.
        assertEquals(" ending in 4444", Screens.text(summary, R.id.PaymentSummaryPaymentMethod));
        Activity confirmation = submit(summary);
        assertEquals(PaymentConfirmationActivity.class, confirmation.getClass());
        // Kept for the repeat Prime visit at the end, whose dialog must quote this confirmation
        // number.
        String prime = lastConfirmation();
        // What the app sent, as the service decrypted and recorded it.
        JSONObject paid = PaymentService.payments.getJSONObject(PaymentService.payments.length() - 1);
        // The service recorded the cardholder name split into FirstName and LastName, and the
        // amount without the dollar sign.
        assertEquals("Jane|Doe|12 Main St|Springfield|Virginia|22030|US|53.67|MasterCard",
                String.join("|", paid.getString("FirstName"), paid.getString("LastName"), paid.getString("Address"), paid.getString("City"), paid.getString("State"),
                        paid.getString("Zip"), paid.getString("Country"), paid.getString("Amount"), paid.getString("CardDisplayName")));
        assertEquals(prime, Screens.text(confirmation, R.id.PaymentConfirmationNumber));
        assertEquals(TODAY, Screens.text(confirmation, R.id.PaymentConfirmationDate));
        assertEquals("*** ** 6789", Screens.text(confirmation, R.id.PaymentConfirmationSSN));
        assertEquals("Jane Doe", Screens.text(confirmation, R.id.PaymentConfirmationName));
        assertEquals("Prime", Screens.text(confirmation, R.id.PaymentConfirmationPlan));
        assertEquals("$53.67", Screens.text(confirmation, R.id.PaymentConfirmationPaymentAmount));
        assertEquals(" ending in 4444", Screens.text(confirmation, R.id.PaymentConfirmationPaymentMethod));

        // TYA: no ID asked, one individual rate, another amount typed.
        amount = identify("TYA", null, "05/20/2007");
        // A null id makes identify check that the ID field is GONE and skip typing into it.
        assertEquals(View.GONE, amount.findViewById(R.id.PaymentAmountFamilyInfoHeader).getVisibility());
        assertEquals("$257.00", ((ListView) amount.findViewById(R.id.PaymentAmountIndividual)).getAdapter().getItem(0));
        EditText other = amount.findViewById(R.id.PaymentAmountOther);
        // A typed amount with Done goes on without a list rate, and the summary button repeats it
        // as typed, with no dollar sign.
        other.setText("100.00");
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        summary = card(Screens.follow(amount), 0, "4111111111111111", "Jane Doe");
        assertEquals("Jane Doe", Screens.text(summary, R.id.PaymentSummaryCardholderName));
        assertEquals("TYA", Screens.text(summary, R.id.PaymentSummaryPlanType));
        assertEquals("Submit 100.00 payment", Screens.text(summary, R.id.PaymentSummaryButton));
        confirmation = submit(summary);
        assertEquals(PaymentConfirmationActivity.class, confirmation.getClass());
        assertEquals(lastConfirmation(), Screens.text(confirmation, R.id.PaymentConfirmationNumber));
        assertEquals("Jane Doe", Screens.text(confirmation, R.id.PaymentConfirmationName));
        assertEquals("TYA", Screens.text(confirmation, R.id.PaymentConfirmationPlan));
        assertEquals("100.00", Screens.text(confirmation, R.id.PaymentConfirmationPaymentAmount));
        assertEquals(" ending in 1111", Screens.text(confirmation, R.id.PaymentConfirmationPaymentMethod));

        // TRS: a 10-digit DoD ID, a 13-digit card and a three-word cardholder name.
        amount = identify("TRS", "1234567890", "07/14/1972");
        ((ListView) amount.findViewById(R.id.PaymentAmountIndividual)).performItemClick(null, 0, 0);
        summary = card(Screens.follow(amount), 0, "4123456789011", "Ana Lucia Ferreira");
        // A 10-digit ID is masked differently: eight stars and its last three digits,
        // "********890" from 1234567890.
        assertEquals("********890", Screens.text(summary, R.id.PaymentSummarySSN));
        assertEquals("Ana Lucia Ferreira", Screens.text(summary, R.id.PaymentSummaryCardholderName));
        assertEquals(" ending in 9011", Screens.text(summary, R.id.PaymentSummaryPaymentMethod));
        confirmation = submit(summary);
        assertEquals(PaymentConfirmationActivity.class, confirmation.getClass());
        assertEquals("********890", Screens.text(confirmation, R.id.PaymentConfirmationSSN));
        assertEquals(" ending in 9011", Screens.text(confirmation, R.id.PaymentConfirmationPaymentMethod));
        paid = PaymentService.payments.getJSONObject(PaymentService.payments.length() - 1);
        // A three-word name splits at its last space, so the first two words become FirstName.
        assertEquals("Ana Lucia|Ferreira", paid.getString("FirstName") + "|" + paid.getString("LastName"));

        // Prime again for the same sponsor: the payment just made is found and shown.
        Activity identification = identify("Prime", "123456789", "04/12/1975");
        // The same sponsor again: nothing starts, so identify returns the form, which shows the
        // RecentPayment dialog with the earlier card and amount.
        AlertDialog recent = Screens.dialog(identification, "RecentPayment");
        String message = ((TextView) recent.findViewById(R.id.MessageBody)).getText().toString();
        assertTrue(message, message.contains("Card Type: MasterCard\nLast 4 Card Number: 4444"));
        assertTrue(message, message.contains("Amount of $53.67\nConfirmation Number: " + prime));
        recent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        // next removes each started Intent, so the check after the positive button sees only that
        // button's start.
        assertEquals(HomeScreenActivity.class.getName(), next(identification));
        recent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(PaymentAmountActivity.class.getName(), next(identification));
    }

    @Test
    public void declinedPaymentShowsTheReasonAndBackReturnsToTheSummary() {
        Activity amount = identify("TRS", "10987654321", "09/03/1968");
        EditText other = amount.findViewById(R.id.PaymentAmountOther);
        // An amount of 0 is what leads to the decline below.
        other.setText("0");
        other.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Card-type spinner position 2.
        Activity summary = card(Screens.follow(amount), 2, "6011111111111117", "Jane Doe");
        assertEquals("********321", Screens.text(summary, R.id.PaymentSummarySSN));

        // When the payment is declined, submit returns PaymentConfirmationErrorActivity instead of
        // the confirmation.
        Activity error = submit(summary);
        assertEquals(PaymentConfirmationErrorActivity.class, error.getClass());
        assertEquals("Transaction number", Screens.text(error, R.id.PaymentConfirmationNumberLabel));
        // The transaction number shown is still the ConfirmNum of the newest recorded payment.
        assertEquals(lastConfirmation(), Screens.text(error, R.id.PaymentConfirmationNumber));
        assertEquals("Declined: invalid amount", Screens.text(error, R.id.PaymentConfirmationAdditionalInfo));
        assertEquals(View.VISIBLE, error.findViewById(R.id.PaymentConfirmationAdditionalInfoContainer).getVisibility());
        assertEquals("The transaction could not be processed!", Screens.text(error, R.id.PaymentConfirmationResultHeader));
        // The error screen hides the email button, so no receipt can be sent from it.
        assertEquals(View.GONE, error.findViewById(R.id.PaymentConfirmationEmailButton).getVisibility());
        assertEquals("0", Screens.text(error, R.id.PaymentConfirmationPaymentAmount));

        // Back must both finish the error screen and start the summary again; Screens.follow takes
        // that start, which leaves getNextStartedActivity nothing more to return.
        error.onBackPressed();
        assertTrue(error.isFinishing());
        // The summary opens again with the same payment, and no other screen.
        Activity back = Screens.follow(error);
        assertEquals(PaymentSummaryActivity.class, back.getClass());
        assertEquals("Submit 0 payment", Screens.text(back, R.id.PaymentSummaryButton));
        assertEquals(" ending in 1117", Screens.text(back, R.id.PaymentSummaryPaymentMethod));
        assertNull(shadowOf(error).getNextStartedActivity());
    }

    @Test
    public void emailTheReceipt() throws Exception {
        Activity amount = identify("TRR", "12345678901", "11/30/1960");
        ((ListView) amount.findViewById(R.id.PaymentAmountIndividual)).performItemClick(null, 0, 0);
        // The number is read right after submit, before anything else can add a payment.
        Activity confirmation = submit(card(Screens.follow(amount), 0, "4012888888881881", "Jane Doe"));
        String number = lastConfirmation();

        // Touching the email button reveals the address container.
        Screens.touch(confirmation.findViewById(R.id.PaymentConfirmationEmailButton));
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.PaymentConfirmationEmailContainer).getVisibility());
        // An address the service cannot send to: the failure dialog, and the field stays.
        AlertDialog failed = send(confirmation, "jane.doe");
        // The EditEmail dialog closes after Send even when sending fails; the FailedEmail dialog
        // is then found under its own tag.
        assertFalse(failed.isShowing());
        Screens.dialog(confirmation, "FailedEmail");
        assertEquals(View.GONE, confirmation.findViewById(R.id.PaymentConfirmationEmailSentContainer).getVisibility());

        send(confirmation, "jane.doe@example.com");
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.PaymentConfirmationEmailSentContainer).getVisibility());
        assertEquals("Receipt sent to jane.doe@example.com", Screens.text(confirmation, R.id.PaymentConfirmationEmailSentText));
        // The newest entry in PaymentService.emails holds the address and confirmation number the
        // app sent.
        JSONObject receipt = PaymentService.emails.getJSONObject(PaymentService.emails.length() - 1);
        assertEquals("jane.doe@example.com", receipt.getString("Email"));
        assertEquals(number, receipt.getString("ConfirmationNum"));
    }

    @Test
    public void inputErrorsGetTheirDialogs() {
        // An empty birth date brings the Validation dialog before any call to the service.
        Activity identification = identify("Prime", "123456789", "");
        assertEquals("Missing information", dismiss(identification, "Validation"));
        // A 5-digit ID also counts as missing information.
        assertEquals("Missing information", dismiss(retry(identification, "12345", "04/12/1975"), "Validation"));
        // Well-formed inputs that lead nowhere bring the Credentials dialog; retry has already
        // checked that no screen started.
        assertEquals("Not found", dismiss(retry(identification, "123456789", "01/01/1990"), "Credentials"));
        assertEquals("Active duty", dismiss(retry(identification, "456789123", "02/28/1985"), "ActiveDuty"));
        // TYA: a birth date outside 18 to 25 goes no further, with no call and no dialog.
        identification = identify("TYA", null, "04/12/1975");
        // The TYA form stays open with no Credentials dialog, so nothing beyond the form reacted.
        assertEquals(PaymentIdentificationActivity.class, identification.getClass());
        assertNull(identification.getFragmentManager().findFragmentByTag("Credentials"));

        Profile model = new Profile();
        model.setPlanName("Prime");
        model.setPlanId(1);
        Activity card = Screens.open(PaymentCreditCardInfoActivity.class, new Intent().putExtra("Model", model));
        EditText number = card.findViewById(R.id.CreditCardInfoCCNumber);
        EditText expiry = card.findViewById(R.id.CreditCardInfoExpDate);
        EditText cvv = card.findViewById(R.id.CreditCardInfoCvv);
        // Three entries that must each be refused: the card number with its last digit changed, an
        // earlier expiry, and an empty expiry.
        String[][] cards = {{"4111111111111112", "12/30"}, {"4111111111111111", "01/20"}, {"4111111111111111", ""}};
        for (String[] entry : cards) {
            // Focus moves from number to expiry before each field is set, in the same order card
            // uses.
            number.requestFocus();
            number.setText(entry[0]);
            expiry.requestFocus();
            expiry.setText(entry[1]);
            cvv.onEditorAction(EditorInfo.IME_ACTION_DONE);
            Screens.idle();
            assertEquals("Missing information", dismiss(card, "Validation"));
        }
        // None of the three entries started the next screen.
        assertNull(shadowOf(card).getNextStartedActivity());
        // The corrected number is the one carried on, not the first one typed.
        expiry.setText("12/30");
        // No CVV is typed in this test, yet Done goes on once the expiry is fixed.
        cvv.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("4111111111111111", ((Profile) shadowOf(card).getNextStartedActivity().getParcelableExtra("Model")).getCardToken());

        // The billing form shows no dialog: a malformed ZIP keeps the user on it.
        Activity billing = Screens.open(PaymentBillingAddressActivity.class, new Intent().putExtra("Model", model));
        ((EditText) billing.findViewById(R.id.BillingInfoName)).setText("Jane Doe");
        ((EditText) billing.findViewById(R.id.BillingInfoAddress)).setText("12 Main St");
        ((EditText) billing.findViewById(R.id.BillingInfoCity)).setText("Springfield");
        ((EditText) billing.findViewById(R.id.BillingInfoZipCode)).setText("2203");
        ((EditText) billing.findViewById(R.id.BillingInfoZipCode)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done on the ZIP field, with a four-digit ZIP, starts nothing and shows no dialog.
        assertNull(shadowOf(billing).getNextStartedActivity());
    }

    @Test
    public void unreachableServerClosesTheProgressAndSaysSo() throws Exception {
        // This form stays open and is retried below, once no server answers.
        Activity identification = identify("Prime", "123456789", "");
        assertEquals("Missing information", dismiss(identification, "Validation"));
        Activity amount = identify("TRS", "10987654321", "09/03/1968");
        ((ListView) amount.findViewById(R.id.PaymentAmountIndividual)).performItemClick(null, 0, 0);
        Activity summary = card(Screens.follow(amount), 0, "4111111111111111", "Jane Doe");

        // Nothing listens at the proxy's port any more.
        try (ServerSocket free = new ServerSocket(0)) {
            // Port 0 makes the OS pick a free port; the socket closes when the try block ends,
            // leaving nothing listening there, and http.proxyPort points the app's requests at it.
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        Screens.touch(summary.findViewById(R.id.PaymentSummaryButton));
        // The payment call fails with an Error dialog and no next screen.
        assertEquals("Error", dismiss(summary, "Error"));
        assertNull(shadowOf(summary).getNextStartedActivity());
        retry(identification, "123456789", "04/12/1975");
        // The identification call fails the same way.
        assertEquals("Error", dismiss(identification, "Error"));
        // Every dialog shown during the test is checked, and none may be a ProgressDialog still on
        // screen.
        for (Dialog shown : ShadowDialog.getShownDialogs())
            assertFalse("a progress dialog left on screen", shown instanceof ProgressDialog && shown.isShowing());
        // Starts StandInServer again after the proxy port was pointed at the closed port.
        StandInServer.start();
    }

    @Test
    public void planTypeAndIdHelp() {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        // The payment screens are reached here through the R.id.PaymentButton menu item, not the
        // home tile that identify touches.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.PaymentButton));
        Activity types = Screens.follow(home);
        TextView header = types.findViewById(R.id.PaymentTypeHeader);
        // A touch at x=1 starts nothing; only a touch one pixel inside the header's right edge
        // opens the plan-type description.
        Screens.touch(header, 1);
        assertNull(shadowOf(types).getNextStartedActivity());
        Screens.touch(header, header.getRight() - 1);
        Activity description = Screens.follow(types);
        assertEquals(PaymentPlanTypeDescriptionActivity.class, description.getClass());
        assertEquals("TRICARE plan types", description.getTitle().toString());

        ((ListView) types.findViewById(R.id.PaymentTypePlanTypeList)).performItemClick(null, 0, 0);
        Activity identification = Screens.follow(types);
        TextView help = identification.findViewById(R.id.PaymentIdentificationTricareIdHelp);
        // The help view reacts at its right edge too, showing the TricareId dialog instead of
        // starting a screen.
        Screens.touch(help, help.getRight() - 1);
        AlertDialog dialog = Screens.dialog(identification, "TricareId");
        assertEquals("TRICARE ID", ((TextView) dialog.findViewById(R.id.MessageTitle)).getText().toString());
        // The dialog body must equal the tricare_id_help_text string resource exactly.
        assertEquals(identification.getString(R.string.tricare_id_help_text), ((TextView) dialog.findViewById(R.id.MessageBody)).getText().toString());
    }

    /** Home, the payment tile, the plan, then the identification form; returns the screen that follows, or the form. */
    static Activity identify(String plan, String id, String birthDate) {
        HomeScreenActivity home = Screens.open(HomeScreenActivity.class, null);
        Screens.touch(home.findViewById(R.id.HomePaymentContainer));
        Activity types = Screens.follow(home);
        ListView plans = types.findViewById(R.id.PaymentTypePlanTypeList);
        Adapter adapter = plans.getAdapter();
        // Exactly five plans must be listed, so a change in that list fails every test that uses
        // identify.
        assertEquals(5, adapter.getCount());
        // Plans are matched by their Annotation text; a plan with no matching row gets no click,
        // and a repeated name would be clicked once for each match.
        for (int i = 0; i < adapter.getCount(); i++)
            if (((Annotation) adapter.getItem(i)).getText().equals(plan))
                plans.performItemClick(null, i, i);
        Activity identification = Screens.follow(types);
        // The ID field must be hidden exactly when id is null and visible otherwise.
        assertEquals(id == null ? View.GONE : View.VISIBLE,
                identification.findViewById(R.id.PaymentIdentificationTricareIdContainer).getVisibility());
        if (id != null)
            ((EditText) identification.findViewById(R.id.PaymentIdentificationTricareId)).setText(id);
        EditText birth = identification.findViewById(R.id.PaymentIdentificationDateOfBirth);
        birth.setText(birthDate);
        birth.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        // peekNextStartedActivity looks without removing, so when a screen did start,
        // Screens.follow can still take it; otherwise the form is returned for dialog checks.
        return shadowOf(identification).peekNextStartedActivity() == null ? identification : Screens.follow(identification);
    }

    /** The card and billing screens; returns the summary. */
    static Activity card(Activity card, int type, String number, String name) {
        ((Spinner) card.findViewById(R.id.CreditCardInfoCardType)).setSelection(type);
        EditText numberField = card.findViewById(R.id.CreditCardInfoCCNumber);
        EditText expiry = card.findViewById(R.id.CreditCardInfoExpDate);
        numberField.requestFocus();
        numberField.setText(number);
        expiry.requestFocus();
        // The expiry is always 12/30 and the CVV 123; only card type, number and name change
        // between calls.
        expiry.setText("12/30");
        EditText cvv = card.findViewById(R.id.CreditCardInfoCvv);
        cvv.setText("123");
        cvv.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The CVV's Done started the billing screen, which Screens.follow now takes.
        Activity billing = Screens.follow(card);
        ((EditText) billing.findViewById(R.id.BillingInfoName)).setText(name);
        ((EditText) billing.findViewById(R.id.BillingInfoAddress)).setText("12 Main St");
        ((EditText) billing.findViewById(R.id.BillingInfoCity)).setText("Springfield");
        Spinner states = billing.findViewById(R.id.BillingInfoState);
        // The state spinner is searched by its label; if no row matches, the spinner keeps its
        // existing selection.
        for (int i = 0; i < states.getCount(); i++)
            if (states.getItemAtPosition(i).toString().equals("Virginia"))
                states.setSelection(i);
        EditText zip = billing.findViewById(R.id.BillingInfoZipCode);
        zip.setText("22030");
        // Done on the ZIP field moves on to the summary, which is returned.
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        return Screens.follow(billing);
    }

    static Activity submit(Activity summary) {
        Screens.touch(summary.findViewById(R.id.PaymentSummaryButton));
        return Screens.follow(summary);
    }

    /** Types the address, Done, and Send in the dialog; returns that dialog. */
    private static AlertDialog send(Activity confirmation, String address) {
        EditText field = confirmation.findViewById(R.id.PaymentConfirmationEmailAddress);
        field.setText(address);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        AlertDialog dialog = Screens.dialog(confirmation, "EditEmail");
        // The confirm dialog quotes the address exactly as typed, even one the service will later
        // refuse.
        assertEquals("Your receipt will be emailed to " + address, ((TextView) dialog.findViewById(R.id.MessageBody)).getText().toString());
        // The positive button is Send; idling lets the service reply and its result dialog or
        // sent-text appear.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return dialog;
    }

    /** Types into the identification form again and presses Done. */
    private static Activity retry(Activity identification, String id, String birthDate) {
        ((EditText) identification.findViewById(R.id.PaymentIdentificationTricareId)).setText(id);
        EditText birth = identification.findViewById(R.id.PaymentIdentificationDateOfBirth);
        birth.setText(birthDate);
        birth.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        // retry asserts that nothing started, so it suits only inputs that are meant to fail.
        assertNull(shadowOf(identification).getNextStartedActivity());
        return identification;
    }

    /** The title of the dialog shown under the tag, which is then closed with its button. */
    static String dismiss(Activity activity, String tag) {
        AlertDialog dialog = Screens.dialog(activity, tag);
        String title = ((TextView) dialog.findViewById(R.id.MessageTitle)).getText().toString();
        // The positive button closes the dialog, and idling makes sure it is gone before another
        // dialog is looked up under the same tag.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        return title;
    }

    static String lastConfirmation() {
        // Reads ConfirmNum from the newest recorded payment; payments must already hold at least
        // one entry.
        return PaymentService.payments.optJSONObject(PaymentService.payments.length() - 1).optString("ConfirmNum");
    }

    static String next(Activity activity) {
        // Removes the next started Intent and returns its target class name; if nothing started,
        // the null Intent throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
