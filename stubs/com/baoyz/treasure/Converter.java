// Stand-in for Treasure's Converter (turns a stored String into a value and back).
package com.baoyz.treasure;

import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value);

    abstract class Factory {
        /** Converter from the stored String to a value of the given type, or null if not handled. */
        public Converter<String, ?> toType(Type type) {
            return null;
        }

        /** Converter from a value of the given type to the String stored, or null if not handled. */
        public Converter<?, String> fromType(Type type) {
            return null;
        }
    }
}
