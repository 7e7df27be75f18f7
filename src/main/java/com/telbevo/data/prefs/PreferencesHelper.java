/*
 * Declares the storage contract for session values (access and Firebase tokens, notification
 * count, login mode, current user details) and for video lists kept offline, with list reads
 * returned as RxJava Observables. AppPreferencesHelper implements it over SharedPreferences, and
 * the four timing methods there share two stored lists, so their call order decides what gets
 * synced, merged or restored.
 */
package com.telbevo.data.prefs;

import com.telbevo.data.DataManager.LoggedInMode;
import com.telbevo.data.settings.FeatureSet;
import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;

import io.reactivex.Observable;

import java.util.List;

/**
 * Responsible for managing key-value pairs persistently.
 */
public interface PreferencesHelper {

  String getAccessToken();

  void setAccessToken(String accessToken);

  String getFirebaseToken();

  void setFirebaseToken(String firebaseToken);

  int getNotificationCount();

  void setNotificationCount(int count);

  int getLoggedInMode();

  void saveClientFeatures(FeatureSet featureSet);

  void setLoggedInMode(LoggedInMode loggedInMode);

  Long getCurrentUserId();

  void setCurrentUserId(Long userId);

  String getCurrentUserName();

  void setCurrentUserName(String userName);

  String getCurrentUserFullName();

  void setCurrentUserFullName(String currentUserFullName);

  String getCurrentUserEmail();

  void setLastPearlId(String id);

  String getLastPearlId();

  void setKnowMoreUrl(String url);

  void setCurrentUserProfilePicUrl(String profilePicUrl);

  Observable<List<VideoDetail>> saveVideoMediaList(List<VideoDetail> videoMediaList);

  void setCurrentUserEmail(String email);

  Observable<List<VideoDetail>> getVideoMediaList();

  void saveVideoSeeks(List<VideoSeek> videoSeeks);

  void saveVideoSpeeds(List<VideoSpeed> videoSpeeds);

  Observable<List<VideoSpeed>> getVideoSpeeds();

  Observable<List<VideoSeek>> getVideoSeeks();

  void updatePlaybackTimings(List<VideoTimings> videoTimings);

  void saveVideoTimings(List<VideoTimings> videoTimings);

  Observable<List<VideoTimings>> getOfflineTimings();

  /**
   * Returns the stored offline timings synchronously, unlike getOfflineTimings. In
   * AppPreferencesHelper it also parks them for a later saveVideoTimings or resetPlaybackTimings.
   */
  List<VideoTimings> syncOfflineTimings();

  void resetPlaybackTimings();
}
