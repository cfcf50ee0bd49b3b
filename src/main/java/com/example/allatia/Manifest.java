/*
 * Declares the custom push-message permission name as a string constant.
 */
package com.example.allatia;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.example.allatia.permission.JPUSH_MESSAGE";
    }
}
