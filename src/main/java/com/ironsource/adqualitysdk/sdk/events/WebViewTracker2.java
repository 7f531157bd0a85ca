package com.ironsource.adqualitysdk.sdk.events;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public final class WebViewTracker2 extends AbstractJsonWriter {
  // Counter state read by the guarded branches throughout this class.
  static int opCounter;
  static int opIndex = 1;
  private static char[] textTable = {};
  Class webViewClass;
  List<View> trackedViews;
  TrackerConfig config;
  private Map<WebView, WebViewMonitor> trackers;
  private Map<View, WebViewTracker2> viewTrackers;
  private ViewFilter filter;
  private View.OnLayoutChangeListener layoutListener;
  private LayoutCallback attachListener;
  private Map<View, View.OnLayoutChangeListener> listeners;
  
  WebViewTracker2(final JSONObject config, final ViewFilter filter) {
    this.trackers = new WeakHashMap<WebView, WebViewMonitor>();
    this.viewTrackers = new WeakHashMap<View, WebViewTracker2>();
    this.listeners = new WeakHashMap<View, View.OnLayoutChangeListener>();
    this.config = new TrackerConfig();
    this.trackedViews = new ArrayList<View>();
    this.configure(config, filter);
    this.initListeners();
  }
  
  private boolean shouldTrack(final View view) {
    int next = opCounter + 95;
    opIndex = next % 128;
    if (next % 2 == 0) {
      final ViewFilter filter = this.filter;
      ((WebViewTracker2) null).superHashCode();
      if (filter == null) {
        return true;
      }
    } else if (this.filter == null) {
      return true;
    }
    if (!this.filter.matches(view)) {
      int next2 = opIndex + 123;
      opCounter = next2 % 128;
      if (next2 % 2 != 0) {
        int length = ((Object[]) null).length;
      }
      return false;
    }
    return true;
  }
  
  private JsonFieldSink<WebView, Activity> createCallback() {
    final WebViewTracker2 webViewTracker2 = this;
    final Callbacks.Callback callback = new Callbacks.Callback() {
      @Override
      public final void onAttached(final JSONObject jsonObject, final Object target, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onAttached(jsonObject, webView, activity);
      }
      
      @Override
      public final void onDetached(final JSONObject jsonObject, final Object target, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onDetached(jsonObject, webView, activity);
      }
      
      @Override
      public final void onChanged(final JSONObject jsonObject, final Object target, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onChanged(jsonObject, webView, activity);
      }
      
      @Override
      public final void onRemoved(final JSONObject jsonObject, final Object target, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onRemoved(jsonObject, webView, activity);
      }
      
      @Override
      public final void onUpdated(final JSONObject jsonObject, final Object target, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onUpdated(jsonObject, webView, activity);
      }
      
      @Override
      public final void onAttached(final JSONObject jsonObject, final Object target, final Object extra, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onAttached(jsonObject, webView, extra, activity);
      }
      
      @Override
      public final void onChanged(final JSONObject jsonObject, final Object target, final Object extra, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onChanged(jsonObject, webView, extra, activity);
      }
      
      @Override
      public final void onUpdated(final JSONObject jsonObject, final Object target, final Object extra, final Object owner) {
        final WebView webView = (WebView) target;
        final Activity activity = (Activity) owner;
        webViewTracker2.onUpdated(jsonObject, webView, extra, activity);
      }
    };
    int next = opCounter + 15;
    opIndex = next % 128;
    if (next % 2 == 0) {
      int length = ((Object[]) null).length;
    }
    return callback;
  }
  
  @Override
  protected final String describe(final Object o) {
    int next = opIndex + 21;
    opCounter = next % 128;
    String description;
    if (next % 2 != 0) {
      description = defaultDescription();
      int unused = 53 / 0;
    } else {
      description = defaultDescription();
    }
    return description;
  }
  
  public final void trackView(final View view) {
    try {
      if (this.webViewClass == null) {
        int next = opCounter + 117;
        opIndex = next % 128;
        int parity = next % 2;
        this.webViewClass = Class.forName(this.config.className);
        int next2 = opCounter + 37;
        opIndex = next2 % 128;
        int parity2 = next2 % 2;
      }
      final Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
      if (currentActivity == null) {
        int next = opCounter + 25;
        opIndex = next % 128;
        int parity = next % 2;
        return;
      }
      if (!this.config.excludedClasses.isEmpty()) {
        final Activity activity = ViewFinder.getActivity(view);
        if (activity != null && this.config.excludedClasses.contains(activity.getClass().getName())) {
          return;
        }
      }
      TaskRunner.execute(new ViewScanTask(this, currentActivity, view));
    } catch (final Throwable t) {
      Logger.log(decodeText(false, new int[] {}, "").intern(), decodeText(false, new int[] {}, "").intern() + this.config.className + decodeText(false, new int[] {}, "").intern() + t.getLocalizedMessage());
    }
  }
  
  static void collectViews(final Activity activity, final View view, final Class clazz, final boolean visibleOnly, final List<Integer> ids, final List<String> classNames, final List<View> found) {
    int next = opCounter + 73;
    opIndex = next % 128;
    if (next % 2 == 0) {
      int unused = 32 / 0;
      if (view == null) {
        ViewFinder.collectFromActivity(activity, clazz, -1, null, false, visibleOnly, ids, classNames, found);
        return;
      }
    } else if (view == null) {
      ViewFinder.collectFromActivity(activity, clazz, -1, null, false, visibleOnly, ids, classNames, found);
      return;
    }
    int next2 = opCounter + 1;
    opIndex = next2 % 128;
    if (next2 % 2 == 0) {}
    ViewFinder.collectFromView(view, clazz, null, false, visibleOnly, ids, classNames, found);
  }
  
  private static String defaultDescription() {
    int next = opCounter + 17;
    opIndex = next % 128;
    int parity = next % 2;
    int next2 = opIndex + 21;
    opCounter = next2 % 128;
    if (next2 % 2 != 0) {
      int unused = 56 / 0;
      return null;
    }
    return null;
  }
  
  private void initListeners() {
    final WebViewTracker2 tracker2 = this;
    this.layoutListener = new View.OnLayoutChangeListener() {
      private static char radix = '\u0005';
      private static int counter;
      private static char[] table = {};
      
      // Decodes an obfuscated string against this listener's table.
      private static String decodeChars(final byte shift, final String source, int length) {
        final char[] chars = source != null ? source.toCharArray() : null;
        String result;
        synchronized (CharScratch.lock) {
          final char[] charTable = table;
          final char base = radix;
          final char[] output = new char[length];
          if (length % 2 != 0) {
            length--;
            output[length] = (char) (chars[length] - shift);
          }
          if (length > 1) {
            CharScratch.index = 0;
            while (CharScratch.index < length) {
              CharScratch.charA = chars[CharScratch.index];
              CharScratch.charB = chars[CharScratch.index + 1];
              if (CharScratch.charA == CharScratch.charB) {
                output[CharScratch.index] = (char) (CharScratch.charA - shift);
                output[CharScratch.index + 1] = (char) (CharScratch.charB - shift);
              } else {
                CharScratch.rowA = CharScratch.charA / base;
                CharScratch.colA = CharScratch.charA % base;
                CharScratch.rowB = CharScratch.charB / base;
                CharScratch.colB = CharScratch.charB % base;
                if (CharScratch.colA == CharScratch.colB) {
                  CharScratch.rowA = (CharScratch.rowA + base - 1) % base;
                  CharScratch.rowB = (CharScratch.rowB + base - 1) % base;
                  final int first = CharScratch.rowA * base + CharScratch.colA;
                  final int second = CharScratch.rowB * base + CharScratch.colB;
                  output[CharScratch.index] = charTable[first];
                  output[CharScratch.index + 1] = charTable[second];
                } else if (CharScratch.rowA == CharScratch.rowB) {
                  CharScratch.colA = (CharScratch.colA + base - 1) % base;
                  CharScratch.colB = (CharScratch.colB + base - 1) % base;
                  final int first = CharScratch.rowA * base + CharScratch.colA;
                  final int second = CharScratch.rowB * base + CharScratch.colB;
                  output[CharScratch.index] = charTable[first];
                  output[CharScratch.index + 1] = charTable[second];
                } else {
                  final int first = CharScratch.rowA * base + CharScratch.colB;
                  final int second = CharScratch.rowB * base + CharScratch.colA;
                  output[CharScratch.index] = charTable[first];
                  output[CharScratch.index + 1] = charTable[second];
                }
              }
              CharScratch.index += 2;
            }
          }
          result = new String(output);
        }
        return result;
      }
      
      @Override
      public final void onLayoutChange(final View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        int next = counter + 29;
        int wrapped = next % 128;
        boolean even = next % 2 == 0;
        try {
          if (!even) {
            tracker2.trackView(view);
          }
          else {
            tracker2.trackView(view);
            int unused = 10 / 0;
          }
        }
        catch (final Throwable t) {
          ErrorReporter.logError(decodeChars((byte)(22 - TextUtils.lastIndexOf("", '0', 0)), "", (byte)KeyEvent.getModifierMetaStateMask() + 15).intern(), decodeChars((byte)(TextUtils.lastIndexOf("", '0') + 32), "", Drawable.resolveOpacity(0, 0) + 23).intern(), t, false);
        }
      }
    };
    this.attachListener = new LayoutCallback() {
      @Override
      public final void onDetach(final View view) {
        view.removeOnLayoutChangeListener(WebViewTracker2.this.layoutListener);
        WebViewTracker2.this.listeners.remove(view);
      }
      
      @Override
      public final void onAttach(final View view) {
        view.addOnLayoutChangeListener(WebViewTracker2.this.layoutListener);
        WebViewTracker2.this.listeners.put(view, WebViewTracker2.this.layoutListener);
      }
    };
    ListenerRegistry.getInstance().register(this.attachListener);
    int next = opCounter + 3;
    opIndex = next % 128;
    int parity = next % 2;
  }
  
  final void configure(final JSONObject jsonObject, final ViewFilter filter) {
    this.config = new TrackerConfig(jsonObject);
    this.filter = filter;
    int next = opCounter + 81;
    opIndex = next % 128;
    if (next % 2 != 0) {
      return;
    }
    ((WebViewTracker2) null).superHashCode();
  }
  
  final void release() {
    this.shouldTrack(null);
    ListenerRegistry.getInstance().unregister(this.attachListener);
    final Set<View> views = new HashSet<View>(this.listeners.keySet());
    this.listeners.clear();
    final Iterator<View> iterator = views.iterator();
    while (iterator.hasNext()) {
      int next = opIndex + 73;
      opCounter = next % 128;
      if (next % 2 == 0) {
        iterator.next().removeOnLayoutChangeListener(this.layoutListener);
        continue;
      }
      iterator.next().removeOnLayoutChangeListener(this.layoutListener);
      int unused = 31 / 0;
    }
    int next = opIndex + 63;
    opCounter = next % 128;
    if (next % 2 != 0) {
      int unused = 18 / 0;
    }
  }
  
  final void scanViews(final List<View> list) {
    int next = opIndex + 65;
    opCounter = next % 128;
    int parity = next % 2;
    int next2 = opIndex + 67;
    opCounter = next2 % 128;
    if (next2 % 2 != 0) {}
    for (int i = 0; i < list.size(); ++i) {
      int next3 = opIndex + 35;
      opCounter = next3 % 128;
      int parity3 = next3 % 2;
      this.scanView(list.get(i), this.config);
    }
  }
  
  private void scanView(final View view, final TrackerConfig config) {
    if (!this.shouldTrack(view)) {
      return;
    }
    if (config.recursive) {
      if (this.viewTrackers.get(view) == null) {
        this.viewTrackers.put(view, this);
        this.onUpdated(new JSONObject(), view, null);
        return;
      }
      if (config.scanChildren) {
        this.onUpdated(new JSONObject(), view, null);
        int next = opCounter + 81;
        opIndex = next % 128;
        int parity = next % 2;
      }
      return;
    }
    final List list = new ArrayList<>();
    ViewFinder.collectViews(view, WebView.class, false, config.visibleOnly, config.ids, config.includedClasses, list);
    if (view instanceof WebView) {
      list.add((WebView)view);
    }
    final Iterator iterator = list.iterator();
    while (iterator.hasNext()) {
      int next = opCounter + 77;
      opIndex = next % 128;
      WebView webView;
      if (next % 2 == 0) {
        webView = (WebView) iterator.next();
        final Object existing = this.viewTrackers.get(webView);
        int unused = 91 / 0;
        if (existing != null) {
          continue;
        }
      } else {
        webView = (WebView) iterator.next();
        if (this.viewTrackers.get(webView) != null) {
          continue;
        }
      }
      int next2 = opIndex + 19;
      opCounter = next2 % 128;
      if (next2 % 2 != 0) {
        final boolean startsWith = webView.getClass().getName().startsWith(config.classPrefix);
        ((WebViewTracker2) null).superHashCode();
        if (!startsWith) {
          continue;
        }
      } else if (!webView.getClass().getName().startsWith(config.classPrefix)) {
        continue;
      }
      final ViewTrackingSession viewTrackingSession = new ViewTrackingSession();
      this.trackers.put(webView, viewTrackingSession);
      final String tagName = config.tagName;
      List selectors;
      if (TextUtils.isEmpty(config.selectorList)) {
        int next3 = opCounter + 13;
        opIndex = next3 % 128;
        int parity3 = next3 % 2;
        selectors = null;
      } else {
        selectors = Arrays.asList(config.selectorList.split(decodeText(false, new int[] {}, "").intern()));
      }
      viewTrackingSession.init(tagName, selectors, config.scanParents, config.includeSiblings, config.includeHidden);
      viewTrackingSession.setDelegate(this.createCallback());
      viewTrackingSession.attach(webView);
      viewTrackingSession.setInterfaceName(Integer.toHexString(webView.hashCode()));
      this.viewTrackers.put(webView, this);
    }
  }
  
  // Decodes an obfuscated string from the class text table.
  private static String decodeText(final boolean reversed, final int[] params, final String mask) {
    try {
      final byte[] maskBytes = mask != null ? mask.getBytes("") : null;
      String result;
      synchronized (TextScratch.lock) {
        final int offset = params[0];
        final int length = params[1];
        final int shift = params[2];
        final int rotation = params[3];
        final char[] table = textTable;
        final char[] chars = new char[length];
        System.arraycopy(table, offset, chars, 0, length);
        char[] decoded;
        if (maskBytes != null) {
          decoded = new char[length];
          TextScratch.index = 0;
          char previous = '\0';
          while (TextScratch.index < length) {
            if (maskBytes[TextScratch.index] == 1) {
              decoded[TextScratch.index] = (char) ((chars[TextScratch.index] << 1) + 1 - previous);
            } else {
              decoded[TextScratch.index] = (char) ((chars[TextScratch.index] << 1) - previous);
            }
            previous = decoded[TextScratch.index];
            TextScratch.index++;
          }
        } else {
          decoded = chars;
        }
        if (rotation > 0) {
          final char[] copy = new char[length];
          System.arraycopy(decoded, 0, copy, 0, length);
          final int rest = length - rotation;
          System.arraycopy(copy, 0, decoded, rest, rotation);
          System.arraycopy(copy, rotation, decoded, 0, rest);
        }
        char[] output;
        if (reversed) {
          output = new char[length];
          TextScratch.index = 0;
          while (TextScratch.index < length) {
            output[TextScratch.index] = decoded[length - TextScratch.index - 1];
            TextScratch.index++;
          }
        } else {
          output = decoded;
        }
        if (shift > 0) {
          TextScratch.index = 0;
          while (TextScratch.index < length) {
            output[TextScratch.index] = (char) (output[TextScratch.index] - params[2]);
            TextScratch.index++;
          }
        }
        result = new String(output);
      }
      return result;
    } catch (final Throwable t) {
      throw rethrow(t);
    }
  }
  
  private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  public final class TrackerConfig
  {
    private static char radix = '\u0006';
    static int opIndex;
    static int opCounter = 1;
    private static char[] charTable = {};
    private static boolean reverseFlag = true;
    private static boolean reverseWhole = true;
    private static int shiftKey = 197;
    private static char[] segmentTable = {};
    private String className;
    private String classPrefix;
    private String tagName;
    private boolean includeHidden;
    private String selectorList;
    private boolean recursive;
    private boolean scanChildren;
    boolean visibleOnly;
    private boolean scanParents;
    private boolean includeSiblings;
    boolean deferred;
    List<Integer> ids;
    private List<String> excludedClasses;
    List<String> includedClasses;
    
    public TrackerConfig() {
      this.ids = new ArrayList<Integer>();
      this.excludedClasses = new ArrayList<String>();
      this.includedClasses = new ArrayList<String>();
    }
    
    private TrackerConfig setSelector(final String selectorList) {
      int next = opIndex + 35;
      opCounter = next % 128;
      if (next % 2 == 0) {
        this.selectorList = selectorList;
        ((TrackerConfig) null).superHashCode();
      } else {
        this.selectorList = selectorList;
      }
      int next2 = opCounter + 107;
      opIndex = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    private TrackerConfig setClassName(final String className) {
      int next = opCounter + 67;
      opIndex = next % 128;
      int parity = next % 2;
      this.className = className;
      int next2 = opIndex + 111;
      opCounter = next2 % 128;
      if (next2 % 2 != 0) {
        return this;
      }
      int length = ((Object[]) null).length;
      return this;
    }
    
    private TrackerConfig setTagName(final String tagName) {
      int next = opIndex + 31;
      opCounter = next % 128;
      int parity = next % 2;
      this.tagName = tagName;
      int next2 = opCounter + 95;
      opIndex = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    private TrackerConfig setClassPrefix(final String classPrefix) {
      int next = opIndex + 95;
      opCounter = next % 128;
      if (next % 2 == 0) {
        this.classPrefix = classPrefix;
        ((TrackerConfig) null).superHashCode();
      }
      else {
        this.classPrefix = classPrefix;
      }
      int next2 = opCounter + 101;
      opIndex = next2 % 128;
      if (next2 % 2 != 0) {
        int length = ((Object[]) null).length;
      }
      return this;
    }
    
    private TrackerConfig setRecursive(final boolean recursive) {
      int next = opCounter + 105;
      opIndex = next % 128;
      if (next % 2 != 0) {
        this.recursive = recursive;
        int unused = 0 / 0;
      }
      else {
        this.recursive = recursive;
      }
      int next2 = opCounter + 107;
      opIndex = next2 % 128;
      if (next2 % 2 != 0) {
        int unused = 12 / 0;
      }
      return this;
    }
    
    private TrackerConfig setVisibleOnly(final boolean visibleOnly) {
      int next = opCounter + 73;
      opIndex = next % 128;
      if (next % 2 != 0) {
        this.visibleOnly = visibleOnly;
        int length = ((Object[]) null).length;
      }
      else {
        this.visibleOnly = visibleOnly;
      }
      int next2 = opIndex + 37;
      opCounter = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    private TrackerConfig setScanParents(final boolean scanParents) {
      int next = opIndex + 5;
      opCounter = next % 128;
      int parity = next % 2;
      this.scanParents = scanParents;
      int next2 = opCounter + 89;
      opIndex = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    public TrackerConfig(final JSONObject jsonObject) {
      this.ids = new ArrayList<Integer>();
      this.excludedClasses = new ArrayList<String>();
      this.includedClasses = new ArrayList<String>();
      final long elapsedRealtime = SystemClock.elapsedRealtime();
      this.setClassName(jsonObject.optString(decodeChars((byte)((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 62), "", 15 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern()));
      this.setClassPrefix(jsonObject.optString(decodeSegments(null, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127, null, "").intern()));
      this.setTagName(jsonObject.optString(decodeChars((byte)(42 - View.resolveSize(0, 0)), "", View.resolveSize(0, 0) + 10).intern()));
      this.setIncludeHidden(jsonObject.optBoolean(decodeSegments(null, 127 - Color.red(0), null, "").intern()));
      final long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
      jsonObject.optBoolean(decodeChars((byte)(90 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)), "", 18 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
      this.setSelector(jsonObject.optString(decodeSegments(null, Color.blue(0) + 127, null, "").intern()));
      this.setRecursive(jsonObject.optBoolean(decodeSegments(null, 126 - TextUtils.indexOf("", '0', 0, 0), null, "").intern()));
      this.setScanChildren(jsonObject.optBoolean(decodeChars((byte)(115 - TextUtils.indexOf("", '0')), "", View.resolveSizeAndState(0, 0, 0) + 18).intern()));
      this.setVisibleOnly(jsonObject.optBoolean(decodeSegments(null, 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), null, "").intern()));
      this.setScanParents(jsonObject.optBoolean(decodeSegments(null, 127 - (ViewConfiguration.getPressedStateDuration() >> 16), null, "").intern(), true));
      final byte siblingsShift = (byte)(22 - (ViewConfiguration.getJumpTapTimeout() >> 16));
      final long elapsedRealtime2 = SystemClock.elapsedRealtime();
      this.setIncludeSiblings(jsonObject.optBoolean(decodeChars(siblingsShift, "", (elapsedRealtime2 < 0L ? -1 : elapsedRealtime2 == 0L ? 0 : 1) + 26).intern()));
      this.setDeferred(jsonObject.optBoolean(decodeSegments(null, TextUtils.indexOf("", "") + 127, null, "").intern(), true));
      this.setIds(JsonUtils.toList(jsonObject.optJSONArray(decodeChars((byte)(View.MeasureSpec.makeMeasureSpec(0, 0) + 36), "", TextUtils.indexOf("", "") + 7).intern())));
      final byte excludedShift = (byte)(TextUtils.getOffsetBefore("", 0) + 61);
      final float minVolume = AudioTrack.getMinVolume();
      this.setExcludedClasses(JsonUtils.toList(jsonObject.optJSONArray(decodeChars(excludedShift, "", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 18).intern())));
      final float length = PointF.length(0.0F, 0.0F);
      this.setIncludedClasses(JsonUtils.toList(jsonObject.optJSONArray(decodeSegments(null, 127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), null, "").intern())));
    }
    
    private TrackerConfig setDeferred(final boolean deferred) {
      int next = opIndex + 17;
      opCounter = next % 128;
      if (next % 2 != 0) {
        this.deferred = deferred;
      }
      else {
        this.deferred = deferred;
        int unused = 28 / 0;
      }
      return this;
    }
    
    private TrackerConfig setIncludeHidden(final boolean includeHidden) {
      int next = opIndex + 17;
      opCounter = next % 128;
      int parity = next % 2;
      this.includeHidden = includeHidden;
      int next2 = opCounter + 15;
      opIndex = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    private TrackerConfig setIncludeSiblings(final boolean includeSiblings) {
      int next = opIndex + 85;
      opCounter = next % 128;
      int parity = next % 2;
      this.includeSiblings = includeSiblings;
      int next2 = opCounter + 63;
      opIndex = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    private TrackerConfig setScanChildren(final boolean scanChildren) {
      int next = opCounter + 87;
      opIndex = next % 128;
      if (next % 2 == 0) {
        this.scanChildren = scanChildren;
      }
      else {
        this.scanChildren = scanChildren;
        int unused = 46 / 0;
      }
      int next2 = opIndex + 45;
      opCounter = next2 % 128;
      int parity2 = next2 % 2;
      return this;
    }
    
    private TrackerConfig setExcludedClasses(final List<String> excludedClasses) {
      if (excludedClasses != null) {
        int next = opIndex + 109;
        opCounter = next % 128;
        this.excludedClasses = excludedClasses;
        if (next % 2 == 0) {
          int length = ((Object[]) null).length;
        }
        int next2 = opCounter + 125;
        opIndex = next2 % 128;
        if (next2 % 2 != 0) {}
      }
      return this;
    }
    
    private TrackerConfig setIncludedClasses(final List<String> includedClasses) {
      int next = opCounter + 71;
      opIndex = next % 128;
      int parity = next % 2;
      if (includedClasses != null) {
        this.includedClasses = includedClasses;
        int next2 = opIndex + 25;
        opCounter = next2 % 128;
        int parity2 = next2 % 2;
      }
      return this;
    }
    
    private TrackerConfig setIds(final List<Integer> ids) {
      int next = opIndex + 95;
      opCounter = next % 128;
      int parity = next % 2;
      if (ids != null) {
        int next2 = opCounter + 49;
        opIndex = next2 % 128;
        this.ids = ids;
        if (next2 % 2 != 0) {
          int unused = 23 / 0;
        }
      }
      return this;
    }
    
    // Decodes an obfuscated string against the pair table.
    private static String decodeChars(final byte shift, final String source, int length) {
      final char[] chars = source != null ? source.toCharArray() : null;
      String result;
      synchronized (CharScratch.lock) {
        final char[] table = charTable;
        final char base = radix;
        final char[] output = new char[length];
        if (length % 2 != 0) {
          length--;
          output[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
          CharScratch.index = 0;
          while (CharScratch.index < length) {
            CharScratch.charA = chars[CharScratch.index];
            CharScratch.charB = chars[CharScratch.index + 1];
            if (CharScratch.charA == CharScratch.charB) {
              output[CharScratch.index] = (char) (CharScratch.charA - shift);
              output[CharScratch.index + 1] = (char) (CharScratch.charB - shift);
            } else {
              CharScratch.rowA = CharScratch.charA / base;
              CharScratch.colA = CharScratch.charA % base;
              CharScratch.rowB = CharScratch.charB / base;
              CharScratch.colB = CharScratch.charB % base;
              if (CharScratch.colA == CharScratch.colB) {
                CharScratch.rowA = (CharScratch.rowA + base - 1) % base;
                CharScratch.rowB = (CharScratch.rowB + base - 1) % base;
                final int first = CharScratch.rowA * base + CharScratch.colA;
                final int second = CharScratch.rowB * base + CharScratch.colB;
                output[CharScratch.index] = table[first];
                output[CharScratch.index + 1] = table[second];
              } else if (CharScratch.rowA == CharScratch.rowB) {
                CharScratch.colA = (CharScratch.colA + base - 1) % base;
                CharScratch.colB = (CharScratch.colB + base - 1) % base;
                final int first = CharScratch.rowA * base + CharScratch.colA;
                final int second = CharScratch.rowB * base + CharScratch.colB;
                output[CharScratch.index] = table[first];
                output[CharScratch.index + 1] = table[second];
              } else {
                final int first = CharScratch.rowA * base + CharScratch.colB;
                final int second = CharScratch.rowB * base + CharScratch.colA;
                output[CharScratch.index] = table[first];
                output[CharScratch.index + 1] = table[second];
              }
            }
            CharScratch.index += 2;
          }
        }
        result = new String(output);
      }
      return result;
    }
    
    // Decodes an obfuscated string from one of three code sources, read in reverse.
    private static String decodeSegments(final int[] codes, final int offset, final String chars, final String bytes) {
      try {
        final byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
        final char[] charCodes = chars != null ? chars.toCharArray() : null;
        String result;
        synchronized (ByteDecodeState.lock) {
          final char[] table = segmentTable;
          final int shift = shiftKey;
          if (reverseWhole) {
            final char[] output = new char[ByteDecodeState.length = byteCodes.length];
            ByteDecodeState.index = 0;
            while (ByteDecodeState.index < ByteDecodeState.length) {
              output[ByteDecodeState.index] = (char) (table[byteCodes[ByteDecodeState.length - 1 - ByteDecodeState.index] + offset] - shift);
              ByteDecodeState.index++;
            }
            return new String(output);
          }
          if (reverseFlag) {
            final char[] output = new char[ByteDecodeState.length = charCodes.length];
            ByteDecodeState.index = 0;
            while (ByteDecodeState.index < ByteDecodeState.length) {
              output[ByteDecodeState.index] = (char) (table[charCodes[ByteDecodeState.length - 1 - ByteDecodeState.index] - offset] - shift);
              ByteDecodeState.index++;
            }
            return new String(output);
          }
          final char[] output = new char[ByteDecodeState.length = codes.length];
          ByteDecodeState.index = 0;
          while (ByteDecodeState.index < ByteDecodeState.length) {
            output[ByteDecodeState.index] = (char) (table[codes[ByteDecodeState.length - 1 - ByteDecodeState.index] - offset] - shift);
            ByteDecodeState.index++;
          }
          result = new String(output);
        }
        return result;
      } catch (final Throwable t) {
        throw rethrow(t);
      }
    }
    
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
      throw (T) thrown;
    }
    
    private int superHashCode() {
      return super.hashCode();
    }
  }
  
  private int superHashCode() {
    return super.hashCode();
  }
}
