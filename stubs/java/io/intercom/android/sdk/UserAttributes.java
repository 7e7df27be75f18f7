package io.intercom.android.sdk;

/**
 * Stand-in: the attributes sent with a chat user (see Intercom).
 */
public class UserAttributes {

    public final Company company;

    private UserAttributes(Builder builder) {
        company = builder.company;
    }

    /**
     * Keeps only the company, unlike the SDK's fuller builder.
     */
    public static class Builder {
        private Company company;

        public Builder withCompany(Company company) {
            this.company = company;
            return this;
        }

        public UserAttributes build() {
            return new UserAttributes(this);
        }
    }
}
