// Stand-in for Treasure (baoyz): hands out the generated <Interface>__Treasure SharedPreferences class.
package com.baoyz.treasure;

import android.content.Context;

public final class Treasure {
    private static Converter.Factory converterFactory;

    private Treasure() {
    }

    public static void setConverterFactory(Converter.Factory factory) {
        converterFactory = factory;
    }

    public static <T> T get(Context context, Class<T> preferencesClass) {
        try {
            return preferencesClass.cast(Class.forName(preferencesClass.getName() + "__Treasure")
                    .getConstructor(Context.class, Converter.Factory.class)
                    .newInstance(context, converterFactory));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated preferences for " + preferencesClass.getName(), e);
        }
    }
}
