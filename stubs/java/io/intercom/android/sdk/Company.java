package io.intercom.android.sdk;

/**
 * Stand-in: the company a chat user belongs to (see Intercom).
 */
public class Company {

    public final String companyId;
    public final String name;

    private Company(Builder builder) {
        companyId = builder.companyId;
        name = builder.name;
    }

    /**
     * Keeps only id and name; the SDK's builder also takes plan and custom attributes.
     */
    public static class Builder {
        private String companyId;
        private String name;

        public Builder withCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Company build() {
            return new Company(this);
        }
    }
}
