// Stand-in for the ad library's internal provider type (the rest of the library is not here).
package app.core;

public interface DependencySource<T> {
    T get();
}
