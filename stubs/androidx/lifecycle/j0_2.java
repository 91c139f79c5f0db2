// Stand-in for an internal class of the lifecycle library (obfuscated name kept): its null check for provided values.
package androidx.lifecycle;

public final class j0_2 {
    public static void o(Object value, String message) {
        if (value == null)
            throw new NullPointerException(message);
    }
}
