/*
 * Application subclass with a public static appContext field; a(), onCreate and BxLogout are
 * native.
 */
package bx.app;

import android.app.Application;
import android.content.Context;

import app.ibo;

public class BxApplication extends Application {


	public static Context appContext;

	static {
		ibo.classesInit0(9);
	}

	public static native Context a();

	public native void onCreate();

	private native void BxLogout();

}
