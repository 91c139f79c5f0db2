// Stand-in for the ad library's internal provider plumbing and executors (the rest of the library is not here).
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.function.Function;

// Calls its source once, then hands back the same object.
final class CachedSource<T> implements DependencySource<T> {
    DependencySource<?> source;
    T value;

    CachedSource(DependencySource<?> source) {
        this.source = source;
    }

    static <T> DependencySource<T> of(DependencySource<?> source) {
        return new CachedSource<>(source);
    }

    // For a source whose delegate is set later (a DeferredSource): it is reached on the first get().
    static <T> DependencySource<T> lazyOf(DependencySource<?> source) {
        return new CachedSource<>(source);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        if (source != null) {
            value = (T) source.get();
            source = null;
        }
        return value;
    }
}

// Forwards to the delegate that setDelegate gives it.
final class DeferredSource<T> implements DependencySource<T> {
    DependencySource<T> delegate;

    static <T> void setDelegate(DeferredSource<T> source, DependencySource<T> delegate) {
        source.delegate = delegate;
    }

    @Override
    public final T get() {
        return delegate.get();
    }
}

final class SetSourceBuilder {
    final List<DependencySource<?>> items;
    final List<DependencySource<?>> collections;

    SetSourceBuilder(int itemCount, int collectionCount) {
        items = new ArrayList<>(itemCount);
        collections = new ArrayList<>(collectionCount);
    }

    final void addItem(DependencySource<?> item) {
        items.add(item);
    }

    final void addCollection(DependencySource<?> collection) {
        collections.add(collection);
    }

    final SetSource build() {
        return new SetSource(items, collections, null);
    }
}

// A provider that builds its object from its arguments, taking the object of each argument that is a provider.
class Factory<T> implements DependencySource<T> {
    final Function<Object[], T> make;
    final Object[] args;

    Factory(Function<Object[], T> make, Object... args) {
        this.make = make;
        this.args = args;
    }

    // Pairs a listener made from the source's object with the executor's object.
    static <L> Factory<ListenerEntry<L>> entry(Function<Object, L> listener, Object source, Object executor) {
        return new Factory<>(a -> new ListenerEntry<>(listener.apply(a[0]), (Executor) a[1]), source, executor);
    }

    @Override
    public T get() {
        Object[] values = args.clone();
        for (int i = 0; i < values.length; i++)
            if (values[i] instanceof DependencySource)
                values[i] = ((DependencySource<?>) values[i]).get();
        return make.apply(values);
    }
}

// An item provider that pairs its source's object with a set executor.
class EntrySource extends Factory<ListenerEntry<Object>> {
    EntrySource(Object source, Executor executor) {
        super(a -> new ListenerEntry<>(a[0], executor), source);
    }
}

final class EventSets {
    static EventSetBuilder withCapacity(int capacity) {
        return new EventSetBuilder(capacity);
    }
}

final class EventSetBuilder {
    final Set<ListenerEntry<?>> entries;

    EventSetBuilder(int capacity) {
        entries = new LinkedHashSet<>(capacity);
    }

    final void add(ListenerEntry<?> entry) {
        entries.add(entry);
    }

    final void addAll(Set<? extends ListenerEntry<?>> more) {
        entries.addAll(more);
    }

    final Set<ListenerEntry<?>> build() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(entries));
    }
}

interface SyncExecutor extends Executor {
}

interface TaskExecutor extends Executor {
}

// Primary runs a task on the main thread, secondary on a new background thread.
final class TaskExecutors {
    static final TaskExecutor primary = task -> new Handler(Looper.getMainLooper()).post(task);
    static final TaskExecutor secondary = task -> new Thread(task).start();
}
