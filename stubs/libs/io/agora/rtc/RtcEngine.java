/*
 * Stand-in for the Agora RTC engine (io.agora.rtc), which no registry serves: it keeps the
 * channel a user joined, the client role and the canvases set up for local and remote video, and
 * renders nothing.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

public class RtcEngine {

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private String channel;
    public int clientRole = CLIENT_ROLE_AUDIENCE;
    private VideoCanvas localVideo;
    private final Map<Integer, VideoCanvas> remoteVideos = new HashMap<>();

    public static RtcEngine create(Context context, String appId) {
        return new RtcEngine();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Only the channel name is stored here, and no event handler hears of the join, where the
     * engine reports it through its callbacks.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        channel = channelName;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        remoteVideos.clear();
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localVideo = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteVideos.put(canvas.uid, canvas);
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }
}
