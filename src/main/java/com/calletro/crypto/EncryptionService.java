/*
 * Pairs one AesCipher with a key fixed at construction, so callers pass only the text and an IV.
 * Decrypting needs the same IV string that was used to encrypt. Every cipher exception reaches the
 * caller unchanged.
 */
package com.calletro.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptionService {

    private AesCipher cipher;

    private String key;

    public EncryptionService() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = new AesCipher();
        key = "YOUR_ENCRYPTION_KEY";
    }

    public String encrypt(String text, String iv) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        return cipher.encrypt(text, key, iv);
    }

    public String decrypt(String text, String iv) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException {
        return cipher.decrypt(text, key, iv);
    }

    public String getSecret() {
        return cipher.getSecret();
    }
}
