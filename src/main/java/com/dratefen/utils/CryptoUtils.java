/*
 * Encrypts a UTF-8 string with a word-based block cipher and returns the ciphertext as lowercase
 * hex. toIntArray packs the text and key bytes little-endian into 32-bit words, adding the text's
 * byte count as a final word. encrypt mixes those words in rounds keyed by the first four key
 * words, then unpacks them to bytes and hex-encodes them.
 */
package com.dratefen.utils;

import java.nio.charset.Charset;

/**
 * 密码工具类
 */
public final class CryptoUtils {

    // 需要加密和解密的 key
    public static String appKey = "EXAMPLE-APP";


    /**
     * 加密
     *
     * @param str 需要加密 的内容
     * @param key 密钥
     * @return
     */
    public static String encrypt(String str, String key) {
        String result = null;
        try {
            byte[] data = str.getBytes(Charset.forName("UTF8"));
            byte[] keyData = key.getBytes(Charset.forName("UTF8"));
            // Empty input skips encryption and reaches the null return below. A null str or key
            // throws, and the catch then returns null.
            if (data.length != 0) {
                int n, p, q, z, y;
                int[] v = toIntArray(data, true);
                int[] k = toIntArray(keyData, false);
                // v always holds at least one data word plus the length word, so n is at least 1
                // for any non-empty input.
                n = v.length - 1;
                if (n > 0) {
                    int c;
                    // Keys shorter than 16 bytes are padded with zero words up to four words. Key
                    // bytes past the sixteenth never take part, because rounds index k only
                    // through i & 3 ^ p.
                    if (k.length < 4) {
                        int[] temp = new int[4];
                        System.arraycopy(k, 0, temp, 0, k.length);
                        k = temp;
                    }
                    z = v[n];
                    y = v[0];
                    // The round count falls as the text grows. For example 5 bytes pack into 2
                    // data words plus the length word, so n + 1 = 3 and q = 52 / 3 + 6 = 23.
                    q = 52 / (n + 1) + 6;
                    c = 0;
                    while (q-- > 0) {

                        c = c + 0x9e3779b9;

                        p = (c >>> 2) & 3;
                        for (int i = 0; i < n; i++) {
                            y = v[i + 1];
                            z = v[i] += (z ^ k[i & 3 ^ p]) + (y ^ c) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4));
                        }
                        y = v[0];
                        z = (v[n] += (z ^ k[n & 3 ^ p]) + (y ^ c) ^ ((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4)));

                    }
                }
                // Every word is written back, the length word included, so the output is 4 * (data
                // words + 1) bytes. For example 5 input bytes become 12 bytes, or 24 hex digits.
                int length = (v.length) << 2;

                data = new byte[length];
                for (int i = 0; i < length; i++) {
                    data[i] = (byte) (((v[(i >>> 2)]) >>> ((i & 3) << 3)) & 0xFF);
                }

            }
            StringBuilder sb = new StringBuilder("");

            if (data != null && data.length > 0) {

                if (data != null && data.length > 0) {
                    for (int n = 0; n < data.length; n++) {
                        // Each byte is masked to 0–255 and padded to two hex digits, so 0x0A
                        // becomes "0a".
                        String stmp = java.lang.Integer.toHexString(data[n] & 0XFF);
                        if (stmp.length() < 2)
                            sb.append(0);
                        sb.append(stmp);
                    }
                    result = sb.toString();
                } else {
                    return null;
                }

            } else {
                return null;
            }
        } catch (Exception e) {

        }
        return result;

    }

    /**
     * Rounds the byte count up to whole words (5 bytes give 2), optionally adds a trailing word
     * holding the original byte count, and ORs byte i into word i/4 at bit offset 8*(i%4).
     */
    private static int[] toIntArray(byte[] byteArray, boolean includeLength) {
        int length = 0;
        int[] intArray;
        if ((byteArray.length & 3) == 0) {
            length = byteArray.length >>> 2;

        } else {
            length = (byteArray.length >>> 2) + 1;
        }
        if (includeLength) {
            intArray = new int[length + 1];
            intArray[length] = byteArray.length;
        } else {
            intArray = new int[length];
        }
        int l = byteArray.length;
        for (int i = 0; i < l; ++i) {
            intArray[i >>> 2] |= ((byteArray[i]) & 0xFF) << ((i & 3) << 3);
        }

        return intArray;
    }


}
