/*
 * A WebView subclass built like the others: each constructor hands its context to the native
 * BxInit. Its inner Client holds a context and natively handles errors and both
 * shouldInterceptRequest forms.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BxSpt extends WebView {

    static {
        ibo.classesInit0(34);
    }
    /**
     * Invoked after super in every one of the five constructors.
     */
    private native void BxInit(Context context);

    public BxSpt(Context context) {
        super(context);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs) {
        super(context, attrs);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        BxInit(context);
    }

    public BxSpt(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
        BxInit(context);
    }

    class Client extends WebViewClient {
        private Context context;

        static {
            ibo.classesInit0(4);
        }

        public Client(Context context) {
            // Held for native use; no Java code here reads it.
            this.context = context;
        }

        static native BxSpt _access$0(Client client);

        @Override
        public native void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        @Override
        public native WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);
        @Override
        public native WebResourceResponse shouldInterceptRequest(WebView view, String url);

    }

}
