/*
 * Persists SDK identity values and timing flags in Android shared preferences, as a lazily created
 * singleton. Identity strings live in fntuserdata, whose handle is captured once in the
 * constructor. Warning, ping and ping-attempt times live in fntflagsdata and the registration flag
 * in flagsdata, and both are looked up on every call. If no context existed at first use, the
 * identity getters return null and the setters do nothing for the rest of the process, while the
 * flag methods start working once a context appears. Every write uses commit, which writes
 * synchronously, and ignores its result.
 */
package com.mivovan.android.finotescore;

import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Class manipulates shared preferences of the SDK
 */
class PreferenceStore {

    /**
     * Null when the context was missing at construction; every identity accessor checks for that.
     */
    SharedPreferences preferences;

    private SdkState state = SdkState.getInstance();

    private static PreferenceStore instance;

    private PreferenceStore() {
        if (state.getContext() == null) {
            return;
        }
        // Mode 0 is Context.MODE_PRIVATE.
        preferences = state.getContext().getSharedPreferences("fntuserdata", 0);
    }

    static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /**
     * Returns false when no attempt is recorded or no context exists, since both are reported as
     * -1. Otherwise it returns true when the attempt is at most timeInterval old; for example, an
     * attempt 60000 ms ago with an interval of 300000 gives true.
     */
    Boolean wasAttemptedRecently(long timeInterval) { // timeInterval in millis
        Long attemptedAt = getPingAttemptTime();
        if (attemptedAt < 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - attemptedAt;
        return diff <= timeInterval;
    }

    void setDeviceId(String value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString("FNT:DEVICE_ID", value)
                .commit();
    }

    String getShaDeviceKey() {
        if (preferences == null) {
            return null;
        }
        return preferences.getString("FNT:FNTShaDeviceKeyWithBundle", null);
    }

    void setDeviceKey(String value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString("FNT:DEVICE_KEY", value)
                .commit();
    }

    String getUserIdentifier() {
        if (preferences == null) {
            return null;
        }
        return preferences.getString("FNT:USER_IDENTIFIER", null);
    }

    void setShaDeviceKey(String value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString("FNT:FNTShaDeviceKeyWithBundle", value)
                .commit();
    }

    void recordWarningTime() {
        if (state.getContext() == null) {
            return;
        }
        SharedPreferences flagPreferences = state.getContext()
                .getSharedPreferences("fntflagsdata", 0);
        flagPreferences.edit()
                .putLong("FNT:WARNING_TIME", System.currentTimeMillis())
                .commit();
    }

    void setUserIdentifier(String value) {
        if (preferences == null) {
            return;
        }
        preferences.edit().putString("FNT:USER_IDENTIFIER", value)
                .commit();
    }

    /**
     * Returns 1 without a context and 0 when no warning was ever recorded.
     */
    long getWarningTime() {
        if (state.getContext() == null) {
            return 1;
        }
        SharedPreferences flagPreferences = state.getContext()
                .getSharedPreferences("fntflagsdata", 0);
        return flagPreferences.getLong("FNT:WARNING_TIME", 0);
    }

    void markDeviceRegistered() {
        if (state.getContext() == null) {
            return;
        }
        SharedPreferences sharedPreferences = state.getContext().getSharedPreferences("flagsdata",
                0);
        sharedPreferences.edit().putBoolean("DEVICE_REGISTRATION", true)
                .commit();
    }

    Boolean isDeviceRegistered() {
        if (state.getContext() == null) {
            return false;
        }
        SharedPreferences sharedPreferences = state.getContext().getSharedPreferences("flagsdata",
                0);
        return sharedPreferences.getBoolean("DEVICE_REGISTRATION", false);
    }

    /**
     * Due at once when no ping was recorded or no context exists. Otherwise it needs both more
     * than 28 whole days and a later calendar month. A ping on 5 January checked on 3 February
     * gives 29 days and a later month, so it is due; a ping on 1 January checked on 31 January
     * gives 30 days but the same month, so it is not.
     */
    Boolean isPingDue() {
        long recordedAt = getPingTime();
        if (recordedAt < 0) {
            return true;
        }
        Calendar recordedCal = Calendar.getInstance();
        recordedCal.setTimeInMillis(recordedAt);
        int recordedMonth = recordedCal.get(Calendar.MONTH);
        int recordedYear = recordedCal.get(Calendar.YEAR);

        Calendar currentCal = Calendar.getInstance();
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentYear = currentCal.get(Calendar.YEAR);

        boolean maxDays30Elapsed;

        long diffMillis = System.currentTimeMillis() - recordedAt;
        // Integer division drops partial days, so 28.9 days counts as 28 and does not pass the
        // threshold.
        long diffDays = diffMillis / (24 * 60 * 60 * 1000);

        long daysThreshold = 28;

        Logger.logVerbose("Last ping made " + diffDays + " days ago");

        maxDays30Elapsed = diffDays > daysThreshold;
        return maxDays30Elapsed && (currentYear > recordedYear || (currentYear == recordedYear && currentMonth > recordedMonth));
    }

    void recordPingAttempt() {
        if (state.getContext() == null) {
            return;
        }
        state.getContext().getSharedPreferences("fntflagsdata", 0).edit()
                .putLong("FNT:PING_ATTEMPTED_TIME", System.currentTimeMillis()).commit();
    }

    long getPingAttemptTime() {
        if (state.getContext() == null) {
            return -1;
        }
        return state.getContext().getSharedPreferences("fntflagsdata", 0)
                .getLong("FNT:PING_ATTEMPTED_TIME", -1);
    }

    void recordPingSuccess() {
        Logger.logVerbose("Ping success");
        if (state.getContext() == null) {
            return;
        }
        state.getContext().getSharedPreferences("fntflagsdata", 0).edit()
                .putLong("FNT:PING_TIME", System.currentTimeMillis()).commit();
    }

    long getPingTime() {
        if (state.getContext() == null) {
            return -1;
        }
        return state.getContext().getSharedPreferences("fntflagsdata", 0)
                .getLong("FNT:PING_TIME", -1);
    }
}
