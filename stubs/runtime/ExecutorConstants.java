// Stand-in for the ad library's internal executor constants (the rest of the library is not here).
package runtime;

import app.core.ExecutorHolder;

public final class ExecutorConstants {
    public static final ExecutorHolder DEFAULT = ExecutorHolder.INSTANCE;
}
