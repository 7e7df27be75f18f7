/*
 * Implements ApiService by building one AndroidNetworking request per method and returning it as
 * an RxJava Observable or Single that parses the JSON response into the requested model type or
 * list. Each method appends an endpoint path to the root from apiRoot() and, for most endpoints,
 * adds the caller's token as the "st" header. Bodies are sent as a Gson-built JSON string, as form
 * parameters, or not at all, while ids travel as path or query values. Besides the system property
 * read by apiRoot(), the only state the methods touch is the library-wide logging level that
 * several of them set before building their request.
 */
package com.telbevo.data.api;

import android.os.Build;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rx2androidnetworking.Rx2ANRequest;
import com.rx2androidnetworking.Rx2AndroidNetworking;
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
import com.telbevo.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class ApiServiceImpl implements ApiService {

	private static final String TAG = "e";
	/**
	 * Fallback root used when API_ROOT_PROPERTY is unset; endpoint paths below all begin with a
	 * slash and are appended directly, so the root must not end with one.
	 */
	private static final String API_ROOT = "https://portal.example/rest";
	/** The system property that points the app at another API root, read at each request. */
	public static final String API_ROOT_PROPERTY = "telbevo.api.root";
	/**
	 * Stored only so getUserAuth() can hand it back; no request method here reads it, because each
	 * takes its token as an argument.
	 */
	private UserAuth auth;

	public ApiServiceImpl(UserAuth auth) {
		this.auth = auth;
    }

	/**
	 * The property is looked up on every call rather than cached, so changing it affects requests
	 * built afterwards, while streams already returned keep the URL they were built with.
	 */
	private static String apiRoot() {
		return System.getProperty(API_ROOT_PROPERTY, API_ROOT);
	}

	@Override
    public UserAuth getUserAuth() {
		return auth;
	}

	/**
	 * Logging is set to NONE before the request is built so the submitted user details are not
	 * logged; the JsonObject is turned back into a JSON string with Gson and posted as the raw
	 * body, and getResponseOnlyFromNetwork makes the library skip its response cache.
	 */
	@Override
	public Observable<SessionResponse> customCreate(JsonObject userInfo) {
		Gson gson = new Gson();
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);
		String url = apiRoot() + "/users/customCreate";
		return Rx2AndroidNetworking.post(url)
				.addStringBody(gson.toJson(userInfo))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(SessionResponse.class);
	}

	/**
	 * Uses PUT, not POST, with the token in the "st" header and the PasswordChange object
	 * serialized by Gson as the body; logging is switched off first so the passwords in it are not
	 * logged.
	 */
	@Override
	public Observable<ResultResponse> changePassword(String accessToken, PasswordChange body) {
		Gson gson = new Gson();
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);
		String url = apiRoot() + "/password";
		return Rx2AndroidNetworking.put(url)
				.addHeaders("st", accessToken)
				.addStringBody(gson.toJson(body))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(ResultResponse.class);
	}

	@Override
	public Observable<Playback> getOtp(String accessToken, String videoId) {
		// addPathParameter replaces {id} with videoId, so a videoId of "42" requests
		// /videos/42/otp under the root.
		String url = apiRoot() + "/videos/{id}/otp";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", accessToken)
				.addPathParameter("id", videoId)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(Playback.class);
	}

	@Override
	public Observable<List<Answer2>> getOldPearls(String accessToken, String lastPearlId,
										 int skip, int limit) {
		Gson gson = new Gson();
		// enableLogging changes a global AndroidNetworking level, not one for this request, so
		// bodies stay logged for every later call until getBundles or a call that sends
		// credentials (customCreate, changePassword, getLocalSession) sets NONE.
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = apiRoot() + "/pearl/get-old-pearls";
		JsonObject options = new JsonObject();
		options.addProperty("pearlId", lastPearlId);
		// A limit of zero sends only pearlId; otherwise limit goes out under the key "offset", so
		// skip 10 and limit 20 give {"pearlId":…,"skip":10,"offset":20}.
		if(limit!=0) {
			options.addProperty("skip", skip);
			options.addProperty("offset", limit);
		}
		return Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addStringBody(gson.toJson(options))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectListObservable(Answer2.class);
	}
	@Override
	public Observable<ResultResponse> registerDevice(String registrationToken, String accessToken, String oldRegistrationToken) {
		String url  = apiRoot() + "/users/register-device";
		Gson gson = new Gson();
		// The server expects the fields nested under "device", so the body becomes
		// {"device":{"registrationToken":…,"oldRegistrationToken":…,"os":"android","osVersion":…}}.
		JsonObject device = new JsonObject();
		JsonObject body = new JsonObject();
		device.addProperty("registrationToken", registrationToken);
		device.addProperty("oldRegistrationToken", oldRegistrationToken);
		device.addProperty("os", "android");
		// osVersion is taken from the platform's Build.VERSION.BASE_OS field, sent alongside the
		// fixed "android" value.
		device.addProperty("osVersion", Build.VERSION.BASE_OS);
		body.add("device", device);
		return Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addStringBody(gson.toJson(body))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(ResultResponse.class);
	}

	@Override
	public Observable<ResultResponse> capturePayment(String accessToken, String payment, String packetId, String voucherCode) {
		String url  = apiRoot() + "/payments/capture";
		// The three values go through addBodyParameter, as email does in sendPasswordResetEmail,
		// instead of a Gson JSON string; the cast lets the chain continue to build().
		return ((Rx2ANRequest.PostRequestBuilder)Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addBodyParameter("paymentId", payment)
				.addBodyParameter("packetId", packetId)
				.addBodyParameter("voucherCode", voucherCode)
				.getResponseOnlyFromNetwork())
				.build()
				.getObjectObservable(ResultResponse.class);
	}

	@Override
	public Observable<Answer> checkPearl(String accessToken, String pearlId, List<String> options) {
        /*
        pearlId: The pearl id
        answer: A single option, or the first two options as a JSON array string
             */
		String url  = apiRoot() + "/pearl/check";

		Gson gson = new Gson();
		JsonObject body = new JsonObject();
		body.addProperty("pearlId", pearlId);
		// The answer shape depends on how many options were chosen: one option is sent as a plain
		// string, more than one sends only the first two as a JSON array rendered to text, so
		// options a, b, c become "answer":"[\"a\",\"b\"]"; with an empty list no answer key is
		// added at all.
		if (options.size()==1)
			body.addProperty("answer", options.get(0));
		else if (options.size()>1){
			JSONArray jArr = new JSONArray();
			jArr.put(options.get(0));
			jArr.put(options.get(1));
			body.addProperty("answer", jArr.toString());
		}

		// BODY logging is turned on after the body is assembled but before building, so this
		// request and every later one are logged until some method sets NONE.
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		return Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addStringBody(gson.toJson(body))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(Answer.class);
	}


	@Override
	public Observable<Result> updatePlaybackTime(String accessToken, List<SegmentTime> timings, String videoId) {
		String url  = apiRoot() + "/videos/{videoId}/update-time";

		// One debug line is written per segment, showing position range, clock range and playback
		// speed, before the list is serialized.
		Logger.info(TAG, "PLAYER_CALLBACK updatePlaybackTime : timings videoid: "+videoId);
		for (SegmentTime segmentTime :
				timings) {
			String log = "("+segmentTime.getStart()+"-"+segmentTime.getEnd()+") ("+segmentTime.getClockStart()+"-"+segmentTime.getClockEnd()+") speed:("+segmentTime.getPlaySpeed()+")";
			Logger.debug(TAG, "PLAYER_CALLBACK updatePlaybackTime : timings: "+log);
		}
		Gson gson = new Gson();
		// The logged JSON is the same Gson serialization of timings that is sent as the body, so
		// it shows exactly what the server receives.
		String json = gson.toJson(timings);
		Logger.debug(TAG, "PLAYER_CALLBACK updatePlaybackTime : json: "+json);
		return Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addPathParameter("videoId", videoId)
				.addStringBody(gson.toJson(timings))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(Result.class);
	}

	@Override
	public Observable<PlaybackProgress> getVideoTime(String accessToken, Map<String, List<String>> options) {
		String url  = apiRoot() + "/videos/get-time";
		// Only the first id under "groupIds" is sent, as a query parameter on a POST with no body;
		// a map without that key throws NullPointerException and an empty list throws
		// IndexOutOfBoundsException here, before any stream is returned.
		return Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addQueryParameter("groupIds", options.get("groupIds").get(0))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(PlaybackProgress.class);
	}

	/**
	 * Returns a Single, which emits one SessionInfo or an error; the credentials object is
	 * serialized to JSON by the library through addApplicationJsonBody, and logging is set to NONE
	 * first so it is not written out.
	 */
	@Override
	public Single<SessionInfo> getLocalSession(Auth.Credentials credentials) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);
		String url  = apiRoot() + "/session/local";
		return Rx2AndroidNetworking.post(url)
				.addApplicationJsonBody(credentials)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectSingle(SessionInfo.class);
	}

	@Override
	public Observable<VideoResponse> getLastPosition(String accessToken, String videoId) {
			String url  = apiRoot() + "/videos/get-last-position/{videoId}";
		// The parameter is named accessToken here but is sent as the "st" header like every other
		// token; {videoId} in the path is replaced with videoId.
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", accessToken)
				.addPathParameter("videoId", videoId)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(VideoResponse.class);
	}

	@Override
	public Observable<ResultResponse> applyVoucher(String accessToken, String voucher, String packetId) {
		Gson gson = new Gson();
		String url  = apiRoot() + "/voucher/apply";
		// The product id passed in goes into the body under "packetId", next to the voucher
		// "code".
		JsonObject options = new JsonObject();
		options.addProperty("code", voucher);
		options.addProperty("packetId", packetId);
		return Rx2AndroidNetworking.post(url)
				.addHeaders("st", accessToken)
				.addStringBody(gson.toJson(options))
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(ResultResponse.class);
	}

	@Override
	public Observable<VideoMedia> getVideo(String accessToken, String videoId) {
		String url  = apiRoot() + "/videos/{videoId}";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", accessToken)
				.addPathParameter("videoId", videoId)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(VideoMedia.class);


	}

	@Override
	public Single<ResultResponse> logout(String st) {
		String url  = apiRoot() + "/logout";
		// Sent as a DELETE with only the token header, and returned as a Single because the server
		// answers once.
		return Rx2AndroidNetworking.delete(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectSingle(ResultResponse.class);
	}

	@Override
	public Observable<Voucher> getVoucher(String st, String code) {
		String url  = apiRoot() + "/voucher/{code}";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.addPathParameter("code", code)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(Voucher.class);
	}

	@Override
	public Observable<ResultResponse> markNotificationAsRead(String st, String nId) {
		String url  = apiRoot() + "/app-notifications/markAsRead/{nId}";
		// A PUT with no body; the notification id travels only in the path.
		return Rx2AndroidNetworking.put(url)
				.addHeaders("st", st)
				.addPathParameter("nId", nId)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(ResultResponse.class);
	}

	@Override
	public Observable<List<Course>> getBundles(String st) {
		// Setting NONE here also ends any BODY logging left on by earlier calls such as
		// getNotifications or getLatestPearl.
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);
		String url  = apiRoot() + "/bundles/getAll";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectListObservable(Course.class);
	}

	@Override
	public Observable<ResultResponse> sendPasswordResetEmail(String email) {
		// Needs no token, since the user is not signed in; the address is sent as a form body
		// parameter rather than a JSON string.
		String url  = apiRoot() + "/password/reset-email";
		return Rx2AndroidNetworking.post(url)
				.addBodyParameter("email", email)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(ResultResponse.class);
	}

	@Override
	public Observable<UserProfile> getCurrentUser(String st) {
		String url  = apiRoot() + "/current-user";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(UserProfile.class);
	}

	@Override
	public Observable<List<Lesson>> getMyPackets(String st) {
		String url  = apiRoot() + "/packets/my";
		// getObjectListObservable expects the response to be a JSON array and parses each element
		// into a Lesson.
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectListObservable(Lesson.class);
	}

	@Override
	public Observable<List<Product>> getPacketsToBuy(String st) {
		String url  = apiRoot() + "/packets/toBuy";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectListObservable(Product.class);
	}

	@Override
	public Observable<List<Notification>> getNotifications(String st) {
		// Turns BODY logging on for this and all later requests until a NONE call.
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = apiRoot() + "/app-notifications/get";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectListObservable(Notification.class);
	}

	@Override
	public Observable<ReadCounts> getNotificationCount(String st) {
		String url  = apiRoot() + "/app-notifications/getCount";
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(ReadCounts.class);
	}

	@Override
	public Observable<Answer2> getLatestPearl(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = apiRoot() + "/pearl/get-latest";
		// Parses the response as a single Answer2 object, unlike getOldPearls, which expects an
		// array.
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(Answer2.class);
	}

	@Override
	public Observable<List<UpdateItem>> getLatestAppUpdate(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		Gson gson = new Gson();
		JsonObject options = new JsonObject();
		options.addProperty("pearlId", "");
		String url  = apiRoot() + "/app-update/get-latest";
		// The response is parsed as a JSON array of UpdateItem.
		return Rx2AndroidNetworking.get(url)
				.addHeaders("st", st)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectListObservable(UpdateItem.class);
	}

	@Override
	public Observable<com.telbevo.data.form.Form> getSignupForm() {
		String url  = apiRoot() + "/signup-form/{code}";
		// The form code is always the fixed "default", and no token header is added, so this can
		// be called before any session exists.
		return Rx2AndroidNetworking.get(url)
				.addPathParameter("code", "default")
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(com.telbevo.data.form.Form.class);
	}

	@Override
	public Observable<HelpInfo> getKnowMoreUrl(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = apiRoot() + "/getKnowMoreURL";
		// A plain GET with no headers; BODY logging stays on after it.
		return Rx2AndroidNetworking.get(url)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(HelpInfo.class);
	}

	@Override
	public Observable<FeatureSet> getClientFeatures(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = apiRoot() + "/getClientFeatures";
		// Like getKnowMoreUrl, a GET with no headers that leaves BODY logging on.
		return Rx2AndroidNetworking.get(url)
				.getResponseOnlyFromNetwork()
				.build()
				.getObjectObservable(FeatureSet.class);
	}


}
