// Stand-in for the Fyber ad SDK's banner ad: start adds a banner view to the activity at the
// position given, show and hide change its visibility, destroy removes it. A click on the banner
// reports the click and the user leaving the app.
package com.fyber.ads.banners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;

import java.util.List;

public class BannerAd extends Ad<BannerAdListener> {
    private final List<NetworkBannerSize> sizes;
    private int position;
    private TextView view;
    private boolean destroyed;

    public BannerAd(List<NetworkBannerSize> sizes) {
        super(AdFormat.BANNER);
        this.sizes = sizes;
    }

    public BannerAd withPosition(int gravity) {
        position = gravity;
        if (view != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity = gravity;
            view.setLayoutParams(params);
        }
        return this;
    }

    public boolean canStart() {
        return view == null && !destroyed;
    }

    @Override
    public void start(Activity activity) {
        view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.YELLOW);
        view.setOnClickListener(v -> {
            if (listener == null) return;
            listener.onAdClicked(this);
            listener.onAdLeftApplication(this);
        });
        float density = activity.getResources().getDisplayMetrics().density;
        int height = sizes.isEmpty() ? 50 : sizes.get(0).getHeight();
        activity.addContentView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * density), position));
        if (listener != null) listener.onAdLoaded(this);
    }

    public void show() {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (view != null) view.setVisibility(View.GONE);
    }

    public void destroy() {
        if (view != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        destroyed = true;
    }
}
