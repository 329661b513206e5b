package com.calletro.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptionService {

    private AesCipher _cipher;

    private String key;

    public EncryptionService() throws NoSuchAlgorithmException, NoSuchPaddingException {
        _cipher = new AesCipher();
        key = "YOUR_ENCRYPTION_KEY";
    }

    public String encrypt(String param, String id) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        return _cipher.encrypt(param, key, id);
    }

    public String decrypt(String param, String id) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        return _cipher.decrypt(param, key, id);
    }

    public String getSecret() {
        return _cipher.getSecret();
    }
}
