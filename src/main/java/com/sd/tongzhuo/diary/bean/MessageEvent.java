/*
 * Carries one integer code in fromScreen, chosen from the constants below, plus an optional error
 * code or flag. There is no no-argument constructor, so every instance starts with a code. Each
 * constructor sets fromScreen and at most one extra field, and the field left out keeps its
 * default of 0 or false. For example, new MessageEvent(ACT_MSG_DISTURB, true) sets isMsgDisturb
 * and leaves errCode at 0.
 */
package com.sd.tongzhuo.diary.bean;

public class MessageEvent {

    /**
     * The codes run from 0 to 24 with no gaps and no repeats, so each can be told apart by value
     * alone. A new code that reused a value would be indistinguishable from the old one.
     */
    public static final int ACT_POST_DIARY = 0;
    public static final int ACT_CHANGE_INFO = 1;
    public static final int ACT_GROUP_INFO_EXIT = 2;
    public static final int ACT_GROUP_CHANGE_INFO = 3;
    public static final int ACT_JOIN_GROUP = 4;
    public static final int ACT_MSG_DISTURB = 5;
    public static final int ACT_REFRESH_ME = 6;
    public static final int ACT_MESSAGE_TAB_DOUBLE_CLICK = 7;
    public static final int TOKEN_KILL = 8;

    public static final int LEARN_SUM = 9;

    public static final int WECHAT_PAY_NOTIFY = 10;
    public static final int WECHAT_LOGIN = 11;
    public static final int PAY_TO_LIVE = 12;
    public static final int TIME_TO_LEARN = 13;
    public static final int HOME_TO_LIVE = 14;
    public static final int INVITE_PIC_EDGE = 15;
    public static final int INVITE_PIC_NORMAL = 16;
    public static final int INVITE_PIC_HIDE = 17;
    public static final int INVITE_PIC_SHOW = 18;
    public static final int BACK_LEARN_CIRCLE = 19;
    public static final int BACK_FOLLOW = 20;
    public static final int BACK_LEARN_TAB = 21;
    public static final int BACK_T_TAB = 22;
    public static final int CHANGE_TIME_SIGN = 23;
    public static final int LEARN_CIRCLE_TO_TIME_CREATE= 24;
    public int fromScreen;
    public int errCode;
    public boolean isMsgDisturb;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getFromScreen() {
        return fromScreen;
    }

    public void setFromScreen(int fromScreen) {
        this.fromScreen = fromScreen;
    }

    public boolean isMsgDisturb() {
        return isMsgDisturb;
    }

    public void setMsgDisturb(boolean msgDisturb) {
        isMsgDisturb = msgDisturb;
    }

    public MessageEvent(int fromScreen) {
        this.fromScreen = fromScreen;
    }

    public MessageEvent(int fromScreen, boolean isMsgDisturb) {
        this.fromScreen = fromScreen;
        this.isMsgDisturb = isMsgDisturb;
    }

    public MessageEvent(int fromScreen, int errCode) {
        this.fromScreen = fromScreen;
        this.errCode = errCode;
    }
}
