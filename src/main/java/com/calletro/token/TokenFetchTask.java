/*
 * POSTs with no body to the given URL and parses the reply into a JSONArray, which onJsonResult
 * then receives on the UI thread. sendRequest opens and configures the connection, and readJson
 * sends the request, reads the body and always disconnects. Any failure is logged and gives null.
 */
package com.calletro.token;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Makes an asynchronous POST request to a PciVault server to get a token.
 */
public class TokenFetchTask extends AsyncTask<Object, JSONArray, JSONArray> {
    @Override
    protected JSONArray doInBackground(Object... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }

    /**
     * Occurs in parallel to the UI thread and issues an asynchronous request to
     * PciVault to retrieve the token
     * @param params the URI for making the request
     * @return the JSON result of the async request
     */
    protected JSONArray requestInBackground(Object... params) {
        return sendRequest(params[0]);
    }

    /**
     * Occurs after the async request has completed and is called by onPostExecute
     * @param result the result from the async request
     */
    protected void onJsonResult(JSONArray result) {
    }

    // CREATE AN HTTP REQUEST
    private JSONArray sendRequest(Object uri) {
        HttpsURLConnection con = null;

        try {
            // The URL must use https, because the connection is cast to HttpsURLConnection.
            con = (HttpsURLConnection) (new URL(uri.toString()).openConnection());
            con.setRequestMethod("POST");
        } catch (IOException | IllegalArgumentException e) {
            Log.e("PciVault.GetTokenTask", e.getMessage());
            return null;
        }

        return readJson(con);
    }

    private JSONArray readJson(URLConnection con) {
        StringBuilder sb = new StringBuilder();
        JSONArray arr = null;

        try {
            // getInputStream sends the request. A 4xx or 5xx status throws an IOException here,
            // which ends in the catch below.
            InputStream in = con.getInputStream();
            InputStreamReader isr = new InputStreamReader(in);
            BufferedReader reader = new BufferedReader(isr);
            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(String.format("%s\n", line));
            }

            reader.close();
            isr.close();
            in.close();

            // Turns a body wrapped in parentheses into an array. For example, ({"t":1}) becomes
            // [{"t":1}], and bodies without the wrapping pass through unchanged. (?s) lets the dot
            // match the newline added after every line.
            String json = sb.toString().replaceAll("(?s)^\\s*\\((.*)\\)\\s*$", "[$1]");

            // A lone object is wrapped so callers always get an array. For example, {"t":1}
            // becomes [{"t":1}].
            if (new JSONTokener(json).nextValue() instanceof JSONObject) {
                arr = new JSONArray();
                arr.put(new JSONObject(json));
                return arr;
            }

            return new JSONArray(json);
        } catch (IOException | JSONException e) {
            Log.e("PciVault.GetTokenTask", e.getMessage());
        } finally {
            ((HttpsURLConnection) con).disconnect();
        }

        // arr is still null here unless the failure came after the object branch had created it.
        return arr;
    }
}
