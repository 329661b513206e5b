/*
 * Feeds vault replies straight into the card screen's CreditCardVaultTask and checks what the
 * screen does with a token, with vault error codes and with an HTTP error object. setUp opens
 * PaymentCreditCardInfoActivity for a Prime profile and types a card number. reply builds the task
 * through reflection, runs its onPostExecute on the main thread and idles, so dialogs and field
 * changes are in place before the assertions.
 */
package com.calletro.app.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.calletro.app.R;
import com.calletro.app.Screens;
import com.calletro.app.activities.payment.PaymentCreditCardInfoActivity;
import com.calletro.app.model.Profile;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card vault is called only in PROD (a fixed https host), so its reply goes to the app's own
 * CreditCardVaultTask here as TokenFetchTask hands it on: parentheses made brackets, then parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class CardVaultTest {

    /**
     * Rebuilt in setUp for every test; reply binds each task to this screen.
     */
    private PaymentCreditCardInfoActivity card;
    private EditText number;

    @Before
    public void setUp() throws Exception {
        Screens.prepare();
        Profile model = new Profile();
        model.setPlanName("Prime");
        model.setPlanId(1);
        card = Screens.open(PaymentCreditCardInfoActivity.class, new Intent().putExtra("Model", model));
        number = card.findViewById(R.id.CreditCardInfoCCNumber);
        // This number is typed before any reply, and the error test checks that failed replies
        // leave it unchanged.
        number.setText("5555555555554444");
    }

    @Test
    public void tokenReplacesTheNumberAndPicksTheCardType() throws Exception {
        ProgressDialog progress = reply("({\"TemporaryToken\":\"9000000000007444\",\"ErrorCode\":\"0\"})");
        assertFalse(progress.isShowing());
        assertEquals("9000000000007444", number.getText().toString());
        // A token reply writes the token over the typed number and moves the card-type spinner to
        // position 1.
        assertEquals(1, ((Spinner) card.findViewById(R.id.CreditCardInfoCardType)).getSelectedItemPosition());

        ((EditText) card.findViewById(R.id.CreditCardInfoExpDate)).setText("12/30");
        ((EditText) card.findViewById(R.id.CreditCardInfoCvv)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The CVV's Done starts the next screen with the profile, which carries the token and card
        // type id "2" for spinner position 1.
        Profile model = shadowOf(card).getNextStartedActivity().getParcelableExtra("Model");
        assertEquals("9000000000007444", model.getCardToken());
        assertEquals("2", model.getCardTypeId());
    }

    @Test
    public void errorCodesShowTheirDialogs() throws Exception {
        ProgressDialog progress = reply("({\"ErrorCode\":\"5030\"})");
        assertFalse(progress.isShowing());
        // Both codes show a dialog under the same VaultError tag with different titles; dismiss
        // closes the first one so the second can be found under that tag.
        assertEquals("Invalid card number", PaymentTest.dismiss(card, "VaultError"));
        reply("({\"ErrorCode\":\"5001\"})");
        assertEquals("Error", PaymentTest.dismiss(card, "VaultError"));
        assertEquals("5555555555554444", number.getText().toString());
        // An HTTP error object, as the app's requests carry it.
        progress = reply("({\"Error\":503})");
        assertFalse(progress.isShowing());
        // An object with Error instead of ErrorCode takes a separate path: the dialog is tagged
        // Error and the progress dialog still closes.
        assertEquals("Service unavailable", PaymentTest.dismiss(card, "Error"));
    }

    private ProgressDialog reply(String body) throws Exception {
        // The progress dialog is shown first, so the test can see the task close it; it is
        // indeterminate and cannot be cancelled.
        ProgressDialog progress = ProgressDialog.show(card, null, "", true, false);
        // The class, its two-argument constructor and onPostExecute(JSONArray) are looked up by
        // name, and setAccessible lets the calls go through whatever access they declare.
        Class<?> task = Class.forName("com.calletro.app.activities.payment.CreditCardVaultTask");
        Constructor<?> create = task.getDeclaredConstructor(PaymentCreditCardInfoActivity.class, ProgressDialog.class);
        create.setAccessible(true);
        Method onPostExecute = task.getDeclaredMethod("onPostExecute", JSONArray.class);
        onPostExecute.setAccessible(true);
        // Every "(" and ")" becomes "[" and "]", so "({...})" parses as a JSONArray holding the
        // one reply object.
        onPostExecute.invoke(create.newInstance(card, progress), new JSONArray(body.replace("(", "[").replace(")", "]")));
        // Idling runs any work onPostExecute posted to the main looper before the caller asserts.
        Screens.idle();
        return progress;
    }
}
