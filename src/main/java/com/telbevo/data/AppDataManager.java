/*
 * Serves as the app's single data access point by implementing DataManager and forwarding each
 * call to one of three collaborators: ApiService for network requests returned as Observable or
 * Single, PreferencesHelper for locally stored user, notification and video playback state, and
 * DbHelper for categories. Almost every method is a one-line pass-through. Only the session
 * methods do more: they also copy the access token and user id into the in-memory session reached
 * through the API layer's UserAuth. updateUserInfo writes all profile fields to preferences and
 * then to that session, and logout() reuses it with nulls to reset local state.
 */
package com.telbevo.data;

import android.content.Context;

import com.google.gson.JsonObject;
import com.telbevo.data.api.ApiService;
import com.telbevo.data.api.UserAuth;
import com.telbevo.data.model.Auth.Credentials;
import com.telbevo.data.model.Lesson;
import com.telbevo.data.model.Notification;
import com.telbevo.data.model.PasswordChange;
import com.telbevo.data.model.PlaybackProgress;
import com.telbevo.data.model.Product;
import com.telbevo.data.model.ReadCounts;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.data.model.SessionInfo;
import com.telbevo.data.model.SessionResponse;
import com.telbevo.data.model.UserProfile;
import com.telbevo.data.model.Voucher;
import com.telbevo.data.form.Form;
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Playback;
import com.telbevo.data.model2.Result;
import com.telbevo.data.model2.VideoMedia;
import com.telbevo.data.model2.VideoResponse;
import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.data.profile.UpdateItem;
import com.telbevo.data.quiz.Answer;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.data.settings.FeatureSet;
import com.telbevo.data.settings.HelpInfo;
import com.telbevo.data.db.DbHelper;
import com.telbevo.data.db.model.Category;
import com.telbevo.data.prefs.PreferencesHelper;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

public class AppDataManager implements DataManager {

    private final Context context;
    /**
     * Serves only getCategories; every other call goes to preferences or the API.
     */
    private final DbHelper dbHelper;

    /**
     * Holds the persisted user profile, access token, logged-in mode, Firebase token, notification
     * count and last pearl id, plus the offline video timings, seeks and speeds.
     */
    private final PreferencesHelper preferencesHelper;
    /**
     * Network layer for every remote call. It also supplies the UserAuth whose session keeps the
     * in-memory access token and user id, which is why session writes go through it.
     */
    private final ApiService apiHelper;

    /**
     * Stores the four collaborators as given with no null checks, so a null one fails only when a
     * method that delegates to it runs.
     */
    public AppDataManager(Context context,
                          DbHelper dbHelper,
                          PreferencesHelper preferencesHelper,
                          ApiService apiHelper) {
        this.context = context;
        this.dbHelper = dbHelper;
        this.preferencesHelper = preferencesHelper;
        this.apiHelper = apiHelper;
    }

    @Override
    public UserAuth getUserAuth() {
        // Returns whatever the API layer returns; saveUserInfo and setAccessToken write to the
        // session obtained through this same call on apiHelper.
        return apiHelper.getUserAuth();
    }

    @Override
    public Observable<SessionResponse> customCreate(JsonObject userInfo) {
        return apiHelper.customCreate(userInfo);
    }

    @Override
    public Observable<ResultResponse> changePassword(String accessToken, PasswordChange passwordChange) {
        return apiHelper.changePassword(accessToken, passwordChange);
    }

    @Override
    public Observable<Playback> getOtp(String token, String mediaId) {
        return apiHelper.getOtp(token, mediaId);
    }

    @Override
    public Observable<List<Answer2>> getOldPearls(String accessToken, String lastPearlId, int offset, int limit) {
        return apiHelper.getOldPearls(accessToken, lastPearlId, offset, limit);
    }

    @Override
    public Observable<ResultResponse> registerDevice(String registrationToken, String accessToken, String oldRegistrationToken) {
        return apiHelper.registerDevice(registrationToken, accessToken, oldRegistrationToken);
    }

    @Override
    public Observable<ResultResponse> capturePayment(String accessToken, String orderId, String packetId, String paymentId) {
        return apiHelper.capturePayment(accessToken, orderId, packetId, paymentId);
    }

    @Override
    public Observable<Answer> checkPearl(String accessToken, String pearlId, List<String> answers) {
        return apiHelper.checkPearl(accessToken, pearlId, answers);
    }

    @Override
    public Observable<Result> updatePlaybackTime(String accessToken, List<SegmentTime> videoSegmentTime, String videoId) {
        return apiHelper.updatePlaybackTime(accessToken, videoSegmentTime, videoId);
    }

    @Override
    public Observable<PlaybackProgress> getVideoTime(String accessToken, Map<String, List<String>> segments) {
        return apiHelper.getVideoTime(accessToken, segments);
    }

    @Override
    public Observable<List<VideoDetail>> saveVideoMediaList(List<VideoDetail> videoDetails) {
        // Unlike the other save methods here, which return void, this hands back the preferences
        // layer's Observable of the video list unchanged.
        return preferencesHelper.saveVideoMediaList(videoDetails);
    }

    @Override
    public Single<SessionInfo> getLocalSession(Credentials credentials) {
        // Despite the name, the session comes from the API layer, not from preferences.
        return apiHelper.getLocalSession(credentials);
    }

    @Override
    public void setNotificationCount(int mCount) {
        // Read back by the no-argument getNotificationCount; the overload that takes an access
        // token asks the server and does not update this value.
        preferencesHelper.setNotificationCount(mCount);
    }

    @Override
    public void setLoggedInMode(LoggedInMode mode) {
        preferencesHelper.setLoggedInMode(mode);
    }

    @Override
    public void saveClientFeatures(FeatureSet featureSet) {
        preferencesHelper.saveClientFeatures(featureSet);
    }

    @Override
    public void setCurrentUserId(Long userId) {
        preferencesHelper.setCurrentUserId(userId);
    }

    /**
     * Writes the id and token only to the in-memory session and leaves preferences untouched; each
     * setter fetches the session again through getUserAuth(). updateUserInfo calls it last so that
     * the session also gets the user id, which setCurrentUserId stores only in preferences.
     */
    public void saveUserInfo(Long userId, String userToken) {
        apiHelper.getUserAuth().getSession().setUserId(userId);
        apiHelper.getUserAuth().getSession().setAccessToken(userToken);
    }

    @Override
    public void setAccessToken(String accessToken) {
        // Writes to preferences, which getAccessToken reads, and to the in-memory session. Both
        // are updated together because saveUserInfo changes only the session, and using that path
        // alone leaves the two holding different tokens.
        preferencesHelper.setAccessToken(accessToken);
        apiHelper.getUserAuth().getSession().setAccessToken(accessToken);
    }

    @Override
    public void updateUserInfo(String accessToken, Long userId, LoggedInMode loggedInMode, String name, String userName, String email, String profilePicPath) {

        // Each field goes to preferences through its own setter before the session gets the user
        // id. setAccessToken already puts the token in the session, and saveUserInfo below sets it
        // again together with the user id. Nulls pass straight through, which is how logout()
        // resets everything, so whatever the preferences layer does with null decides what is
        // stored afterwards.
        setAccessToken(accessToken);
        setCurrentUserId(userId);
        setLoggedInMode(loggedInMode);
        setCurrentUserFullName(name);
        setCurrentUserName(userName);
        setCurrentUserEmail(email);
        setCurrentUserProfilePicUrl(profilePicPath);

        saveUserInfo(userId, accessToken);

    }

    @Override
    public Observable<VideoResponse> getLastPosition(String token, String mediaId) {
        return apiHelper.getLastPosition(token, mediaId);
    }

    @Override
    public Observable<ResultResponse> applyVoucher(String accessToken, String voucherCode, String packetId) {
        return apiHelper.applyVoucher(accessToken, voucherCode, packetId);
    }

    /**
     * Reads preferences, not the session; the two agree only if the token was last set through
     * setAccessToken or updateUserInfo rather than saveUserInfo alone.
     */
    @Override
    public String getAccessToken() {
        return preferencesHelper.getAccessToken();
    }

    @Override
    public void setFirebaseToken(String registrationId) {
        preferencesHelper.setFirebaseToken(registrationId);
    }

    @Override
    public void saveVideoTimings(List<VideoTimings> videoTimings) {
        preferencesHelper.saveVideoTimings(videoTimings);
    }

    @Override
    public Observable<List<VideoDetail>> getVideoMediaList() {
        return preferencesHelper.getVideoMediaList();
    }

    @Override
    public Observable<VideoMedia> getVideo(String accessToken, String mediaId) {
        return apiHelper.getVideo(accessToken, mediaId);
    }

    /**
     * Network request only: stored user data and the in-memory session are left as they are, and
     * the no-argument logout() is what resets them.
     */
    @Override
    public Single<ResultResponse> logout(String accessToken) {
        return apiHelper.logout(accessToken);
    }

    @Override
    public void updatePlaybackTimings(List<VideoTimings> videoTimings) {
        preferencesHelper.updatePlaybackTimings(videoTimings);
    }

    @Override
    public Observable<List<VideoTimings>> getOfflineTimings() {
        return preferencesHelper.getOfflineTimings();
    }

    @Override
    public Observable<Voucher> getVoucher(String accessToken, String voucherCode) {
        return apiHelper.getVoucher(accessToken, voucherCode);
    }

    @Override
    public void setCurrentUserName(String userName) {
        preferencesHelper.setCurrentUserName(userName);
    }

    @Override
    public void saveVideoSeeks(List<VideoSeek> videoSeeks) {
        preferencesHelper.saveVideoSeeks(videoSeeks);
    }

    @Override
    public Observable<ResultResponse> markNotificationAsRead(String accessToken, String id) {
        return apiHelper.markNotificationAsRead(accessToken, id);
    }

    /**
     * Returns a List directly, while getOfflineTimings returns it wrapped in an Observable.
     */
    @Override
    public List<VideoTimings> syncOfflineTimings() {
        return preferencesHelper.syncOfflineTimings();
    }

    @Override
    public void setCurrentUserFullName(String fullName) {
        preferencesHelper.setCurrentUserFullName(fullName);
    }

    @Override
    public void saveVideoSpeeds(List<VideoSpeed> videoSpeeds) {
        preferencesHelper.saveVideoSpeeds(videoSpeeds);
    }

    @Override
    public void resetPlaybackTimings() {
        preferencesHelper.resetPlaybackTimings();
    }

    @Override
    public void setCurrentUserEmail(String email) {
        preferencesHelper.setCurrentUserEmail(email);
    }

    @Override
    public Observable<List<VideoSeek>> getVideoSeeks() {
        return preferencesHelper.getVideoSeeks();
    }

    @Override
    public void setCurrentUserProfilePicUrl(String profilePicUrl) {
        preferencesHelper.setCurrentUserProfilePicUrl(profilePicUrl);
    }

    @Override
    public Observable<List<Course>> getBundles(String token) {
        return apiHelper.getBundles(token);
    }

    @Override
    public String getFirebaseToken() {
        return preferencesHelper.getFirebaseToken();
    }

    /**
     * Local value from preferences, as last written by setNotificationCount; it needs no token.
     */
    @Override
    public int getNotificationCount() {
        return preferencesHelper.getNotificationCount();
    }

    @Override
    public Observable<ResultResponse> sendPasswordResetEmail(String email) {
        return apiHelper.sendPasswordResetEmail(email);
    }

    /**
     * Returns the stored mode as an int while setLoggedInMode takes the LoggedInMode enum, so the
     * conversion between the two lives in the preferences layer.
     */
    @Override
    public int getLoggedInMode() {
        return preferencesHelper.getLoggedInMode();
    }

    @Override
    public Observable<UserProfile> getCurrentUser(String accessToken) {
        return apiHelper.getCurrentUser(accessToken);
    }

    @Override
    public Observable<List<Lesson>> getMyPackets(String accessToken) {
        return apiHelper.getMyPackets(accessToken);
    }

    @Override
    public Long getCurrentUserId() {
        return preferencesHelper.getCurrentUserId();
    }

    @Override
    public String getCurrentUserName() {
        return preferencesHelper.getCurrentUserName();
    }

    @Override
    public Observable<List<Product>> getPacketsToBuy(String accessToken) {
        return apiHelper.getPacketsToBuy(accessToken);
    }

    @Override
    public String getCurrentUserFullName() {
        return preferencesHelper.getCurrentUserFullName();
    }

    @Override
    public Observable<List<Notification>> getNotifications(String accessToken) {
        return apiHelper.getNotifications(accessToken);
    }

    @Override
    public String getCurrentUserEmail() {
        return preferencesHelper.getCurrentUserEmail();
    }

    /**
     * Server-side counts as ReadCounts; the result is not written to the local count here.
     */
    @Override
    public Observable<ReadCounts> getNotificationCount(String accessToken) {
        return apiHelper.getNotificationCount(accessToken);
    }

    @Override
    public Observable<Answer2> getLatestPearl(String accessToken) {
        return apiHelper.getLatestPearl(accessToken);
    }

    /**
     * Passes null for the token, the user id and every profile field, with
     * LOGGED_IN_MODE_LOGGED_OUT as the mode, so preferences and the session are reset in one call.
     * No request reaches the server here; logout(String) is the network call.
     */
    @Override
    public void logout() {
        updateUserInfo(
                null, null, LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT, null, null, null, null);
    }

    @Override
    public Observable<List<Category>> getCategories() {
        return dbHelper.getCategories();
    }

    @Override
    public Observable<List<UpdateItem>> getLatestAppUpdate(String version) {
        return apiHelper.getLatestAppUpdate(version);
    }

    @Override
    public Observable<Form> getSignupForm() {
        return apiHelper.getSignupForm();
    }

    @Override
    public void setLastPearlId(String lastPearlId) {
        preferencesHelper.setLastPearlId(lastPearlId);
    }

    @Override
    public Observable<HelpInfo> getKnowMoreUrl(String packetId) {
        return apiHelper.getKnowMoreUrl(packetId);
    }

    /**
     * Stored locally by setLastPearlId; getOldPearls takes its lastPearlId as an argument and does
     * not read this value itself.
     */
    @Override
    public String getLastPearlId() {
        return preferencesHelper.getLastPearlId();
    }

    @Override
    public Observable<List<VideoSpeed>> getVideoSpeeds() {
        return preferencesHelper.getVideoSpeeds();
    }

    @Override
    public void setKnowMoreUrl(String knowMoreUrl) {
        // Stores a URL locally; getKnowMoreUrl does not read it but requests HelpInfo for a packet
        // from the API.
        preferencesHelper.setKnowMoreUrl(knowMoreUrl);
    }

    @Override
    public Observable<FeatureSet> getClientFeatures(String clientKey) {
        // Fetched from the API by client key; the copy that saveClientFeatures writes to
        // preferences is not consulted here.
        return apiHelper.getClientFeatures(clientKey);
    }

}
