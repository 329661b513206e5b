/*
 * Holds the four credential strings that JsonRequestTask fills and passes to OAuthRequest: token,
 * token secret, consumer key and consumer secret. Each defaults to an empty string, so a getter on
 * an unset field returns "" rather than null.
 */
package com.calletro.jsonrequest;

public class SigningParams {

    private String token = "";

    private String tokenSecret = "";

    private String consumerKey = "";

    private String consumerSecret = "";

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() { return this.token; }

    public void setTokenSecret(String tokenSecret) {
        this.tokenSecret = tokenSecret;
    }

    public String getTokenSecret() { return this.tokenSecret; }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public String getConsumerKey() { return this.consumerKey; }

    public void setConsumerSecret(String consumerSecret) { this.consumerSecret = consumerSecret; }

    public String getConsumerSecret() { return this.consumerSecret; }
}
