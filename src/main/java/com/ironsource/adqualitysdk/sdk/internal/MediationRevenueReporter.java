/*
 * Validates custom mediation revenue reports and runs a RevenueReportTask on the ad manager's
 * executor for each accepted one. Creating a reporter registers an ActivityLifecycleListener with
 * the activity monitor. That listener's destroy task reads the reporter through the static
 * isFlagged, getRevenueSink and setFlagged accessors. Network names and log texts come from two
 * string decoders, each of which locks shared state while decoding. buildRevenueJson turns a
 * report into a JSON payload through RevenueEventBuilder. Almost every method also advances the
 * shared counters stateSeed and stateIndex.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import org.json.JSONObject;

public final class MediationRevenueReporter {
   /**
    * Four 16-bit key words used by the rounds in decodeString; KEY_OFFSET is subtracted from every
    * char in decodeShifted.
    */
   private static char cipherKeyA = '\u3510';
   private static char cipherKeyB = '\u4047';
   private static char cipherKeyC = '\uf9a5';
   private static char cipherKeyD = '\ub155';
   private static int KEY_OFFSET = 140;
   /**
    * Shared counters rewritten by most methods. Every write stores a small positive sum modulo
    * 128, so both stay within 0 to 127.
    */
   static int stateSeed;
   static int stateIndex = 1;
   final RevenueSink revenueSink;
   /**
    * Read and cleared by ActivityDestroyTask through isFlagged and setFlagged.
    */
   boolean flagged;

   /**
    * Each construction registers a fresh listener bound to this instance, which is how
    * activity-destroy events reach the flag and the sink.
    */
   public MediationRevenueReporter(RevenueSink sink) {
      this.revenueSink = sink;
      ActivityLifecycleListener listener = new ActivityLifecycleListener(this);
      ActivityMonitor.getInstance().addListener(listener);
   }

   // Decodes an encrypted string constant in blocks of two chars.
   private static String decodeString(String encoded, int length) {
      char[] chars = encoded != null ? encoded.toCharArray() : null;

      String result;
      synchronized(ShiftCipherState.lock) {
         char[] output = new char[chars.length];
         ShiftCipherState.index = 0;
         char[] pair = new char[2];

         while(ShiftCipherState.index < chars.length) {
            pair[0] = chars[ShiftCipherState.index];
            pair[1] = chars[ShiftCipherState.index + 1];
            // sum starts at 58224 and drops by 40503 each round. The compound subtractions cast
            // back to char, so each half wraps modulo 65536.
            int sum = 58224;

            for(int round = 0; round < 16; ++round) {
               // Because + binds tighter than ^, this subtracts (p0 + sum) ^ ((p0 << 4) + C) ^
               // ((p0 >>> 5) + D) from the other half.
               pair[1] -= pair[0] + sum ^ (pair[0] << 4) + cipherKeyC ^ (pair[0] >>> 5) + cipherKeyD;
               pair[0] -= pair[1] + sum ^ (pair[1] << 4) + cipherKeyA ^ (pair[1] >>> 5) + cipherKeyB;
               sum -= 40503;
            }

            output[ShiftCipherState.index] = pair[0];
            output[ShiftCipherState.index + 1] = pair[1];
            ShiftCipherState.index += 2;
         }

         // If length exceeds the decoded char count, the String constructor throws.
         result = new String(output, 0, length);
      }

      return result;
   }

   // Decodes a string constant by shifting, rotating and optionally reversing its chars.
   private static String decodeShifted(boolean reverse, int length, int rotation, int offset, String encoded) {
      char[] chars = encoded != null ? encoded.toCharArray() : null;

      String result;
      synchronized(DecodeState.lock) {
         char[] output = new char[length];

         for(DecodeState.index = 0; DecodeState.index < length; ++DecodeState.index) {
            DecodeState.current = chars[DecodeState.index];
            output[DecodeState.index] = (char)(DecodeState.current + offset);
            output[DecodeState.index] -= KEY_OFFSET;
         }

         // This is a left rotation: for length 5 and rotation 2, abcde becomes cdeab. A rotation
         // above length would give a negative copy length and throw.
         if (rotation > 0) {
            DecodeState.shift = rotation;
            char[] copy = new char[length];
            System.arraycopy(output, 0, copy, 0, length);
            System.arraycopy(copy, 0, output, length - DecodeState.shift, DecodeState.shift);
            System.arraycopy(copy, DecodeState.shift, output, 0, length - DecodeState.shift);
         }

         // Reversal comes after the rotation, so with reverse set the example above ends as baedc.
         if (reverse) {
            char[] reversed = new char[length];

            for(DecodeState.index = 0; DecodeState.index < length; ++DecodeState.index) {
               reversed[DecodeState.index] = output[length - DecodeState.index - 1];
            }

            output = reversed;
         }

         result = new String(output);
      }

      return result;
   }

   /**
    * Returns the reporter's sink, advancing stateIndex along the way.
    */
   static RevenueSink getRevenueSink(MediationRevenueReporter reporter) {
      int counter = stateSeed + 97;
      stateIndex = counter % 128;
      RevenueSink sink = reporter.revenueSink;
      int check = stateSeed + 83;
      stateIndex = check % 128;
      if (check % 2 != 0) {
         return sink;
      }

      try {
         int trap = 47 / 0;
         return sink;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Returns true for INTERSTITIAL, VIDEO, REWARDED_VIDEO and REWARDED, and false for other types.
    * INTERSTITIAL skips every check and reaches the final return directly.
    */
   private static boolean isVideoOrRewarded(ISAdQualityAdType type) {
      if (type != ISAdQualityAdType.INTERSTITIAL) {
         int counter = stateSeed + 35;
         stateIndex = counter % 128;
         if (counter % 2 == 0) {
            ISAdQualityAdType video = ISAdQualityAdType.VIDEO;
            try {
               ((MediationRevenueReporter) null).superHashCode();
            } catch (Throwable e) {
               throw e;
            }

            if (type == video) {
               return true;
            }
         } else if (type == ISAdQualityAdType.VIDEO) {
            return true;
         }

         // REWARDED_VIDEO fails this test and falls through to the closing true.
         if (type != ISAdQualityAdType.REWARDED_VIDEO) {
            int rewardedCounter = stateSeed + 3;
            stateIndex = rewardedCounter % 128;
            if (rewardedCounter % 2 == 0) {
               ISAdQualityAdType rewarded = ISAdQualityAdType.REWARDED;
               try {
                  ((MediationRevenueReporter) null).superHashCode();
               } catch (Throwable e) {
                  throw e;
               }

               if (type == rewarded) {
                  return true;
               }
            } else if (type == ISAdQualityAdType.REWARDED) {
               return true;
            }

            return false;
         }
      }

      return true;
   }

   /**
    * Applies its rules in order and stops at the first failure: a null report, a negative revenue,
    * a network whose name resolves empty, then an ad type outside the set of isVideoOrRewarded.
    * Zero revenue passes, while revenue -0.5 is rejected before the network is looked at. Each
    * rejection of a non-null report logs a decoded tag and message through EventLogger.
    */
   private boolean shouldReport(ISAdQualityCustomMediationRevenue revenue) {
      if (revenue != null) {
         if (revenue.getRevenue() < 0.0D) {
            int counter = stateIndex + 25;
            stateSeed = counter % 128;
            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
            String tag = decodeShifted(true, (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)) + 33, -16777187 - Color.rgb(0, 0, 0), TextUtils.indexOf("", '0') + 244, "").intern();
            int messageLength = 67 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
            long uptime = SystemClock.uptimeMillis();
            EventLogger.log(tag, decodeShifted(true, messageLength, 60 - (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1)), 235 - TextUtils.getTrimmedLength(""), "").intern());
            int exitCounter = stateIndex + 35;
            stateSeed = exitCounter % 128;
            return false;
         }

         // hasNetworkName rejects a null network as well as one that getNetworkName maps to an
         // empty string.
         if (!hasNetworkName(revenue.getMediationNetwork())) {
            int counter = stateSeed + 67;
            stateIndex = counter % 128;
            EventLogger.log(decodeShifted(true, -16777184 - Color.rgb(0, 0, 0), KeyEvent.keyCodeFromString("") + 29, 243 - KeyEvent.normalizeMetaState(0), "").intern(), decodeShifted(true, android.os.Process.getGidForName("") + 63, Gravity.getAbsoluteGravity(0, 0) + 44, 237 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), "").intern());
            return false;
         }

         // The type check runs last, so a report that breaks several rules is logged only for the
         // first one it fails.
         if (!isVideoOrRewarded(revenue.getAdType())) {
            String tag = decodeShifted(true, Gravity.getAbsoluteGravity(0, 0) + 32, 29 - Drawable.resolveOpacity(0, 0), 243 - TextUtils.getTrimmedLength(""), "").intern();
            long elapsed = SystemClock.elapsedRealtime();
            EventLogger.log(tag, decodeString("", 109 - (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1))).intern());
            int counter = stateSeed + 33;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
               try {
                  ((MediationRevenueReporter) null).superHashCode();
                  return false;
               } catch (Throwable e) {
                  throw e;
               }
            }

            return false;
         }

         return true;
      }

      // A null report reaches here and is refused without logging.
      int counter = stateIndex + 67;
      stateSeed = counter % 128;
      if (counter % 2 != 0) {
         try {
            ((MediationRevenueReporter) null).superHashCode();
            return false;
         } catch (Throwable e) {
            throw e;
         }
      }

      return false;
   }

   /**
    * Maps each of eight network constants to a name decoded at call time and interned, so equal
    * names share one String instance.
    */
   private static String getNetworkName(ISAdQualityMediationNetwork network) {
      int counter = stateSeed + 47;
      stateIndex = counter % 128;
      if (network == ISAdQualityMediationNetwork.ADMOB) {
         int admobCounter = stateSeed + 19;
         stateIndex = admobCounter % 128;
         return decodeShifted(false, 5 - KeyEvent.getDeadChar(0, 0), 3 - Drawable.resolveOpacity(0, 0), TextUtils.indexOf("", "", 0) + 243, "").intern();
      }

      if (network == ISAdQualityMediationNetwork.DT_FAIR_BID) {
         float minVolume = AudioTrack.getMinVolume();
         return decodeShifted(true, (minVolume > 0.0F ? 1 : (minVolume == 0.0F ? 0 : -1)) + 7, TextUtils.lastIndexOf("", '0') + 5, 243 - (ViewConfiguration.getWindowTouchSlop() >> 8), "").intern();
      }

      if (network == ISAdQualityMediationNetwork.HELIUM) {
         int heliumCounter = stateSeed + 95;
         stateIndex = heliumCounter % 128;
         // HELIUM chooses between two decode calls with different arguments, based on the parity
         // of the new counter.
         return (heliumCounter % 2 == 0
                 ? decodeShifted(false, 2 - android.os.Process.getGidForName(""), 5 >> MotionEvent.axisFromString(""), KeyEvent.keyCodeFromString("") + 31265, "")
                 : decodeShifted(true, 5 - android.os.Process.getGidForName(""), 5 - MotionEvent.axisFromString(""), KeyEvent.keyCodeFromString("") + 247, "")).intern();
      }

      if (network == ISAdQualityMediationNetwork.LEVEL_PLAY) {
         return decodeShifted(true, 10 - (android.os.Process.getThreadPriority(0) + 20 >> 6), 4 - TextUtils.getOffsetAfter("", 0), 248 - TextUtils.lastIndexOf("", '0', 0, 0), "").intern();
      }

      if (network == ISAdQualityMediationNetwork.MAX) {
         return decodeString("", 8 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
      }

      if (network == ISAdQualityMediationNetwork.UNITY) {
         String name = decodeString("", 8 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
         int unityCounter = stateIndex + 113;
         stateSeed = unityCounter % 128;
         return name;
      }

      if (network == ISAdQualityMediationNetwork.SELF_MEDIATED) {
         long uptime = SystemClock.uptimeMillis();
         return decodeString("", (uptime < 0L ? -1 : (uptime == 0L ? 0 : 1)) + 11).intern();
      }

      if (network == ISAdQualityMediationNetwork.OTHER) {
         return decodeShifted(false, 5 - Color.green(0), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 5, 249 - Gravity.getAbsoluteGravity(0, 0), "").intern();
      }

      // Values matching none of the constants reach this tail, whose only returned value is an
      // empty string; hasNetworkName reads that as no name.
      int fallbackCounter = stateIndex + 15;
      stateSeed = fallbackCounter % 128;
      if (fallbackCounter % 2 == 0) {
         return "";
      }

      try {
         ((MediationRevenueReporter) null).superHashCode();
         return "";
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Package accessor for flagged, used by ActivityDestroyTask; it also advances both counters.
    */
   static boolean isFlagged(MediationRevenueReporter reporter) {
      int counter = stateSeed + 79;
      stateIndex = counter % 128;
      boolean value = reporter.flagged;
      int check = stateIndex + 43;
      stateSeed = check % 128;
      if (check % 2 != 0) {
         try {
            int trap = 88 / 0;
            return value;
         } catch (Throwable e) {
            throw e;
         }
      }

      return value;
   }

   /**
    * Stores value into the reporter's flag and returns that same value.
    */
   static boolean setFlagged(MediationRevenueReporter reporter, boolean value) {
      int counter = stateSeed + 101;
      stateIndex = counter % 128;
      reporter.flagged = value;
      int check = stateSeed + 29;
      stateIndex = check % 128;
      if (check % 2 != 0) {
         return value;
      }

      try {
         int length = ((Object[]) null).length;
         return value;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Requires a non-null report. Marks the event as custom mediation and copies the revenue, the
    * resolved network name and the placement before serialising with toJson.
    */
   static JSONObject buildRevenueJson(ISAdQualityCustomMediationRevenue revenue) {
      RevenueEventBuilder builder = new RevenueEventBuilder();
      builder.setCustomMediation(true);
      builder.setRevenue(revenue.getRevenue());
      builder.setMediationNetwork(getNetworkName(revenue.getMediationNetwork()));
      builder.setPlacement(revenue.getPlacement());
      JSONObject json = builder.toJson();
      int check = stateSeed + 105;
      stateIndex = check % 128;
      if (check % 2 != 0) {
         return json;
      }

      try {
         ((MediationRevenueReporter) null).superHashCode();
         return json;
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * Produces its payload through buildRevenueJson in both parity branches, advancing the counters
    * around the call.
    */
   static JSONObject createRevenueJson(MediationRevenueReporter reporter, ISAdQualityCustomMediationRevenue revenue) {
      int counter = stateIndex + 113;
      stateSeed = counter % 128;
      JSONObject json;
      if (counter % 2 == 0) {
         json = buildRevenueJson(revenue);
      } else {
         json = buildRevenueJson(revenue);
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      }

      int check = stateSeed + 25;
      stateIndex = check % 128;
      if (check % 2 != 0) {
         return json;
      }

      try {
         int trap = 74 / 0;
         return json;
      } catch (Throwable e) {
         throw e;
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }

   /**
    * Null yields false. Otherwise the result is true exactly when getNetworkName gives a non-empty
    * name, since TextUtils.isEmpty treats null and empty alike.
    */
   private static boolean hasNetworkName(ISAdQualityMediationNetwork network) {
      if (network != null) {
         int counter = stateIndex + 47;
         stateSeed = counter % 128;
         int parity = counter % 2;
         boolean empty = TextUtils.isEmpty(getNetworkName(network));
         if (parity != 0) {
            try {
               int trap = 39 / 0;
            } catch (Throwable e) {
               throw e;
            }

            if (empty) {
               return false;
            }
         } else if (empty) {
            return false;
         }

         int check = stateSeed + 51;
         stateIndex = check % 128;
         if (check % 2 == 0) {
            try {
               int trap = 77 / 0;
               return true;
            } catch (Throwable e) {
               throw e;
            }
         }

         return true;
      }

      return false;
   }

   /**
    * Public entry point. A report that passes shouldReport is wrapped in a RevenueReportTask and
    * handed to the dispatcher with the ad manager's executor. A rejected report is dropped with
    * nothing returned to the caller; its reason is only logged inside shouldReport.
    */
   public final void reportMediationRevenue(ISAdQualityCustomMediationRevenue revenue) {
      int counter = stateSeed + 117;
      stateIndex = counter % 128;
      boolean valid;
      if (counter % 2 == 0) {
         valid = this.shouldReport(revenue);
         try {
            int length = ((Object[]) null).length;
         } catch (Throwable e) {
            throw e;
         }
      } else {
         valid = this.shouldReport(revenue);
      }

      if (valid) {
         Dispatcher2.execute(new RevenueReportTask(this, revenue), AdManager.getInstance().getExecutor());
      }

      int check = stateSeed + 71;
      stateIndex = check % 128;
      if (check % 2 != 0) {
         return;
      }

      try {
         ((MediationRevenueReporter) null).superHashCode();
      } catch (Throwable e) {
         throw e;
      }
   }
}
