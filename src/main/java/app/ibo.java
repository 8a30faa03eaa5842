/*
 * Loads the native library on first reference, before most classes here call classesInit0.
 */
package app;

public class ibo {
    static {
        // Throws UnsatisfiedLinkError if the library cannot be found.
        System.loadLibrary("bx.pro");
    }
    public static native void classesInit0(int id);
}
