// Stand-in for the Adobe AIR runtime's FREExtension: the class the host loads to create the
// extension's context.
package com.adobe.fre;

public interface FREExtension {
    void initialize();

    FREContext createContext(String contextType);

    void dispose();
}
