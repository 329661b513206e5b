package com.calletro.jsonrequest;

public class SigningParams {

    private String keyId = "";

    private String keySecret = "";

    private String nonce = "";

    private String salt = "";

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() { return this.keyId; }

    public void setKeySecret(String keySecret) {
        this.keySecret = keySecret;
    }

    public String getKeySecret() { return this.keySecret; }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() { return this.nonce; }

    public void setSalt(String salt) { this.salt = salt; }

    public String getSalt() { return this.salt; }
}
