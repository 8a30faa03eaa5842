/*
 * Seven colour constants. Each is computed once at class load by decrypting a stored string with
 * StringDecryptor and parsing the result with Color.parseColor.
 */
package app;

import android.graphics.Color;

import protect.runtime.strings.crypto.kit.decode.StringDecryptor;

public class BxColor {
    /**
     * Color.parseColor throws IllegalArgumentException on text it cannot parse. That aborts class
     * initialization, and any later use of BxColor then throws NoClassDefFoundError.
     */
    public static int color_a = Color.parseColor(StringDecryptor.decrypt("ScKit-2063291df967441eeb9609ba46978885", "ScKit-caefa096346688af"));
    public static int color_b = Color.parseColor(StringDecryptor.decrypt("ScKit-c895697837032c1296fbb3fe9a8eca77", "ScKit-caefa096346688af"));
    public static int color_c = Color.parseColor(StringDecryptor.decrypt("ScKit-812c8b9598258758e08a1279d5ce4db7", "ScKit-caefa096346688af"));
    public static int color_d = Color.parseColor(StringDecryptor.decrypt("ScKit-0f2b69d0409be54595d66c2588bc5599", "ScKit-caefa096346688af"));
    public static int color_e = Color.parseColor(StringDecryptor.decrypt("ScKit-570a827e48d154ca0c801bc83cb2f60d", "ScKit-caefa096346688af"));
    public static int color_f = Color.parseColor(StringDecryptor.decrypt("ScKit-bd4155004b309fdbe69036e085d49c2f", "ScKit-caefa096346688af"));
    public static int color_g = Color.parseColor(StringDecryptor.decrypt("ScKit-d283519951cf830d2fbe5a47d69ed36f", "ScKit-caefa096346688af"));
}
