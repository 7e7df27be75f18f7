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
    io.a.b_2<SessionResponse> customCreate(JsonObject userInfo);

    /**
     * Change password for the existing user
     * @param oldToken Current Token
     * @param body The password change request
     */
    io.a.b_2<ResultResponse> changePassword(String oldToken, PasswordChange body);

    /**
     * Get a bundle of info required for a playback of a video
     * @param userId The token of the user to get the info for
     * @param videoId The video to get the info for
     */
    io.a.b_2<Playback> getOtp(String userId, String videoId);

    /**
     * Retrieve a list of old pearls
     * @param userId The token of the user
     * @param productId The pearl id sent to the server
     * @param skip The starting point, sent only when limit is not zero
     * @param limit The number of pearls, sent as offset only when not zero
     * @return The list of pearls that have been retrieved
     */
    io.a.b_2<List<Answer2>> getOldPearls(String userId, String productId, int skip, int limit);

    /**
     * Register a device to the current user as a device target
     * @param registrationToken The registration token of the device
     * @param userId The token of the user the device will be added to
     * @param oldRegistrationToken The previous registration token of the device
     */
    io.a.b_2<ResultResponse> registerDevice(String registrationToken, String userId, String oldRegistrationToken);

    /***
     * Capture a payment for the current user
     * @param userId Current user token
     * @param payment Payment id
     */
    io.a.b_2<ResultResponse> capturePayment(String userId, String payment,
                                   String packetId, String voucherCode);

    /**
     * Check pearl answer
     * @param userId The user token
     * @param answer The answer to check
     */
    io.a.b_2<Answer> checkPearl(String userId, String pearlId, List<String> answer);

    /**
     * Update playback time of a video
     * @param userId The user token to save for
     * @param timings The timing details
     */
    io.a.b_2<Result> updatePlaybackTime(String userId, List<SegmentTime> timings, String videoId);

    /**
     * Retrieve the playback progress
     * @param userId The user token to retrieve the progress for
     * @param options The options we're sending, the first of the groupIds is used
     * @return A progress object
     */
    io.a.b_2<PlaybackProgress> getVideoTime(String userId, Map<String, List<String>> options);

    /**
     * Create a local session from the given credentials
     * @param credentials The credentials for auth
     * @return The session asked for
     */
    io.a.f_2<SessionInfo> getLocalSession(Auth.Credentials credentials);

    /**
     * From here on, st is the same user token the methods above take as userId or oldToken; the
     * implementation sends it under the key "st".
     */
    io.a.b_2<VideoResponse> getLastPosition(String st, String videoId);

    /**
     * productId is sent to the server under the name "packetId".
     */
    io.a.b_2<ResultResponse> applyVoucher(String st, String voucherCode, String productId);

    io.a.b_2<VideoMedia> getVideo(String st, String videoId);

    /**
     * logout and getLocalSession return a different result type from every other call here, so
     * callers cannot treat all calls alike.
     */
    io.a.f_2<ResultResponse> logout(String st);

    io.a.b_2<Voucher> getVoucher(String st, String code);

    io.a.b_2<ResultResponse> markNotificationAsRead(String st, String notificationId);

    io.a.b_2<List<Course>> getBundles(String st);

    /**
     * Takes no token, so it can be called before any user has a session.
     */
    io.a.b_2<ResultResponse> sendPasswordResetEmail(String email);

    io.a.b_2<UserProfile> getCurrentUser(String st);

    io.a.b_2<List<Lesson>> getMyPackets(String st);

    io.a.b_2<List<Product>> getPacketsToBuy(String st);

    io.a.b_2<List<Notification>> getNotifications(String st);

    io.a.b_2<ReadCounts> getNotificationCount(String st);

    io.a.b_2<Answer2> getLatestPearl(String st);

    io.a.b_2<List<UpdateItem>> getLatestAppUpdate(String st);

    /**
     * Takes no token, and the implementation always asks for the form under the code "default".
     */
    io.a.b_2<com.telbevo.data.form.Form> getSignupForm();

    io.a.b_2<HelpInfo> getKnowMoreUrl(String st);

    io.a.b_2<FeatureSet> getClientFeatures(String st);
}
