/*
 * Typed read-only view over a map that holds one screen-view record. Each getter casts the value
 * at a fixed key, so a missing key gives null and a value of another type throws
 * ClassCastException.
 */
package com.mivovan.android.finotescore;

import java.util.Map;

class ScreenView {
    private Map screen;

    ScreenView(Map screen) {
        this.screen = screen;
    }

    String getActivity() {
        return (String) this.screen.get("activity");
    }

    Long getFreeMemory() {
        return (Long) this.screen.get("freeMemory");
    }

    Long getMaxMemory() {
        return (Long) this.screen.get("totalMemory");
    }

    String getScreenName() {
        return (String) this.screen.get("screenName");
    }

    Long getTime() {
        return (Long) this.screen.get("activityTime");
    }

    Long getTotalMemory() {
        return (Long) this.screen.get("totalMemory");
    }
}
