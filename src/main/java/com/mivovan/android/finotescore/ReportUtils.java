/*
 * Static helpers shared by the reporters. They turn stack traces, parameters, exceptions and
 * headers into strings and JSON, shorten text, hash with SHA-256 and mask sensitive values. Most
 * helpers catch their own failures, log them and return a fallback such as null, -1, an empty
 * string or the input unchanged, so a report can still be built. Header masking reads a list of
 * names from the Range held in SdkState, and saveHashedKey stores its result through
 * PreferenceStore.
 */
package com.mivovan.android.finotescore;

import com.mivovan.android.finotescore.range.Range;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReportUtils {
    /**
     * This is the upper bound used by truncateToMax. It is static and not final, so any class in
     * the package can change it for all later calls.
     */
    static int maxStringLength = 30000;

    /**
     * Uses the first frame, normally the throwing method. Null or empty input gives -1.
     */
    static int getLineNumber(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements == null || stackTraceElements.length <= 0)
            return -1;
        return stackTraceElements[0].getLineNumber();
    }

    static String describeValue(Class<?> type, Object value) {
        try {
            return JsonConverter.describeType(type, value);
        } catch (Exception e2) {
            Logger.logException(e2);
            return "";
        }
    }

    /**
     * Wraps the converted value in an object under key "v" and returns its text, or null if
     * conversion fails.
     */
    static String toJsonValue(Object O) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("v", JsonConverter.toJson(O));
            return jSONObject.toString();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    static String sha256(String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] hash = messageDigest.digest(str.getBytes());
            StringBuffer hashString = new StringBuffer();
            for (byte aHash : hash) {
                // Adding 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero: byte 0x0a gives 266, then "10a", then "0a", and byte -1 gives 511, then
                // "1ff", then "ff". The result is 64 lowercase hex characters.
                String hex = Integer.toString((aHash & 0xff) + 0x100, 16);
                hashString.append(hex.substring(1));
            }

            return hashString.toString();
        } catch (NoSuchAlgorithmException exception) {
            Logger.logException(exception);
        }
        // null is returned only if the runtime lacks SHA-256. A null str throws
        // NullPointerException out of the method, since only NoSuchAlgorithmException is caught.
        return null;
    }

    /**
     * Unlike truncateText, a null value becomes the four-character text "null". Longer strings are
     * cut to len, so "abcdef" with len 3 gives "abc".
     */
    static String truncate(String value, int len) {
        if (value == null) {
            return "null";
        }
        try {
            int index = value.length() <= len ? value.length() : len;
            return value.substring(0, index);
        } catch (Exception e) {
            Logger.logException(e);
            return value;
        }
    }

    static String sanitizeHeaders(Headers headers) {
        if (headers == null) {
            return null;
        }
        try {
            Range rangeFirst = SdkState.getInstance().getReportAnnotation();
            if (rangeFirst == null) {
                return headers.toString();
            }
            // Without a Range or a list of masked names, the headers are returned in OkHttp's own
            // text form.
            String[] strArr = rangeFirst.getMaskedHeaders();
            if (strArr == null) {
                return headers.toString();
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Writes one "name: value" line for each header name. Names in the masked list are
            // compared ignoring case, so "authorization" matches Authorization, and they get "*"
            // instead of their value. When a name repeats, headers.get gives its last value.
            for (String header : headers.names()) {
                boolean found = false;
                byte i = 0;
                while (i < strArr.length) {
                    if ((strArr[i]).equalsIgnoreCase(header)) {
                        found = true;
                    }
                    i++;
                }
                stringBuffer.append(header);
                stringBuffer.append(": ");
                if (found) {
                    stringBuffer.append("*");
                } else {
                    stringBuffer.append(headers.get(header));
                }
                stringBuffer.append("\n");
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Returns the "type" entry, or null when the key is absent.
     */
    static String getEventType(JSONObject jSONObject) throws JSONException {
        if (jSONObject.has("type")) {
            return jSONObject.getString("type");
        }
        return null;
    }

    /**
     * Replaces the "value" of each parameter object whose index is in bArr with "*", changing the
     * array in place. An index with no object there stops the loop, leaving earlier entries
     * masked, and logs a hint about the mask property.
     */
    static JSONArray maskValues(JSONArray jSONArray, byte[] bArr) {
        try {
            for (byte i = 0; i < bArr.length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(bArr[i]);
                jSONObject.put("value", "*");
                jSONArray.put(bArr[i], jSONObject);
            }
            return jSONArray;
        } catch (Exception e) {
            Logger.logError("Please recheck 'mask' property in @Observe annotation");
            Logger.logException(e);
            return jSONArray;
        }
    }

    /**
     * Builds one object per argument with "value", "type" and "name" keys, pairing each value with
     * the clsArr entry at the same position. clsArr must be at least as long as value, since an
     * index error is not caught here.
     */
    static JSONArray describeParams(Class<?>[] clsArr, Object... value) throws Exception {
        JSONArray jSONArray = new JSONArray();
        // With one parameter type and value a null array, one entry whose value is the text "null"
        // is produced instead of an empty array.
        if (clsArr.length == 1) {
            if (value == null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("value", "null");
                } catch (Exception e) {
                    Logger.logException(e);
                }
                try {
                    jSONObject.put("type", JsonConverter.describeType(clsArr[0], null));
                } catch (Exception e) {
                    Logger.logException(e);
                }
                try {
                    jSONObject.put("name", JsonConverter.parameterName(0));
                } catch (Exception e) {
                    Logger.logException(e);
                }
                jSONArray.put(jSONObject);
                return jSONArray;
            }
        }
        if (value == null) {
            return jSONArray;
        }
        int i = 0;
        for (Object O : value) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("value", JsonConverter.toJson(O));
            } catch (IOException | JSONException e2) {
                Logger.logException(e2);
            }
            try {
                jSONObject2.put("type", JsonConverter.describeType(clsArr[i], O));
            } catch (JSONException e3) {
                Logger.logException(e3);
            }
            try {
                jSONObject2.put("name", JsonConverter.parameterName(i));
            } catch (JSONException e4) {
                Logger.logException(e4);
            }
            jSONArray.put(jSONObject2);
            i++;
        }
        return jSONArray;
    }

    /**
     * Works like describeParams, but the type comes from each value's runtime class, and null
     * values get "UNKNOWN".
     */
    static JSONArray describeArguments(Object... objArr) throws Exception {
        JSONArray jSONArray = new JSONArray();
        if (objArr == null) {
            return jSONArray;
        }
        int i = 0;
        for (Object O : objArr) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("value", JsonConverter.toJson(O));
            } catch (IOException | JSONException e) {
                Logger.logException(e);
            }
            try {
                if (O != null) {
                    jSONObject.put("type", JsonConverter.describeType(O.getClass(), O));
                } else {
                    jSONObject.put("type", "UNKNOWN");
                }
            } catch (JSONException e2) {
                Logger.logException(e2);
            }
            try {
                jSONObject.put("name", JsonConverter.parameterName(i));
            } catch (JSONException e3) {
                Logger.logException(e3);
            }
            jSONArray.put(jSONObject);
            i++;
        }
        return jSONArray;
    }

    /**
     * exceptionToJson and throwableToJson use the fully qualified class name as the type, while
     * other callers of buildErrorJson may pass a simple name.
     */
    static JSONObject exceptionToJson(Exception e) {
        return buildErrorJson(e.getClass().getName(), e.getMessage());
    }

    /**
     * The keys are "type" and "reason". A null message leaves "reason" out, because org.json
     * removes keys put with null.
     */
    static JSONObject buildErrorJson(String type, String message) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", type);
        } catch (JSONException e2) {
            Logger.logException(e2);
        }
        try {
            jSONObject.put("reason", message);
        } catch (JSONException e3) {
            Logger.logException(e3);
        }
        return jSONObject;
    }

    static JSONObject throwableToJson(Throwable th) {
        return buildErrorJson(th.getClass().getName(), th.getMessage());
    }

    /**
     * Gives the size as computed by JsonConverter.sizeOf, or -1 if that throws.
     */
    static long toLong(Object O) {
        try {
            return JsonConverter.sizeOf(O);
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
    }

    static String truncateText(String value, int len) {
        if (value == null) {
            return null;
        }
        try {
            int index = value.length() <= len ? value.length() : len;
            return value.substring(0, index);
        } catch (Exception e) {
            Logger.logException(e);
            return value;
        }
    }

    /**
     * Values "a" and null give "   Parameters received: ", then the described type of "a", then ",
     * " and "NULL". A null array gives "   No params". num adds the comma only between items.
     */
    static String describeParameters(Object... values) {
        try {
            if (values == null) {
                return "   No params";
            }
            StringBuilder sb;
            sb = new StringBuilder();
            sb.append("   Parameters received: ");
            int num = 1;
            for (Object value : values) {
                sb.append(value == null ? "NULL" : new StringBuilder(JsonConverter.describeType(null, value)).toString());
                if (num < values.length)
                    sb.append(", ");
                num += 1;

            }
            return sb.toString();
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * Each frame becomes a line of "at " plus the frame text, so two frames give two lines, each
     * ending in a newline.
     */
    static String stackTraceToString(StackTraceElement[] stack) {
        if (stack == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack) {
            sb.append("at ");
            sb.append(element.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    // Stores SHA-256(SHA-256(packageName + "0") + str).
    static void saveHashedKey(String str) {
        // Nothing is stored when there is no Context or package name, or when either hash fails.
        if (SdkState.getInstance().getContext() == null) {
            return;
        }
        String appName = SdkState.getInstance().getContext().getPackageName();
        if (appName == null) {
            return;
        }
        String hashedValue = new StringBuilder(appName).append("0").toString();
        if ((hashedValue = sha256(hashedValue)) == null) {
            return;
        }
        // The input is appended to the hash of the package name before hashing again, so the same
        // input gives different stored keys in different apps.
        if ((str = sha256(new StringBuilder(hashedValue).append(str).toString())) == null) {
            return;
        }

        PreferenceStore.getInstance().setShaDeviceKey(str);
    }

    /**
     * O must not be null. A Class object reports its own simple name. Any other object with an
     * empty simple name, as anonymous classes have, falls back to the full class name.
     */
    static String getClassName(Object O) {
        try {
            if (O.getClass() == Class.class) {
                return ((Class) O).getSimpleName();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return O.getClass().getSimpleName().trim().isEmpty() ? O.getClass().getName() : O.getClass().getSimpleName();
    }

    /**
     * Returns the text after the last dot: "a.b.C" gives "C" and text without dots is returned as
     * it is. split drops trailing empty parts, so "a.b." gives "b".
     */
    static String lastSegment(String str) {
        if (str == null) {
            return null;
        }
        String[] strArr = str.split("\\.");
        if (strArr.length > 0) {
            return strArr[strArr.length - 1];
        } else {
            return null;
        }
    }

    static String stackTraceWithoutHook(StackTraceElement[] stack) {
        if (stack == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack) {
            // A frame is dropped only when the class is Fn and the method is getStackTrace
            // together, so other Fn frames stay.
            if (!element.getClassName().equals("com.mivovan.android.finotescore.Fn") || !element.getMethodName().equals("getStackTrace")) {
                sb.append("at ");
                sb.append(element.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    static String truncateToMax(String str) {
        if (str == null) {
            return null;
        }
        try {
            int length = str.length();
            // Strings longer than maxStringLength characters, 30000 unless changed, are cut to
            // that length.
            return str.substring(0, length > maxStringLength ? maxStringLength : length);
        } catch (Exception e) {
            Logger.logException(e);
            return str;
        }
    }

    static String stackTraceExcludingLibrary(StackTraceElement[] stack) {
        if (stack == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stack) {
            // Drops every frame whose class name contains the package text, which also covers its
            // subpackages.
            if (!element.getClassName().contains("com.mivovan.android.finotescore")) {
                sb.append("at ");
                sb.append(element.toString());
                sb.append("\n");
            }
        }
        return sb.toString();
    }
}
