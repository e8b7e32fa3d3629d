/*
 * Derives a key of dkLen bytes from a password and a salt using PBKDF2 with HMAC-SHA1. deriveKey
 * computes ceil(dkLen / 20) blocks, because each HMAC-SHA1 output is 20 bytes, then concatenates
 * them and keeps the first dkLen bytes. hmacBlock computes one block from the password, salt,
 * iteration count and block index, and intToBytes encodes that index.
 */
package com.garlebex.qysmartcity.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通过PBKDF2算法将用户输入的密钥字符串转换成一定长度的密钥信息
 * 
 */
public class KeyDerivation {

	/**
	 * @param p 输入的用户密钥字符串
	 * @param s 用来加工处理的随机数字 salt
	 * @param c 迭代次数
	 * @param dkLen 生成的密钥长度
	 * @return
	 */
	public static byte[] deriveKey (String p, String s, int c, int dkLen) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// Number of 20-byte blocks; for example, dkLen 32 gives ceil(1.6) = 2 blocks, 40 bytes
			// that are then cut to 32.
			double l = Math.ceil ((double) dkLen / 20);
			if (dkLen > (Math.pow (2, 32) - 1) * 20) {
				System.out.println ("derived key too long");
			} else {

				for (int i = 1; i <= l; i++) {
					bos.write (hmacBlock (p, s, c, i));
				}

			}
		} catch (Exception e) {
			// Any checked crypto or encoding failure is rethrown unchecked, so callers only see
			// IllegalStateException.
			throw new IllegalStateException ("key derivation failed", e);
		}
		byte[] dk = new byte[dkLen];
		System.arraycopy (bos.toByteArray (), 0, dk, 0, dk.length);
		return dk;
	}

	/**
	 * @param P password 表示用户数据密钥字符串
	 * @param S salt 表示加盐字符串
	 * @param c iteration count 表示迭代次数
	 * @param i 第几个块
	 * @return
	 * @throws UnsupportedEncodingException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 */
	private static byte[] hmacBlock (String P, String S, int c, int i) 
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		byte[] T = null, U = null;
		// The password's UTF-8 bytes are the HMAC key; the salt only enters the first message.
		SecretKeySpec signingKey = new SecretKeySpec (P.getBytes ("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance (signingKey.getAlgorithm ());
		mac.init (signingKey);
		// Runs c rounds; with c of 0 no round runs and null is returned.
		for (int z = 0; z < c; z++) {
			if (z == 0) {
				// First round: HMAC of the salt bytes followed by the 4-byte block index i, giving
				// U1.
				byte[] str = S.getBytes ("UTF-8");
				byte[] ib = intToBytes (i);
				byte[] sb_temp = new byte[str.length + ib.length];
				System.arraycopy (str, 0, sb_temp, 0, str.length);
				System.arraycopy (ib, 0, sb_temp, str.length, ib.length);
                U=mac.doFinal (sb_temp);
				mac.reset ();
				// T and U share the first array, but each later doFinal returns a new array into
				// U, so XORing into T leaves U intact.
				T = U;
			} else {
                // Each later round feeds the previous U back in and XORs it into T, so T ends as
                // U1 ^ U2 ^ ... ^ Uc.
                U=mac.doFinal(U);
				mac.reset ();
				for (int j = 0; j < T.length; j++) {
					T[j] ^= U[j];
				}
			}
		}
		return T;
	}

	/**
	 * 将整型数字转为字节数组
	 * 
	 * @param i
	 * @return
	 */
	private static byte[] intToBytes (int i) {
		ByteBuffer buf = ByteBuffer.allocate (4);
		// For example, i = 1 becomes the bytes 00 00 00 01, most significant byte first.
		buf.order (ByteOrder.BIG_ENDIAN);
		buf.putInt (i);
		return buf.array ();

	}

}
