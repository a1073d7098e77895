// Stand-in for Treasure's @Clear annotation (method that clears the preferences).
package com.baoyz.treasure;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface Clear {
}
