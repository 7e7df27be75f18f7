package com.mivovan.android.finotescore;

/**
 * Reporting server addresses. The hosts are settings: the system properties
 * "finotescore.baseUrl" and "finotescore.serviceUrl", read on each use. The SDK names no host of
 * its own, so the default is a placeholder that never resolves (.invalid).
 */
class ApiEndpoints {
    static final String DEFAULT_BASE_URL = "https://api.mivovan.invalid";
    static final String DASHBOARD = "https://dashboard.mivovan.invalid";
    static final String DEVICES_PATH = "/devices";
    static final String PINGS_PATH = "/pings";
    static final String ticketsPath = "/tickets";

    /** Set from @ServerConfig on the Application by RegistrationManager.applyServerDomain. */
    static String domain;

    static String baseUrl() {
        return System.getProperty("finotescore.baseUrl", domain != null ? domain : DEFAULT_BASE_URL);
    }

    /** Tickets go here; the same host as baseUrl unless set on its own. */
    static String serviceUrl() {
        return System.getProperty("finotescore.serviceUrl", baseUrl());
    }
}
