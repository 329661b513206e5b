/*
 * Base fragment for the alert dialogs. Each subclass sets alertType in its constructor and then
 * calls createContentView from onCreateDialog. That call returns an inflated view showing the
 * title and message taken from the fragment arguments, with the title tinted according to
 * alertType.
 */
package com.calletro.app.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.util.MessageType;

public class MessageDialogFragment extends DialogFragment {
    /**
     * Must be non-null when createContentView runs, because a switch on a null enum throws
     * NullPointerException; each subclass shown here sets it in its constructor.
     */
    protected MessageType alertType;

    public void configure(String title, String message, MessageType alertType) {
    }

    /**
     * Arguments must already be set on the fragment; a missing "title" or "message" key reads as
     * null, which the TextView shows as empty text.
     */
    public View createContentView(Bundle savedInstanceState) {
        String title = this.getArguments().getString("title");
        String message = this.getArguments().getString("message");

        View view = this.getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_message, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.MessageTitle);
        TextView messageTextView = (TextView) view.findViewById(R.id.MessageBody);

        titleTextView.setText(title);
        messageTextView.setText(message);

        // ERROR and WARNING share one color resource, INFORMATION and VERIFY share a second, and
        // any other type gets a third.
        switch(this.alertType) {
            case ERROR:
                titleTextView.setTextColor(this.getResources().getColor(R.color.humana_red));
                break;
            case WARNING:
                titleTextView.setTextColor(this.getResources().getColor(R.color.humana_red));
                break;
            case INFORMATION:
                titleTextView.setTextColor(this.getResources().getColor(R.color.humana_green));
                break;
            case VERIFY:
                titleTextView.setTextColor(this.getResources().getColor(R.color.humana_green));
                break;
            default:
                titleTextView.setTextColor(this.getResources().getColor(R.color.humana_black));
                break;
        }
        return view;
    }

}
