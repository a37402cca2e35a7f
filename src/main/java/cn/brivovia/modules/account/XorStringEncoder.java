/*
 * Turns a string into digits by XORing each character with a repeating 8-character key and writing
 * each result as zero-padded decimal. Output is three digits per character while every value stays
 * below 1000. Null input throws inside the try, and the method returns null.
 */
package cn.brivovia.modules.account;

public final class XorStringEncoder {

    /**
     * 加密算法
     *
     * @param plainText      要加密的文本
     * @return 加密后的文本
     */
    public static String xorEncode(String plainText) {
        String ENCODING_KEY = "uxex%3sx";

        try {
            int[] xorValue = new int[plainText.length()];
            int keyIndex = 0;
            String padded;
            String cipherText = "";

            for (int i = 0; i < plainText.length(); i++) {
                // Resets the index after 7, so the key repeats every eight characters.
                if (keyIndex == 8) {
                    keyIndex = 0;
                }

                xorValue[i] = plainText.charAt(i) ^ ENCODING_KEY.charAt(keyIndex);
                keyIndex++;
            }

            padded = "";
            for (int i = 0; i < plainText.length(); i++) {
                // Example: 7 becomes "007" and 65 becomes "065", while values of 1000 or more keep
                // all their digits and break the fixed width.
                if (xorValue[i] < 10) {
                    padded = "00" + xorValue[i];
                } else if (xorValue[i] < 100) {
                    padded = "0" + xorValue[i];
                } else {
                    padded = String.valueOf(xorValue[i]);
                }

                cipherText = cipherText + padded;
            }

            return cipherText;
        } catch (Exception e) {
            return null;
        }
    }
}
