package com.fyber.ane.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ane.FyberContext;
import com.fyber.ane.enums.FYBFormats;
import com.fyber.ane.enums.FYBStatusEvents;

/**
 * Started by FYBAirProviderWrapper.onAdAvailable with the SDK's offer wall extras. It opens the
 * offer wall and, when that returns, reports OFW_CLOSED, lets the wrapper drop its activity and
 * passes the result back to the activity that started it.
 */
public class FYBAirOfferWallProxy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent offerWall = new Intent(this, OfferWallActivity.class).putExtras(getIntent());
            startActivityForResult(offerWall, FYBFormats.OFFER_WALL.getIntegerValue());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FYBFormats.OFFER_WALL.getIntegerValue()) return;
        FyberContext.Instance.dispatchStatusEventAsync(FYBFormats.OFFER_WALL.toString(), FYBStatusEvents.OFW_CLOSED.toString());
        FYBAirProviderWrapper.INSTANCE.purgeWrapperActivity();
        setResult(resultCode, data);
        finish();
    }
}
