/*
 * Bridges AIR calls to FYBAirProviderWrapper. getFunctions maps each function name to a lambda
 * that unpacks FREObject arguments by position and forwards them, together with the calling
 * context's activity. The helper methods turn optional array arguments into a key/value map or a
 * list of banner sizes; they return empty collections when the argument is absent or is not an
 * array. Each new context sets the static Instance. dispose clears it only if it still points to
 * that context, so disposing an older context does not drop a newer one.
 */
package com.fyber.ane;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.fyber.ads.banners.NetworkBannerSize;
import com.fyber.ane.objects.FYBVirtualCurrencyResponse;
import com.fyber.ane.wrapper.FYBAirProviderWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The extension's context. Every status event of the wrapper goes through Instance, the context
 * created last. Its functions are the AIR side's calls into FYBAirProviderWrapper.INSTANCE, made
 * with the context's activity. Custom parameters arrive as an array of alternating keys and
 * values; banner sizes as an array of network, width and height triples.
 */
public class FyberContext extends FREContext {
    public static FyberContext Instance;

    public FyberContext() {
        Instance = this;
    }

    private static Map<String, String> parameters(FREObject[] args, int index) {
        Map<String, String> parameters = new HashMap<>();
        if (args.length > index && args[index] instanceof FREArray) {
            FREArray array = (FREArray) args[index];
            // Reads pairs two elements at a time. A trailing key with no value is ignored, so
            // [a,1,b] gives {a=1}. A repeated key keeps its last value.
            for (long i = 0; i + 1 < array.getLength(); i += 2) {
                parameters.put(array.getObjectAt(i).getAsString(), array.getObjectAt(i + 1).getAsString());
            }
        }
        return parameters;
    }

    private static List<NetworkBannerSize> bannerSizes(FREObject[] args, int index) {
        List<NetworkBannerSize> sizes = new ArrayList<>();
        if (args.length > index && args[index] instanceof FREArray) {
            FREArray array = (FREArray) args[index];
            // Reads complete triples only; for example, an array of seven elements yields two
            // sizes and drops the last element.
            for (long i = 0; i + 2 < array.getLength(); i += 3) {
                sizes.add(new NetworkBannerSize(array.getObjectAt(i).getAsString(),
                        array.getObjectAt(i + 1).getAsInt(), array.getObjectAt(i + 2).getAsInt()));
            }
        }
        return sizes;
    }

    private static String string(FREObject[] args, int index) {
        // Returns null for a missing or null argument, so callers can pass optional strings.
        return args.length > index && args[index] != null ? args[index].getAsString() : null;
    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        FYBAirProviderWrapper wrapper = FYBAirProviderWrapper.INSTANCE;
        Map<String, FREFunction> functions = new HashMap<>();
        functions.put("launchOfferWall", (context, args) -> {
            // args[0] is read without a length check, so the AIR side must always send the boolean
            // first.
            wrapper.launchOfferWall(args[0].getAsBool(), parameters(args, 1), context.getActivity());
            return null;
        });
        functions.put("requestInterstitial", (context, args) -> {
            wrapper.requestInterstitial(context.getActivity(), parameters(args, 0));
            return null;
        });
        functions.put("showInterstitial", (context, args) -> {
            wrapper.showInterstitial(context.getActivity());
            return null;
        });
        functions.put("requestRewardedVideo", (context, args) -> {
            // The three leading booleans are positional and required; custom parameters come
            // fourth.
            wrapper.requestRewardedVideo(context.getActivity(), args[0].getAsBool(), args[1].getAsBool(),
                    args[2].getAsBool(), parameters(args, 3));
            return null;
        });
        functions.put("showRewardedVideo", (context, args) -> {
            wrapper.showRewardedVideo(context.getActivity());
            return null;
        });
        functions.put("requestVirtualCurrency", (context, args) -> {
            wrapper.requestVirtualCurrency(args[0].getAsBool(), string(args, 1), parameters(args, 2), context.getActivity());
            return null;
        });
        // Returns the shared response as one string, holding whatever the last fill stored.
        functions.put("getVirtualCurrencyResponse", (context, args) ->
                FREObject.newObject(FYBVirtualCurrencyResponse.getInstance().toString()));
        functions.put("requestBanner", (context, args) -> {
            wrapper.requestBanner(context.getActivity(), bannerSizes(args, 0), parameters(args, 1));
            return null;
        });
        functions.put("withBannerPosition", (context, args) -> {
            wrapper.withBannerPosition(string(args, 0));
            return null;
        });
        functions.put("showBanner", (context, args) -> {
            wrapper.showBanner(context.getActivity());
            return null;
        });
        functions.put("hideBanner", (context, args) -> {
            wrapper.hideBanner();
            return null;
        });
        functions.put("destroyBanner", (context, args) -> {
            wrapper.destroyBanner();
            return null;
        });
        return functions;
    }

    @Override
    public void dispose() {
        if (Instance == this) Instance = null;
    }
}
