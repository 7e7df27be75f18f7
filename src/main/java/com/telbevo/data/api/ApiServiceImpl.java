package com.telbevo.data.api;

import android.os.Build;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.interceptors.HttpLoggingInterceptor;
import com.google.gson.Gson;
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
import com.telbevo.utils.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Each method builds one request on API_ROOT. The stored UserAuth is only handed back by
 * getUserAuth; no request here reads it, so every token must come in as an argument.
 */
public class ApiServiceImpl implements ApiService {

	/**
	 * Tag for the Logger calls in updatePlaybackTime.
	 */
	private static final String TAG = "e";
	private static final String API_ROOT = "https://portal.example/rest";
	private UserAuth auth;

	public ApiServiceImpl(UserAuth auth) {
		this.auth = auth;
    }

	@Override
    public UserAuth getUserAuth() {
		return auth;
	}

	@Override
	public io.a.b_2<SessionResponse> customCreate(JsonObject userInfo) {
		Gson gson = new Gson();
		String url = API_ROOT + "/users/customCreate";
		return com.c.b_2.b(url)
				.a(gson.toJson(userInfo))
				.a()
				.b()
				.a(SessionResponse.class);
	}

	@Override
	public io.a.b_2<ResultResponse> changePassword(String oldToken, PasswordChange body) {
		Gson gson = new Gson();
		String url = API_ROOT + "/password";
		return com.c.b_2.c(url)
				.c("st", oldToken)
				.a(gson.toJson(body))
				.a()
				.b()
				.a(ResultResponse.class);
	}

	@Override
	public io.a.b_2<Playback> getOtp(String userId, String videoId) {
		// videoId is passed under the key "id" to match the {id} placeholder; renaming either one
		// alone breaks the path.
		String url = API_ROOT + "/videos/{id}/otp";
		return com.c.b_2.a(url)
				.b("st", userId)
				.a("id", videoId)
				.a()
				.c()
				.a(Playback.class);
	}

	@Override
	public io.a.b_2<List<Answer2>> getOldPearls(String userId, String productId,
										 int skip, int limit) {
		Gson gson = new Gson();
		// enableLogging changes a global AndroidNetworking level, not one for this request, so
		// bodies stay logged for every later call until getBundles sets NONE.
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = API_ROOT + "/pearl/get-old-pearls";
		JsonObject options = new JsonObject();
		options.addProperty("pearlId", productId);
		// With limit 0 neither paging field is sent, and skip is dropped too. The limit goes out
		// as "offset": skip 20, limit 10 sends {"pearlId":…,"skip":20,"offset":10}.
		if(limit!=0) {
			options.addProperty("skip", skip);
			options.addProperty("offset", limit);
		}
		return com.c.b_2.b(url)
				.c("st", userId)
				.a(gson.toJson(options))
				.a()
				.b()
				.c(Answer2.class);
	}
	@Override
	public io.a.b_2<ResultResponse> registerDevice(String registrationToken, String userId, String oldRegistrationToken) {
		String url  = API_ROOT + "/users/register-device";
		Gson gson = new Gson();
		JsonObject device = new JsonObject();
		// The device fields are nested: the body is
		// {"device":{"registrationToken":…,"oldRegistrationToken":…,"os":"android","osVersion":…}}.
		JsonObject body = new JsonObject();
		device.addProperty("registrationToken", registrationToken);
		device.addProperty("oldRegistrationToken", oldRegistrationToken);
		device.addProperty("os", "android");
		device.addProperty("osVersion", Build.VERSION.BASE_OS);
		body.add("device", device);
		return com.c.b_2.b(url)
				.c("st", userId)
				.a(gson.toJson(body))
				.a()
				.b()
				.a(ResultResponse.class);
	}

	@Override
	public io.a.b_2<ResultResponse> capturePayment(String userId, String payment, String packetId, String voucherCode) {
		String url  = API_ROOT + "/payments/capture";
		// The three values go through .d, as email does in sendPasswordResetEmail, instead of a
		// Gson JSON string; the cast lets the chain continue to .b().
		return ((com.c.a_2.c_2)com.c.b_2.b(url)
				.c("st", userId)
				.d("paymentId", payment)
				.d("packetId", packetId)
				.d("voucherCode", voucherCode)
				.a())
				.b()
				.a(ResultResponse.class);
	}

	@Override
	public io.a.b_2<Answer> checkPearl(String userId, String pearlId, List<String> options) {
        /*
        pearlId: The pearl id
        answer: A single option, or the first two options as a JSON array string
             */
		String url  = API_ROOT + "/pearl/check";

		Gson gson = new Gson();
		JsonObject body = new JsonObject();
		body.addProperty("pearlId", pearlId);
		// No options sends pearlId alone, with no answer field. A null list throws here. Beyond
		// two options, only the first two are sent.
		if (options.size()==1)
			body.addProperty("answer", options.get(0));
		else if (options.size()>1){
			JSONArray jArr = new JSONArray();
			jArr.put(options.get(0));
			jArr.put(options.get(1));
			// The pair is sent as a string holding a JSON array, not as an array: ["A","B"]
			// becomes the string "[\"A\",\"B\"]".
			body.addProperty("answer", jArr.toString());
		}

		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		return com.c.b_2.b(url)
				.c("st", userId)
				.a(gson.toJson(body))
				.a()
				.b()
				.a(Answer.class);
	}


	@Override
	public io.a.b_2<Result> updatePlaybackTime(String userId, List<SegmentTime> timings, String videoId) {
		String url  = API_ROOT + "/videos/{videoId}/update-time";

		Logger.info(TAG, "PLAYER_CALLBACK updatePlaybackTime : timings videoid: "+videoId);
		// A null timings list throws here, before any request is built.
		for (SegmentTime segmentTime :
				timings) {
			String log = "("+segmentTime.getStart()+"-"+segmentTime.getEnd()+") ("+segmentTime.getClockStart()+"-"+segmentTime.getClockEnd()+") speed:("+segmentTime.getPlaySpeed()+")";
			Logger.debug(TAG, "PLAYER_CALLBACK updatePlaybackTime : timings: "+log);
		}
		Gson gson = new Gson();
		// This string feeds only the debug log; the body below is serialized again from timings.
		String json = gson.toJson(timings);
		Logger.debug(TAG, "PLAYER_CALLBACK updatePlaybackTime : json: "+json);
		return com.c.b_2.b(url)
				.c("st", userId)
				.b("videoId", videoId)
				.a(gson.toJson(timings))
				.a()
				.b()
				.a(Result.class);
	}

	@Override
	public io.a.b_2<PlaybackProgress> getVideoTime(String userId, Map<String, List<String>> options) {
		// Only the first entry under "groupIds" is sent. A map without that key, or with an empty
		// list, throws before the request is built.
		String url  = API_ROOT + "/videos/get-time";
		return com.c.b_2.b(url)
				.c("st", userId)
				.a("groupIds", options.get("groupIds").get(0))
				.a()
				.b()
				.a(PlaybackProgress.class);
	}

	@Override
	public io.a.f_2<SessionInfo> getLocalSession(Auth.Credentials credentials) {
		String url  = API_ROOT + "/session/local";
		// The credentials object is handed over as is, where the other calls pass a Gson JSON
		// string.
		return com.c.b_2.b(url)
				.a(credentials)
				.a()
				.b()
				.b(SessionInfo.class);
	}

	@Override
	public io.a.b_2<VideoResponse> getLastPosition(String userId, String videoId) {
			String url  = API_ROOT + "/videos/get-last-position/{videoId}";
		return com.c.b_2.a(url)
				.b("st", userId)
				.a("videoId", videoId)
				.a()
				.c()
				.a(VideoResponse.class);
	}

	@Override
	public io.a.b_2<ResultResponse> applyVoucher(String userId, String voucher, String packetId) {
		Gson gson = new Gson();
		String url  = API_ROOT + "/voucher/apply";
		JsonObject options = new JsonObject();
		options.addProperty("code", voucher);
		options.addProperty("packetId", packetId);
		return com.c.b_2.b(url)
				.c("st", userId)
				.a(gson.toJson(options))
				.a()
				.b()
				.a(ResultResponse.class);
	}

	@Override
	public io.a.b_2<VideoMedia> getVideo(String userId, String videoId) {
		String url  = API_ROOT + "/videos/{videoId}";
		return com.c.b_2.a(url)
				.b("st", userId)
				.a("videoId", videoId)
				.a()
				.c()
				.a(VideoMedia.class);


	}

	@Override
	public io.a.f_2<ResultResponse> logout(String st) {
		String url  = API_ROOT + "/logout";
		return com.c.b_2.d(url)
				.c("st", st)
				.a()
				.b()
				.b(ResultResponse.class);
	}

	@Override
	public io.a.b_2<Voucher> getVoucher(String st, String code) {
		String url  = API_ROOT + "/voucher/{code}";
		return com.c.b_2.a(url)
				.b("st", st)
				.a("code", code)
				.a()
				.c()
				.a(Voucher.class);
	}

	@Override
	public io.a.b_2<ResultResponse> markNotificationAsRead(String st, String nId) {
		String url  = API_ROOT + "/app-notifications/markAsRead/{nId}";
		return com.c.b_2.c(url)
				.c("st", st)
				.b("nId", nId)
				.a()
				.b()
				.a(ResultResponse.class);
	}

	@Override
	public io.a.b_2<List<Course>> getBundles(String st) {
		// Sets the global logging level to NONE, so later calls log nothing until a method that
		// enables BODY runs. After getBundles, getMyPackets logs nothing.
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.NONE);
		String url  = API_ROOT + "/bundles/getAll";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.c(Course.class);
	}

	@Override
	public io.a.b_2<ResultResponse> sendPasswordResetEmail(String email) {
		String url  = API_ROOT + "/password/reset-email";
		// Sent without a token; only the email goes with the request.
		return com.c.b_2.b(url)
				.d("email", email)
				.a()
				.b()
				.a(ResultResponse.class);
	}

	@Override
	public io.a.b_2<UserProfile> getCurrentUser(String st) {
		String url  = API_ROOT + "/current-user";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.a(UserProfile.class);
	}

	@Override
	public io.a.b_2<List<Lesson>> getMyPackets(String st) {
		String url  = API_ROOT + "/packets/my";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.c(Lesson.class);
	}

	@Override
	public io.a.b_2<List<Product>> getPacketsToBuy(String st) {
		String url  = API_ROOT + "/packets/toBuy";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.c(Product.class);
	}

	@Override
	public io.a.b_2<List<Notification>> getNotifications(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = API_ROOT + "/app-notifications/get";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.c(Notification.class);
	}

	@Override
	public io.a.b_2<ReadCounts> getNotificationCount(String st) {
		String url  = API_ROOT + "/app-notifications/getCount";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.a(ReadCounts.class);
	}

	@Override
	public io.a.b_2<Answer2> getLatestPearl(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = API_ROOT + "/pearl/get-latest";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.a(Answer2.class);
	}

	@Override
	public io.a.b_2<List<UpdateItem>> getLatestAppUpdate(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		Gson gson = new Gson();
		JsonObject options = new JsonObject();
		options.addProperty("pearlId", "");
		String url  = API_ROOT + "/app-update/get-latest";
		return com.c.b_2.a(url)
				.b("st", st)
				.a()
				.c()
				.c(UpdateItem.class);
	}

	@Override
	public io.a.b_2<com.telbevo.data.form.Form> getSignupForm() {
		String url  = API_ROOT + "/signup-form/{code}";
		// The form code is always "default"; getSignupForm takes no argument to change it.
		return com.c.b_2.a(url)
				.a("code", "default")
				.a()
				.c()
				.a(com.telbevo.data.form.Form.class);
	}

	@Override
	public io.a.b_2<HelpInfo> getKnowMoreUrl(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = API_ROOT + "/getKnowMoreURL";
		return com.c.b_2.a(url)
				.a()
				.c()
				.a(HelpInfo.class);
	}

	@Override
	public io.a.b_2<FeatureSet> getClientFeatures(String st) {
		AndroidNetworking.enableLogging(HttpLoggingInterceptor.Level.BODY);
		String url  = API_ROOT + "/getClientFeatures";
		return com.c.b_2.a(url)
				.a()
				.c()
				.a(FeatureSet.class);
	}


}
