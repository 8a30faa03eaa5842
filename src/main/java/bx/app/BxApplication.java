package bx.app;

import android.app.Activity;
import android.content.Context;

import app.NativeLoader;

public class BxApplication extends Activity {


	public static Context appContext;

	static {
		// Runs at class initialisation, before the static native a() can be called.
		NativeLoader.classesInit0(9);
	}

	public static native Context a();

	public native void onCreate();

	private native void BxLogout();

}
