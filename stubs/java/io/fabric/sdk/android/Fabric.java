package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Fabric analytics SDK, which no registry here serves. It only keeps the kits it
 * is given, one a class, so that their getInstance() finds them; it sends nothing anywhere.
 */
public class Fabric {
    private static final Map<Class<?>, Object> kits = new HashMap<>();

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Fabric.kits.put(kit.getClass(), kit);
        }
    }

    public static <T> T getKit(Class<T> kitClass) {
        return kitClass.cast(kits.get(kitClass));
    }
}
