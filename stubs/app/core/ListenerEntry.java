// Stand-in for the ad library's internal listener entry: a listener and the executor it is called on (the rest of the library is not here).
package app.core;

import java.util.concurrent.Executor;

public final class ListenerEntry<L> {
    public final L listener;
    public final Executor executor;

    public ListenerEntry(L listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
