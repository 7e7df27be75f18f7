package com.telbevo.data.api;

import com.google.gson.JsonObject;
import com.telbevo.data.model.Auth;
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
import com.telbevo.data.model2.Course;
import com.telbevo.data.model2.Playback;
import com.telbevo.data.model2.Result;
import com.telbevo.data.model2.VideoMedia;
import com.telbevo.data.model2.VideoResponse;
import com.telbevo.data.profile.UpdateItem;
import com.telbevo.data.settings.FeatureSet;
import com.telbevo.data.settings.HelpInfo;
import com.telbevo.data.quiz.Answer;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Describes interface for making API calls
 */
public interface ApiService {

    /**
     * Returns the credentials the implementation was built with.
     */
    UserAuth getUserAuth();

    /**
     * Creates a user from the given details
     * @param userInfo Bundle of user information sent to the server
     * @return The session response of the server
     */
    Observable<SessionResponse> customCreate(JsonObject userInfo);

    /**
     * Change password for the existing user
     * @param accessToken Current Token
     * @param body The password change request
     */
    Observable<ResultResponse> changePassword(String accessToken, PasswordChange body);

    /**
     * Get a bundle of info required for a playback of a video
     * @param accessToken The token of the user to get the info for
     * @param videoId The video to get the info for
     */
    Observable<Playback> getOtp(String accessToken, String videoId);

    /**
     * Retrieve a list of old pearls
     * @param accessToken The token of the user
     * @param lastPearlId The pearl id sent to the server
     * @param skip The starting point, sent only when limit is not zero
     * @param limit The number of pearls, sent as offset only when not zero
     * @return The list of pearls that have been retrieved
     */
    Observable<List<Answer2>> getOldPearls(String accessToken, String lastPearlId, int skip, int limit);

    /**
     * Register a device to the current user as a device target
     * @param registrationToken The registration token of the device
     * @param accessToken The token of the user the device will be added to
     * @param oldRegistrationToken The previous registration token of the device
     */
    Observable<ResultResponse> registerDevice(String registrationToken, String accessToken, String oldRegistrationToken);

    /***
     * Capture a payment for the current user
     * @param accessToken Current user token
     * @param payment Payment id
     */
    Observable<ResultResponse> capturePayment(String accessToken, String payment,
                                   String packetId, String voucherCode);

    /**
     * Check pearl answer
     * @param accessToken The user token
     * @param answer The answer to check
     */
    Observable<Answer> checkPearl(String accessToken, String pearlId, List<String> answer);

    /**
     * Update playback time of a video
     * @param accessToken The user token to save for
     * @param timings The timing details
     */
    Observable<Result> updatePlaybackTime(String accessToken, List<SegmentTime> timings, String videoId);

    /**
     * Retrieve the playback progress
     * @param accessToken The user token to retrieve the progress for
     * @param options The options we're sending, the first of the groupIds is used
     * @return A progress object
     */
    Observable<PlaybackProgress> getVideoTime(String accessToken, Map<String, List<String>> options);

    /**
     * Create a local session from the given credentials
     * @param credentials The credentials for auth
     * @return The session asked for
     */
    Single<SessionInfo> getLocalSession(Auth.Credentials credentials);

    /**
     * From here on, st is the same user token the methods above take as accessToken; the
     * implementation sends it under the key "st".
     */
    Observable<VideoResponse> getLastPosition(String st, String videoId);

    /**
     * productId is sent to the server under the name "packetId".
     */
    Observable<ResultResponse> applyVoucher(String st, String voucherCode, String productId);

    Observable<VideoMedia> getVideo(String st, String videoId);

    /**
     * logout and getLocalSession return a different result type from every other call here, so
     * callers cannot treat all calls alike.
     */
    Single<ResultResponse> logout(String st);

    Observable<Voucher> getVoucher(String st, String code);

    Observable<ResultResponse> markNotificationAsRead(String st, String notificationId);

    Observable<List<Course>> getBundles(String st);

    /**
     * Takes no token, so it can be called before any user has a session.
     */
    Observable<ResultResponse> sendPasswordResetEmail(String email);

    Observable<UserProfile> getCurrentUser(String st);

    Observable<List<Lesson>> getMyPackets(String st);

    Observable<List<Product>> getPacketsToBuy(String st);

    Observable<List<Notification>> getNotifications(String st);

    Observable<ReadCounts> getNotificationCount(String st);

    Observable<Answer2> getLatestPearl(String st);

    Observable<List<UpdateItem>> getLatestAppUpdate(String st);

    /**
     * Takes no token, and the implementation always asks for the form under the code "default".
     */
    Observable<com.telbevo.data.form.Form> getSignupForm();

    Observable<HelpInfo> getKnowMoreUrl(String st);

    Observable<FeatureSet> getClientFeatures(String st);
}
