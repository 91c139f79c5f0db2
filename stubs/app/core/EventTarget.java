// Stand-in for the ad library's internal event target, which the host supplies (the rest of the library is not here).
package app.core;

public interface EventTarget {
}
