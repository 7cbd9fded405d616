/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view keeps
 * the comments it is given with their times and draws nothing. Members carry the names its
 * callers use.
 */
package master.flame.danmaku.danmaku.model;

/**
 * One comment: c its text, l its size, g its colour, j its shadow, m its underline colour, n its
 * padding, o its priority, z whether it is live.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence c;
    public float l;
    public int g;
    public int j;
    public int m;
    public int n;
    public byte o;
    public boolean z;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /** Sets when it shows. */
    public void c(long time) {
        this.time = time;
    }
}
