/*
 * Holds the push-messaging permission name as a string constant.
 */
package com.callalin.npaccount.unityres;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanlevel.loh.usios.permission.C2D_MESSAGE";
    }
}
