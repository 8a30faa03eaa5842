/*
 * An image view listening for shared-preference changes. It keeps its context in mContext, set
 * before the native init. Tinting and settint are native.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BxColorView extends ImageView implements SharedPreferences.OnSharedPreferenceChangeListener {
    private SharedPreferences sharedPreferences;
    private Context mContext;

    static {
        ibo.classesInit0(31);
    }

    private native void init(Context context);

    public BxColorView(Context context) {
        super(context);
        // Set before init in every constructor, so the field is never read empty during setup.
        mContext = context;
        init(context);
    }

    public BxColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public BxColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    public native void setImageTintColor(int color);

    @Override
    public native void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key);

    private native void settint(String string);

}
