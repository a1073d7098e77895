// Stand-in for Treasure's @Prototype annotation (method that returns the SharedPreferences).
package com.baoyz.treasure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Prototype {
}
