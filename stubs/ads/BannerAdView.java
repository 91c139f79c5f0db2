// Stand-in for the ad service's banner: a plain view of the banner's size; no ad is served.
package ads;

import android.content.Context;
import android.view.View;

public final class BannerAdView extends View {
    public BannerAdView(Context context) {
        super(context);
    }

    public final void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adSize.widthDp * density));
        setMinimumHeight((int) (adSize.heightDp * density));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public final void setAdUnitId(String adUnitId) {
    }

    public final void loadAd(AdRequest request) {
    }
}
