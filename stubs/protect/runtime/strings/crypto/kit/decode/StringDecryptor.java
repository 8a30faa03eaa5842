/* Stand-in for the app's string-protection runtime, not that runtime: it decodes nothing and hands
 * back the text it is given, so hidden texts stay hidden and are used as they stand. */
package protect.runtime.strings.crypto.kit.decode;

public final class StringDecryptor {
    public static String decrypt(String text, String key) {
        return text;
    }
}
