package stubs;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * Stand-in: the device's hardware AAC decoder as the codec list shows it (Robolectric lists none),
 * so the player selects the audio track of protected media and opens its DRM session.
 */
public final class Decoders {

    private Decoders() {}

    public static void install() {
        MediaFormat aac = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("stub.aac.decoder")
                .setIsEncoder(false).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(aac).setIsEncoder(false)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[0]).build()).build());
    }
}
