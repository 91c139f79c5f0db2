// Stand-in for the ad library's internal set provider (the rest of the library is not here).
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class SetSource<T> implements DependencySource<Set<T>> {
    public static final int sizeHint = 16;

    public final List<DependencySource<T>> items;
    public final List<DependencySource<? extends Collection<T>>> collections;

    // The third argument is the builder's access marker; it carries nothing.
    public SetSource(List<DependencySource<T>> items, List<DependencySource<? extends Collection<T>>> collections, Object marker) {
        this.items = items;
        this.collections = collections;
    }

    // One set of each item provider's object and each collection provider's contents.
    @Override
    public final Set<T> get() {
        Set<T> set = new LinkedHashSet<>(sizeHint);
        for (DependencySource<T> item : items)
            set.add(item.get());
        for (DependencySource<? extends Collection<T>> collection : collections)
            set.addAll(collection.get());
        return Collections.unmodifiableSet(set);
    }
}
