// Stand-in for the ad library's internal remote interface that SafeCaller calls (the rest of the library is not here).
package app.core;

import android.os.RemoteException;

interface RemoteApi {
    void setEnabled(boolean value) throws RemoteException;

    RemoteHandle getPrimary() throws RemoteException;

    RemoteHandle getSecondary() throws RemoteException;
}

interface RemoteHandle {
}

final class RemoteCallException extends Exception {
    RemoteCallException(Throwable cause) {
        super(cause);
    }
}
