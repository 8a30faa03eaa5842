/*
 * An activity holding a WebView and a GIF image view, with creation and full-screen handling done
 * natively. The inner BoxBRWC client gets load errors and page-finished events through native
 * callbacks and carries a failedLoading flag.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import pl.droidsonroids.gif.GifImageView;

public class BxActivity extends Activity {
    private WebView webView;
    private GifImageView image_loader;

    static {
        ibo.classesInit0(56);
    }

    class BoxBRWC extends WebViewClient {
        /**
         * A boxed Boolean starting at false; as a package-visible field it can be changed outside
         * the native callbacks.
         */
        Boolean failedLoading = false;

        static {
            ibo.classesInit0(22);
        }

        static native BxActivity _access$0(BoxBRWC client);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        @Override
        public native void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr);

        @Override
        public native void onPageFinished(WebView view, String url);
    }
    public static native void FullScreenCall(Activity activity);
    @Override
    public native void onCreate(Bundle savedInstanceState);
}
