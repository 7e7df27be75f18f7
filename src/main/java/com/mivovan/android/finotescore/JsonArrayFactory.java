/*
 * Serializes the screen views recorded since the given start time into a JSON array.
 */
package com.mivovan.android.finotescore;

import org.json.JSONArray;

class JsonArrayFactory {

    static JSONArray toJsonArray(Long eventStartTime) {
        return JsonSerializer.toJsonArray(ScreenViewHistory.getRecentScreenViews(eventStartTime));
    }
}
