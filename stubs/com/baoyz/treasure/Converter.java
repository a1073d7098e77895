// Stand-in for Treasure's Converter; only its Factory type is named (stored by the generated preferences, never called).
package com.baoyz.treasure;

public interface Converter {
    abstract class Factory {
    }
}
