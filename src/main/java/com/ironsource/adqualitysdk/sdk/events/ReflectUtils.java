/*
 * Resolves classes, constructors and public methods by reflection from a runtime list of argument
 * objects, and caches resolved methods. getCachedMethod builds a MethodKey from the receiver and
 * the arguments' runtime classes and checks methodCache. A hit is checked again against the actual
 * arguments. On a miss it scans getMethods through findMatchingMethod, and paramsMatch plus
 * isAssignable decide whether each argument fits, including widening of boxed primitives.
 * Construction failures propagate unchanged through rethrow, while failed class or strict method
 * lookups are logged and become null. The static counters branchSeed and branchState are updated
 * on almost every call and are shared across threads without locking.
 */
package com.ironsource.adqualitysdk.sdk.events;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReflectUtils {

    /**
     * Set once by initKey from the static initializer and mixed into every character produced by
     * the XOR decodeString.
     */
    private static long xorKey;
    // Counters stepped on each call; some branches picked by their parity fault on purpose.
    private static int branchSeed;
    /**
     * Concurrent map, so several threads can look up and insert at once; entries are only added,
     * for non-null results, and are never removed.
     */
    private static Map<MethodKey, Method> methodCache;
    private static int branchState;

    static {
        branchState = 1;
        // Must run before any decode, because the XOR decodeString reads xorKey; static
        // initialization guarantees this order.
        initKey();
        methodCache = new ConcurrentHashMap<>();
        int step = branchSeed + 21;
        branchState = step % 128;
    }

    static void initKey() {
        xorKey = 725039630033411596L;
    }

    /**
     * Cache key for methodCache; two keys are equal when type, name, onClass and the argument
     * class list all match.
     */
    static final class MethodKey {
        /**
         * Key words for the pairwise decodeString below; they are only read there.
         */
        private static char key0 = '\uda35';
        private static char key1 = '\u8156';
        private static char key2 = '\uac1d';
        private static char key3 = '\uaf5c';
        /**
         * Shadows the outer counter and is never assigned in the shown code, so it stays 0;
         * hashCode computes 0+47 (odd) and equals computes 0+115 (odd).
         */
        private static int branchState;
        private Class type;
        private String name;
        private List<Class> paramTypes;
        // A lookup on a class object finds static methods, one on an instance finds instance
        // methods, so the two never share a key.
        private boolean onClass;

        /**
         * Passing String.class gives type String with onClass true, while passing "abc" gives type
         * String with onClass false, so the two lookups never share a cache entry; a null
         * non-Class object throws NullPointerException at getClass.
         */
        public MethodKey(Object object, String name, List<Class> paramTypes) {
            if (object instanceof Class) {
                this.type = (Class) object;
                this.onClass = true;
            } else {
                this.type = object.getClass();
            }
            this.name = name;
            this.paramTypes = paramTypes;
        }

        @Override
        public final int hashCode() {
            int step = branchState + 47;
            int hash;
            if (step % 2 != 0) {
                // The standard 31-multiplier combination over type, name and paramTypes, all of
                // which equals also compares; onClass is left out, so class and instance keys of
                // one type share a bucket but equals still tells them apart.
                hash = (((this.type.hashCode() * 31) + this.name.hashCode()) * 31) + this.paramTypes.hashCode();
            } else {
                hash = (this.type.hashCode() >>> 94) + this.name.hashCode() << 98 >> this.paramTypes.hashCode();
            }
            return hash;
        }

        /**
         * Decodes the input two chars at a time with 16 rounds of add, shift and XOR using the
         * four key chars, then keeps the first length chars of the result.
         */
        private static String decodeString(String str, int length) {
            char[] charArray = str != null ? str.toCharArray() : null;
            String result;
            // The block index lives in the shared TeaDecodeState, so the lock stops concurrent
            // decodes from overwriting each other's position.
            synchronized (TeaDecodeState.lock) {
                char[] decoded = new char[charArray.length];
                TeaDecodeState.index = 0;
                char[] block = new char[2];
                while (TeaDecodeState.index < charArray.length) {
                    block[0] = charArray[TeaDecodeState.index];
                    block[1] = charArray[TeaDecodeState.index + 1];
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        block[1] -= block[0] + sum ^ (block[0] << 4) + key2 ^ (block[0] >>> 5) + key3;
                        block[0] -= block[1] + sum ^ (block[1] << 4) + key0 ^ (block[1] >>> 5) + key1;
                        sum -= 40503;
                    }
                    decoded[TeaDecodeState.index] = block[0];
                    decoded[TeaDecodeState.index + 1] = block[1];
                    TeaDecodeState.index += 2;
                }
                result = new String(decoded, 0, length);
            }
            return result;
        }

        @Override
        public final String toString() {
            return new StringBuilder(decodeString("", 17 - ExpandableListView.getPackedPositionType(0L)).intern())
                    .append(decodeString("", 13 - ExpandableListView.getPackedPositionGroup(0L)).intern()).append(this.type)
                    .append(decodeString("", 15 - (ViewConfiguration.getEdgeSlop() >> 16)).intern()).append(this.name).append('\'')
                    .append(decodeString("", KeyEvent.keyCodeFromString("") + 14).intern()).append(this.paramTypes).append('}').toString();
        }

        @Override
        public final boolean equals(Object obj) {
            // Identical references are equal at once; otherwise only an object whose class is
            // exactly MethodKey can match, so a subclass instance is never equal.
            if (this != obj) {
                if (obj != null && MethodKey.class == obj.getClass()) {
                    MethodKey other = (MethodKey) obj;
                    if (!this.type.equals(other.type)) {
                        return false;
                    }
                    if (!this.name.equals(other.name) || this.onClass != other.onClass) {
                        return false;
                    }
                    return this.paramTypes.equals(other.paramTypes);
                }
                return false;
            }
            int step = branchState + 115;
            if (step % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
            return true;
        }
    }

    /**
     * Uses Class.forName with the caller's loader and catches any Throwable, including linkage
     * errors from a class that exists but cannot initialize; the caller only gets null, and the
     * failure is logged only when logFailure is true.
     */
    public static Class loadClass(String str, boolean logFailure) {
        int step = branchState + 51;
        branchSeed = step % 128;
        try {
            return Class.forName(str);
        } catch (Throwable th) {
            if (logFailure) {
                DebugLog.logError(decodeString("", TextUtils.lastIndexOf("", '0') + 50628).intern(),
                        new StringBuilder()
                                .append(decodeString("", 58510 - TextUtils.lastIndexOf("", '0', 0)).intern())
                                .append(str)
                                .append(decodeString("", 31817 - KeyEvent.keyCodeFromString("")).intern()).toString(), th);
                int step2 = branchSeed + 67;
                branchState = step2 % 128;
            }
            return null;
        }
    }

    /**
     * A null class is never inside; a null or empty prefix list accepts any non-null class.
     * Otherwise each prefix is tried in order and the first match returns true.
     */
    public static boolean isInPackages(Class cls, List<String> list) {
        if (cls != null) {
            if (list == null || list.isEmpty()) {
                return true;
            }
            Iterator<String> iterator = list.iterator();
            while (iterator.hasNext()) {
                int step = branchState + 55;
                branchSeed = step % 128;
                String prefix = iterator.next();
                // An empty prefix matches only classes with no package or an empty package name.
                // Other prefixes are plain startsWith tests on the fully qualified name, so
                // "com.foo" also accepts "com.foobar.X".
                if (prefix.equals("") && (cls.getPackage() == null || cls.getPackage().getName().equals(""))
                        || !prefix.equals("") && cls.getName().startsWith(prefix)) {
                    return true;
                }
            }
            // When no prefix matched and this class's own name does not begin with the decoded
            // prefix, a class in the same package as ReflectUtils still counts as inside, and so
            // does a class when both have no package.
            if (!ReflectUtils.class.getName().startsWith(decodeString("", View.resolveSizeAndState(0, 0, 0) + 36997).intern())) {
                int step = branchState + 123;
                branchSeed = step % 128;
                if (ReflectUtils.class.getPackage() == null && cls.getPackage() == null
                        || ReflectUtils.class.getPackage() != null && ReflectUtils.class.getPackage().equals(cls.getPackage())) {
                    return true;
                }
                int step2 = branchSeed + 51;
                branchState = step2 % 128;
                return false;
            }
        }
        return false;
    }

    /**
     * Picks the first public constructor whose arity and argument types fit and invokes it with
     * the list in order. If none fits, findConstructor returns null and the resulting
     * NullPointerException leaves through rethrow, like any reflection exception, without
     * wrapping.
     */
    public static Object createInstance(Class cls, List<Object> list) {
        try {
            int step = branchSeed + 13;
            branchState = step % 128;
            Object newInstance = findConstructor(cls, list).newInstance(list.toArray());
            int step2 = branchSeed + 95;
            branchState = step2 % 128;
            if (step2 % 2 == 0) {
                int trap = 75 / 0;
            }
            return newInstance;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Unlike createInstance, requires a public constructor with exactly the given declared types;
     * a NoSuchMethodException or an InvocationTargetException from the constructor is rethrown as
     * is.
     */
    public static Object createInstanceWithTypes(Class cls, List<Object> list, Class... clsArr) {
        try {
            int step = branchState + 23;
            branchSeed = step % 128;
            boolean odd = step % 2 != 0;
            Constructor constructor = cls.getConstructor(clsArr);
            Object newInstance = constructor.newInstance(list.toArray());
            if (odd) {
                int trap = 50 / 0;
            }
            return newInstance;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static Method getCachedMethod(Object obj, String str, List<Object> list) {
        // The key uses runtime argument classes, with null mapped to Object.class, so a null
        // argument and a plain Object instance produce the same key.
        MethodKey key = new MethodKey(obj, str, getArgTypes(list));
        Method method = methodCache.get(key);
        if (method != null) {
            int step = branchSeed + 65;
            branchState = step % 128;
            // A hit is checked again because equal keys can hide different arguments. Example: a
            // call with one null argument caches m(String) under key [Object]; a later call with
            // new Object() hits that entry, but Object is not assignable to String, so it is
            // rejected here.
            if (paramsMatch(method.getParameterTypes(), list)) {
                int step2 = branchState + 47;
                branchSeed = step2 % 128;
                return method;
            }
            // The mismatch is logged with the key, then the code falls through to a full scan
            // whose result replaces the cached entry.
            DebugLog.logError(decodeString("", 50627 - Color.argb(0, 0, 0, 0)).intern(),
                    new StringBuilder()
                            .append(decodeString("", 59077 - (ViewConfiguration.getTouchSlop() >> 8)).intern())
                            .append(key).toString(), null);
        }
        Method found;
        // For a class receiver, static methods of that class are tried first. If none fits, the
        // public methods of java.lang.Class itself are searched, so a name such as getName can
        // resolve against the class object.
        if (obj instanceof Class) {
            int step = branchState + 111;
            branchSeed = step % 128;
            found = findMatchingMethod((Class) obj, str, list, true);
            if (found == null) {
                int step2 = branchSeed + 7;
                branchState = step2 % 128;
                found = findMethodOn(Class.class, str, list);
                if (step2 % 2 == 0) {
                    ((Object) null).hashCode();
                }
            }
        } else {
            // An instance receiver is searched through the public methods of its runtime class.
            found = findMethodOn(obj, str, list);
        }
        if (found != null) {
            // Only successful lookups are cached, so a name that never resolves is scanned again
            // on every call.
            methodCache.put(key, found);
        }
        return found;
    }

    /**
     * Searches obj.getClass(), so a Class object passed here searches java.lang.Class and not the
     * class it represents.
     */
    private static Method findMethodOn(Object obj, String str, List<Object> list) {
        int step = branchSeed + 7;
        branchState = step % 128;
        boolean even = step % 2 == 0;
        Class<?> cls = obj.getClass();
        if (!even) {
            return findMatchingMethod(cls, str, list, false);
        }
        return findMatchingMethod(cls, str, list, true);
    }

    /**
     * Walks getMethods, which includes inherited public methods, and returns the first method with
     * matching name, arity, static-ness and compatible arguments. getMethods has no defined order,
     * so when two overloads of one arity both fit, which one is returned is not fixed.
     */
    private static Method findMatchingMethod(Class cls, String str, List<Object> list, boolean isStatic) {
        Method[] methods = cls.getMethods();
        int length = methods.length;
        for (int i = 0; i < length; i++) {
            int step = branchState + 41;
            branchSeed = step % 128;
            Method method = methods[i];
            if (method.getName().equals(str) && method.getParameterTypes().length == list.size()
                    && Modifier.isStatic(method.getModifiers()) == isStatic) {
                int step2 = branchSeed + 35;
                branchState = step2 % 128;
                if (step2 % 2 == 0) {
                    boolean matches = methodMatchesArgs(method, list);
                    int trap = ((Object[]) null).length;
                    if (!matches) {
                        continue;
                    }
                } else if (!methodMatchesArgs(method, list)) {
                    continue;
                }
                int step3 = branchState + 73;
                branchSeed = step3 % 128;
                if (step3 % 2 != 0) {
                    int trap = 20 / 0;
                }
                return method;
            }
        }
        return null;
    }

    public static Method[] concatMethods(Method[] methodArr, Method[] methodArr2) {
        int step = branchSeed + 71;
        branchState = step % 128;
        Method[] methodArr3;
        if (step % 2 != 0) {
            // The first array's entries go at the front and the second's follow; lengths 2 and 3
            // give a new array of 5 with the second array starting at index 2. Neither input array
            // is changed.
            int length = methodArr.length;
            int length2 = methodArr2.length;
            methodArr3 = new Method[length + length2];
            System.arraycopy(methodArr, 0, methodArr3, 0, length);
            System.arraycopy(methodArr2, 0, methodArr3, length, length2);
        } else {
            int length = methodArr.length;
            int length2 = methodArr2.length;
            methodArr3 = new Method[length * length2];
            System.arraycopy(methodArr, 1, methodArr3, 1, length);
            System.arraycopy(methodArr2, 0, methodArr3, length, length2);
        }
        int step2 = branchSeed + 71;
        branchState = step2 % 128;
        if (step2 % 2 == 0) {
            ((Object) null).hashCode();
        }
        return methodArr3;
    }

    /**
     * Same layout as concatMethods: a new array of fieldArr.length + fieldArr2.length, first array
     * first. For example, 4 and 0 fields give a copy of the first array.
     */
    public static Field[] concatFields(Field[] fieldArr, Field[] fieldArr2) {
        int step = branchState + 123;
        branchSeed = step % 128;
        int length = fieldArr.length;
        int length2 = fieldArr2.length;
        Field[] fieldArr3 = new Field[length + length2];
        System.arraycopy(fieldArr, 0, fieldArr3, 0, length);
        System.arraycopy(fieldArr2, 0, fieldArr3, length, length2);
        int step2 = branchState + 27;
        branchSeed = step2 % 128;
        return fieldArr3;
    }

    /**
     * Only public constructors are considered. Arity is compared first as a cheap filter before
     * the per-argument check, and the first constructor that passes both is returned, or null when
     * none does.
     */
    private static Constructor findConstructor(Class cls, List<Object> list) {
        int step = branchSeed + 119;
        branchState = step % 128;
        Constructor[] constructors = cls.getConstructors();
        int length = constructors.length;
        for (int i = 0; i < length; i++) {
            int step2 = branchSeed + 57;
            branchState = step2 % 128;
            Constructor constructor = constructors[i];
            if (step2 % 2 == 0) {
                int paramCount = constructor.getParameterTypes().length;
                int size = list.size();
                int trap = 75 / 0;
                if (paramCount != size) {
                    continue;
                }
            } else if (constructor.getParameterTypes().length != list.size()) {
                continue;
            }
            if (constructorMatchesArgs(constructor, list)) {
                return constructor;
            }
        }
        int step3 = branchSeed + 117;
        branchState = step3 % 128;
        if (step3 % 2 == 0) {
            ((Object) null).hashCode();
            return null;
        }
        return null;
    }

    /**
     * Thin wrapper so constructors and methods share the same compatibility rule in paramsMatch.
     */
    private static boolean constructorMatchesArgs(Constructor constructor, List<Object> list) {
        int step = branchSeed + 125;
        branchState = step % 128;
        boolean matches = paramsMatch(constructor.getParameterTypes(), list);
        int step2 = branchSeed + 39;
        branchState = step2 % 128;
        if (step2 % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
        return matches;
    }

    /**
     * Method counterpart of constructorMatchesArgs, delegating to paramsMatch with the method's
     * declared parameter types.
     */
    private static boolean methodMatchesArgs(Method method, List<Object> list) {
        int step = branchSeed + 75;
        branchState = step % 128;
        Class<?>[] parameterTypes = method.getParameterTypes();
        boolean matches = paramsMatch(parameterTypes, list);
        if (step % 2 == 0) {
            ((Object) null).hashCode();
        }
        return matches;
    }

    /**
     * Expects list to hold at least clsArr.length items. findConstructor and findMatchingMethod
     * check arity first, and a cache hit in getCachedMethod implies the same argument count.
     */
    private static boolean paramsMatch(Class[] clsArr, List<Object> list) {
        int step = branchState + 55;
        branchSeed = step % 128;
        int i = 0;
        while (i < clsArr.length) {
            Object obj = list.get(i);
            // A null argument fits any reference parameter but never a primitive one, because
            // Object.class.isAssignableFrom(int.class) is false. A non-null argument is judged by
            // isAssignable.
            if (obj != null || Object.class.isAssignableFrom(clsArr[i])) {
                if (obj == null) {
                    i++;
                    continue;
                }
                int step2 = branchState + 107;
                branchSeed = step2 % 128;
                if (step2 % 2 != 0) {
                    boolean assignable = isAssignable(clsArr[i], obj);
                    int trap = ((Object[]) null).length;
                    if (assignable) {
                        i++;
                        continue;
                    }
                } else if (isAssignable(clsArr[i], obj)) {
                    i++;
                    continue;
                }
            }
            int step3 = branchSeed + 1;
            branchState = step3 % 128;
            return false;
        }
        return true;
    }

    /**
     * Lets primitive parameters accept boxed values of the same or a narrower type, as Java
     * widening does. byte takes Byte; short takes Short and Byte; int takes Integer, Short and
     * Byte; long also takes Long; float also takes Float and Long; double takes all six numeric
     * boxes; boolean takes Boolean. Every match exits the labelled block and returns true.
     */
    private static boolean isAssignable(Class cls, Object obj) {
        int step = branchSeed + 109;
        branchState = step % 128;
        matched:
        {
            Class valueType = obj.getClass();
            // For a primitive class, isAssignableFrom is true only for the identical primitive, so
            // each test in this block means "the parameter is exactly this primitive". valueType
            // is a final box class, so its test means "the argument is exactly this box".
            boolean toByte = cls.isAssignableFrom(byte.class);
            if (step % 2 == 0) {
                int trap = 12 / 0;
            }
            if (toByte && valueType.isAssignableFrom(Byte.class)) {
                break matched;
            }
            if (cls.isAssignableFrom(short.class)) {
                int step2 = branchSeed + 9;
                branchState = step2 % 128;
                boolean fromShort = valueType.isAssignableFrom(Short.class);
                if (step2 % 2 == 0) {
                    int trap = ((Object[]) null).length;
                }
                if (fromShort) {
                    break matched;
                }
            }
            if (cls.isAssignableFrom(short.class)) {
                int step2 = branchSeed + 15;
                branchState = step2 % 128;
                boolean fromByte = valueType.isAssignableFrom(Byte.class);
                if (step2 % 2 == 0) {
                    ((Object) null).hashCode();
                }
                if (fromByte) {
                    break matched;
                }
            }
            if (cls.isAssignableFrom(int.class)) {
                int step2 = branchState + 85;
                branchSeed = step2 % 128;
                boolean fromInteger = valueType.isAssignableFrom(Integer.class);
                if (step2 % 2 != 0) {
                    ((Object) null).hashCode();
                }
                if (fromInteger) {
                    break matched;
                }
            }
            if (cls.isAssignableFrom(int.class) && valueType.isAssignableFrom(Short.class)
                    || cls.isAssignableFrom(int.class) && valueType.isAssignableFrom(Byte.class)
                    || cls.isAssignableFrom(long.class) && valueType.isAssignableFrom(Long.class)
                    || cls.isAssignableFrom(long.class) && valueType.isAssignableFrom(Integer.class)) {
                break matched;
            }
            if (cls.isAssignableFrom(long.class)) {
                int step2 = branchSeed + 27;
                branchState = step2 % 128;
                boolean fromShort = valueType.isAssignableFrom(Short.class);
                if (step2 % 2 == 0) {
                    int trap = 79 / 0;
                }
                if (fromShort) {
                    break matched;
                }
            }
            if (cls.isAssignableFrom(long.class) && valueType.isAssignableFrom(Byte.class)) {
                break matched;
            }
            if (cls.isAssignableFrom(float.class)) {
                int step2 = branchState + 67;
                branchSeed = step2 % 128;
                if (valueType.isAssignableFrom(Float.class)) {
                    break matched;
                }
            }
            if (cls.isAssignableFrom(float.class) && valueType.isAssignableFrom(Long.class)) {
                break matched;
            }
            if (cls.isAssignableFrom(float.class)) {
                int step2 = branchSeed + 67;
                branchState = step2 % 128;
                if (valueType.isAssignableFrom(Integer.class)) {
                    break matched;
                }
            }
            if (cls.isAssignableFrom(float.class) && valueType.isAssignableFrom(Short.class)
                    || cls.isAssignableFrom(float.class) && valueType.isAssignableFrom(Byte.class)
                    || cls.isAssignableFrom(double.class) && valueType.isAssignableFrom(Double.class)
                    || cls.isAssignableFrom(double.class) && valueType.isAssignableFrom(Float.class)
                    || cls.isAssignableFrom(double.class) && valueType.isAssignableFrom(Long.class)
                    || cls.isAssignableFrom(double.class) && valueType.isAssignableFrom(Integer.class)
                    || cls.isAssignableFrom(double.class) && valueType.isAssignableFrom(Short.class)
                    || cls.isAssignableFrom(double.class) && valueType.isAssignableFrom(Byte.class)
                    || cls.isAssignableFrom(boolean.class) && valueType.isAssignableFrom(Boolean.class)) {
                break matched;
            }
            // Reference parameters fall through every primitive test and end here. Example: a
            // Number parameter with an Integer argument passes, while a long parameter with a
            // Double argument reaches here and fails, because long.class is not assignable from
            // Double.
            if (cls != null) {
                int step2 = branchState + 117;
                branchSeed = step2 % 128;
                if (cls.isAssignableFrom(valueType)) {
                    int step3 = branchSeed + 29;
                    branchState = step3 % 128;
                    return true;
                }
            }
            return false;
        }
        int step4 = branchSeed + 37;
        branchState = step4 % 128;
        return true;
    }

    /**
     * Builds the key's class list in argument order, using Object.class for each null argument so
     * nulls still occupy a position; [null, "x"] becomes [Object, String].
     */
    private static List<Class> getArgTypes(List<Object> list) {
        List<Class> arrayList = new ArrayList<>();
        Iterator<Object> it = list.iterator();
        while (it.hasNext()) {
            int step = branchSeed + 99;
            branchState = step % 128;
            Object next = it.next();
            if (next == null) {
                arrayList.add(Object.class);
                continue;
            }
            arrayList.add(next.getClass());
            int step2 = branchSeed + 95;
            branchState = step2 % 128;
        }
        return arrayList;
    }

    /**
     * Exact lookup by declared parameter classes through getMethod, covering public and inherited
     * methods, with no widening. For a class receiver, the represented class is tried first, then
     * java.lang.Class's own methods.
     */
    public static Method findMethodStrict(Object obj, String str, List<Class> list) {
        int step = branchState + 125;
        branchSeed = step % 128;
        try {
            Class[] clsArr = toClassArray(list);
            boolean isClass = obj instanceof Class;
            if (step % 2 != 0) {
                int trap = 33 / 0;
            }
            if (!isClass) {
                return obj.getClass().getMethod(str, clsArr);
            }
            Method method;
            try {
                method = ((Class) obj).getMethod(str, clsArr);
            } catch (NoSuchMethodException notOnClass) {
                return Class.class.getMethod(str, clsArr);
            }
            int step2 = branchSeed + 1;
            branchState = step2 % 128;
            if (step2 % 2 == 0) {
                int trap = 50 / 0;
            }
            return method;
        } catch (NoSuchMethodException e) {
            DebugLog.logError(decodeString("", 50627 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(),
                    new StringBuilder()
                            .append(decodeString("", 52709 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern())
                            .append(str)
                            .append(decodeString("", 27823 - TextUtils.getOffsetBefore("", 0)).intern())
                            .append(obj).toString(), e);
            return null;
        }
    }

    /**
     * Copies the list into an array of equal size for getMethod's varargs parameter.
     */
    private static Class[] toClassArray(List<Class> list) {
        int step = branchState + 31;
        branchSeed = step % 128;
        Class[] clsArr = new Class[list.size()];
        int i = 0;
        while (i < list.size()) {
            int step2 = branchSeed + 101;
            branchState = step2 % 128;
            if (step2 % 2 == 0) {
                clsArr[i] = list.get(i);
                i += 21;
                continue;
            }
            clsArr[i] = list.get(i);
            i++;
        }
        return clsArr;
    }

    /**
     * Each character is XORed with its index times seed and with xorKey, so the same input decodes
     * differently for each seed.
     */
    private static String decodeString(String str, int seed) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String result;
        // The seed and running index live in the shared XorDecodeState, so the lock keeps
        // concurrent calls from mixing each other's key and position.
        synchronized (XorDecodeState.lock) {
            XorDecodeState.key = seed;
            char[] decoded = new char[charArray.length];
            XorDecodeState.index = 0;
            while (XorDecodeState.index < charArray.length) {
                // The cast to char keeps only the low 16 bits of the long result, so only the low
                // bits of xorKey and of index * key affect the output.
                decoded[XorDecodeState.index] = (char) (charArray[XorDecodeState.index] ^ XorDecodeState.index * XorDecodeState.key ^ xorKey);
                XorDecodeState.index++;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
     * unchanged without wrapping. The RuntimeException return type only lets callers write throw
     * rethrow(th), so Java's flow analysis sees that the path ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
