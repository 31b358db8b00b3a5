package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Toasty library, which no registry here serves. Each call returns a plain
 * android.widget.Toast with the message; the type colours and icons are not drawn.
 */
public class Toasty {

    public static Toast success(Context context, String message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast info(Context context, String message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast error(Context context, String message, int duration, boolean withIcon) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    /**
     * Takes the colour settings; with no colours drawn, apply() has nothing to change.
     */
    public static class Config {

        public static Config getInstance() {
            return new Config();
        }

        public Config setSuccessColor(int successColor) {
            return this;
        }

        public void apply() {
        }
    }
}
