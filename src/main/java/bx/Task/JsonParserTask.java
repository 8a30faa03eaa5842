package bx.Task;

import android.os.AsyncTask;

import app.NativeLoader;

public class JsonParserTask extends AsyncTask<String, Void, String> {

    static {
        // Runs once at class initialisation, before any native method here.
        NativeLoader.classesInit0(23);
    }

    @Override
    protected native String doInBackground(String... strings);

    @Override
    protected native void onPostExecute(String result);
}
