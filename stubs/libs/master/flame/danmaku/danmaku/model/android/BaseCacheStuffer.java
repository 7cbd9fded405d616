/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view keeps
 * the comments it is given with their times and draws nothing. Members carry the names its
 * callers use.
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** How comments are drawn; its proxy hears when one is prepared and released. */
public abstract class BaseCacheStuffer {

    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
