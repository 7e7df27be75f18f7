package com.mivovan.android.finotescore;

import org.json.JSONArray;

/**
 * One Fn.start call waiting for its Fn.end or its chained call.
 */
class CallRecord {
    String name;
    String chainKey;
    long startTime;
    long endTime;
    Object returnValue;
    JSONArray parameters;
}
