/*
 * POSTs a JSON object built from a Map to a URL and parses the reply into a JSONArray, which
 * onJsonResult then receives on the UI thread. sendRequest first sets headers and the method, then
 * adds an Authorization header from an OAuthRequest built with SigningParams, and only then writes
 * the body. This order matters because request properties can no longer change once the output
 * stream has been opened. parseResponse then reads the status and body and always disconnects.
 */
package com.calletro.jsonrequest;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.JsonWriter;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonRequestTask extends AsyncTask<Object, JSONArray, JSONArray> {

    @Override
    protected JSONArray doInBackground(Object... params) {
        return requestInBackground(params);
    }

    @Override
    protected void onPostExecute(JSONArray result) {
        onJsonResult(result);
    }

    protected JSONArray requestInBackground(Object... params) {
        // Task parameters must hold at least three items: the URL, the body Map, and the API
        // version, which may be null.
        return sendRequest(params[0].toString(), params[1], params[2]);
    }

    protected void onJsonResult(JSONArray result) {
    }

    private JSONArray sendRequest(String uri, Object params, Object apiVersion) {
        HttpURLConnection con = null;

        try {
            con = (HttpURLConnection)(new URL(uri).openConnection());

            this.setHeaders(con, apiVersion);
            SigningParams sParams = createSigningParams();
            // The signed request covers the same URI with POST and HMAC_SHA256, so it must match
            // the connection's method set in setHeaders.
            OAuthRequest request = new OAuthRequest(Uri.parse(uri), OAuthRequest.HttpMethod.POST, sParams, OAuthRequest.SignatureMethod.HMAC_SHA256, null);
            request.connect();
            String headerValue = request.buildAuthorizationHeader();
            con.setRequestProperty("Authorization", headerValue);
            this.writeJsonBody(params, con);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }

        return this.parseResponse(con);
    }

    /**
     * Sets the request headers and the POST method. The Accept header carries
     * the API version when one is given.
     * @param conn the connection to configure
     * @param apiVersion the API version, or null or empty for none
     */
    private void setHeaders(HttpURLConnection conn, Object apiVersion) {
        try {
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; WOW64; Trident/5.0)");
            if (apiVersion != null && !apiVersion.toString().equals(""))
                conn.setRequestProperty("Accept", String.format("application/json; version=%s",
                    apiVersion));
            else
                conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept-Language", "en-us");
            conn.setRequestMethod("POST");
            // Required before writeJsonBody can call getOutputStream on this connection.
            conn.setDoOutput(true);
        } catch (ProtocolException e) {
            Log.e("SetHeaderInformation", e.getMessage());
        }
    }

    private SigningParams createSigningParams()
    {
        SigningParams sParams = new SigningParams();
        sParams.setToken("YOUR_KEY_ID");
        sParams.setTokenSecret("YOUR_KEY_SECRET");
        sParams.setConsumerKey("YOUR_NONCE");
        sParams.setConsumerSecret("YOUR_SALT");

        return sParams;
    }

    /**
     * Writes only Map bodies, using each entry's key as a JSON name. Values that are String,
     * Integer or Double are written, and other types are skipped. For example, {name="a", count=2,
     * flag=true} is sent as {"name":"a","count":2}. A body that is not a Map sends no content.
     */
    private void writeJsonBody(Object request, HttpURLConnection conn) {
        try {
            if (request != "" && request instanceof Map) {
                Map req = (Map) request;
                BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream());
                JsonWriter writer = new JsonWriter(new OutputStreamWriter(bos, "UTF-8"));

                writer.beginObject();
                for (Map.Entry<String, Object> entry : (Set<Map.Entry>) req.entrySet()) {
                    if (entry.getValue() instanceof String)
                        writer.name(entry.getKey()).value(entry.getValue().toString());
                    else if (entry.getValue() instanceof Integer)
                        writer.name(entry.getKey()).value((Integer) entry.getValue());
                    else if (entry.getValue() instanceof Double)
                        writer.name(entry.getKey()).value((Double) entry.getValue());
                }

                writer.endObject();
                // Closing flushes the JsonWriter and the BufferedOutputStream. Without it,
                // buffered bytes would never reach the connection.
                writer.close();
            }
        } catch (IOException e) {
            Log.e("CreateJsonRequestObject", e.getMessage());
        }
    }

    // PARSE THE RESPONSE INTO A JSON ARRAY
    private JSONArray parseResponse(HttpURLConnection con) {
        StringBuilder sb = new StringBuilder();
        JSONArray result = null;

        try {
            // getResponseCode sends the request if nothing has sent it yet, and it blocks until
            // the status line arrives.
            switch (con.getResponseCode()) {
                case HttpURLConnection.HTTP_OK: {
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
                    con.disconnect();

                    // Callers always get an array, so a single object is wrapped. For example,
                    // {"id":1} becomes [{"id":1}].
                    if (new JSONTokener(sb.toString()).nextValue() instanceof JSONObject) {
                        result = new JSONArray();
                        result.put(new JSONObject(sb.toString()));
                    }
                    else
                        result = new JSONArray(sb.toString());
                    break;
                }
                // Any status other than 200 gives a one-item array with the code. For example, 404
                // gives [{"Error":404}]. sb is still empty here, so the appended text is the whole
                // object.
                default:
                    result = new JSONArray();
                    sb.append(String.format("{\"Error\":%d}", con.getResponseCode()));
                    result.put(new JSONObject(sb.toString()));
                    break;
            }
        } catch (IOException e) {
            Log.e("HandleJsonResponse", e.getMessage());
        } catch (JSONException e) {
            Log.e("HandleJsonResponse", e.getMessage());
        } finally {
            // Runs on every path, so the connection is released even after an exception.
            con.disconnect();
        }

        return result;
    }
}
