/*
 * Holds a text, a name, and visible and enabled flags for the SDK. Only the name accessors are
 * synchronized. transformChars rebuilds a string from a slice of the static sKeyChars table.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

public final class ConfigHolder {
    private static char[] sKeyChars = {};
    private String text = "";
    private String name = transformChars(false, "", new int[]{}).intern();
    /**
     * Starts true, while enabled starts false and text starts empty.
     */
    private boolean visible = true;
    private boolean enabled = false;

    /**
     * params holds start, length, operation type and rotation count, in that order. The slice
     * sKeyChars[start, start+length) is rebuilt, rotated left, optionally reversed, and then
     * shifted down. DecodeState3.index is static, so it is only touched under DecodeState3.lock.
     */
    private static String transformChars(boolean reverse, String input, int[] params) {
        // Decoding logic implementation
        
        synchronized (DecodeState3.lock) {
        	// Initialize buffer for processing
            byte[] byteArray = input != null ? input.getBytes(ISO_8859_1) : null;

            // Destructure passed parameters for clarity
            int startIndex = params[0];
            int length = params[1];
            int operationType = params[2];
            int seedModifier = params[3];
            char[] keyChars = new char[length];
            System.arraycopy(sKeyChars, startIndex, keyChars, 0, length);

            // Rebuild characters from the input's bit pattern
            if (byteArray != null) {
                char[] temp = new char[length];
                char prevChar = 0;
                for (DecodeState3.index = 0; DecodeState3.index < length; DecodeState3.index++) {
                    if (byteArray[DecodeState3.index] == 1) {
                        temp[DecodeState3.index] = (char) (keyChars[DecodeState3.index] * 2 + 1 - prevChar);
                    } else {
                        temp[DecodeState3.index] = (char) (keyChars[DecodeState3.index] * 2 - prevChar);
                    }
                    prevChar = temp[DecodeState3.index];
                }
                keyChars = temp;
            }

            // Rotates left by seedModifier. With length 5 and seedModifier 2, abcde becomes cdeab.
            if (seedModifier > 0) {
                char[] shiftedBuffer = new char[length];
                System.arraycopy(keyChars, 0, shiftedBuffer, 0, length);
                System.arraycopy(shiftedBuffer, 0, keyChars, length - seedModifier, seedModifier);
                System.arraycopy(shiftedBuffer, seedModifier, keyChars, 0, length - seedModifier);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (DecodeState3.index = 0; DecodeState3.index < length; DecodeState3.index++) {
                    reversed[DecodeState3.index] = keyChars[(length - 1) - DecodeState3.index];
                }
                keyChars = reversed;
            }

            // Subtracts params[2] (the operationType value) from every char. Arithmetic on char
            // wraps within 16 bits.
            if (operationType > 0) {
            	// Apply final transformation
                for (DecodeState3.index = 0; DecodeState3.index < length; DecodeState3.index++) {
                    keyChars[DecodeState3.index] -= params[2];
                }
            }

            return new String(keyChars);
        }
    }


    public final String getText() {
        return this.text;
    }

    /**
     * The name is read and written under the instance lock. The other fields are plain,
     * unsynchronized accesses.
     */
    public final synchronized void setName(String name) {
        this.name = name;
    }

    public final synchronized String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
