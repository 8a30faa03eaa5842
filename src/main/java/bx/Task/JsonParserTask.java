/*
 * AsyncTask that turns String arguments into one String result, which is passed to onPostExecute
 * on the UI thread.
 */
package bx.Task;

import android.os.AsyncTask;

import app.ibo;

public class JsonParserTask extends AsyncTask<String, Void, String> {

    static {
        ibo.classesInit0(23);
    }

    @Override
    protected native String doInBackground(String... strings);

    @Override
    protected native void onPostExecute(String result);
}
