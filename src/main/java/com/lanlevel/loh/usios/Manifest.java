/*
 * Exposes this package's C2D_MESSAGE permission name as a string constant.
 */
package com.lanlevel.loh.usios;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.lanlevel.loh.usios.permission.C2D_MESSAGE";
    } 
}
