package app.install;

public abstract class StringCodec {

    /**
     * 使用第一个编解码器解码字符串
     *
     * @param encoded 经过编码的字符串
     * @return 解码后的字符串，失败时返回原字符串
     */
    public static String decodeFirst(String encoded) {
        try {
            byte[] decrypted = AnalyticsTracker.firstCodec().decode(encoded);
            return new String(decrypted, Encoding.CHARSET);
        } catch (Exception ignored) {
            // 解码失败时返回原始输入字符串
            return encoded;
        }
    }

    /**
     * 使用第二个编解码器解码字符串
     *
     * @param encoded 经过编码的字符串
     * @return 解码后的字符串，失败时返回原字符串
     */
    public static String decodeSecond(String encoded) {
        try {
            byte[] decrypted = AnalyticsTracker.secondCodec().decode(encoded);
            return new String(decrypted, Encoding.CHARSET);
        } catch (Exception ignored) {
            // 解码失败时返回原始输入字符串
            return encoded;
        }
    }

    /**
     * 对输入字符串进行编码
     *
     * @param plainText 待编码的字符串
     * @return 编码后的字符串，失败时返回原字符串
     */
    public static String encodeValue(String plainText) {
        try {
            byte[] encrypted = AnalyticsTracker.defaultCodec().encode(plainText.getBytes(Encoding.CHARSET));
            return new String(encrypted, Encoding.CHARSET);
        } catch (Exception ignored) {
            // 编码失败时返回原始输入字符串
            return plainText;
        }
    }
}
