/*
 * Persists session data and video playback lists in one private SharedPreferences file, storing
 * simple values directly and lists as Gson JSON strings under fixed keys. Every write goes through
 * apply(), which updates the in-memory copy at once, so a read later in the same method sees the
 * new value even before it reaches disk. Offline segment timings move between two keys:
 * syncOfflineTimings shifts the PREF_OFFLINE_VIDEO_TIMINGS list to PREF_OFFLINE_VIDEO_SAVE and
 * empties the first key, then either saveVideoTimings merges the parked entries ahead of new ones
 * or resetPlaybackTimings moves them back unchanged.
 */
package com.telbevo.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbevo.data.DataManager.LoggedInMode;
import com.telbevo.data.settings.FeatureSet;
import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;
import com.telbevo.utils.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

/**
 * Used Shared Preferences to manage key-value pairs persistently.
 */
public class AppPreferencesHelper implements PreferencesHelper {

  private final SharedPreferences preferences;
  private static final String TAG = "a";

  private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
  private static final String PREF_KEY_FIREBASE_TOKEN = "PREF_KEY_FIREBASE_TOKEN";
  private static final String PREF_KEY_NOTIFICATION_COUNT = "PREF_KEY_NOTIFICATION_COUNT";
  private static final String PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE";
  private static final String PREF_KEY_CLIENT_FEATURES = "PREF_KEY_CLIENT_FEATURES";
  private static final String PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID";
  private static final String PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME";
  private static final String PREF_KEY_CURRENT_USER_FULL_NAME = "PREF_KEY_CURRENT_USER_FULL_NAME";
  private static final String PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL";
  private static final String PREF_KEY_CURRENT_USER_PROFILE_PIC_URL =
      "PREF_KEY_CURRENT_USER_PROFILE_PIC_URL";
  private static final String PREF_KEY_LAST_PEARL_ID = "PREF_KEY_LAST_PEARL_ID";
  private static final String PREF_KEY_KNOW_MORE_URL = "PREF_KEY_KNOW_MORE_URL";
  private static final String PREF_KEY_VIDEO_MEDIA_ID = "PREF_KEY_VIDEO_MEDIA_ID";
  private static final String PREF_OFFLINE_VIDEO_SEEK = "PREF_OFFLINE_VIDEO_SEEK";
  private static final String PREF_OFFLINE_VIDEO_SPEED = "PREF_OFFLINE_VIDEO_SPEED";
  /**
   * Key for the pending copy of offline timings that syncOfflineTimings parks here;
   * saveVideoTimings and resetPlaybackTimings both drain it.
   */
  private static final String PREF_OFFLINE_VIDEO_SAVE = "PREF_OFFLINE_VIDEO_SAVE";
  private static final String PREF_OFFLINE_VIDEO_TIMINGS = "PREF_OFFLINE_VIDEO_TIMINGS";

  public AppPreferencesHelper(Context context, String prefFileName) {
    // The file name comes from the caller, so two helpers built with the same name share the same
    // stored values.
    preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
  }

  @Override
  public String getAccessToken() {
    return preferences.getString(PREF_KEY_ACCESS_TOKEN, null);
  }

  @Override
  public void setAccessToken(String accessToken) {
    preferences.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply();
  }

  @Override
  public String getFirebaseToken() {
    return preferences.getString(PREF_KEY_FIREBASE_TOKEN, null);
  }

  @Override
  public void setFirebaseToken(String firebaseToken) {
    preferences.edit().putString(PREF_KEY_FIREBASE_TOKEN, firebaseToken).apply();
  }

  @Override
  public int getNotificationCount() {
    return preferences.getInt(PREF_KEY_NOTIFICATION_COUNT, 0);
  }

  @Override
  public void setNotificationCount(int count) {
    preferences.edit().putInt(PREF_KEY_NOTIFICATION_COUNT, count).apply();
  }

  @Override
  public int getLoggedInMode() {
    // When nothing has been stored yet, the user reads as logged out.
    return preferences.getInt(PREF_KEY_USER_LOGGED_IN_MODE,
        LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getType());
  }

  @Override
  public void saveClientFeatures(FeatureSet featureSet) {
    Gson gson = new Gson();
    String json = gson.toJson(featureSet);

    Logger.log(TAG, "AppPreferencesHelper saveClientFeatures : json : " + json);

    preferences.edit().putString(PREF_KEY_CLIENT_FEATURES, json).apply();
  }

  @Override
  public void setLoggedInMode(LoggedInMode mode) {
    preferences.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, mode.getType()).apply();
  }

  @Override
  public Long getCurrentUserId() {
    // -1 marks an absent id, so a stored -1 and a null id read back the same way; setCurrentUserId
    // writes -1 for null to match.
    long userId = preferences.getLong(PREF_KEY_CURRENT_USER_ID, -1L);
    return userId == -1L ? null : userId;
  }

  @Override
  public void setCurrentUserId(Long userId) {
    long id = userId == null ? -1L : userId;
    preferences.edit().putLong(PREF_KEY_CURRENT_USER_ID, id).apply();
  }

  @Override
  public String getCurrentUserName() {
    return preferences.getString(PREF_KEY_CURRENT_USER_NAME, null);
  }

  @Override
  public void setCurrentUserName(String userName) {
    preferences.edit().putString(PREF_KEY_CURRENT_USER_NAME, userName).apply();
  }

  @Override
  public String getCurrentUserFullName() {
    return preferences.getString(PREF_KEY_CURRENT_USER_FULL_NAME, null);
  }

  @Override
  public void setCurrentUserFullName(String currentUserFullName) {
    preferences.edit().putString(PREF_KEY_CURRENT_USER_FULL_NAME, currentUserFullName).apply();
  }

  @Override
  public String getCurrentUserEmail() {
    return preferences.getString(PREF_KEY_CURRENT_USER_EMAIL, null);
  }

  @Override
  public void setLastPearlId(String id) {
    preferences.edit().putString(PREF_KEY_LAST_PEARL_ID, id).apply();
  }

  @Override
  public String getLastPearlId() {
    // Returns a built-in fallback id when no id has been saved, so this never returns null.
    return preferences.getString(PREF_KEY_LAST_PEARL_ID, "5d00e91c26266b2217f0f98b");
  }

  @Override
  public void setKnowMoreUrl(String url) {
    preferences.edit().putString(PREF_KEY_KNOW_MORE_URL, url).apply();
  }

  @Override
  public void setCurrentUserEmail(String email) {
    preferences.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, email).apply();
  }

  @Override
  public void setCurrentUserProfilePicUrl(String profilePicUrl) {
    preferences.edit().putString(PREF_KEY_CURRENT_USER_PROFILE_PIC_URL, profilePicUrl).apply();
  }

  @Override
  public Observable<List<VideoDetail>> saveVideoMediaList(List<VideoDetail> videoMediaList) {
    Gson gson = new Gson();
    // The list is serialized and then read straight back from the preferences, so the Observable
    // emits the decoded copy rather than the list passed in. A null list is stored as the JSON
    // literal null, decodes to null and makes requireNonNull throw.
    preferences.edit().putString(PREF_KEY_VIDEO_MEDIA_ID, gson.toJson(videoMediaList))
        .apply();
    Type type = new TypeToken<List<VideoDetail>>() {
    }.getType();
    return Observable.just(
        Objects.requireNonNull(gson.fromJson(preferences.getString(PREF_KEY_VIDEO_MEDIA_ID, ""),
            type)));
  }

  @Override
  public Observable<List<VideoDetail>> getVideoMediaList() {
    Gson gson = new Gson();
    Type type = new TypeToken<List<VideoDetail>>() {
    }.getType();
    List<VideoDetail> temp = new ArrayList<>();
    List<VideoDetail> videoDetails =
        gson.fromJson(preferences.getString(PREF_KEY_VIDEO_MEDIA_ID, ""), type);
    // When parsing yields null, a single placeholder entry whose ids are the text "null" is
    // emitted instead, so subscribers never receive null but must recognise that entry.
    if (videoDetails != null) {
      return Observable.just(videoDetails);
    } else {
      VideoDetail videoDetail = new VideoDetail();
      videoDetail.setVideoId("null");
      videoDetail.setMediaId("null");
      temp.add(videoDetail);
      return Observable.just(temp);
    }
  }

  @Override
  public void saveVideoSeeks(List<VideoSeek> videoSeeks) {
    Gson gson = new Gson();
    gson.toJson(videoSeeks);
    preferences.edit().putString(PREF_OFFLINE_VIDEO_SEEK, gson.toJson(videoSeeks)).apply();
  }

  @Override
  public void saveVideoSpeeds(List<VideoSpeed> videoSpeeds) {
    Gson gson = new Gson();
    String json = gson.toJson(videoSpeeds);

    Logger.log(TAG, "SpeedChanged AppPreferencesHelper saveVideoSpeeds : json : " + json);

    preferences.edit().putString(PREF_OFFLINE_VIDEO_SPEED, json).apply();
  }

  @Override
  public Observable<List<VideoSpeed>> getVideoSpeeds() {
    Gson gson = new Gson();
    Type type = new TypeToken<List<VideoSpeed>>() {
    }.getType();
    List<VideoSpeed> temp = new ArrayList<>();
    List<VideoSpeed> videoDetails =
        gson.fromJson(preferences.getString(PREF_OFFLINE_VIDEO_SPEED, ""), type);
    // Unlike the other readers, a null speed list yields an empty list, not a placeholder entry.
    if (videoDetails != null) {
      return Observable.just(videoDetails);
    } else {
      return Observable.just(temp);
    }
  }

  @Override
  public Observable<List<VideoSeek>> getVideoSeeks() {
    Gson gson = new Gson();
    Type type = new TypeToken<List<VideoSeek>>() {
    }.getType();
    List<VideoSeek> temp = new ArrayList<>();
    List<VideoSeek> videoDetails =
        gson.fromJson(preferences.getString(PREF_OFFLINE_VIDEO_SEEK, ""), type);
    // Same placeholder scheme as getVideoMediaList: a null parse becomes one VideoSeek with both
    // ids set to the text "null".
    if (videoDetails != null) {
      return Observable.just(videoDetails);
    } else {
      VideoSeek videoDetail = new VideoSeek();
      videoDetail.setVideoId("null");
      videoDetail.setMediaId("null");
      temp.add(videoDetail);
      return Observable.just(temp);
    }
  }

  @Override
  public void updatePlaybackTimings(List<VideoTimings> videoTimings) {
    Gson gson = new Gson();
    String json = gson.toJson(videoTimings);

    Logger.log(TAG, "PLAYER_CALLBACK AppPreferencesHelper updatePlaybackTimings : json : " + json);

    // Overwrites the pending key outright; passing null stores the JSON literal null, which later
    // parses to null and so counts as cleared.
    preferences.edit().putString(PREF_OFFLINE_VIDEO_SAVE, gson.toJson(videoTimings)).apply();
  }

  @Override
  public void saveVideoTimings(List<VideoTimings> videoTimings) {
    Gson gson = new Gson();
    // A null argument skips the merge and leaves the pending key alone, then stores null under the
    // timings key, which is how syncOfflineTimings empties it.
    if (videoTimings != null) {
      Type type = new TypeToken<List<VideoTimings>>() {
      }.getType();
      List<VideoTimings> temp = new ArrayList<>();
      List<VideoTimings> timings =
          gson.fromJson(preferences.getString(PREF_OFFLINE_VIDEO_SAVE, ""), type);
      if (timings != null && timings.size() != 0) {
        // Parked entries go in front of the new ones, and the caller's own list is changed, so it
        // must be modifiable. The pending key is then cleared so the same entries cannot be merged
        // twice. Example: pending [A, B] and argument [C] leave [A, B, C] under the timings key
        // and nothing pending.
        videoTimings.addAll(0, timings);
        updatePlaybackTimings(null);
      }
    }

    String json = gson.toJson(videoTimings);
    Logger.log(TAG, "PLAYER_CALLBACK AppPreferencesHelper saveVideoTimings : json : " + json);

    // The timings key is replaced, not appended to, so entries already stored there that are
    // absent from the list are dropped.
    preferences.edit().putString(PREF_OFFLINE_VIDEO_TIMINGS, gson.toJson(videoTimings)).apply();
  }

  @Override
  public Observable<List<VideoTimings>> getOfflineTimings() {
    Gson gson = new Gson();
    Type type = new TypeToken<List<VideoTimings>>() {
    }.getType();
    List<VideoTimings> temp = new ArrayList<>();
    Logger.log(TAG, "PLAYER_CALLBACK syncOfflineTimings : json : "
        + preferences.getString(PREF_OFFLINE_VIDEO_TIMINGS, ""));

    // Reads the timings key without changing either key; a null parse yields a single VideoTimings
    // placeholder whose ids are the text "null".
    List<VideoTimings> timings =
        gson.fromJson(preferences.getString(PREF_OFFLINE_VIDEO_TIMINGS, ""), type);
    if (timings != null) {
      return Observable.just(timings);
    } else {
      VideoTimings videoTiming = new VideoTimings();
      videoTiming.setVideoId("null");
      videoTiming.setMediaId("null");
      temp.add(videoTiming);
      return Observable.just(temp);
    }
  }

  @Override
  public List<VideoTimings> syncOfflineTimings() {
    Gson gson = new Gson();
    Type type = new TypeToken<List<VideoTimings>>() {
    }.getType();
    List<VideoTimings> temp = new ArrayList<>();
    List<VideoTimings> saved = new ArrayList<>();
    Logger.log(TAG, "PLAYER_CALLBACK syncOfflineTimings : json A : "
        + preferences.getString(PREF_OFFLINE_VIDEO_TIMINGS, ""));
    Logger.log(TAG, "PLAYER_CALLBACK syncOfflineTimings : json B : "
        + preferences.getString(PREF_OFFLINE_VIDEO_SAVE, ""));
    List<VideoTimings> timings =
        gson.fromJson(preferences.getString(PREF_OFFLINE_VIDEO_TIMINGS, ""), type);
    // Copies the stored list to the pending key and then empties the timings key, replacing
    // whatever the pending key held before. Example: timings [A, B] with nothing pending returns
    // [A, B] and leaves pending [A, B] with the timings key empty.
    if (timings != null) {
      updatePlaybackTimings(timings);
      saveVideoTimings(null);
      return timings;
    } else {
      // With nothing stored, neither key changes and a one-entry placeholder list is returned.
      VideoTimings videoTiming = new VideoTimings();
      videoTiming.setVideoId("null");
      videoTiming.setMediaId("null");
      temp.add(videoTiming);
      return temp;
    }
  }

  /**
   * Clears the pending key and passes the pending list to saveVideoTimings, which overwrites the
   * timings key with it. Nothing changes when no pending list is stored.
   */
  @Override
  public void resetPlaybackTimings() {
    Logger.log(TAG, "PLAYER_CALLBACK AppPreferencesHelper resetPlaybackTimings ");

    Gson gson = new Gson();
    Type type = new TypeToken<List<VideoTimings>>() {
    }.getType();
    List<VideoTimings> temp = new ArrayList<>();
    List<VideoTimings> timings =
        gson.fromJson(preferences.getString(PREF_OFFLINE_VIDEO_SAVE, ""), type);
    // The pending key must be cleared before calling saveVideoTimings, because saveVideoTimings
    // reads that key itself; if it still held this list, the entries would be prepended to
    // themselves and stored twice.
    if (timings != null) {
      updatePlaybackTimings(null);
      saveVideoTimings(timings);
    }
  }
}
