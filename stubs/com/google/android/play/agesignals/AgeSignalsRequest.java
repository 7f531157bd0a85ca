// Stand-in for the Play age-signals library's AgeSignalsRequest and its builder, which no registry
// here serves.
package com.google.android.play.agesignals;

public class AgeSignalsRequest {
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public AgeSignalsRequest build() {
            return new AgeSignalsRequest();
        }
    }
}
