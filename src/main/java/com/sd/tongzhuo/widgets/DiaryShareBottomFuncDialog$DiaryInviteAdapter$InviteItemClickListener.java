/*
 * Click handler for an invite button in the recent-chat list. It records the share unless the
 * dialog is marked handled, gives the chat's destination id to the dialog's listener as a group or
 * a friend, then dismisses the dialog and shows a success toast. As with the dialog's other
 * buttons, onClick wraps the work in an AspectJ join point and a closure that it hands to
 * ClickAspect.aroundClick, while onClickBody holds the logic.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;
import android.widget.Toast;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.InviteClosure;

import com.sd.tongzhuo.live.bean.RecentChat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiaryShareBottomFuncDialog$DiaryInviteAdapter$InviteItemClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog.DiaryInviteAdapter adapter;
    /**
     * The chat for the row whose button this listener is set on; getView creates a new listener on
     * every bind, so this always matches the row now shown.
     */
    public final RecentChat chat;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$DiaryInviteAdapter$InviteItemClickListener(DiaryShareBottomFuncDialog.DiaryInviteAdapter adapter, RecentChat chat) {

        this.adapter = adapter;
        this.chat = chat;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$DiaryInviteAdapter$InviteItemClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$DiaryInviteAdapter$1",
                        "android.view.View", "v", "", "void"), 488);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new InviteClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(DiaryShareBottomFuncDialog$DiaryInviteAdapter$InviteItemClickListener listener, View v, JoinPoint joinPoint) {
        DiaryShareBottomFuncDialog dialog = listener.adapter.getDialog();
        // The handled flag, set through setHandled, turns off the station-1 share record for
        // invite clicks.
        if (!dialog.handled) {
            dialog.logShare(1);
        }
        // Type 2 counts as a group, the same test the adapter uses to show the type tag; every
        // other type goes to onFriendSelected.
        if (2 == listener.chat.getType()) {
            // The listener is used here without a null check, so setListener must be called before
            // any invite button can be clicked.
            dialog.listener.onGroupSelected(listener.chat.getDestId());
        } else {
            dialog.listener.onFriendSelected(listener.chat.getDestId());
        }
        // The dialog is dismissed only after the listener has received the selection.
        dialog.dismiss();
        Toast.makeText(dialog.getActivity(), "分享成功", Toast.LENGTH_LONG).show();
    }
}
