/*
 * Declares one permission-name string constant in a nested permission class.
 */
package com.cydelin.mobileapps;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.magic98.mobileapps.permission.C2D_MESSAGE";
    }
}
