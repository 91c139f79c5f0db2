// Stand-in for the ad library's internal default values (the rest of the library is not here).
package common;

public final class Defaults {
    public static final Defaults instance = new Defaults();
}
