/*
 * Holder for the name, HTTP status code, URL and body of a response, with a readable toString.
 */
package com.ralronia.aegis.player.dash;

/**
 * structured response containing extracted info
 */
/*package*/ class ResponseInfo {

    /*package*/ final String name;
    /*package*/ final int statusCode;
    /*package*/ final String url;
    /*package*/ final String response;

    /*package*/ ResponseInfo(String name, int statusCode, String url, String response) {
        this.name = name;
        this.statusCode = statusCode;
        // A null url or response becomes "NA", so readers need not null-check them. The name is
        // stored as given and may be null.
        this.url = url != null ? url : "NA";
        this.response = response != null ? response: "NA";
    }

    @Override
    public String toString() {
        return "name = " + name + ", statusCode = " + statusCode + ", url = " + url
                + ", response = " + response;
    }
}
