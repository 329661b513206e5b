/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding. Encryption returns Base64
 * text, and decryption takes Base64 text. encrypt and decrypt both hand off to process, which
 * copies the UTF-8 bytes of the key and IV into fixed 32- and 16-byte instance buffers, padding
 * them with zeros or cutting them short, and then runs one cipher pass. The Cipher object and both
 * buffers are instance state reused by every call, so calls on one instance must not overlap.
 */
package com.calletro.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    Cipher cipher;
    private String secret = "YOUR_SECRET";

    /**
     * Every key is fitted to exactly 32 bytes, so SecretKeySpec always gets a 256-bit AES key. For
     * example, the key "abc" becomes 3 bytes followed by 29 zeros.
     */
    byte[] keyBytes = new byte[32];
    /**
     * Holds 16 bytes, one AES block, which is the IV length CBC mode requires.
     */
    byte[] ivBytes = new byte[16];

    public AesCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    }

    private enum Mode {
        ENCRYPT, DECRYPT;
    }

    private String process(String text, String key, Mode mode, String iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        String output = "";
        // Caps the copy length at the buffer size. A 40-byte key gives len 32, so only its first
        // 32 bytes are used. A shorter key keeps its own length.
        int len = key.getBytes("UTF-8").length;

        if (key.getBytes("UTF-8").length > keyBytes.length) {
            len = keyBytes.length;
        }

        int ivLen = iv.getBytes("UTF-8").length;

        if (iv.getBytes("UTF-8").length > ivBytes.length)
            ivLen = ivBytes.length;

        // The buffers are reused across calls. Without zeroing them, a short key used after a
        // longer one would keep the older key's trailing bytes.
        Arrays.fill(keyBytes, (byte) 0);
        Arrays.fill(ivBytes, (byte) 0);
        System.arraycopy(key.getBytes("UTF-8"), 0, keyBytes, 0, len);
        System.arraycopy(iv.getBytes("UTF-8"), 0, ivBytes, 0, ivLen);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        // encrypt
        if (mode.equals(Mode.ENCRYPT)) {
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
            // Wrong key or IV bytes on decryption surface from doFinal as BadPaddingException, and
            // callers receive it unchanged.
            byte[] results = cipher.doFinal(text.getBytes("UTF-8"));
            // Base64.DEFAULT wraps long output with line breaks, and Base64.decode below accepts
            // that form.
            output = Base64.encodeToString(results, Base64.DEFAULT);
        }

        // decrypt
        if (mode.equals(Mode.DECRYPT)) {
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            byte[] decodedValue = Base64.decode(text.getBytes(), Base64.DEFAULT);
            byte[] decryptValue = cipher.doFinal(decodedValue);
            output = new String(decryptValue);
        }

        return output;
    }

    public String encrypt(String text, String key, String iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return process(text, key, Mode.ENCRYPT, iv);
    }

    public String decrypt(String text, String key, String iv)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return process(text, key, Mode.DECRYPT, iv);
    }

    public String getSecret() {
        return secret;
    }
}
