/*
 * Holds ALGORITHM, decrypted once at class load, plus two native methods. hStBa turns a key string
 * into bytes, and dbx turns a string into a string and may throw any exception.
 */
package app.crypto;

import app.ibo;

import protect.runtime.strings.crypto.kit.decode.StringDecryptor;

public class CryptoUtils {
    static {
        ibo.classesInit0(8);
    }

    private static String ALGORITHM = StringDecryptor.decrypt("ScKit-954a8a7921ef51988921222faa192b529719fdc10ae663a66ee3ddb2e31e0390", "ScKit-299fbd6eab222c2e");
    public static native byte[] hStBa(String key);
    public static native String dbx( String encryptedtext) throws Exception ;
}
