/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view keeps
 * the comments it is given with their times and draws nothing. Members carry the names its
 * callers use.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** The view's settings, and o, the factory of its comments. */
public class DanmakuContext {

    /** Makes the comments of a type. */
    public static class Factory {
        public BaseDanmaku a(int type) {
            return new BaseDanmaku(type);
        }
    }

    public final Factory o = new Factory();
    public BaseCacheStuffer.Proxy proxy;

    /** Creates a context. */
    public static DanmakuContext h() {
        return new DanmakuContext();
    }

    /**
     * These setters ignore their arguments and return this, and setCacheStuffer keeps only the
     * proxy; the library's context stores every setting for drawing.
     */
    public DanmakuContext setDanmakuStyle(int style, float size) {
        return this;
    }

    /** Merging of repeated comments. */
    public DanmakuContext a(boolean merge) {
        return this;
    }

    /** Scroll speed factor. */
    public DanmakuContext c(float factor) {
        return this;
    }

    /** Text scale. */
    public DanmakuContext b(float scale) {
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        this.proxy = proxy;
        return this;
    }

    /** The most lines per type. */
    public DanmakuContext b(Map<Integer, Integer> lines) {
        return this;
    }

    /** Overlapping allowed per type. */
    public DanmakuContext a(Map<Integer, Boolean> overlapping) {
        return this;
    }

    /** Margin between comments. */
    public DanmakuContext a(int margin) {
        return this;
    }
}
