/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view keeps
 * the comments it is given with their times and draws nothing. Members carry the names its
 * callers use.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

/** Gives the view its first comments (e()); b() is the screen they show on. */
public abstract class BaseDanmakuParser {

    /** The screen's density. */
    public static class Displayer {
        public float a() {
            // Always system density, unlike the library, whose view sets the parser's displayer.
            return android.content.res.Resources.getSystem().getDisplayMetrics().density;
        }
    }

    private final Displayer displayer = new Displayer();

    public abstract Danmakus e();

    public Displayer b() {
        return displayer;
    }
}
