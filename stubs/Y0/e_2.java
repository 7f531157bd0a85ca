// Stand-in for the Play age-signals library's result and its builder, under the names the code
// uses. The builder keeps what it is given; the result gives back the fields that the wrapper reads.
package Y0;

import java.util.Date;

public class e_2 {
    private final Integer userStatus;
    private final Integer ageLower;
    private final Integer ageUpper;
    private final String installId;
    private final Date mostRecentApprovalDate;

    private e_2(Builder builder) {
        userStatus = builder.userStatus;
        ageLower = builder.ageLower;
        ageUpper = builder.ageUpper;
        installId = builder.installId;
        mostRecentApprovalDate = builder.mostRecentApprovalDate;
    }

    public static Builder c() {
        return new Builder();
    }

    /** The lower bound of the age range. */
    public Integer a() {
        return ageLower;
    }

    /** The install id. */
    public String d() {
        return installId;
    }

    /** The user status. */
    public Integer f() {
        return userStatus;
    }

    public static class Builder {
        private Integer userStatus;
        private Integer ageLower;
        private Integer ageUpper;
        private String installId;
        private Date mostRecentApprovalDate;

        public Builder f(int userStatus) {
            this.userStatus = userStatus;
            return this;
        }

        public Builder b(int ageLower) {
            this.ageLower = ageLower;
            return this;
        }

        public Builder c(int ageUpper) {
            this.ageUpper = ageUpper;
            return this;
        }

        public Builder d(String installId) {
            this.installId = installId;
            return this;
        }

        public Builder e(Date mostRecentApprovalDate) {
            this.mostRecentApprovalDate = mostRecentApprovalDate;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
