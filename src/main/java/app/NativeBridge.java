/*
 * A final holder of static native methods that take strings or an int key and return strings or
 * JSONObjects. Its static block passes an id to ibo.classesInit0, which also loads ibo's library
 * first.
 */
package app;

import org.json.JSONObject;

public final class NativeBridge {

    static {

        ibo.classesInit0(30);
    }
    public static native String a(String input);
    public static native String b(String input);
    public static native String c(String input);
    public static native String d(String input);

    public static native String e(int key);
    public static native String f(int key);

    public static native JSONObject g(String input);
    public static native String h(String first, String second, String third, String fourth);
    public static native JSONObject i(String key, String value);
}
