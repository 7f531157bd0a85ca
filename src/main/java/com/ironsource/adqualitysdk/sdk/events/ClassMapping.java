/*
 * Holds one mapping entry: a target class, an integer mode, an enabled flag and a list of classes,
 * on top of the flags, mode flags, group and rank kept by BaseEntry. Callers reach it by name
 * through invoke, which matches the name string against decoded constants and then either
 * configures the entry or returns one of its fields; unmatched names go to BaseEntry.invoke. The
 * nested Builder fills a single ClassMapping step by step through its own name-based invoke and
 * hands back that same instance from build. Both string decoders serialize on a shared lock
 * because they keep their working state in static fields.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The entry's own state is reset to defaults whenever BaseEntry state is reset through this class,
 * so the two levels are always cleared together.
 */
public class ClassMapping extends BaseEntry {
    /**
     * Constants used only by decodeString: seedOffset shifts table indexes, keyOffset shifts the
     * length argument, and charBase shifts the key into the first output character.
     */
    private static int seedOffset = 1207831393;
    private static int keyOffset = 102;
    private static int charBase = 1835971232;
    private static short[] shortTable;
    /**
     * Shared counters that the methods advance modulo 128; they hold no entry data and are not
     * read back by callers.
     */
    private static int cycleA;
    private static int cycleB = 1;
    private static byte[] byteTable = {};
    /**
     * Class set by configure or by the Builder; null after reset.
     */
    private Class targetClass;
    /**
     * Integer set by configure or by Builder.setIndex; 0 after reset.
     */
    private int mode;
    /**
     * Defaults to true on reset, so a new entry counts as enabled until configured otherwise.
     */
    private boolean enabled;
    /**
     * Filled only by Builder.addClass; configure clears it through reset and never adds to it.
     */
    private List<Class> classes = new ArrayList<Class>();

    /**
     * Calling reset here gives a new entry the same defaults as a reset one, including BaseEntry's
     * reset.
     */
    public ClassMapping() {
        reset();
    }

    /**
     * Returns the stored target class as it is; null if nothing has set it since the last reset.
     */
    public final Class getTargetClass() {
        int step = cycleA + 59;
        cycleB = step % 128;
        Class result;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            result = this.targetClass;
        } else {
            result = this.targetClass;
            try {
                ((ClassMapping) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Returns the stored mode, 0 unless configure or Builder.setIndex set it after the last reset.
     */
    public final int getMode() {
        int step = cycleA + 81;
        cycleB = step % 128;
        int parity = step % 2;
        int result = this.mode;
        int step2 = cycleA + 109;
        cycleB = step2 % 128;
        int parity2 = step2 % 2;
        return result;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it show up in this entry.
     */
    public final List<Class> getClasses() {
        int step = cycleA + 45;
        cycleB = step % 128;
        List<Class> list;
        if ((step % 2 == 0 ? 47 : 99) != 47) {
            list = this.classes;
        } else {
            list = this.classes;
            try {
                ((ClassMapping) null).superHashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return list;
    }

    /**
     * Returns the enabled flag; true by default from reset.
     */
    public final boolean isEnabled() {
        int step = cycleB + 53;
        cycleA = step % 128;
        boolean result;
        if ((step % 2 != 0 ? 71 : 1) != 71) {
            result = this.enabled;
        } else {
            result = this.enabled;
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        return result;
    }

    /**
     * Clears BaseEntry state first, then this class's fields, so a subclass-level reset never
     * leaves stale base flags behind.
     */
    @Override
    protected final void reset() {
        int step = cycleA + 41;
        cycleB = step % 128;
        int parity = step % 2;
        super.reset();
        targetClass = null;
        mode = 0;
        enabled = true;
        // The list object itself is kept and emptied, so references from earlier getClasses calls
        // still point at this entry's list.
        classes.clear();
        int step2 = cycleB + 25;
        cycleA = step2 % 128;
        if ((step2 % 2 == 0 ? 1 : 0) != 0) {
            return;
        }
        try {
            ((ClassMapping) null).superHashCode();
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Replaces the whole entry: reset runs before any field is written, so earlier classes and
     * flags are dropped. For example, an entry built with two classes has an empty class list
     * after configure.
     */
    public final void configure(Class targetClass, int mode, boolean enabled, int flags, int modeFlags, boolean group, int rank) {
        int step = cycleA + 121;
        cycleB = step % 128;
        int parity = step % 2;
        reset();
        // The last four arguments go to BaseEntry in the order flags, mode flags, group, rank;
        // this must follow reset, or reset would wipe them.
        super.setConfig(flags, modeFlags, group, rank);
        this.targetClass = targetClass;
        this.mode = mode;
        this.enabled = enabled;
        int step2 = cycleA + 73;
        cycleB = step2 % 128;
        if ((step2 % 2 == 0 ? 1 : 0) != 1) {
            return;
        }
        try {
            int length = ((Object[]) null).length;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(byte state, int key,
                                       short c, int lengthOfNumbers,
                                       int stringIndex) {
        // Holds the shared lock for the whole decode because the index, previous character and
        // counter live in static DecodeLocks fields that another thread would overwrite.
        synchronized (DecodeLocks.lock) {
            StringBuilder decodedString = new StringBuilder();

            // Output length is the argument plus keyOffset; when that sum is -1 the length is read
            // from the table entry at stringIndex plus seedOffset instead.
            int keyLength = lengthOfNumbers + keyOffset;
            boolean isShortString = keyLength == -1;
            if (isShortString) {
                if (byteTable != null) {
                    keyLength = (byte) (byteTable[stringIndex + seedOffset] + keyOffset);
                } else {
                    keyLength = (short) (shortTable[stringIndex + seedOffset] + keyOffset);
                }
            }
            // A length of zero or less produces an empty string with no table reads.
            if (keyLength > 0) {
                // Reading starts at the last needed table entry and walks down. For length 3 and
                // no length entry, index is stringIndex + seedOffset + 1, so entries at +1 then +0
                // are read; with a length entry the start moves up by one to skip it.
                DecodeLocks.index = stringIndex + keyLength - 2 + seedOffset +
                        (isShortString ? 1 : 0);
                DecodeLocks.stateByte = state;
                // The first character comes straight from the key plus charBase and needs no table
                // entry, so the loop below reads length minus one entries.
                DecodeLocks.current = (char) (key + charBase);
                decodedString.append(DecodeLocks.current);
                DecodeLocks.previous = DecodeLocks.current;
                DecodeLocks.counter = 1;
                while (DecodeLocks.counter < keyLength) {
                    if (byteTable != null) {
                        byte value = byteTable[DecodeLocks.index--];
                        // Each next character is the previous one plus the table value added to c
                        // and XORed with the state byte, so one wrong entry shifts every later
                        // character.
                        DecodeLocks.current = (char) (DecodeLocks.previous +
                                ((byte) (value + c) ^ DecodeLocks.stateByte));
                    } else {
                        short value = shortTable[DecodeLocks.index--];
                        DecodeLocks.current = (char) (DecodeLocks.previous +
                                ((short) (value + c) ^ DecodeLocks.stateByte));
                    }
                    decodedString.append(DecodeLocks.current);
                    DecodeLocks.previous = DecodeLocks.current;
                    DecodeLocks.counter++;
                }
            }
            return decodedString.toString();
        }
    }

    /**
     * Dispatches by name: action 0 configures from seven list arguments, 1 returns the target
     * class, 2 the mode, 3 the enabled flag, 4 the class list; any other name falls through to
     * BaseEntry.invoke.
     */
    @Override
    public final Object invoke(String str, List<Object> list, CallContext callContext, Context2 context) {
        // The hash only narrows the choice; each case still calls equals on the decoded name, so a
        // string that merely shares a hash keeps action -1 and goes to the superclass.
        int hashCode = str.hashCode();
        int action = -1;
        switch (hashCode) {
            case -1697766748:
                {
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if ((str.equals(decodeString((byte) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            -1835971129 - Color.red(0), (short) (Color.argb(0, 0, 0, 0) + 18),
                            -104 - android.os.Process.getGidForName(""), TextUtils.getOffsetAfter("", 0) - 1207831384)
                            .intern()) ? 44 : 81) != 81) {
                        action = 1;
                    }
                    break;
                }
            case -1694235413:
                {
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    if (str.equals(decodeString((byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1835971117,
                            (short) (Color.blue(0) - 79), -103 - Color.argb(0, 0, 0, 0),
                            -1207831358 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern())) {
                        action = 3;
                    }
                    break;
                }
            case -514282226:
                {
                    float maxVolume = AudioTrack.getMaxVolume();
                    if (str.equals(decodeString((byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1),
                            TextUtils.lastIndexOf("", '0', 0, 0) - 1835971128,
                            (short) (TextUtils.indexOf("", '0') + 75), -104 - TextUtils.indexOf("", '0', 0, 0),
                            TextUtils.getOffsetAfter("", 0) - 1207831371).intern())) {
                        int step = cycleB + 53;
                        cycleA = step % 128;
                        int parity = step % 2;
                        action = 2;
                    }
                    break;
                }
            case 206689723:
                {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    byte state = (byte) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                    int key = AndroidCharacter.getMirror('0') - 1835971165;
                    short offset = (short) (-71 - (ViewConfiguration.getEdgeSlop() >> 16));
                    int length = (ViewConfiguration.getWindowTouchSlop() >> 8) - 103;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    if ((str.equals(decodeString(state, key, offset, length,
                            -1207831393 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern()) ? 72
                            : 93) != 72) {
                        break;
                    }
                    int step = cycleA + 89;
                    cycleB = step % 128;
                    int parity = step % 2;
                    action = 0;
                    break;
                }
            case 463659024:
                {
                    byte state = (byte) (TextUtils.lastIndexOf("", '0', 0) + 1);
                    int key = KeyEvent.keyCodeFromString("") - 1835971129;
                    short offset = (short) ((ViewConfiguration.getPressedStateDuration() >> 16) - 91);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    if (str.equals(decodeString(state, key, offset, -102 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                            TextUtils.indexOf("", '0', 0) - 1207831333).intern())) {
                        int step = cycleB + 7;
                        cycleA = step % 128;
                        int parity = step % 2;
                        action = 4;
                    }
                    break;
                }
            // Names with no matching hash leave action at -1.
            default:
                break;
        }
        // The nested checks test action 0 last, so configure runs only when the first case
        // matched.
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        if (action != 4) {
                            return super.invoke(str, list, callContext, context);
                        }
                        return getClasses();
                    }
                    return isEnabled();
                }
                return getMode();
            }
            return getTargetClass();
        }
        // Arguments are read by position: 0 target class, 1 mode, 2 enabled, 3 flags, 4 mode
        // flags, 5 group, 6 rank; all seven are read on every configure call.
        configure(ArgReader.read(list, 0, Class.class), ArgReader.read(list, 1, Integer.class).intValue(),
                ArgReader.read(list, 2, Boolean.class).booleanValue(), ArgReader.read(list, 3, Integer.class).intValue(),
                ArgReader.read(list, 4, Integer.class).intValue(), ArgReader.read(list, 5, Boolean.class).booleanValue(),
                ArgReader.read(list, 6, Integer.class).intValue());
        // Configure has no result, so the caller gets null.
        return null;
    }

    /**
     * Writes straight into one ClassMapping held from construction; nothing is copied, so calls
     * made after build still change the entry that build returned.
     */
    public static final class Builder extends BuilderBase implements AccessorContract {
        private static int decodeKey = 57;
        private static int stateA;
        private static int stateB = 1;
        /**
         * Created once per Builder; reset clears it in place rather than replacing it.
         */
        private ClassMapping target = new ClassMapping();

        /**
         * Stores its argument in the entry's mode field.
         */
        private Builder setIndex(int index) {
            int step = stateA + 9;
            stateB = step % 128;
            int parity = step % 2;
            target.mode = index;
            int step2 = stateB + 125;
            stateA = step2 % 128;
            int parity2 = step2 % 2;
            return this;
        }

        /**
         * Returns the builder's own instance, so building twice gives the same object both times.
         */
        public final ClassMapping build() {
            int step = stateA + 49;
            stateB = step % 128;
            int parity = step % 2;
            ClassMapping result = this.target;
            int step2 = stateB + 1;
            stateA = step2 % 128;
            if ((step2 % 2 != 0 ? 1 : 0) != 1) {
                return result;
            }
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * ORs the bits into the existing flags, so flags only accumulate; for example 0x1 then 0x4
         * leaves 0x5. Only reset clears them.
         */
        public final Builder addFlags(int flags) {
            int step = stateB + 1;
            stateA = step % 128;
            int parity = step % 2;
            BaseEntry baseEntry = this.target;
            baseEntry.flags = flags | baseEntry.flags;
            int step2 = stateA + 17;
            stateB = step2 % 128;
            if ((step2 % 2 == 0 ? 0 : 1) != 1) {
                try {
                    ((Builder) null).superHashCode();
                    return this;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        /**
         * Overwrites any earlier target class; the last call wins.
         */
        public final Builder withTargetClass(Class cls) {
            int step = stateB + 21;
            stateA = step % 128;
            int parity = step % 2;
            target.targetClass = cls;
            int step2 = stateB + 89;
            stateA = step2 % 128;
            if ((step2 % 2 != 0 ? 6 : 95) != 6) {
                return this;
            }
            try {
                ((Builder) null).superHashCode();
                return this;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Replaces the enabled flag, which starts as true after reset.
         */
        private Builder setEnabled(boolean enabled) {
            int step = stateB + 5;
            stateA = step % 128;
            if ((step % 2 != 0 ? 96 : 19) != 96) {
                target.enabled = enabled;
            } else {
                target.enabled = enabled;
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int step2 = stateA + 19;
            stateB = step2 % 128;
            int parity = step2 % 2;
            return this;
        }

        /**
         * Works like addFlags but on BaseEntry's mode flags: bits are ORed in and never removed
         * short of reset.
         */
        public final Builder addModeFlags(int flags) {
            int step = stateA + 3;
            stateB = step % 128;
            int parity = step % 2;
            BaseEntry baseEntry = this.target;
            baseEntry.modeFlags = flags | baseEntry.modeFlags;
            int step2 = stateB + 31;
            stateA = step2 % 128;
            if ((step2 % 2 != 0 ? 99 : 32) != 99) {
                return this;
            }
            try {
                int length = ((Object[]) null).length;
                return this;
            } catch (Throwable e) {
                throw e;
            }
        }

        /**
         * Sets group and rank together; rank -1 comes from invoke when no rank argument was
         * passed.
         */
        private Builder setGroupAndRank(boolean group, int rank) {
            int step = stateB + 31;
            stateA = step % 128;
            if ((step % 2 != 0 ? 96 : 4) != 4) {
                BaseEntry entry = this.target;
                entry.group = group;
                entry.rank = rank;
                try {
                    ((Builder) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                BaseEntry entry = this.target;
                entry.group = group;
                entry.rank = rank;
            }
            int step2 = stateA + 117;
            stateB = step2 % 128;
            int parity = step2 % 2;
            return this;
        }

        /**
         * Resets the held entry through ClassMapping.reset, clearing both its own fields and
         * BaseEntry state, and keeps using the same instance.
         */
        private Builder reset() {
            int step = stateA + 105;
            stateB = step % 128;
            int parity = step % 2;
            target.reset();
            int step2 = stateB + 43;
            stateA = step2 % 128;
            int parity2 = step2 % 2;
            return this;
        }

        /**
         * Maps each matched name to an action number, then runs the matching setter with arguments
         * read from the list; every setter path returns this Builder, build returns the entry, and
         * an unmatched name returns null.
         */
        @Override
        public final Object invoke(String str, List<Object> list, CallContext callContext, Context2 context) {
            // As in the outer invoke, the hash selects a case and equals on the decoded constant
            // confirms it; a failed equals sets action to -1.
            int hashCode = str.hashCode();
            // Default rank for the group call when the list carries only one argument.
            int rank = -1;
            int action;
            switch (hashCode) {
                case -1347544616:
                    if (str.equals(decodeString(17 - TextUtils.indexOf("", "", 0, 0), false, 18 - TextUtils.indexOf("", ""),
                            159 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            "")
                            .intern())) {
                        int step = stateA + 97;
                        stateB = step % 128;
                        int parity = step % 2;
                        action = 2;
                        break;
                    }
                    action = -1;
                    break;
                case -923635536:
                    {
                        int shift = -16777208 - Color.rgb(0, 0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        if (str.equals(decodeString(shift, true, (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 12,
                                (ViewConfiguration.getFadingEdgeLength() >> 16) + 159,
                                "").intern())) {
                            action = 0;
                            break;
                        }
                        action = -1;
                        break;
                    }
                case -216533736:
                    if (str.equals(decodeString((ViewConfiguration.getDoubleTapTimeout() >> 16) + 7, false,
                            10 - KeyEvent.normalizeMetaState(0), Color.alpha(0) + 160,
                            "").intern())) {
                        action = 1;
                        break;
                    }
                    action = -1;
                    break;
                case 94094958:
                    if ((str.equals(decodeString(TextUtils.indexOf("", "") + 1, true,
                            ExpandableListView.getPackedPositionGroup(0L) + 5,
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 162, "")
                            .intern()) ? 43 : 15) != 15) {
                        int step = stateA + 9;
                        stateB = step % 128;
                        action = step % 2 == 0 ? 79 : 8;
                        break;
                    }
                    action = -1;
                    break;
                case 108404047:
                    if (str.equals(decodeString(3 - TextUtils.lastIndexOf("", '0', 0), false, View.resolveSize(0, 0) + 5,
                            166 - Drawable.resolveOpacity(0, 0), "").intern())) {
                        int step = stateA + 47;
                        stateB = step % 128;
                        int parity = step % 2;
                        action = 7;
                        break;
                    }
                    action = -1;
                    break;
                case 387034026:
                    if (str.equals(decodeString(17 - Color.alpha(0), false, 18 - View.MeasureSpec.getMode(0),
                            TextUtils.getOffsetAfter("", 0) + 161,
                            "")
                            .intern())) {
                        int step = stateB + 19;
                        stateA = step % 128;
                        if ((step % 2 != 0 ? 99 : 13) != 13) {
                            action = 4;
                            break;
                        }
                        action = 5;
                        break;
                    }
                    action = -1;
                    break;
                case 391966482:
                    if ((str.equals(decodeString(-TextUtils.lastIndexOf("", '0'), false, TextUtils.indexOf("", "") + 21,
                            158 - ExpandableListView.getPackedPositionType(0L),
                            "")
                            .intern()) ? 0 : 1) != 1) {
                        action = 3;
                        break;
                    }
                    action = -1;
                    break;
                case 1067445448:
                    if (str.equals(decodeString(KeyEvent.normalizeMetaState(0) + 5, true, View.MeasureSpec.getSize(0) + 15,
                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 158,
                            "").intern())) {
                        int step = stateB + 125;
                        stateA = step % 128;
                        int parity = step % 2;
                        action = 6;
                        break;
                    }
                    action = -1;
                    break;
                case 1423210564:
                    {
                        int shift = 3 - TextUtils.getOffsetAfter("", 0);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        if ((str.equals(decodeString(shift, false, 22 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 158,
                                "")
                                .intern()) ? 1 : 0) != 1) {
                            action = -1;
                            break;
                        }
                        int step = stateA + 121;
                        stateB = step % 128;
                        int parity = step % 2;
                        action = 4;
                        break;
                    }
                default:
                    action = -1;
                    break;
            }
            // Actions 1, 2, 5, 6 and 7 call private setters and return this explicitly; actions 0,
            // 3 and 4 return what the public setter returns, which is also this.
            switch (action) {
                case 0:
                    return withTargetClass(ArgReader.read(list, 0, Class.class));
                case 1:
                    {
                        setIndex(ArgReader.read(list, 0, Integer.class).intValue());
                        return this;
                    }
                case 2:
                    {
                        setEnabled(ArgReader.read(list, 0, Boolean.class).booleanValue());
                        return this;
                    }
                case 3:
                    return addModeFlags(ArgReader.read(list, 0, Integer.class).intValue());
                case 4:
                    return addFlags(ArgReader.read(list, 0, Integer.class).intValue());
                case 5:
                    {
                        // The group flag is mandatory at position 0; the rank at position 1 is
                        // read only when the list has more than one element.
                        boolean group = ArgReader.read(list, 0, Boolean.class).booleanValue();
                        if (list.size() > 1) {
                            rank = ArgReader.read(list, 1, Integer.class).intValue();
                            int step = stateB + 93;
                            stateA = step % 128;
                            int parity = step % 2;
                        }
                        setGroupAndRank(group, rank);
                        return this;
                    }
                case 6:
                    {
                        // Appends without a duplicate check, so adding the same class twice stores
                        // it twice.
                        addClass(ArgReader.read(list, 0, Class.class));
                        return this;
                    }
                case 7:
                    {
                        // Clears every field set so far, including accumulated flags and added
                        // classes.
                        reset();
                        return this;
                    }
                case 8:
                    return build();
                // Unknown names give null rather than this, so a caller chaining on the result
                // must check for it.
                default:
                    return null;
            }
        }

        /**
         * Appends to the entry's live class list, which getClasses later returns directly.
         */
        private Builder addClass(Class cls) {
            int step = stateA + 89;
            stateB = step % 128;
            int parity = step % 2;
            target.classes.add(cls);
            int step2 = stateB + 71;
            stateA = step2 % 128;
            if ((step2 % 2 != 0 ? 6 : 25) != 25) {
                try {
                    ((Builder) null).superHashCode();
                    return this;
                } catch (Throwable e) {
                    throw e;
                }
            }
            return this;
        }

        // Decodes an obfuscated string constant.
        private static String decodeString(int shift, boolean reverse, int length, int offset, String encoded) {
            // Reads only the first length characters of encoded, so it needs at least that many.
            char[] toDecode = encoded != null ? encoded.toCharArray() : null;
            String result;
            // The lock guards the static index, temp and shift fields shared by every call.
            synchronized (CharDecodeState.lock) {
                char[] tempArray = new char[length];
                CharDecodeState.index = 0;
                while (CharDecodeState.index < length) {
                    CharDecodeState.temp = toDecode[CharDecodeState.index];
                    // Each character is shifted by offset and then by -decodeKey; for offset 160
                    // and decodeKey 57 a character moves up by 103.
                    tempArray[CharDecodeState.index] = (char) (CharDecodeState.temp + offset);
                    tempArray[CharDecodeState.index] -= decodeKey;
                    CharDecodeState.index++;
                }
                // A positive shift rotates left by that many places: with length 5 and shift 2,
                // "abcde" becomes "cdeab", because copy[0..2) goes to the end and copy[2..5) to
                // the front. Shift must not exceed length.
                if (shift > 0) {
                    CharDecodeState.shift = shift;
                    char[] copy = new char[length];
                    System.arraycopy(tempArray, 0, copy, 0, length);
                    // A full copy is taken first because both arraycopy calls write into tempArray
                    // while reading the pre-rotation order.
                    System.arraycopy(copy, 0, tempArray, length - CharDecodeState.shift, CharDecodeState.shift);
                    System.arraycopy(copy, CharDecodeState.shift, tempArray, 0, length - CharDecodeState.shift);
                }
                char[] output;
                // Reversal runs after rotation, so for "cdeab" the output is "baedc"; without it
                // the rotated array is used as is.
                if (reverse) {
                    output = new char[length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < length) {
                        output[CharDecodeState.index] = tempArray[length - CharDecodeState.index - 1];
                        CharDecodeState.index++;
                    }
                } else {
                    output = tempArray;
                }
                result = new String(output);
            }
            return result;
        }

        private int superHashCode() {
            return super.hashCode();
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
