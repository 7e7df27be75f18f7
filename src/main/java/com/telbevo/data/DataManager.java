package com.telbevo.data;

import com.telbevo.data.api.ApiService;
import com.telbevo.data.db.DbHelper;
import com.telbevo.data.prefs.PreferencesHelper;

/**
 * LOGGED_IN_MODE = 0 User is logged out
 * LOGGED_IN_MODE = 1 Logged in as google user
 * LOGGED_IN_MODE = 2 Logged in as facebook user
 * LOGGED_IN_MODE = 3 Logged in as server user
 **/

public interface DataManager extends ApiService,
        PreferencesHelper,
        DbHelper {

    /**
     * AppDataManager.logout calls this with every value null and the logged-out mode.
     */
    void updateUserInfo(
            String accessToken,
            Long currentUserId,
            LoggedInMode loggedInMode,
            String currentUserFullName,
            String currentUserName,
            String currentUserEmail,
            String currentUserProfilePicUrl);

    void logout();

    /**
     * Each constant carries an explicit number matching the table above. Reordering or inserting
     * constants leaves getType unchanged, but ordinal() would shift.
     */
    enum LoggedInMode {

        LOGGED_IN_MODE_LOGGED_OUT(0),
        LOGGED_IN_MODE_GOOGLE(1),
        LOGGED_IN_MODE_FB(2),
        LOGGED_IN_MODE_SERVER(3);

        private final int mType;

        LoggedInMode(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }

    }

}
