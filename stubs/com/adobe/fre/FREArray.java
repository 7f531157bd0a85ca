// Stand-in for the Adobe AIR runtime's FREArray: an ActionScript array handed to an extension.
package com.adobe.fre;

public class FREArray extends FREObject {
    private FREArray(FREObject[] elements) {
        super(elements);
    }

    public static FREArray newArray(FREObject... elements) {
        return new FREArray(elements.clone());
    }

    public long getLength() {
        return ((FREObject[]) value).length;
    }

    public FREObject getObjectAt(long index) {
        return ((FREObject[]) value)[(int) index];
    }
}
