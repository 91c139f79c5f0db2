// Stand-in for the ad library's internal set builder (the rest of the library is not here).
package sets;

import app.core.DependencySource;
import app.core.SetSource;

import java.util.List;

public final class SetBuilder {
    // Adds source to the list it belongs in (items or collections), then builds the set source.
    public static SetSource build(List target, DependencySource source, List items, List collections, Object marker) {
        target.add(source);
        return new SetSource(items, collections, marker);
    }
}
