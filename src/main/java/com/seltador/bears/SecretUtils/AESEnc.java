/*
 * Encrypts and decrypts byte arrays with AES in CBC mode under one fixed key built in the
 * constructor. Each encrypt draws a new IV from SecureRandom and writes it before the cipher text.
 * Decrypt reads the IV back from the first 16 bytes.
 */
package com.seltador.bears.SecretUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 for request parameters the server must read back (e.g. phone numbers). The
 * output is a fresh random 16-byte IV followed by the cipher text; decrypt takes the same layout.
 */
public class AESEnc {

    private static final String KEY = "Bears#ParamKey16";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private final SecretKeySpec keySpec;
    private final SecureRandom random = new SecureRandom();

    public AESEnc() {
        // The key bytes are cut or zero-padded to exactly 16, so AES-128 is used whatever the
        // string's length.
        keySpec = new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 16), "AES");
    }

    public byte[] encrypt(byte[] plain) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        // PKCS5 padding rounds the body up to a multiple of 16 bytes, so 11 plain bytes give 16
        // and 16 give 32.
        byte[] body = cipher.doFinal(plain);
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public byte[] decrypt(byte[] data) throws Exception {
        // Valid input holds the IV plus at least one 16-byte block, so 16 bytes or fewer cannot be
        // decrypted.
        if (data == null || data.length <= IV_LENGTH) {
            throw new IllegalArgumentException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(data, 0, IV_LENGTH));
        // The cipher text is read in place after the IV. A wrong key or altered bytes usually fail
        // the padding check and throw.
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
