/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the view keeps
 * the comments it is given with their times and draws nothing. Members carry the names its
 * callers use.
 */
package master.flame.danmaku.danmaku.model;

/** The view's clock, in milliseconds since it started. */
public class DanmakuTimer {
}
