/*
 * Wraps one RtcEngine made at construction and records in its EngineConfig which channel and uid
 * it last joined. Joining sets the role first, and leaving needs the same channel name, so a
 * request to leave any other channel is ignored.
 */
package com.sd.tongzhuo.live.model;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

/**
 * Holds the application's one video engine and the channel it is in, so that the floating window
 * keeps the room's video after the room screen is gone.
 */
public class WorkerThread {

    private final RtcEngine rtcEngine;
    private final EngineConfig engineConfig = new EngineConfig();

    public WorkerThread(Context context) {
        rtcEngine = RtcEngine.create(context, "");
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    /** Role 0 (owner) and 1 (on the mic) publish; 2 (audience) only watches. */
    public void setClientRole(int userRole) {
        rtcEngine.setClientRole(userRole == 2 ? RtcEngine.CLIENT_ROLE_AUDIENCE : RtcEngine.CLIENT_ROLE_BROADCASTER);
    }

    public void joinChannel(String channel, int uid, int userRole) {
        setClientRole(userRole);
        // The role is set before this call so the engine joins already publishing or only
        // receiving; the null first argument is the token.
        rtcEngine.joinChannel(null, channel, "", uid);
        engineConfig.mChannel = channel;
        engineConfig.mUid = uid;
    }

    public void leaveChannel(String channel) {
        // After joining "12", leaveChannel("11") does nothing and the engine stays in "12"; mUid
        // keeps its value after a leave.
        if (channel != null && channel.equals(engineConfig.mChannel)) {
            rtcEngine.leaveChannel();
            engineConfig.mChannel = null;
        }
    }

    /** Starts the local preview in the view, or stops it. */
    public void preview(boolean start, SurfaceView view, int uid) {
        if (start) {
            // RENDER_MODE_HIDDEN fills the whole view and crops whatever does not fit.
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.stopPreview();
        }
    }
}
