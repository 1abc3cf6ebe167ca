/*
 * Holds a permission name as a string constant, grouped under a nested permission class.
 */
package com.jalrolin.transport;

public final class  Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cangganglot.transport.permission.JPUSH_MESSAGE";
    }
}
