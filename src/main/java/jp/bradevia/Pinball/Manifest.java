/*
 * Declares one constant holding this package's C2D_MESSAGE permission name as a string.
 */
package jp.bradevia.Pinball;

/**
 * Manifest file.
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE =
                "jp.bradevia.Pinball.permission.C2D_MESSAGE";
    }
}
