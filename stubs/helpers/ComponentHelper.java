// Stand-in for the ad library's internal component helper (the rest of the library is not here).
package helpers;

import app.core.EventTarget;
import app.core.ListenerEntry;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class ComponentHelper {
    // The target's entry, called on the executor given.
    public static Set<ListenerEntry<EventTarget>> listenersFor(EventTarget target, Executor executor) {
        return Collections.singleton(new ListenerEntry<>(target, executor));
    }
}
