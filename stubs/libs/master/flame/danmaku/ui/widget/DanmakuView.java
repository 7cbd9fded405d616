/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view keeps
 * the comments it is given with their times and draws nothing. Members carry the names its
 * callers use.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    private DrawHandler.Callback callback;
    private DanmakuContext context;
    private boolean prepared;
    private boolean paused;
    private long startedAt;
    /** The comments shown so far. */
    public final Danmakus shown = new Danmakus();

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        this.context = context;
        shown.addAll(parser.e());
        prepared = true;
        if (callback != null) {
            callback.e();
        }
    }

    /** Draws with a cache. */
    public void a(boolean cache) {
    }

    /** Starts the clock. */
    public void r() {
        startedAt = SystemClock.uptimeMillis();
    }

    /** Prepared. */
    public boolean i() {
        return prepared;
    }

    /** Paused. */
    public boolean h() {
        return paused;
    }

    /** Pauses. */
    public void l() {
        paused = true;
    }

    /** Resumes. */
    public void q() {
        paused = false;
    }

    /** Releases the view. */
    public void o() {
        prepared = false;
        shown.clear();
    }

    public long getCurrentTime() {
        // This clock keeps running while paused, unlike the library's timer.
        return SystemClock.uptimeMillis() - startedAt;
    }

    /** Adds a comment. */
    public void b(BaseDanmaku danmaku) {
        // Shows and reports each comment at once, whatever its time; the library queues it and
        // calls danmakuShown only once it is drawn on screen.
        shown.add(danmaku);
        if (context != null && context.proxy != null) {
            context.proxy.prepareDrawing(danmaku, false);
        }
        if (callback != null) {
            callback.danmakuShown(danmaku);
        }
    }
}
