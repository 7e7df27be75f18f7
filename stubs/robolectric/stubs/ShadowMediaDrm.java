package stubs;

import android.media.MediaDrm;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in: the device's Widevine CDM (android.media.MediaDrm, which Robolectric doesn't run), at
 * security level L3. Sessions ask for a license with the init data as challenge and store the
 * license the server answers under a key set id that restoreKeys and release requests use.
 */
@Implements(MediaDrm.class)
public class ShadowMediaDrm {

    /** offline licenses by key set id, for the whole device */
    public static final Map<String, byte[]> OFFLINE = new ConcurrentHashMap<>();
    private int sessions;

    @Implementation
    protected static boolean isCryptoSchemeSupported(UUID uuid) {
        return uuid.getMostSignificantBits() == 0xedef8ba979d64aceL;
    }

    @Implementation
    protected byte[] openSession() {
        return ("session" + (++sessions)).getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected void closeSession(byte[] sessionId) {
    }

    @Implementation
    protected MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mimeType, int keyType,
                                                HashMap<String, String> optionalParameters) {
        MediaDrm.KeyRequest request = ReflectionHelpers.callConstructor(MediaDrm.KeyRequest.class);
        byte[] data = keyType == MediaDrm.KEY_TYPE_RELEASE
                ? ("release:" + new String(scope, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8) : init;
        ReflectionHelpers.setField(request, "mData", data);
        ReflectionHelpers.setField(request, "mDefaultUrl", "");
        ReflectionHelpers.setField(request, "mRequestType", keyType == MediaDrm.KEY_TYPE_RELEASE ? 2 : 0);
        return request;
    }

    @Implementation
    protected byte[] provideKeyResponse(byte[] scope, byte[] response) {
        String id = new String(scope, StandardCharsets.UTF_8);
        if (OFFLINE.remove(id) != null) return new byte[0];
        if (response.length == 0) throw new IllegalStateException("empty license");
        String keySetId = "ks-" + Integer.toHexString(java.util.Arrays.hashCode(response));
        OFFLINE.put(keySetId, response);
        return keySetId.getBytes(StandardCharsets.UTF_8);
    }

    @Implementation
    protected void restoreKeys(byte[] sessionId, byte[] keySetId) {
        byte[] license = OFFLINE.get(new String(keySetId, StandardCharsets.UTF_8));
        if (license == null) throw new IllegalStateException("no such key set");
    }

    @Implementation
    protected HashMap<String, String> queryKeyStatus(byte[] sessionId) {
        HashMap<String, String> status = new HashMap<>();
        status.put("LicenseDurationRemaining", "86400");
        status.put("PlaybackDurationRemaining", "86400");
        return status;
    }

    @Implementation
    protected String getPropertyString(String name) {
        return "securityLevel".equals(name) ? "L3" : "stand-in";
    }

    @Implementation
    protected byte[] getPropertyByteArray(String name) {
        return new byte[0];
    }

    @Implementation
    protected void setPropertyString(String name, String value) {
    }

    @Implementation
    protected void release() {
    }

    @Implementation
    protected void close() {
    }
}
