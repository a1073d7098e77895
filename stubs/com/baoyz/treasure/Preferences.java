// Stand-in for Treasure's @Preferences annotation.
package com.baoyz.treasure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Preferences {
    Edit edit() default Edit.APPLY;

    enum Edit { APPLY, COMMIT }
}
