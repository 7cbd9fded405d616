/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves: the engine's
 * plain text look of comments; like the view, it draws nothing.
 */
package master.flame.danmaku.danmaku.model.android;

/** Comments drawn as plain text in the engine's own style. */
public class SimpleTextCacheStuffer extends BaseCacheStuffer {
}
