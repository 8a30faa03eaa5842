/*
 * isTvDevice is true only when the configuration's UI mode type is television; getWordModels
 * builds a new WordModels on every call.
 */
package utils;

import android.content.Context;
import android.content.res.Configuration;

import com.ibopro.player.models.WordModels;

public class AppUtils {
    public static WordModels getWordModels(Context context) {
        return new WordModels();
    }

    public static boolean isTvDevice(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
