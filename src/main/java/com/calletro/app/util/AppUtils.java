/*
 * Static helpers with no shared state. Some read the app's version name, check an Address for
 * completeness and check for an active connected network. Two build a dialog fragment from an HTTP
 * status code or an ExceptionType: each looks up a title and message in string resources and
 * passes them in the fragment's arguments under the keys "title" and "message". Others parse
 * currency text into a double, split strings on a space or a slash, and turn a state name into its
 * abbreviation through two resource arrays that run in parallel.
 */
package com.calletro.app.util;

import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.calletro.app.R;
import com.calletro.app.dialogs.DefaultErrorDialog;
import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.dialogs.InformationDialog;
import com.calletro.app.dialogs.MessageDialogFragment;

import java.net.HttpURLConnection;

public class AppUtils {

    /**
     * Reads versionName from the PackageInfo that PackageManager holds for this app's own package.
     */
    public static String getVersionName(final Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;

        if (packageManager != null) {
            try {
                // Flags of 0 request only the basic package fields, and versionName is one of
                // them.
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
        }

        return packageInfo.versionName;
    }

    /**
     * An address is complete only when the admin area, locality and postal code are all non-null.
     * Empty strings still pass, and no other field is checked.
     */
    public static boolean isAddressComplete(Address address) {
        if (address != null && address.getAdminArea() != null && address.getLocality() != null && address.getPostalCode() != null) {
            return true;
        }

        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so the result is
        // true only when a network exists and isConnected says the connection is established.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Picks the dialog class and string pair from the status code. 401, 403, 408, 500 and 503 give
     * an ErrorDialog with their own text. 404 gives an InformationDialog. Any other code, for
     * example 400 or 502, gives a DefaultErrorDialog with the default text.
     */
    public static DialogFragment createHttpErrorDialog(int statusCode, Context context) {
        String title;
        String message;
        // The text travels in the fragment's arguments Bundle, which Android keeps when it
        // re-creates the fragment.
        Bundle args = new Bundle();

        MessageDialogFragment dialog;

        switch (statusCode) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                title = context.getResources().getString(R.string.process_error_unauthorized_request_title_text);
                message = context.getResources().getString(R.string.process_error_unauthorized_request_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new ErrorDialog();
                dialog.setArguments(args);
                break;
            case HttpURLConnection.HTTP_FORBIDDEN:
                title = context.getResources().getString(R.string.process_error_forbidden_request_title_text);
                message = context.getResources().getString(R.string.process_error_forbidden_request_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new ErrorDialog();
                dialog.setArguments(args);
                break;
            // A 404 counts as a "no results" outcome, so it gets an InformationDialog rather than
            // an ErrorDialog.
            case HttpURLConnection.HTTP_NOT_FOUND:
                title = context.getResources().getString(R.string.process_error_no_results_title_text);
                message = context.getResources().getString(R.string.process_error_no_results_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new InformationDialog();
                dialog.setArguments(args);
                break;
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                title = context.getResources().getString(R.string.process_error_request_timeout_title_text);
                message = context.getResources().getString(R.string.process_error_request_timeout_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new ErrorDialog();
                dialog.setArguments(args);
                break;
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
                title = context.getResources().getString(R.string.process_error_internal_server_error_title_text);
                message = context.getResources().getString(R.string.process_error_internal_server_error_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new ErrorDialog();
                dialog.setArguments(args);
                break;
            case HttpURLConnection.HTTP_UNAVAILABLE:
                title = context.getResources().getString(R.string.process_error_service_unavailable_title_text);
                message = context.getResources().getString(R.string.process_error_service_unavailable_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new ErrorDialog();
                dialog.setArguments(args);
                break;
            // Catches every status without its own case, including success codes such as 200 if
            // one is passed in.
            default:
                title = context.getResources().getString(R.string.process_error_default_title_text);
                message = context.getResources().getString(R.string.process_error_default_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
        }

        return dialog;
    }

    /**
     * Every branch returns a DefaultErrorDialog; only the title and message resources differ. A
     * null exceptionType throws NullPointerException at the switch, because switching on an enum
     * dereferences it.
     */
    public static DialogFragment createExceptionDialog(ExceptionType exceptionType, Context context) {
        String title;
        String message;
        Bundle args = new Bundle();
        DialogFragment dialog;

        switch(exceptionType) {
            case ArrayIndexOutOfBoundsException:
                title = context.getResources().getString(R.string.array_out_of_bounds_exception_title_text);
                message = context.getResources().getString(R.string.array_out_of_bounds_exception_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
            case JSONException:
                title = context.getResources().getString(R.string.json_parse_exception_title_text);
                message = context.getResources().getString(R.string.json_parse_exception_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
            case NullPointerException:
                title = context.getResources().getString(R.string.null_pointer_exception_title_text);
                message = context.getResources().getString(R.string.null_pointer_exception_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
            case StringIndexOutOfBoundsException:
                title = context.getResources().getString(R.string.string_index_out_of_bounds_exception_title_text);
                message = context.getResources().getString(R.string.string_index_out_of_bounds_exception_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
            // The general Exception constant shares the default title and message used by the
            // default branch.
            case Exception:
                title = context.getResources().getString(R.string.process_error_default_title_text);
                message = context.getResources().getString(R.string.process_error_default_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
            case ParseException:
                title = context.getResources().getString(R.string.parse_exception_title_text);
                message = context.getResources().getString(R.string.parse_exception_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
            // Reached only by an ExceptionType constant that has no case here. All six current
            // constants have one.
            default:
                title = context.getResources().getString(R.string.process_error_default_title_text);
                message = context.getResources().getString(R.string.process_error_default_message_text);
                args.putString("title", title);
                args.putString("message", message);
                dialog = new DefaultErrorDialog();
                dialog.setArguments(args);
                break;
        }

        return dialog;
    }

    /**
     * Removes every "$" and "," and then parses the rest, so "$1,234.50" gives 1234.5 and "-$5"
     * gives -5.0. Other text, such as "5 USD" or an empty string, throws NumberFormatException.
     */
    public static double parseCurrency(String value) {
        return Double.parseDouble(value.replace("$", "").replace(",",""));
    }

    /**
     * The pattern matches one space character. Two spaces in a row produce an empty element, so "a
     * b" gives ["a", "", "b"], while trailing empty elements are dropped by String.split.
     */
    public static String[] splitBySpace(String value) {
        return value.split("[ ]");
    }

    /**
     * Splits on each "/", so "3/4" gives ["3", "4"]. A string with no slash comes back as a
     * one-element array.
     */
    public static String[] splitBySlash(String value) {
        return value.split("[/]");
    }

    /**
     * Relies on states_array and states_array_abbreviations listing states in the same order, so
     * an index into one finds the matching entry in the other.
     */
    public static String getStateAbbreviation(Context context, String stateName) {
        String stateAbbreviation = "";
        String[] statesArr = context.getResources().getStringArray(R.array.states_array);
        String[] statesArrAbbreviation = context.getResources().getStringArray(R.array.states_array_abbreviations);

        int statePosition = 0;

        for (int i = 0; i < statesArr.length; i++) {
            // The match is exact and case-sensitive. The loop does not stop at the first hit, so
            // if a name appeared twice the later index would win.
            if (statesArr[i].equals(stateName)) {
                statePosition = i;
            }
        }

        // When nothing matches, including a null stateName, statePosition is still 0 and the first
        // abbreviation in the array is returned.
        stateAbbreviation = statesArrAbbreviation[statePosition];

        return stateAbbreviation;
    }
}
