// Stand-in for Treasure's @Default annotation (default value of a getter, as text).
package com.baoyz.treasure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Default {
    String value();
}
