package co.ronash.pushe.notification;

import android.content.Context;

/**
 * Finds a drawable of the app by its name.
 */
public class IconResolver {
    /**
     * Returns 0 when there is no drawable of that name.
     */
    public static int resolve(Context context, String name) {
        if (name == null) {
            return 0;
        }
        // getIdentifier also gives 0 for an unknown name. It looks only in this app's package.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
