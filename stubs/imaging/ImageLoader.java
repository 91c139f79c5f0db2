// Stand-in for the ad library's internal image loader (the rest of the library is not here).
package imaging;

import app.core.Holder;

public final class ImageLoader extends Holder {
    public ImageLoader(Object... held) {
        super(held);
    }
}
