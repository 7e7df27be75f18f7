/*
 * Subclasses OkHttpClient with no added or overridden members, so it behaves as the plain client.
 */
package com.mivovan.android.finotescore;

class OkHttpProxy extends okhttp3.OkHttpClient {

}
