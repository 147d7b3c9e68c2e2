/*
 * Holds four Montserrat typefaces loaded from the app's assets and shares them through one lazily
 * created instance. Call initalizeFontsWithApplicationContext before the getters, which return
 * null until then. setInstanceNull drops the instance, so the next getInstance starts with no
 * fonts loaded.
 */
package ai.capitalise.android.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtil {

    private static FontUtil instance = null;

    private Typeface bold, regular, medium, light;

    private FontUtil() {

    }

    public static FontUtil getInstance() {
        if (instance == null) {
            instance = new FontUtil();
        }
        return instance;
    }

    /**
     * Each face is loaded only while it is still null, so repeated calls keep the typefaces
     * already created.
     */
    public void initalizeFontsWithApplicationContext(Context context) {
        if (bold == null) {
            bold = Typeface.createFromAsset(context.getAssets(), "font/montserrat_bold.ttf");
        }
        if (regular == null) {
            regular = Typeface.createFromAsset(context.getAssets(), "font/montserrat_regular.ttf");
        }
        if (medium == null) {
            medium = Typeface.createFromAsset(context.getAssets(), "font/montserrat_medium.ttf");
        }
        if (light == null) {
            light = Typeface.createFromAsset(context.getAssets(), "font/montserrat_light.ttf");
        }
    }

    public static void setInstanceNull() {
        instance = null;
    }

    public Typeface getBold() {
        return bold;
    }

    public Typeface getLight() {
        return light;
    }

    public Typeface getMedium() {
        return medium;
    }

    public Typeface getRegular() {
        return regular;
    }
}
