/*
 * An image button whose every constructor ends in the native BoxBRmod, and whose clicks go to its
 * own native onClick as its own click listener.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

public class BXmBLS extends ImageButton implements View.OnClickListener {

    static {
        // Runs once when the class is first initialized; touching ibo first forces ibo to load its
        // library.
        ibo.classesInit0(35);
    }
    public BXmBLS(Context context) {
        super(context);
        BoxBRmod();
    }

    public BXmBLS(Context context, AttributeSet attrs) {
        super(context, attrs);
        BoxBRmod();
    }

    public BXmBLS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BoxBRmod();
    }

    private native void BoxBRmod();
    @Override
    public native void onClick(View view);
}
