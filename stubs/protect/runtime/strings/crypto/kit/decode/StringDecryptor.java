/*
 * Stand-in for the string-protection runtime that the app was built with. It is not that runtime
 * and decodes nothing: it hands back the text it is given, unchanged, so the hidden texts stay
 * hidden and are used as they stand (as preference keys, a tag, the default auth URL).
 */
package protect.runtime.strings.crypto.kit.decode;

public final class StringDecryptor {
    public static String decrypt(String text, String key) {
        return text;
    }
}
