/*
 * Runs when an activity is destroyed. If the owning listener's reporter is flagged, it sends one
 * decoded string through that reporter's revenue sink and then clears the flag, so a later destroy
 * sends nothing until the flag is set again. A block routine decodes the string, working on shared
 * cipher state under a common lock.
 */
package com.ironsource.adqualitysdk.sdk.internal;

final class ActivityDestroyTask extends BaseTask {
   private static int stateIndex;
   private static int[] keyWords;
   /**
    * The listener whose reporter field gives run access to the flag and the sink.
    */
   private ActivityLifecycleListener owner;

   static {
      stateIndex = 1;
      keyWords = new int[]{};
   }

   ActivityDestroyTask(ActivityLifecycleListener listener) {
      this.owner = listener;
   }

   // Decodes an encrypted string constant with a 16-round Feistel cipher.
   private static String decodeBytes(int[] data, int length) {
      String result;
      synchronized(TeaCipherState.lock) {
         char[] block = new char[4];
         char[] output = new char[data.length << 1];
         int[] key = keyWords.clone();
         TeaCipherState.index = 0;

         while(TeaCipherState.index < data.length) {
            block[0] = (char)(data[TeaCipherState.index] >> 16);
            block[1] = (char)data[TeaCipherState.index];
            block[2] = (char)(data[TeaCipherState.index + 1] >> 16);
            block[3] = (char)data[TeaCipherState.index + 1];
            TeaCipherState.left = (block[0] << 16) + block[1];
            TeaCipherState.right = (block[2] << 16) + block[3];
            TeaCipherState.reverseKey(key);

            for(int round = 0; round < 16; ++round) {
               // Each round XORs the left half with its round key, mixes it into the right half,
               // then swaps the halves. Key needs at least 18 entries because key[16] and key[17]
               // are read after the rounds.
               TeaCipherState.right = TeaCipherState.roundFunction(TeaCipherState.left ^= key[round]) ^ TeaCipherState.right;
               int swap = TeaCipherState.left;
               TeaCipherState.left = TeaCipherState.right;
               TeaCipherState.right = swap;
            }

            int swap = TeaCipherState.left;
            TeaCipherState.left = TeaCipherState.right;
            TeaCipherState.right = swap;
            TeaCipherState.right = swap ^ key[16];
            TeaCipherState.left ^= key[17];
            block[0] = (char)(TeaCipherState.left >>> 16);
            block[1] = (char)TeaCipherState.left;
            block[2] = (char)(TeaCipherState.right >>> 16);
            block[3] = (char)TeaCipherState.right;
            TeaCipherState.reverseKey(key);
            output[TeaCipherState.index << 1] = block[0];
            output[(TeaCipherState.index << 1) + 1] = block[1];
            output[(TeaCipherState.index << 1) + 2] = block[2];
            output[(TeaCipherState.index << 1) + 3] = block[3];
            TeaCipherState.index += 2;
         }

         result = new String(output, 0, length);
      }

      return result;
   }

   @Override
   public final void run() throws Exception {
      if (MediationRevenueReporter.isFlagged(this.owner.reporter)) {
         MediationRevenueReporter.getRevenueSink(this.owner.reporter)
                 .send(decodeBytes(new int[]{}, 23 - android.os.Process.getGidForName("")).intern());
         MediationRevenueReporter.setFlagged(this.owner.reporter, false);
      }

      int check = stateIndex + 87;
      if (check % 2 != 0) {
         try {
            int trap = 89 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
   }
}
