// Stand-in for the ad library's internal mediator listener (the rest of the library is not here).
package events;

import app.core.Holder;

public final class MediatorListener extends Holder {
    public MediatorListener(Object... held) {
        super(held);
    }
}
