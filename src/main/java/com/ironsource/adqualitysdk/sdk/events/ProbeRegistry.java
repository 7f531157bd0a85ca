package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProbeRegistry {
    private static final Map<String, List<? extends Probe>> probeMap;

    static {
        initKeys();
        final Map<String, List<? extends Probe>> map = new LinkedHashMap<>();
        map.put(decrypt("", 8 + (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
            listOf(new AlphaProbe()));
        map.put(decrypt("",
            8 + (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new BetaProbe()));
        map.put(decrypt("", 6 - TextUtils.lastIndexOf("", '0', 0)).intern(), null);
        map.put(decrypt("", 9 - Color.blue(0)).intern(),
            listOf(new GammaProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new MercuryProbes.Primary()));
        map.put(decrypt("",
            7 + (ViewConfiguration.getTouchSlop() >> 8)).intern(),
            null);
        map.put(decrypt("",
            7 - ExpandableListView.getPackedPositionChild(0)).intern(),
            null);
        map.put(decode(true, "", new int[]{}).intern(),
            listOf(new DeltaProbe()));
        map.put(decrypt("", 10 + KeyEvent.normalizeMetaState(0)).intern(),
            listOf(new EpsilonProbe()));
        map.put(decode(true, "", new int[]{}).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decode(true, "", new int[]{}).intern(),
            listOf(new ZetaProbe()));
        map.put(decrypt("", 7 + (KeyEvent.getMaxKeyCode() >> 16)).intern(),
            listOf(new EtaProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new ThetaProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new IotaProbe()));
        final float fraction = TypedValue.complexToFraction(0, 0, 0);
        map.put(decrypt("", 5 + (fraction > 0 ? 1 : fraction == 0 ? 0 : -1)).intern(),
            listOf(new KappaProbe()));
        map.put(decrypt("", 4 + (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decode(true, null, new int[]{}).intern(),
            listOf(new VenusProbes.Primary(), new VenusProbes.Secondary()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new LambdaProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new MarsProbes.Primary()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new MuProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decrypt("", 8 - View.resolveSize(0, 0)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new NuProbe()));
        map.put(decode(true, "", new int[]{}).intern(),
            null);
        map.put(decrypt("", 9 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
            null);
        map.put(decode(true, "", new int[]{}).intern(),
            null);
        map.put(decode(true, null, new int[]{}).intern(),
            listOf(new JupiterProbes.Primary(), new JupiterProbes.Secondary()));
        map.put(decrypt("",
            7 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(),
            null);
        map.put(decode(true, "", new int[]{}).intern(),
            null);
        map.put(decrypt("", 11 - Long.signum(SystemClock.elapsedRealtime())).intern(),
            null);
        map.put(decode(true, "", new int[]{}).intern(),
            null);
        map.put(decrypt("",
            5 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(),
            listOf(new XiProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new OmicronProbe()));
        map.put(decrypt("",
            7 - (ViewConfiguration.getTapTimeout() >> 16)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new PiProbe()));
        final float friction = ViewConfiguration.getScrollFriction();
        map.put(decrypt("",
            4 + (friction > 0 ? 1 : friction == 0 ? 0 : -1)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new RhoProbe()));
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decrypt("", 7 - Long.signum(SystemClock.elapsedRealtime())).intern(),
            listOf(new SigmaProbe()));
        map.put(decode(false, "\u0001\u0001\u0001\u0001", new int[]{}).intern(),
            listOf(new TauProbe()));
        map.put(decrypt("", 8 + KeyEvent.keyCodeFromString("")).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new UpsilonProbe()));
        map.put(decrypt("", 8 + TextUtils.indexOf("", "", 0)).intern(),
            null);
        map.put(decode(true, "", new int[]{}).intern(),
            listOf(new PhiProbe()));
        map.put(decode(true, "", new int[]{}).intern(),
            listOf(new SaturnProbes.Primary(), new SaturnProbes.Secondary(), new SaturnProbes.Tertiary()));
        map.put(decode(false, "", new int[]{}).intern(),
            listOf(new ChiProbe()));
        map.put(decode(true, "\u0001\u0001\u0001\u0001\u0001\u0001", new int[]{}).intern(),
            listOf(new NeptuneProbes.Primary(), new NeptuneProbes.Secondary(), new NeptuneProbes.Tertiary()));
        map.put(decrypt("",
            5 + (ViewConfiguration.getScrollBarSize() >> 8)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        final float complexValue = TypedValue.complexToFloat(0);
        map.put(decrypt("", 8 + (complexValue > 0 ? 1 : complexValue == 0 ? 0 : -1)).intern(),
            null);
        map.put(decode(false, "", new int[]{}).intern(),
            null);
        map.put(decrypt("",
            7 + (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(),
            null);
        probeMap = Collections.unmodifiableMap(map);
    }

    private static List<? extends Probe> listOf(final Probe... probes) {
        final List<? extends Probe> list = Arrays.asList(probes);
        return list;
    }

    static List<String> getNames() {
        final List<String> names = new ArrayList<>(probeMap.keySet());
        return names;
    }

    static List<Probe> getProbes(final String name) {
        final List<Probe> result = new ArrayList<>();
        for (Probe probe : probeMap.get(name)) {
            if (passes(probe)) {
                result.add(probe);
            }
        }
        return result;
    }

    static boolean isSupported(final String name) {
        final List<? extends Probe> probes = probeMap.get(name);
        return probes != null && allPass(probes);
    }

    // true as soon as one probe of the list passes
    private static boolean allPass(List<? extends Probe> probes) {
        for (Probe probe : probes) {
            if (passes(probe)) return true;
        }
        return false;
    }

    private static boolean passes(Probe probe) {
        try {
            if (!Prode.isEnabled()) {
                Class.forName(probe.className());
                return true;
            }
            probe.run();
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    private static char keyB, keyC, keyD, keyE;
    private static char[] keyTable;

    // TEA-style block decryption, truncated to the given length
    private static String decrypt(String encoded, int length) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        synchronized (TeaCipherState.lock) {
            char[] r = new char[chars.length];
            TeaCipherState.index = 0;
            char[] k = new char[2];
            while (TeaCipherState.index < chars.length) {
                k[0] = chars[TeaCipherState.index];
                k[1] = chars[TeaCipherState.index + 1];
                char sum = 58224;
                for (int i = 0; i < 16; i++) {
                    k[1] -= (sum + k[0]) ^ ((k[0] << 4) + keyD) ^ ((k[0] >>> 5) + keyE);
                    k[0] -= (sum + k[1]) ^ ((k[1] << 4) + keyB) ^ ((k[1] >>> 5) + keyC);
                    sum -= 40503;
                }
                r[TeaCipherState.index] = k[0];
                r[TeaCipherState.index + 1] = k[1];
                TeaCipherState.index += 2;
            }
            return new String(r, 0, length);
        }
    }

    // Takes a slice of keyTable and undoes the bit mask, rotation, reversal and shift
    private static String decode(boolean reverse, String mask, int[] params) {
        final byte[] bits;
        try {
            bits = mask != null ? mask.getBytes("") : null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        synchronized (TableCipherState.lock) {
            int offset = params[0];
            int len = params[1];
            int shift = params[2];
            int mode = params[3];
            char[] pool = keyTable;
            char[] chunk = new char[len];
            System.arraycopy(pool, offset, chunk, 0, len);
            if (bits != null) {
                char[] decoded = new char[len];
                char carry = 0;
                TableCipherState.index = 0;
                while (TableCipherState.index < len) {
                    if (bits[TableCipherState.index] == 1)
                        decoded[TableCipherState.index] = (char) ((chunk[TableCipherState.index]<<1) + 1 - carry);
                    else
                        decoded[TableCipherState.index] = (char) ((chunk[TableCipherState.index]<<1) - carry);
                    carry = decoded[TableCipherState.index];
                    TableCipherState.index++;
                }
                chunk = decoded;
            }
            if (mode > 0) {
                char[] tmp = new char[len];
                System.arraycopy(chunk, 0, tmp, 0, len);
                System.arraycopy(tmp, 0, chunk, len - mode, mode);
                System.arraycopy(tmp, mode, chunk, 0, len - mode);
            }
            if (reverse) {
                char[] reversed = new char[len];
                TableCipherState.index = 0;
                while (TableCipherState.index < len) {
                    reversed[TableCipherState.index] = chunk[len - TableCipherState.index - 1];
                    TableCipherState.index++;
                }
                chunk = reversed;
            }
            if (shift > 0) {
                TableCipherState.index = 0;
                while (TableCipherState.index < len) {
                    chunk[TableCipherState.index] -= params[2];
                    TableCipherState.index++;
                }
            }
            return new String(chunk);
        }
    }

    static void initKeys() {
        keyD = 57979;
        keyC = 29453;
        keyE = 36356;
        keyB = 21654;
        keyTable = new char[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
