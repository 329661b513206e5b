/*
 * Hides the soft keyboard when the user presses Enter, or takes the IME Next action, in a field of
 * the name search screen. The listener always returns false, so the editor's default handling,
 * such as moving focus on Next, still runs.
 */
package com.calletro.app.activities.provider;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calletro.app.util.AppUtils;
import com.calletro.app.util.ExceptionType;

class NameEditorActionListener
        implements TextView.OnEditorActionListener
{
    final ProviderByNameActivity activity;

    NameEditorActionListener(ProviderByNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // For IME actions the event can be null, so the key test is guarded before getKeyCode is
        // read.
        if(((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_NEXT))
        {
            try
            {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus returns null when no view has focus. The resulting
                // NullPointerException is caught and shown as a dialog.
                imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
            }
            catch(NullPointerException nullEx)
            {
                AppUtils.createExceptionDialog(ExceptionType.NullPointerException, activity).show(activity.getFragmentManager(), "Error");
            }
        }

        return false;
    }
}
