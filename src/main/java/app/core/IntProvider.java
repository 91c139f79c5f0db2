/*
 * Returns a value chosen by the type code on each get() call: 0 builds a new EmptyState, 1 a new
 * SizeSpec, and any other code returns the shared TaskExecutors.primary.
 */
package app.core;

import dagger.internal.Preconditions;

public final class IntProvider implements ValueFactory {
    public final int type;

    public IntProvider(int type) {
        this.type = type;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return new EmptyState();
            case 1:
                return new SizeSpec(15, 16, 32);
        }

        // Every code other than 0 and 1 lands here; if TaskExecutors.primary is null, checkNotNull
        // throws NullPointerException with this message.
        TaskExecutor dispatcher = TaskExecutors.primary;
        Preconditions.checkNotNull(dispatcher, "Cannot return null from a non-@Nullable @Provides method");
        return dispatcher;
    }
}
