// Stand-in base of the ad library's internal plain objects: each holds the values it was built from (the rest of the library is not here).
package app.core;

public class Holder {
    public final Object[] held;

    public Holder(Object... held) {
        this.held = held;
    }
}
