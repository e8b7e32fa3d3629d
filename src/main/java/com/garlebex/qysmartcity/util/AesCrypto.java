/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, and carries the ciphertext
 * as uppercase hex. setKey fills the shared static key and IV; encrypt and decrypt then convert
 * between UTF-8 text and bytes, run encryptBytes or decryptBytes, and pass the result through
 * bytesToHex or hexToBytes. Every cipher call reads the same key and IV, so setKey must run before
 * any of them, and a later setKey changes them for every caller.
 */
package com.garlebex.qysmartcity.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Declared abstract and holds only static members, so it is used without instances.
 */
public abstract class AesCrypto {

    /**
     * Shared by every caller and null until setKey has run.
     */
    private static Key key;
    private static IvParameterSpec iv;

    public static void setKey(String password, int iterationCount, String salt){
        try{
            // The salt's bytes, in the platform default charset, become the IV, so the salt must
            // encode to exactly 16 bytes, the AES block size, or cipher initialisation is
            // rejected.
            byte[] ivBytes = salt.getBytes();
            iv = new IvParameterSpec(ivBytes);

            byte[] keyBytes = KeyDerivation.deriveKey(password, salt, iterationCount,128);

            // Uses the first 32 bytes of the derived array as the key, so deriveKey must return at
            // least 32 bytes; a 32-byte key selects AES-256.
            key = new SecretKeySpec(keyBytes, 0 ,32, "AES");
        }catch(Exception ex){
            // Any failure is rethrown unchecked, with the cause's text in the message.
            throw new RuntimeException("Error initializing setKey class. Cause: " + ex);
        }
    }


    public static String encrypt(String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] toBeEncryptedBytes = value.getBytes("utf-8");

        return bytesToHex(encryptBytes(toBeEncryptedBytes));
    }


    public static String decrypt(String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] toBeDecryptedBytes = hexToBytes(value);

        byte[] decryptedBytes = decryptBytes(toBeDecryptedBytes);

        return new String(decryptedBytes,"utf-8");
    }

    public static byte[] encryptBytes(byte[] toBeEncryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // A new Cipher is built on each call, so calls share only key and iv and no cipher state.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        return cipher.doFinal(toBeEncryptedBytes);
    }

    public static byte[] decryptBytes(byte[] toBeDecryptedBytes) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, key, iv);

        return cipher.doFinal(toBeDecryptedBytes);
    }
    public static String bytesToHex( byte[] b ) {

        StringBuilder buffer = new StringBuilder("");
        String hs = null;
        if(b != null && b.length > 0) {

            for(int n=0; n<b.length; n++) {
                // Masking with 0xFF maps a negative byte into 0-255 before conversion, and
                // one-digit results get a leading zero: byte 0x0A gives "a", padded to "0a", and
                // is uppercased at the end to "0A".
                String hex= Integer.toHexString(b[n] & 0XFF);
                if(hex.length() < 2 )
                    buffer.append(0);
                buffer.append(hex);
            }
            hs = buffer.toString().toUpperCase();
        }

        // Null, not an empty string, for null or zero-length input.
        return hs;
    }

    public static byte[] hexToBytes( String value ) {

        byte[] btArr = null;
        if(value != null && !value.equals("")) {

            String src = value.toUpperCase();
            // Two characters make one byte; an odd trailing character is dropped by the integer
            // division.
            int btArrLen = src.length()/2;
            char[] szSrc = src.toCharArray();
            btArr = new byte[btArrLen];
            for(int c=0; c < btArrLen; c++) {
                // The high nibble is shifted left four bits and OR-ed with the low nibble: "3f"
                // uppercases to "3F", giving 3<<4 = 48, then 48|15 = 63.
                int n = hexCharToByte(szSrc[c*2]) << 4;
                btArr[c] = (byte) (n | hexCharToByte(szSrc[c*2 + 1]));
            }
        }
        return btArr;
    }

    private static byte hexCharToByte( char value ) {

        // The position in the digit table is the nibble value; a character outside 0-9 and A-F
        // yields -1.
        return(byte)"0123456789ABCDEF".indexOf( value );
    }

}
