package com.rx2androidnetworking;

/**
 * Stand-in: Rx2 Fast Android Networking's request starters (the library isn't served).
 */
public class Rx2AndroidNetworking {

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder("GET", url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder("POST", url);
    }

    /**
     * The library returns PutRequestBuilder and DeleteRequestBuilder here; this stub uses
     * PostRequestBuilder.
     */
    public static Rx2ANRequest.PostRequestBuilder put(String url) {
        return new Rx2ANRequest.PostRequestBuilder("PUT", url);
    }

    public static Rx2ANRequest.PostRequestBuilder delete(String url) {
        return new Rx2ANRequest.PostRequestBuilder("DELETE", url);
    }
}
