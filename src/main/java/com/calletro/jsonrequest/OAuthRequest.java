/*
 * Builds an HttpURLConnection for a Uri and can sign the request with OAuth 1.0 using HMAC-SHA1 or
 * HMAC-SHA256. The constructors parse the Uri's query into a shared params map and check the
 * credentials. connect() must run addOAuthParams before createConnection: the first step adds the
 * oauth_ values and the signature to params, and the second rebuilds the URL (or a multipart body)
 * from that map and reads the signature back for the Authorization header. uri and method are
 * fields that createConnection can rewrite, so a connection reflects the state left by every
 * earlier call.
 */
package com.calletro.jsonrequest;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds HTTP requests, optionally signed with OAuth 1.0.
 */

public class OAuthRequest {
    /**
     * In the non-multipart path, buildUri replaces this with a rebuilt Uri, so after connect it no
     * longer holds the Uri passed to the constructor.
     */
    private Uri uri;
    /**
     * Holds the query pairs parsed by the constructor and, after addOAuthParams, the oauth_
     * values, secrets and signature; only String values reach the URL, header and signature, while
     * byte[] values matter only to multipart bodies.
     */
    private Map<String,Object> params;
    private HttpMethod method;
    private boolean oauthEnabled;
    /**
     * Names written into the Authorization header; buildMultipartBody also drops them from the
     * form parts, with containsIgnoreCase matching them case-insensitively.
     */
    private final String oauthParamNames[] = {
        "oauth_version",
        "oauth_nonce",
        "oauth_timestamp",
        "oauth_signature_method",
        "oauth_consumer_key",
        "oauth_token",
        "oauth_verifier"};
    /**
     * Names kept out of the rebuilt URL, the multipart body and the signed parameters;
     * oauth_signature still reaches the header through its own append in buildAuthorizationHeader.
     */
    private final String secretParamNames[] = {
            "oauth_consumer_secret",
            "oauth_token_secret",
            "oauth_signature"};
    private SigningParams credentials;
    private SignatureMethod signatureMethod;
    private String userAgent;
    /**
     * Written into the Authorization header as is, without percent-encoding.
     */
    public String realm = "HGB API";
    /**
     * Stays null unless a non-null one is passed, and is installed by createConnection only when
     * OAuth is off.
     */
    private Authenticator authenticator;
    public Proxy proxy;
    private byte[] body;
    private static final String CRLF = "\r\n";
    /**
     * The same boundary is sent in the Content-Type header and written before every part of the
     * body.
     */
    private static final String boundary = "--------------------r4nd0m";
    /**
     * Picks the multipart POST body over the query-string URL in createConnection, and changes
     * which oauth_ names filterParams signs.
     */
    private boolean multipart;

    public OAuthRequest() {
    }

    /**
     * Leaves OAuth off; a null uri throws at once, and an empty or missing query leaves params
     * empty.
     */
    public OAuthRequest(Uri uri,
                        HttpMethod method,
                        String userAgent,
                        Authenticator authenticator) {
        if (uri == null) {
            throw new NullPointerException("Request Uri is null");
        }

        this.uri = uri;
        this.method = method;
        this.userAgent = userAgent;
        this.oauthEnabled = false;
        if (authenticator != null) {
            this.authenticator = authenticator;
        }

        params = new Hashtable<>();
        if (this.uri.getQuery() == null || this.uri.getQuery().isEmpty()) {
            return;
        }

        // Each pair needs a non-empty key and value without &, ? or =, so "a=1&b=&c=3" yields a=1
        // and c=3 and skips b; a repeated key keeps its last value.
        Pattern p = Pattern.compile("([^&?=]+)=([^&?=]+)");
        Matcher matcher = p.matcher(this.uri.getQuery());
        while (matcher.find()) {
            params.put(matcher.group(1), matcher.group(2));
        }
    }


    /**
     * Requires a non-empty consumer key and secret whenever credentials are given; with null
     * credentials the request is built unsigned.
     */
    public OAuthRequest(Uri uri,
                        HttpMethod method,
                        SigningParams credentials,
                        SignatureMethod signatureMethod,
                        String userAgent) {
        this(uri, method, userAgent, null);

        this.credentials = credentials;
        this.signatureMethod = signatureMethod;
        if (this.credentials != null) {
            if (this.credentials.getConsumerKey() == null || this.credentials.getConsumerSecret() == null ||
                    this.credentials.getConsumerKey().isEmpty() || this.credentials.getConsumerSecret().isEmpty()) {
                throw new IllegalArgumentException("Consumer key and secret are required for " +
                        "OAuth requests");
            }
            // The XOR is true when exactly one of token and token secret is missing, so both set
            // or both empty passes, but a token without its secret throws.
            if ((this.credentials.getToken() == null || this.credentials.getToken().isEmpty()) ^
                    (this.credentials.getTokenSecret() == null ||
                            this.credentials.getTokenSecret().isEmpty())) {
                throw new IllegalArgumentException("The access " +
                        "token is invalid. You must specify the key AND secret values");
            }
        }
        // OAuth is enabled for this constructor only when credentials are given.
        this.oauthEnabled = this.credentials != null;
    }


    public enum HttpMethod {GET, POST, DELETE}

    public enum SignatureMethod {UNKNOWN, HMAC_SHA256, HMAC_SHA1}

    /**
     * The order matters: the signature must be in params before createConnection builds the header
     * and before buildUri rewrites uri.
     */
    public HttpURLConnection connect() {
        addOAuthParams();
        return createConnection();
    }

    /**
     * Returns null when the URL is malformed or opening or configuring the connection fails,
     * because those exceptions are printed and swallowed here.
     */
    private HttpURLConnection createConnection() {
        String contentType = "";
        body = null;
        if (multipart) {
            contentType = "multipart/form-data; boundary=" + boundary;
            body = buildMultipartBody(params, boundary);
            // Multipart bodies are always sent with POST, whatever method the constructor
            // received.
            method = HttpMethod.POST;
        } else {
            // The URL is rebuilt from its scheme, authority and path plus the non-secret String
            // values: the oauth_ ones and the query parameters of the original Uri.
            buildUri();
        }

        URL url = null;
        try {
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        HttpURLConnection conn = null;
        if (url != null) {
            try {
                if (proxy != null) {
                    conn = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                conn.setRequestMethod(method.toString());
                conn.setRequestProperty("User-Agent", userAgent);
                // Authenticator.setDefault changes the default for the whole process, and it stays
                // in place after this request.
                if (!oauthEnabled && authenticator != null) {
                    Authenticator.setDefault(authenticator);
                }

                if (oauthEnabled) {
                    conn.setRequestProperty("Authorization",
                            buildAuthorizationHeader());
                }

                if (multipart) {
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream os = conn.getOutputStream();
                    os.write(body, 0, body.length);
                    os.close();
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                conn = null;
            }
        }
        // This is null when the URL is malformed or on an I/O error.
        return conn;
    }

    /**
     * Keeps scheme, authority and path and rebuilds the query from params, so the oauth_ values
     * other than the secrets are also sent in the URL.
     */
    private void buildUri() {
        Uri.Builder builder = new Uri.Builder();
        builder.encodedAuthority(uri.getEncodedAuthority());
        builder.path(uri.getPath());
        builder.scheme(uri.getScheme());

        // Hashtable iteration order is unspecified, so query parameters may come out in a
        // different order than in the original Uri.
        for (Map.Entry<String, Object> entry: params.entrySet()) {
            if (!containsIgnoreCase(secretParamNames, entry.getKey()) &&
                    entry.getValue() instanceof String)
                builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
        }
        uri = builder.build();
    }

    /**
     * Writes one form-data part per remaining parameter, each preceded by "--" and the boundary,
     * followed by a closing boundary line.
     */
    private byte[] buildMultipartBody(Map<String, Object> params, String boundary) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Both OAuth name lists are excluded, so the body carries only the caller's own fields,
        // while OAuth data travels in the Authorization header.
        Map<String, Object> multipartParams = new Hashtable<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!containsIgnoreCase(oauthParamNames, entry.getKey()) &&
                    !containsIgnoreCase(secretParamNames, entry.getKey())) {
                multipartParams.put(entry.getKey(), entry.getValue());
            }
        }

        for (Map.Entry<String, Object> entry : multipartParams.entrySet()) {
            // binary values are sent as file parts
            if (entry.getValue() instanceof byte[]) {
                // The parameter name doubles as the file name of the part.
                byte[] data = (byte[]) entry.getValue();

                String contentHeaders = String.format(
                        "--%s" + CRLF +
                                "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\";" + CRLF +
                                "Content-Type: application/octet-stream" + CRLF + CRLF,
                        boundary, entry.getKey(), entry.getKey());
                try {
                    byte[] headerBytes = contentHeaders.getBytes("UTF-8");
                    baos.write(headerBytes, 0, headerBytes.length);
                    baos.write(data, 0, data.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // otherwise, it's conventional form data (i.e., text)
            else {
                // Any value that is not a byte[] is written through %s, that is, as its toString()
                // text.
                String contentHeaders = String.format("--%s" + CRLF +
                                "Content-Disposition: form-data; name=\"%s\"" + CRLF + CRLF + "%s" + CRLF,
                        boundary, entry.getKey(), entry.getValue());
                try {
                    byte[] headerBytes = contentHeaders.getBytes("UTF-8");
                    baos.write(headerBytes, 0, headerBytes.length);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        String footer = String.format("\\r\\n--%s--\\r\\n", boundary);
        try {
            byte[] footerBytes = footer.getBytes("UTF-8");
            baos.write(footerBytes, 0, footerBytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // return body byte array
        byte[] array = baos.toByteArray();
        ByteArrayInputStream bais =
                new ByteArrayInputStream(array);
        byte[] result = new byte[array.length];
        bais.read(result, 0, result.length);
        try {
            bais.close();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing when OAuth is off; calling it again replaces the nonce, timestamp and signature
     * with fresh values.
     */
    private void addOAuthParams() {
        if (oauthEnabled) {
            params.put("oauth_version", "1.0");
            params.put("oauth_nonce", generateNonce());
            params.put("oauth_timestamp", generateTimestamp());
            // The enum name is turned into the OAuth form, e.g. HMAC_SHA256 becomes "HMAC-SHA256".
            params.put("oauth_signature_method", signatureMethod.toString().replace("_", "-"));
            params.put("oauth_consumer_key", credentials.getConsumerKey());
            params.put("oauth_consumer_secret", credentials.getConsumerSecret());
            if (credentials.getToken() != null && !credentials.getToken().isEmpty()) {
                params.put("oauth_token", credentials.getToken());
            }
            if (credentials.getTokenSecret() != null && !credentials.getTokenSecret().isEmpty()) {
                params.put("oauth_token_secret", credentials.getTokenSecret());
            }
            // Runs after every other value is in params, since computeSignature reads the map; the
            // secrets put above are filtered out there again.
            String signature = computeSignature();
            params.put("oauth_signature", signature);
        }
    }

    /**
     * A decimal int, which can be negative, such as "-12345".
     */
    private String generateNonce() {
        Random r = new Random();
        return Integer.toString(r.nextInt());
    }

    private String buildBaseUrl(Uri uri) {
        String url = String.format("%s://%s", uri.getScheme(), uri.getHost());
        if (uri.getPort() != -1 && uri.getPort() != ("https".equals(uri.getScheme()) ? 443 : 80)) {
            url += ":" + uri.getPort();
        }
        url += uri.getPath();
        return url;
    }

    /**
     * Returns "" for null or empty input; for example "a b*~" becomes "a%20b%2A~".
     */
    private String percentEncode(String value) {
        if (value != null && !value.isEmpty()) {
            // OAuth percent-encoding: URLEncoder's form encoding with a space as %20, "*" as %2A
            // and "~" left as it is.
            try {
                value = URLEncoder.encode(value, "utf-8").replace("+", "%20").replace("*", "%2A")
                        .replace("%7E", "~");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return value;
    }

    /**
     * Skips non-String values; entries come out in the map's iteration order, which is sorted when
     * given the TreeMap from filterParams.
     */
    private String normalizeParams(Map<String, Object> params) {
        StringBuilder normalizedParams = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                if (normalizedParams.length() > 0) {
                    normalizedParams.append("&");
                }
                normalizedParams.append(String.format("%s=%s", percentEncode(entry.getKey()), percentEncode((String) entry.getValue())));
            }
        }

        // Each pair is encoded, and then the joined string is encoded again. So "=" and "&" appear
        // as %3D and %26, and any % from the first pass becomes %25. For example, key "a" with
        // value "b c" gives "a=b%20c", which becomes "a%3Db%2520c".
        return percentEncode(normalizedParams.toString());
    }

    /**
     * Must run after addOAuthParams; otherwise oauth_signature is absent and percentEncode turns
     * the null into an empty value. Header pairs other than realm follow Hashtable order.
     */
    public String buildAuthorizationHeader() {
        StringBuilder header = new StringBuilder();
        header.append(String.format("OAuth realm=\"%s\"", realm));
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String
                    && containsIgnoreCase(oauthParamNames, entry.getKey())) {
                header.append(String.format(",%s=\"%s\"", percentEncode(entry.getKey()), percentEncode(entry.getValue().toString())));
            }
        }
        // oauth_signature is not in oauthParamNames, so it is appended here on its own and never
        // duplicated by the loop.
        header.append(String.format(",oauth_signature=\"%s\"", percentEncode((String) params.get("oauth_signature"))));

        return header.toString();
    }

    /**
     * A linear, case-insensitive scan; a null str matches nothing.
     */
    private boolean containsIgnoreCase(String[] strings, String str) {
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whole seconds since the epoch; 123456789 ms gives "123456".
     */
    private String generateTimestamp() {
        return Long.toString(new Date().getTime() / 1000);
    }

    private String computeSignature() {
        TreeMap<String, Object> filteredParams = filterParams(params, multipart);
        String baseUrl = buildBaseUrl(uri);
        String signatureBaseString = String.format("%s&%s&%s",
                method.toString().toUpperCase(),
                percentEncode(baseUrl),
                normalizeParams(filteredParams));

        // The HMAC key is encoded getConsumerSecret and encoded getTokenSecret joined by "&".
        String signingKey = String.format("%s&%s",
                percentEncode(credentials.getConsumerSecret()),
                percentEncode(credentials.getTokenSecret()));

        String signature;
        // UNKNOWN falls through to default and yields an empty signature, which is still put into
        // params and sent.
        switch (signatureMethod) {
            case HMAC_SHA1:
                try {
                    SecretKeySpec key = new SecretKeySpec((signingKey).getBytes(), "HmacSHA1");
                    Mac mac = Mac.getInstance("HmacSHA1");
                    mac.init(key);

                    byte[] bytes = mac.doFinal(signatureBaseString.getBytes());
                    signature = Base64.encodeToString(bytes, Base64.DEFAULT);
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    e.printStackTrace();
                    // A failed HMAC setup gives an empty signature instead of an exception.
                    signature = "";
                }
                break;
            case HMAC_SHA256:
                try {
                    SecretKeySpec key = new SecretKeySpec((signingKey).getBytes(), "HmacSHA256");
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(key);

                    byte[] bytes = mac.doFinal(signatureBaseString.getBytes());
                    signature = Base64.encodeToString(bytes, Base64.DEFAULT);
                } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                    e.printStackTrace();
                    signature = "";
                }
                break;
            default:
                // other algorithms not implemented yet!
                signature = "";
        }
        // strip newline characters added by the Base64 encoder
        return signature.replace("\n", "");
    }

    /**
     * The TreeMap sorts keys case-sensitively by String order, which is the order normalizeParams
     * uses. In multipart mode every key starting with "oauth_" (case-sensitive) is also dropped,
     * leaving only the form fields; otherwise only the secret names go, so the nonce, timestamp
     * and other oauth_ values are signed.
     */
    private TreeMap<String, Object> filterParams(Map<String, Object> params, boolean isMultiPart) {
        TreeMap<String, Object> filteredParams = new TreeMap<>();
        if (isMultiPart) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!containsIgnoreCase(secretParamNames, entry.getKey()) && !entry.getKey().startsWith("oauth_")) {
                    filteredParams.put(entry.getKey(), entry.getValue());
                }
            }
        } else {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!containsIgnoreCase(secretParamNames, entry.getKey())) {
                    filteredParams.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return filteredParams;
    }
}
