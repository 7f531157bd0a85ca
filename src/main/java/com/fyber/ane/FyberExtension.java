package com.fyber.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/** The class the AIR runtime loads for this extension: it creates the extension's context. */
public class FyberExtension implements FREExtension {
    @Override
    public void initialize() {
    }

    @Override
    public FREContext createContext(String contextType) {
        return new FyberContext();
    }

    @Override
    public void dispose() {
    }
}
