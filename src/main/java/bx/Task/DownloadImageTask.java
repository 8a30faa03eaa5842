/*
 * Background task built with a context and an array of URLs. By AsyncTask's contract, the Boolean
 * that doInBackground returns is passed to onPostExecute on the UI thread.
 */
package bx.Task;

import android.content.Context;
import android.os.AsyncTask;

import app.ibo;

import protect.runtime.strings.crypto.kit.decode.StringDecryptor;

public class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {

    private String[] urls;
    private Context context;
    private static String TAG;

    static {
        ibo.classesInit0 (51);
        // This runs after classesInit0 in the same static block, so TAG is set once, when the
        // class loads.
        TAG = StringDecryptor.decrypt ("ScKit-2c500cba21b534eb80d75581a7d33abd", "ScKit-fca1c216ce48b817");
    }

    public DownloadImageTask (Context context, String urls[]) {
        this.context = context;
        // The caller's array reference is stored as given, so later changes the caller makes to
        // its elements are visible to the task.
        this.urls = urls;
    }

    @Override
    protected native Boolean doInBackground (Void... params);

    @Override
    protected native void onPostExecute (Boolean result);

    private native String getFileExtension (String fileName);
}
