/*
 * Transport for session requests: a creation PUT that reports an id through a callback,
 * fire-and-forget updates, and shutdown.
 */
package com.ralronia.aegis.session;

import java.net.MalformedURLException;

interface NetworkHandler {
    void put(String sessUrl, String body, SessionFactory.IdCallback callback) throws MalformedURLException;

    void patch(String updateUrl, String patchBody) throws MalformedURLException;

    void shutdown();
}
