// Stand-in for DBFlow's ConflictAction (conflict clause of a generated adapter's statements).
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction { IGNORE, REPLACE }
