package base.common.app.ui.widget;

import master.flame.danmaku.danmaku.model.android.SimpleTextCacheStuffer;

/** The classroom's look of danmaku; the comments draw with the engine's own text style. */
public class DanmakuCacheStuffer extends SimpleTextCacheStuffer {
}
