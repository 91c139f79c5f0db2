/*
 * Forwards each call to the wrapped RemoteApi and turns any Throwable it raises, Errors and
 * unchecked exceptions included, into a checked RemoteCallException built from the original.
 * Return values and the enabled flag pass through unchanged.
 */
package app.core;

public final class SafeCaller {
    public final RemoteApi api;

    public SafeCaller(RemoteApi api) {
        this.api = api;
    }

    public final void setEnabled(boolean value) throws RemoteCallException {
        try {
            api.setEnabled(value);
        } catch (Throwable e) {
            throw new RemoteCallException(e);
        }
    }

    public final RemoteHandle getPrimary() throws RemoteCallException {
        try {
            return api.getPrimary();
        } catch (Throwable e) {
            throw new RemoteCallException(e);
        }
    }

    public final RemoteHandle getSecondary() throws RemoteCallException {
        try {
            return api.getSecondary();
        } catch (Throwable e) {
            throw new RemoteCallException(e);
        }
    }
}
