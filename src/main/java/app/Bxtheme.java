/*
 * Static theme state: a context, a theme string and getAuto, a table of layout ids whose trailing
 * entries are 0. The native getBoxBR_Themes returns an int.
 */
package app;

import android.content.Context;

import com.boxbr.Ibonan.R;

public class Bxtheme {
    /**
     * Both start null, and no Java code in this class assigns them. A Context stored here as a
     * static lives as long as the class.
     */
    public static Context context = null;
    public static String getTheme = null;


    static {

        ibo.classesInit0(54);
    }

    // 18 slots; the last six stay 0
    public static int[] getAuto = {
            R.layout.activity_change_playlist_mobile
            ,R.layout.boxbr_theme13
            ,R.layout.boxbr_theme14
            ,R.layout.boxbr_theme15
            ,R.layout.boxbr_theme16
            ,R.layout.boxbr_theme17
            ,R.layout.boxbr_theme18
            ,R.layout.boxbr_theme19
            ,R.layout.boxbr_theme2
            ,R.layout.boxbr_theme21
            ,R.layout.boxbr_theme20
            ,R.layout.boxbr_theme22
            ,0
            ,0
            ,0
            ,0
            ,0
            ,0
    };

    /**
     * Native; its int result is returned unchanged to callers.
     */
    public static native int getBoxBR_Themes();

}
