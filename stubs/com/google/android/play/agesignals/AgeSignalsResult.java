// Stand-in for the Play age-signals library's AgeSignalsResult and its builder, which no registry
// here serves. The builder keeps what it is given; the result gives back the fields that the
// wrapper reads.
package com.google.android.play.agesignals;

import java.util.Date;

/**
 * Unlike the library's result, this stub has no getters for the upper age or the most recent
 * approval date: its builder stores both, but nothing in the stub reads them back.
 */
public class AgeSignalsResult {
    private final Integer userStatus;
    private final Integer ageLower;
    private final Integer ageUpper;
    private final String installId;
    private final Date mostRecentApprovalDate;

    private AgeSignalsResult(Builder builder) {
        userStatus = builder.userStatus;
        ageLower = builder.ageLower;
        ageUpper = builder.ageUpper;
        installId = builder.installId;
        mostRecentApprovalDate = builder.mostRecentApprovalDate;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Integer ageLower() {
        return ageLower;
    }

    public String installId() {
        return installId;
    }

    public Integer userStatus() {
        return userStatus;
    }

    public static class Builder {
        private Integer userStatus;
        private Integer ageLower;
        private Integer ageUpper;
        private String installId;
        private Date mostRecentApprovalDate;

        public Builder setUserStatus(int userStatus) {
            this.userStatus = userStatus;
            return this;
        }

        public Builder setAgeLower(int ageLower) {
            this.ageLower = ageLower;
            return this;
        }

        public Builder setAgeUpper(int ageUpper) {
            this.ageUpper = ageUpper;
            return this;
        }

        public Builder setInstallId(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder setMostRecentApprovalDate(Date mostRecentApprovalDate) {
            this.mostRecentApprovalDate = mostRecentApprovalDate;
            return this;
        }

        public AgeSignalsResult build() {
            return new AgeSignalsResult(this);
        }
    }
}
