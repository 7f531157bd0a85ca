/*
 * Lets the ad-quality framework reach a fixed set of Fyber SDK types and calls by name instead of
 * linking to them directly. resolveClass turns a name into one of the Fyber classes.
 * getFunctionMap returns handlers that cast their first argument and pass it through a static
 * access method to a private helper, which either reads a Fyber object or parses a name into a
 * Fyber enum constant. Every name comparison and every map key is produced by decryptString from
 * the static table, so the static initializer must finish before any lookup works. Most methods
 * also share two static counters, which they advance modulo 128 on each call, and the parity of
 * those counters picks between branches.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fyber.Fyber;
import com.fyber.ads.Ad;
import com.fyber.ads.AdFormat;
import com.fyber.ads.internal.Offer;
import com.fyber.ads.interstitials.InterstitialActivity;
import com.fyber.ads.interstitials.InterstitialAd;
import com.fyber.ads.ofw.OfferWallActivity;
import com.fyber.ads.videos.RewardedVideoActivity;
import com.fyber.ads.videos.mediation.TPNVideoEvent;
import com.fyber.ads.videos.mediation.TPNVideoValidationResult;
import com.fyber.cache.OnVideoCachedListener;
import com.fyber.currency.VirtualCurrencyResponse;
import com.fyber.mediation.MediationUserActivityListener;
import com.fyber.reporters.AdvertiserReporter;
import com.fyber.reporters.InstallReporter;
import com.fyber.reporters.Reporter;
import com.fyber.reporters.RewardedActionReporter;
import com.fyber.requesters.RequestError;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Final adapter for one network; it keeps no instance state of its own and overrides the base
 * class's class lookup, function map and SDK version hooks.
 */
public final class FyberMediationAdapter extends AdNetworkAdapter {

    // Counters stepped by the control-flow branches below.
    private static int mutationSeed;
    /**
     * Starts at 1 while mutationSeed starts at 0; each update stores a non-negative sum modulo
     * 128, so both counters stay within 0 to 127.
     */
    private static int mutationState = 1;
    // Packed table and key used by decryptString.
    private static char[] decodeTable;
    /**
     * Multiplied by the character position in decryptString, so the first character of every
     * decoded string is masked only by the per-call key.
     */
    private static long decodeKey;

    static {
        try {
            // 1353 is the table size; every decryptString call needs offset plus length to stay
            // within it, or the read throws ArrayIndexOutOfBoundsException.
            char[] table = new char[1353];
            // The bytes are taken as ISO-8859-1, one byte per char code 0 to 255, and the char
            // view reads them in big-endian pairs (the ByteBuffer default), so each table entry
            // uses two source bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1353);
            // Assigned only after the bulk copy returns, so decodeTable is never published half
            // filled.
            decodeTable = table;
            decodeKey = 5317791454666379237L;
        } catch (Throwable thrown) {
            // Rethrows any failure as is, including the checked exception getBytes declares; a
            // non-Error throwable leaving a static initializer surfaces as
            // ExceptionInInitializerError and the class cannot be used afterwards.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes the key and config straight to the base adapter.
     */
    public FyberMediationAdapter(final String key, final AdapterConfig config) {
        super(key, config);
    }

    /**
     * Reads ad.canStart() between two counter updates. Both updates write mutationState from
     * mutationSeed, so the second overwrites the first: with mutationSeed at 0, mutationState
     * becomes 115 and then 121.
     */
    private static boolean canAdStart(final Ad ad) {
        int step = mutationSeed + 115;
        mutationState = step % 128;
        int parity = step % 2;
        final boolean canStart = ad.canStart();
        int step2 = mutationSeed + 121;
        mutationState = step2 % 128;
        int parity2 = step2 % 2;
        return canStart;
    }

    /**
     * Package-level bridge used by the currency-name handler in getFunctionMap; the value comes
     * from getCurrencyName and is returned unchanged.
     */
    static String accessCurrencyName(final VirtualCurrencyResponse response) {
        int step = mutationState + 117;
        mutationSeed = step % 128;
        // The branch value comes from the parity of the new sum: an odd sum gives 48 and an even
        // sum gives 74.
        int branch = step % 2 != 0 ? 48 : 74;
        String currencyName = getCurrencyName(response);
        if (branch != 74) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationSeed + 15;
        mutationState = step2 % 128;
        int parity = step2 % 2;
        return currencyName;
    }

    /**
     * Package-level bridge for the coin-delta handler; the double it returns is boxed to Double by
     * the handler.
     */
    static double accessDeltaOfCoins(final VirtualCurrencyResponse response) {
        int step = mutationSeed + 33;
        mutationState = step % 128;
        double delta;
        // Both arms read the delta through getDeltaOfCoins, so the counter parity does not change
        // which value is obtained.
        if ((step % 2 == 0 ? 87 : 53) != 87) {
            delta = getDeltaOfCoins(response);
        } else {
            delta = getDeltaOfCoins(response);
            try {
                ((FyberMediationAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationState + 27;
        mutationSeed = step2 % 128;
        if ((step2 % 2 != 0 ? 1 : 0) != 1) {
            return delta;
        }
        try {
            int length = ((Object[]) null).length;
            return delta;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Package-level bridge for the video-event handler; parseVideoEvent gives null for a name it
     * does not match, and that null is passed on.
     */
    static Enum accessParseVideoEvent(final String name) {
        int step = mutationState + 85;
        mutationSeed = step % 128;
        int branch = step % 2 != 0 ? 72 : 16;
        Enum event = parseVideoEvent(name);
        if (branch != 16) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationSeed + 53;
        mutationState = step2 % 128;
        if ((step2 % 2 == 0 ? 22 : 96) != 22) {
            return event;
        }
        try {
            int length = ((Object[]) null).length;
            return event;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Package-level bridge for the request-error handler; null from parseRequestError for an
     * unmatched name is passed on.
     */
    static Enum accessParseRequestError(final String name) {
        int step = mutationState + 41;
        mutationSeed = step % 128;
        int branch = step % 2 != 0 ? 1 : 0;
        Enum error = parseRequestError(name);
        if (branch == 1) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationState + 21;
        mutationSeed = step2 % 128;
        if ((step2 % 2 != 0 ? 35 : 20) != 20) {
            try {
                ((FyberMediationAdapter) null).superHashCode();
                return error;
            } catch (Throwable e) {
                throw e;
            }
        }
        return error;
    }

    /**
     * Package-level bridge for the currency-id handler, returning getCurrencyId's result.
     */
    static String accessCurrencyId(final VirtualCurrencyResponse response) {
        int step = mutationSeed + 105;
        mutationState = step % 128;
        int branch = step % 2 == 0 ? 0 : 1;
        String currencyId = getCurrencyId(response);
        if (branch != 1) {
            try {
                ((FyberMediationAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return currencyId;
    }

    /**
     * Package-level bridge for the validation-result handler; null for an unmatched name is passed
     * on.
     */
    static Enum accessParseValidationResult(final String name) {
        int step = mutationSeed + 45;
        mutationState = step % 128;
        int branch = step % 2 == 0 ? 1 : 0;
        Enum result = parseValidationResult(name);
        if (branch == 1) {
            try {
                int quotient = 73 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Package-level bridge for the ad-format handler; parseAdFormat returns null when no name
     * matches.
     */
    static Enum accessParseAdFormat(final String name) {
        int step = mutationSeed + 119;
        mutationState = step % 128;
        int branch = step % 2 == 0 ? 1 : 0;
        Enum format = parseAdFormat(name);
        if (branch != 0) {
            try {
                ((FyberMediationAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return format;
    }

    /**
     * Reports the Fyber SDK version string to the framework.
     */
    @Override
    public final String getSdkVersion() {
        int step = mutationState + 31;
        mutationSeed = step % 128;
        String version;
        // Both arms take the same Fyber.RELEASE_VERSION_STRING constant, so the result does not
        // depend on the counter.
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            version = Fyber.RELEASE_VERSION_STRING;
        } else {
            version = Fyber.RELEASE_VERSION_STRING;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return version;
    }

    /**
     * Works in two stages. A switch on the name's hash and a check against the decoded name pick
     * an index, then a second switch maps that index to a Fyber class literal; a name that matches
     * nothing yields null.
     */
    @Override
    final Class resolveClass(final String name) {
        // -1 has no case in the second switch, so any name whose hash or text does not match
        // returns null.
        int index = -1;
        // A null name throws NullPointerException here, before any lookup.
        int hashCode = name.hashCode();
        int zero = 0;
        // The hash only narrows the choice to one candidate; the equals check against the decoded
        // string rejects other names that share the hash, and the index is set only after it
        // passes.
        switch (hashCode) {
            case -2030618966:
                // The decoded name is interned before the comparison, but equals compares content,
                // so interning does not change the outcome.
                if (name.equals(decryptString(35 - ExpandableListView.getPackedPositionType(0L),
                        (char) (12638 - TextUtils.getOffsetAfter("", 0)), 182 - TextUtils.getCapsMode("", 0, 0))
                        .intern())) {
                    int step = mutationState + 9;
                    mutationSeed = step % 128;
                    // The index picked on a match depends on the counter parity: an even sum gives
                    // 7 (OfferWallActivity), and an odd sum gives a value with no case below.
                    index = step % 2 != 0 ? 104 : 7;
                }
                break;
            case -2015334886: {
                // The ternary against 79 and 37 is only a match test: on a non-match the case
                // breaks with the index still -1.
                if ((name.equals(decryptString(8 - Color.alpha(0), (char) (34969 - TextUtils.getOffsetAfter("", 0)),
                        241 - TextUtils.getOffsetBefore("", 0)).intern()) ? 79 : 37) != 79) {
                    break;
                }
                int step = mutationSeed + 123;
                mutationState = step % 128;
                int parity = step % 2;
                // On a match the index is 11 (AdFormat) whatever the parity.
                index = 11;
                break;
            }
            case -1845392259:
                if (name.equals(decryptString(23 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                        (char) (-1 - MotionEvent.axisFromString("")), TextUtils.getOffsetAfter("", 0) + 353).intern())) {
                    // 18 selects VirtualCurrencyResponse.
                    index = 18;
                }
                break;
            case -1704786309: {
                int length = 20 - Color.alpha(0);
                float complexToFloat = TypedValue.complexToFloat(0);
                // The key char here is the sign of complexToFloat(0), folded to -1, 0 or 1 and
                // cast to char.
                if ((name.equals(decryptString(length, (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        Color.argb(0, 0, 0, 0) + 34).intern()) ? 60 : 39) != 39) {
                    // 2 selects InterstitialActivity.
                    index = 2;
                }
                break;
            }
            case -1590466717: {
                // The ternary is 1 on a non-match, which breaks; a match falls through to the
                // parity choice below.
                if ((!name.equals(decryptString(TextUtils.getTrimmedLength("") + 42,
                        (char) (5207 - (byte) KeyEvent.getModifierMetaStateMask()),
                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 123).intern()) ? 1 : zero) != 0) {
                    break;
                }
                int step = mutationState + 45;
                mutationSeed = step % 128;
                // Odd sum gives 3 (InterstitialActivity) and even gives 5 (RewardedVideoActivity);
                // for example, with mutationState at 0 the sum is 45, which is odd, so the name
                // resolves to InterstitialActivity.
                if (step % 2 != 0) {
                    index = 3;
                    break;
                }
                index = 5;
                break;
            }
            case -1218674746: {
                int length = (ViewConfiguration.getTouchSlop() >> 8) + 29;
                char key = (char) (42588 - Drawable.resolveOpacity(0, 0));
                float maxVolume = AudioTrack.getMaxVolume();
                if (name.equals(decryptString(length, key, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 4).intern())) {
                    int step = mutationSeed + 1;
                    mutationState = step % 128;
                    int parity = step % 2;
                    // 1 selects MediationUserActivityListener.
                    index = 1;
                }
                break;
            }
            case -590903476:
                if (name.equals(decryptString(View.resolveSize(0, 0) + 18, (char) (Gravity.getAbsoluteGravity(0, 0) + 46626),
                        298 - TextUtils.indexOf("", "")).intern())) {
                    // 15 selects AdvertiserReporter.
                    index = 15;
                }
                break;
            case -362395391:
                if (name.equals(decryptString((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 8,
                        (char) (47602 - (ViewConfiguration.getDoubleTapTimeout() >> 16)),
                        TextUtils.indexOf("", "") + 217).intern())) {
                    // 8 selects Reporter.
                    index = 8;
                }
                break;
            case -181896420: {
                if ((name.equals(decryptString(Gravity.getAbsoluteGravity(0, 0) + 21,
                        (char) (50861 - ExpandableListView.getPackedPositionChild(0L)),
                        102 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()) ? 57 : 23) != 57) {
                    break;
                }
                int step = mutationState + 57;
                mutationSeed = step % 128;
                // An even sum gives 4 (RewardedVideoActivity) and an odd sum gives 3
                // (InterstitialActivity).
                if ((step % 2 != 0 ? 1 : zero) != 1) {
                    index = 4;
                    break;
                }
                index = 3;
                break;
            }
            case 2115:
                if (name.equals(decryptString(Color.rgb(0, 0, 0) + 16777218, (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 225).intern())) {
                    // 9 selects Ad.
                    index = 9;
                }
                break;
            case 68348604:
                if (name.equals(decryptString(4 - (byte) KeyEvent.getModifierMetaStateMask(),
                        (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 36317),
                        ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    int step = mutationSeed + 93;
                    mutationState = step % 128;
                    int parity = step % 2;
                    // 0 selects the Fyber entry class.
                    index = 0;
                }
                break;
            case 76098108:
                if (name.equals(decryptString(5 - TextUtils.indexOf("", "", 0, 0), (char) (KeyEvent.getDeadChar(0, 0) + 28381),
                        396 - (byte) KeyEvent.getModifierMetaStateMask()).intern())) {
                    int step = mutationState + 91;
                    mutationSeed = step % 128;
                    // An even sum gives 20 (Offer), and an odd sum gives a value with no case
                    // below.
                    index = step % 2 != 0 ? 86 : 20;
                }
                break;
            case 320151695: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (name.equals(decryptString((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 13,
                        (char) ((android.os.Process.myTid() >> 22) + 14361), KeyEvent.keyCodeFromString("") + 227)
                        .intern())) {
                    // 10 selects InterstitialAd.
                    index = 10;
                }
                break;
            }
            case 489039313:
                if (name.equals(decryptString(13 - Color.alpha(0), (char) (android.os.Process.getGidForName("") + 22327),
                        249 - (android.os.Process.myTid() >> 22)).intern())) {
                    int step = mutationSeed + 91;
                    mutationState = step % 128;
                    // An odd sum gives 12 (TPNVideoEvent), and an even sum gives a value with no
                    // case below.
                    index = step % 2 == 0 ? 63 : 12;
                }
                break;
            case 701989717:
                if (name.equals(decryptString(17 - Color.red(0), (char) (TextUtils.lastIndexOf("", '0') + 1),
                        TextUtils.indexOf("", "", 0, 0) + 165).intern())) {
                    // 6 selects OfferWallActivity, the same class as index 7.
                    index = 6;
                }
                break;
            case 737393874: {
                int length = 21 - (ViewConfiguration.getTouchSlop() >> 8);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decryptString(length,
                        (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 58989),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 376).intern())) {
                    // 19 selects OnVideoCachedListener.
                    index = 19;
                }
                break;
            }
            case 744682079: {
                int length = 24 - Drawable.resolveOpacity(0, 0);
                char key = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 50832);
                float complexToFloat = TypedValue.complexToFloat(0);
                if (name.equals(decryptString(length, key, 262 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
                    // 13 selects TPNVideoValidationResult.
                    index = 13;
                }
                break;
            }
            case 1059150716:
                if ((!name.equals(decryptString(14 - TextUtils.indexOf("", '0', 0),
                        (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16), 316 - Color.blue(0)).intern()) ? 1
                        : zero) != 0) {
                    break;
                }
                // 16 selects InstallReporter.
                index = 16;
                break;
            case 1171191775:
                if (name.equals(decryptString(47 - ExpandableListView.getPackedPositionChild(0L),
                        (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 60823),
                        54 - (android.os.Process.myTid() >> 22)).intern())) {
                    // 3 selects InterstitialActivity, so several distinct names resolve to this
                    // one class.
                    index = 3;
                }
                break;
            case 1443529945:
                if (name.equals(decryptString(12 - TextUtils.getOffsetBefore("", 0),
                        (char) (246 - TextUtils.lastIndexOf("", '0', 0, 0)), TextUtils.getOffsetAfter("", 0) + 286)
                        .intern())) {
                    // 14 selects RequestError.
                    index = 14;
                }
                break;
            case 2088355077:
                if (name.equals(decryptString(22 - TextUtils.getOffsetAfter("", 0),
                        (char) (3136 - ExpandableListView.getPackedPositionType(0L)),
                        331 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
                    // 17 selects RewardedActionReporter.
                    index = 17;
                }
                break;
            default:
                break;
        }
        // Several indices share a class (2 and 3, 4 and 5, 6 and 7), so more than one name can
        // resolve to the same Fyber type.
        switch (index) {
            case 0: {
                return Fyber.class;
            }
            case 1: {
                // The literal is taken before the counter step and returned on either arm.
                final Class<MediationUserActivityListener> listenerClass = MediationUserActivityListener.class;
                int step = mutationState + 5;
                mutationSeed = step % 128;
                if (step % 2 != 0) {
                    try {
                        ((FyberMediationAdapter) null).superHashCode();
                        return listenerClass;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return listenerClass;
            }
            case 2:
            case 3: {
                return InterstitialActivity.class;
            }
            case 4:
            case 5: {
                // Taken before the counter step, so the parity does not affect the class returned.
                final Class<RewardedVideoActivity> clazz = RewardedVideoActivity.class;
                int step = mutationState + 93;
                mutationSeed = step % 128;
                int parity = step % 2;
                return clazz;
            }
            case 6:
            case 7: {
                return OfferWallActivity.class;
            }
            case 8: {
                return Reporter.class;
            }
            case 9: {
                return Ad.class;
            }
            case 10: {
                return InterstitialAd.class;
            }
            case 11: {
                return AdFormat.class;
            }
            case 12: {
                return TPNVideoEvent.class;
            }
            case 13: {
                return TPNVideoValidationResult.class;
            }
            case 14: {
                return RequestError.class;
            }
            case 15: {
                return AdvertiserReporter.class;
            }
            case 16: {
                return InstallReporter.class;
            }
            case 17: {
                return RewardedActionReporter.class;
            }
            case 18: {
                return VirtualCurrencyResponse.class;
            }
            case 19: {
                return OnVideoCachedListener.class;
            }
            case 20: {
                return Offer.class;
            }
            // Reached for -1 and for any index set above that has no case here.
            default: {
                return null;
            }
        }
    }

    /**
     * Builds a new HashMap on every call, so each caller gets its own map and changes to it do not
     * carry over between calls. There are ten put calls, each keyed by a decoded, interned string.
     */
    @Override
    final Map<String, ActionHandler> getFunctionMap() {
        // Keys are put in a fixed order; if two decoded keys were equal, the later handler would
        // replace the earlier one.
        final Map<String, ActionHandler> map = new HashMap<String, ActionHandler>();
        // The length, key char and offset for each key combine literals with platform calls on
        // zero, empty or timing inputs; only the resulting triple decides which slice of the table
        // is decoded.
        int length1 = 11 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        float minVolume = AudioTrack.getMinVolume();
        map.put(decryptString(length1, (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                402 - (ViewConfiguration.getScrollBarSize() >> 8)).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Each handler reads only the first list element and casts it; an empty list
                // throws IndexOutOfBoundsException, and an element of another type throws
                // ClassCastException.
                return FyberMediationAdapter.accessAdFormat((Ad) list.get(0));
            }
        });
        map.put(decryptString(View.MeasureSpec.getMode(0) + 14, (char) (-1 - android.os.Process.getGidForName("")),
                Color.alpha(0) + 413).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Returns the placement id string from the Ad, by way of accessPlacementId.
                return FyberMediationAdapter.accessPlacementId((Ad) list.get(0));
            }
        });
        int length2 = TextUtils.indexOf("", "") + 8;
        char key1 = (char) (45234 - (ViewConfiguration.getTouchSlop() >> 8));
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        map.put(decryptString(length2, key1, 428 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(),
                new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // The boolean from accessCanAdStart is autoboxed to Boolean to fit the Object
                // result.
                return FyberMediationAdapter.accessCanAdStart((Ad) list.get(0));
            }
        });
        int length3 = (android.os.Process.myPid() >> 22) + 15;
        char key2 = (char) (TextUtils.getTrimmedLength("") + 63883);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        map.put(decryptString(length3, key2, 436 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Takes a String argument and returns the matching AdFormat constant, or null when
                // no name matches.
                return FyberMediationAdapter.accessParseAdFormat((String) list.get(0));
            }
        });
        map.put(decryptString(Color.rgb(0, 0, 0) + 16777236, (char) (TextUtils.lastIndexOf("", '0', 0) + 14754),
                450 - (android.os.Process.myPid() >> 22)).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Returns a TPNVideoEvent constant for a matched name, otherwise null.
                return FyberMediationAdapter.accessParseVideoEvent((String) list.get(0));
            }
        });
        int length4 = 30 - MotionEvent.axisFromString("");
        float minVolume1 = AudioTrack.getMinVolume();
        map.put(decryptString(length4, (char) (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1), Color.argb(0, 0, 0, 0) + 470)
                .intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Returns a TPNVideoValidationResult constant for a matched name, otherwise null.
                return FyberMediationAdapter.accessParseValidationResult((String) list.get(0));
            }
        });
        int length5 = TextUtils.indexOf("", "", 0, 0) + 19;
        float complexToFloat = TypedValue.complexToFloat(0);
        float complexToFloat1 = TypedValue.complexToFloat(0);
        map.put(decryptString(length5, (char) (10949 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)),
                (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 501).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Returns a RequestError constant for a matched name, otherwise null.
                return FyberMediationAdapter.accessParseRequestError((String) list.get(0));
            }
        });
        long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
        long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
        map.put(decryptString((zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1) + 14,
                (char) ((zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1) + 53224),
                (android.os.Process.myPid() >> 22) + 520).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // The double delta is autoboxed to Double.
                return FyberMediationAdapter.accessDeltaOfCoins((VirtualCurrencyResponse) list.get(0));
            }
        });
        map.put(decryptString(13 - (ViewConfiguration.getJumpTapTimeout() >> 16), (char) (49706 - Color.green(0)),
                ExpandableListView.getPackedPositionType(0L) + 535).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Expects a VirtualCurrencyResponse as the first argument and returns its currency
                // id.
                return FyberMediationAdapter.accessCurrencyId((VirtualCurrencyResponse) list.get(0));
            }
        });
        map.put(decryptString(Color.blue(0) + 15, (char) (AndroidCharacter.getMirror('0') - 48),
                547 - ExpandableListView.getPackedPositionChild(0L)).intern(), new ActionHandler() {
            @Override
            public final Object execute(final List<Object> list, final CallContext callContext) {
                // Expects a VirtualCurrencyResponse as the first argument and returns its currency
                // name.
                return FyberMediationAdapter.accessCurrencyName((VirtualCurrencyResponse) list.get(0));
            }
        });
        // Advances the shared counter once after all handlers are registered; the map content does
        // not depend on it.
        int step = mutationState + 17;
        mutationSeed = step % 128;
        if ((step % 2 != 0 ? 68 : 34) != 34) {
            try {
                int quotient = 57 / 0;
                return map;
            } catch (Throwable e) {
                throw e;
            }
        }
        return map;
    }

    /**
     * Maps a name to a RequestError constant by checking its hash, then comparing it with a
     * decoded string; a name that matches nothing returns null, and a null name throws
     * NullPointerException at hashCode.
     */
    private static Enum parseRequestError(final String name) {
        int hashCode = name.hashCode();
        // Starts at 8 rather than -1 because case 653067361 breaks on a match without assigning,
        // so that match yields 8 (UNABLE_TO_REQUEST_ADS); every non-matching path sets -1
        // explicitly.
        int index = 8;
        int zero = 0;
        switch (hashCode) {
            case -2128444862:
                // The ternary is 1 on a match, so only a match reaches index 7
                // (ERROR_REQUESTING_ADS).
                if ((name.equals(decryptString((ViewConfiguration.getJumpTapTimeout() >> 16) + 34,
                        (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), 1284 - KeyEvent.keyCodeFromString(""))
                        .intern()) ? 1 : zero) != 1) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case -1867337074:
                // Inverted test: a non-match makes the ternary 1 and sets -1, and a match sets 1
                // (CONNECTION_ERROR).
                if ((!name.equals(decryptString(KeyEvent.getDeadChar(0, 0) + 30, (char) View.getDefaultSize(0, 0),
                        1085 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern()) ? 1 : zero) != 0) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1678999990: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decryptString((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 35,
                        (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                        (byte) KeyEvent.getModifierMetaStateMask() + 1172).intern())) {
                    int step = mutationState + 25;
                    mutationSeed = step % 128;
                    int parity = step % 2;
                    // 4 selects MISMATCH_CALLBACK_TYPE.
                    index = 4;
                    break;
                }
                index = -1;
                break;
            }
            case -1295214583:
                if (name.equals(decryptString(Drawable.resolveOpacity(0, 0) + 29, (char) (KeyEvent.keyCodeFromString("") + 62698),
                        1141 - MotionEvent.axisFromString("")).intern())) {
                    int step = mutationState + 61;
                    mutationSeed = step % 128;
                    // An odd sum gives 2 (UNKNOWN_ERROR) and an even sum gives 3
                    // (SDK_NOT_STARTED); with mutationState at 0 the sum is 61, which is odd, so
                    // this name returns UNKNOWN_ERROR.
                    if ((step % 2 == 0 ? 1 : zero) != 1) {
                        index = 2;
                        break;
                    }
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -831771059:
                if (name.equals(decryptString(Color.green(0) + 41, (char) ((ViewConfiguration.getEdgeSlop() >> 16) + 22664),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1243).intern())) {
                    // 6 selects SECURITY_TOKEN_NOT_PROVIDED.
                    index = 6;
                    break;
                }
                index = -1;
                break;
            case -497103456:
                if (name.equals(decryptString(82 - AndroidCharacter.getMirror('0'),
                        (char) ((ViewConfiguration.getPressedStateDuration() >> 16) + 24012),
                        TextUtils.indexOf("", "") + 1051).intern())) {
                    // 0 selects DEVICE_NOT_SUPPORTED.
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case -355081812:
                if (name.equals(decryptString(27 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        (char) (ViewConfiguration.getTouchSlop() >> 8), 1114 - ImageFormat.getBitsPerPixel(0)).intern())) {
                    int step = mutationState + 17;
                    mutationSeed = step % 128;
                    int parity = step % 2;
                    // 2 selects UNKNOWN_ERROR, the same constant one branch of case -1295214583
                    // can give.
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 199389130: {
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                if (name.equals(decryptString(37 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                        (char) (8864 - (ViewConfiguration.getTapTimeout() >> 16)),
                        1206 - TextUtils.indexOf("", '0')).intern())) {
                    int step = mutationSeed + 49;
                    mutationState = step % 128;
                    int parity = step % 2;
                    // 5 selects NULL_CONTEXT_REFERENCE.
                    index = 5;
                    break;
                }
                index = -1;
                break;
            }
            case 653067361: {
                int length = 35 - View.getDefaultSize(0, 0);
                char key = (char) Color.red(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (name.equals(decryptString(length, key,
                        1318 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)).intern())) {
                    // Breaks with the initial 8 still in place, which selects
                    // UNABLE_TO_REQUEST_ADS.
                    break;
                }
                index = -1;
                break;
            }
            default:
                index = -1;
                break;
        }
        // The result is typed as Enum, so one bridge signature serves all the enum parsers.
        switch (index) {
            case 0: {
                // The constant is read before the counter step, so the same value is returned on
                // either arm.
                final RequestError deviceNotSupported = RequestError.DEVICE_NOT_SUPPORTED;
                int step = mutationSeed + 57;
                mutationState = step % 128;
                if (step % 2 == 0) {
                    try {
                        int length = ((Object[]) null).length;
                        return deviceNotSupported;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                return deviceNotSupported;
            }
            case 1: {
                return RequestError.CONNECTION_ERROR;
            }
            case 2: {
                return RequestError.UNKNOWN_ERROR;
            }
            case 3: {
                return RequestError.SDK_NOT_STARTED;
            }
            case 4: {
                return RequestError.MISMATCH_CALLBACK_TYPE;
            }
            case 5: {
                return RequestError.NULL_CONTEXT_REFERENCE;
            }
            case 6: {
                return RequestError.SECURITY_TOKEN_NOT_PROVIDED;
            }
            case 7: {
                return RequestError.ERROR_REQUESTING_ADS;
            }
            case 8: {
                return RequestError.UNABLE_TO_REQUEST_ADS;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Reads the Ad's format between two counter updates; both updates write mutationState from
     * mutationSeed, so only the second one remains.
     */
    private static AdFormat getAdFormat(final Ad ad) {
        int step = mutationSeed + 51;
        mutationState = step % 128;
        int parity = step % 2;
        final AdFormat adFormat = ad.getAdFormat();
        int step2 = mutationSeed + 105;
        mutationState = step2 % 128;
        int parity2 = step2 % 2;
        return adFormat;
    }

    /**
     * Package-level bridge used by the ad-format handler; getAdFormat supplies the value.
     */
    static AdFormat accessAdFormat(final Ad ad) {
        int step = mutationState + 43;
        mutationSeed = step % 128;
        int branch = step % 2 != 0 ? 36 : 10;
        AdFormat format = getAdFormat(ad);
        if (branch == 36) {
            try {
                ((FyberMediationAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationState + 67;
        mutationSeed = step2 % 128;
        int parity = step2 % 2;
        return format;
    }

    /**
     * Package-level bridge used by the placement-id handler; getPlacementId supplies the value.
     */
    static String accessPlacementId(final Ad ad) {
        int step = mutationSeed + 63;
        mutationState = step % 128;
        int parity = step % 2;
        String placementId = getPlacementId(ad);
        int step2 = mutationSeed + 97;
        mutationState = step2 % 128;
        if ((step2 % 2 == 0 ? 28 : 64) != 64) {
            try {
                int quotient = 21 / 0;
                return placementId;
            } catch (Throwable e) {
                throw e;
            }
        }
        return placementId;
    }

    /**
     * Reads ad.getPlacementId(); the first counter update is overwritten by the second, because
     * both write mutationSeed from mutationState.
     */
    private static String getPlacementId(final Ad ad) {
        int step = mutationState + 123;
        mutationSeed = step % 128;
        int parity = step % 2;
        final String placementId = ad.getPlacementId();
        int step2 = mutationState + 107;
        mutationSeed = step2 % 128;
        if ((step2 % 2 != 0 ? 0 : 1) != 0) {
            return placementId;
        }
        try {
            int quotient = 77 / 0;
            return placementId;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Package-level bridge used by the can-start handler; canAdStart supplies the value.
     */
    static boolean accessCanAdStart(final Ad ad) {
        int step = mutationSeed + 123;
        mutationState = step % 128;
        int branch = step % 2 == 0 ? 0 : 1;
        boolean canStart = canAdStart(ad);
        if (branch == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return canStart;
    }

    /**
     * Maps a name to a TPNVideoValidationResult constant using the same hash-then-compare scheme;
     * unmatched names keep -1 and return null.
     */
    private static Enum parseValidationResult(final String name) {
        int index = -1;
        int hashCode = name.hashCode();
        int one = 1;
        switch (hashCode) {
            case -1220005528: {
                int length = 29 - (KeyEvent.getMaxKeyCode() >> 16);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                // Inverted test: a match makes the expression one, which sets 5 (Error).
                if ((!name.equals(decryptString(length, (char) (39488 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                        991 - (android.os.Process.myTid() >> 22)).intern()) ? 0 : one) != 0) {
                    index = 5;
                }
                break;
            }
            case -1110132745:
                if (name.equals(decryptString(37 - Color.blue(0), (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 62832),
                        920 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
                    int step = mutationState + 37;
                    mutationSeed = step % 128;
                    // An odd sum gives 2 (Timeout) and an even sum gives 3 (NetworkError); with
                    // mutationState at 0 the sum is 37, which is odd, so the result is Timeout.
                    if ((step % 2 != 0 ? 74 : 83) != 83) {
                        index = 2;
                        break;
                    }
                    index = 3;
                }
                break;
            case -655102755:
                // The ternary is 0 on a match, so a match goes on to the parity choice below.
                if ((name.equals(decryptString(TextUtils.getOffsetBefore("", 0) + 32, (char) (3920 - Color.alpha(0)),
                        857 - View.getDefaultSize(0, 0)).intern()) ? 0 : 1) != 1) {
                    int step = mutationState + 81;
                    mutationSeed = step % 128;
                    // An odd sum gives 0 (AdapterNotIntegrated) and an even sum gives 1
                    // (NoVideoAvailable).
                    if ((step % 2 != 0 ? 58 : 40) == 58) {
                        index = 0;
                        break;
                    }
                    index = 1;
                }
                break;
            case -377623057: {
                int length = Color.alpha(0) + 46;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                if (name.equals(decryptString(length,
                        (char) ((packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 29892),
                        TextUtils.indexOf("", '0') + 812).intern())) {
                    // 0 selects AdapterNotIntegrated, the same constant as one branch of case
                    // -655102755.
                    index = 0;
                }
                break;
            }
            case -287423645:
                if (name.equals(decryptString((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 31,
                        (char) View.MeasureSpec.getSize(0), android.os.Process.getGidForName("") + 1021).intern())) {
                    int step = mutationState + 23;
                    mutationSeed = step % 128;
                    // An even sum gives 6 (Success), and an odd sum gives a value with no case
                    // below.
                    index = step % 2 != 0 ? 9 : 6;
                }
                break;
            case 265834689: {
                float maxVolume = AudioTrack.getMaxVolume();
                int length = 32 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                char key = (char) View.getDefaultSize(0, 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decryptString(length, key, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 888)
                        .intern())) {
                    // 2 selects Timeout.
                    index = 2;
                }
                break;
            }
            case 1751068998: {
                int length = 34 - View.resolveSize(0, 0);
                char key = (char) (ExpandableListView.getPackedPositionChild(0L) + 49692);
                float pointLength = PointF.length(0.0F, 0.0F);
                // Inverted test again: a match makes the expression one, which sets 4 (DiskError).
                if ((!name.equals(decryptString(length, key, 957 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern()) ? 0 : one)
                        != 0) {
                    index = 4;
                }
                break;
            }
            default:
                break;
        }
        switch (index) {
            case 0: {
                return TPNVideoValidationResult.AdapterNotIntegrated;
            }
            case 1: {
                return TPNVideoValidationResult.NoVideoAvailable;
            }
            case 2: {
                return TPNVideoValidationResult.Timeout;
            }
            case 3: {
                return TPNVideoValidationResult.NetworkError;
            }
            case 4: {
                // The constant is read before the counter step, so the step cannot change the
                // value returned.
                final TPNVideoValidationResult diskError = TPNVideoValidationResult.DiskError;
                int step = mutationState + 37;
                mutationSeed = step % 128;
                int parity = step % 2;
                return diskError;
            }
            case 5: {
                return TPNVideoValidationResult.Error;
            }
            case 6: {
                return TPNVideoValidationResult.Success;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Maps a name to an AdFormat constant; the nested ifs at the end turn indices 0 to 4 into
     * constants, and anything else into null.
     */
    private static Enum parseAdFormat(final String name) {
        int index = -1;
        int hashCode = name.hashCode();
        // 43 serves as the non-match value in the ternaries below; each case compares against its
        // own match value (81, 41).
        int fallback = 43;
        int zero = 0;
        switch (hashCode) {
            case -1985425064: {
                int length = (ViewConfiguration.getTapTimeout() >> 16) + 16;
                char key = (char) (ViewConfiguration.getTouchSlop() >> 8);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                // A match yields 81 and sets 3 (BANNER); otherwise the case breaks with -1.
                if ((name.equals(decryptString(length, key, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 628)
                        .intern()) ? 81 : fallback) != 81) {
                    break;
                }
                index = 3;
                break;
            }
            case -1366515842: {
                if ((name.equals(decryptString(Color.rgb(0, 0, 0) + 16777233, (char) (15476 - View.MeasureSpec.getSize(0)),
                        Color.rgb(0, 0, 0) + 16777861).intern()) ? 41 : fallback) != 41) {
                    break;
                }
                int step = mutationState + 33;
                mutationSeed = step % 128;
                // On a match the counter still advances, but the parity test does not affect the
                // index, which is always 4 (UNKNOWN).
                if (step % 2 != 0) {
                }
                index = 4;
                break;
            }
            case -987206890: {
                int length = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 24;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                // Inverted test: the ternary is 1 on a non-match, which skips the block, so only a
                // match sets 1 (REWARDED_VIDEO).
                if ((!name.equals(decryptString(length,
                        (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        583 - Color.red(0)).intern()) ? 1 : zero) != 1) {
                    int step = mutationSeed + 31;
                    mutationState = step % 128;
                    int parity = step % 2;
                    index = 1;
                }
                break;
            }
            case 684612696: {
                int length = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 22;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (name.equals(decryptString(length, (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                        TextUtils.indexOf("", "", 0) + 607).intern())) {
                    // 2 selects INTERSTITIAL.
                    index = 2;
                }
                break;
            }
            case 1152290329:
                if (name.equals(decryptString(ImageFormat.getBitsPerPixel(0) + 21,
                        (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 11433),
                        View.MeasureSpec.getSize(0) + 563).intern())) {
                    // 0 selects OFFER_WALL.
                    index = 0;
                }
                break;
            default:
                break;
        }
        // Tests the index from 0 upward; -1, or any value above 4, reaches the innermost return
        // null.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            return null;
                        }
                        return AdFormat.UNKNOWN;
                    }
                    return AdFormat.BANNER;
                }
                // The constant is read before the counter step, so the step does not change the
                // result.
                final AdFormat interstitial = AdFormat.INTERSTITIAL;
                int step = mutationSeed + 123;
                mutationState = step % 128;
                int parity = step % 2;
                return interstitial;
            }
            return AdFormat.REWARDED_VIDEO;
        }
        return AdFormat.OFFER_WALL;
    }

    /**
     * Reads the response's coin delta; both arms make the same call, so the counter parity does
     * not change the value.
     */
    private static double getDeltaOfCoins(final VirtualCurrencyResponse virtualCurrencyResponse) {
        int step = mutationSeed + 101;
        mutationState = step % 128;
        double deltaOfCoins;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            deltaOfCoins = virtualCurrencyResponse.getDeltaOfCoins();
        } else {
            deltaOfCoins = virtualCurrencyResponse.getDeltaOfCoins();
            try {
                ((FyberMediationAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationSeed + 21;
        mutationState = step2 % 128;
        int parity = step2 % 2;
        return deltaOfCoins;
    }

    /**
     * Reads the response's currency id; a null response throws NullPointerException at the getter.
     */
    private static String getCurrencyId(final VirtualCurrencyResponse virtualCurrencyResponse) {
        int step = mutationState + 105;
        mutationSeed = step % 128;
        int branch = step % 2 != 0 ? 0 : 1;
        final String currencyId = virtualCurrencyResponse.getCurrencyId();
        if (branch == 0) {
            try {
                int quotient = 75 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return currencyId;
    }

    /**
     * Maps a name to a TPNVideoEvent constant; unmatched names set -1 and return null.
     */
    private static Enum parseVideoEvent(final String name) {
        int hashCode = name.hashCode();
        // Starts at 3 because two paths keep it on a match: case -1396968395 always, and case
        // 71647483 on an even counter; both yield Closed.
        int index = 3;
        int one = 1;
        switch (hashCode) {
            case -1637284634: {
                int length = TextUtils.indexOf("", '0', 0, 0) + 21;
                char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The offset compares the thread CPU time with -1 rather than 0, so the sign term
                // it adds is -1, 0 or 1 depending on that comparison.
                if (name.equals(decryptString(length, key,
                        (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 737)
                        .intern())) {
                    // 4 selects NoVideo.
                    index = 4;
                    break;
                }
                index = -1;
                break;
            }
            case -1396968395: {
                if ((name.equals(decryptString(ExpandableListView.getPackedPositionType(0L) + 18,
                        (char) (ViewConfiguration.getEdgeSlop() >> 16), MotionEvent.axisFromString("") + 721)
                        .intern()) ? 0 : one) != 0) {
                    index = -1;
                    break;
                }
                int step = mutationSeed + 63;
                mutationState = step % 128;
                int parity = step % 2;
                // A match breaks without assigning, leaving 3, which selects Closed.
                break;
            }
            case 71647483:
                if (name.equals(decryptString((byte) KeyEvent.getModifierMetaStateMask() + 21,
                        (char) (TextUtils.lastIndexOf("", '0') + 5020), (ViewConfiguration.getTouchSlop() >> 8) + 700)
                        .intern())) {
                    int step = mutationSeed + 79;
                    mutationState = step % 128;
                    // An even sum keeps 3 (Closed) and an odd sum sets 2 (Finished); with
                    // mutationSeed at 0 the sum is 79, which is odd, so the result is Finished.
                    if (step % 2 == 0) {
                        break;
                    }
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 954188344: {
                int length = 34 - (ViewConfiguration.getTapTimeout() >> 16);
                long uptimeMillis = SystemClock.uptimeMillis();
                // A match makes the ternary 32, not 4, which sets 6 (AdapterNotIntegrated).
                if ((name.equals(decryptString(length, (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 777).intern()) ? 32 : 4) != 4) {
                    index = 6;
                    break;
                }
                index = -1;
                break;
            }
            case 1174898360: {
                int length = 67 - AndroidCharacter.getMirror('0');
                char key = (char) (10713 - Gravity.getAbsoluteGravity(0, 0));
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (name.equals(decryptString(length, key, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 661).intern())) {
                    // 0 selects Started.
                    index = 0;
                    break;
                }
                index = -1;
                break;
            }
            case 1758172056:
                if (name.equals(decryptString(19 - (ViewConfiguration.getTapTimeout() >> 16),
                        (char) (TextUtils.indexOf("", "", 0, 0) + 17556), 758 - TextUtils.indexOf("", "")).intern())) {
                    int step = mutationSeed + 91;
                    mutationState = step % 128;
                    // An even sum gives 4 (NoVideo) and an odd sum gives 5 (Timeout).
                    if (step % 2 == 0) {
                        index = 4;
                        break;
                    }
                    index = 5;
                    break;
                }
                index = -1;
                break;
            case 1877305862: {
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
                // A match makes the ternary 57, which sets 1 (Aborted).
                if ((name.equals(decryptString(18 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                        (char) (-1 - (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1)),
                        681 - (android.os.Process.myPid() >> 22)).intern()) ? 57 : 18) != 18) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            }
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0: {
                return TPNVideoEvent.Started;
            }
            case 1: {
                return TPNVideoEvent.Aborted;
            }
            case 2: {
                return TPNVideoEvent.Finished;
            }
            case 3: {
                return TPNVideoEvent.Closed;
            }
            case 4: {
                return TPNVideoEvent.NoVideo;
            }
            case 5: {
                return TPNVideoEvent.Timeout;
            }
            case 6: {
                return TPNVideoEvent.AdapterNotIntegrated;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Reads the response's currency name, then advances mutationSeed again from mutationState,
     * which overwrites the first update.
     */
    private static String getCurrencyName(final VirtualCurrencyResponse virtualCurrencyResponse) {
        int step = mutationState + 113;
        mutationSeed = step % 128;
        int branch = step % 2 != 0 ? 0 : 1;
        final String currencyName = virtualCurrencyResponse.getCurrencyName();
        if (branch == 0) {
            try {
                ((FyberMediationAdapter) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        int step2 = mutationState + 1;
        mutationSeed = step2 % 128;
        int parity = step2 % 2;
        return currencyName;
    }

    // Decodes a string of the given length from the packed table at the given offset.
    private static String decryptString(final int length, final char key, final int offset) {
        // Locked because the loop index is the static SharedState.counter rather than a local
        // variable; without the lock, two threads decoding at once would step the same index and
        // mix up each other's characters.
        synchronized (SharedState.lock) {
            // A negative length throws NegativeArraySizeException; a zero length returns an empty
            // string without reading the table.
            final char[] array = new char[length];
            // Reset under the lock, so each call starts at position 0 whatever an earlier call
            // left there.
            SharedState.counter = 0;
            while (SharedState.counter < length) {
                // Each char is table[offset + i] XOR (i times decodeKey) XOR key, computed as a
                // long and cut to its low 16 bits; at i = 0 the product is 0, so the first char is
                // just table[offset] XOR key.
                array[SharedState.counter] = (char)(int)(decodeTable[SharedState.counter + offset] ^ SharedState.counter * decodeKey ^ (long)key);
                ++SharedState.counter;
            }
            // A new String is built from the local array, so callers never share the buffer.
            return new String(array);
        }
    }

    /**
     * The cast to the type parameter is erased at runtime, so any Throwable, checked or not, is
     * thrown unchanged; the RuntimeException return type only lets callers write throw
     * sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns the identity-based hash from the superclass chain, through an instance call.
     */
    private int superHashCode() {
        return super.hashCode();
    }

}
