/*
 * Runnable posted with a delay to query the order status again, reusing the trade number held by
 * its callback.
 */
package com.sd.tongzhuo.user.activity;

public class MyVIPActivity$PayStatusCallback$PollPayStatusTask implements Runnable {
    public final MyVIPActivity$PayStatusCallback callback;

    public MyVIPActivity$PayStatusCallback$PollPayStatusTask(MyVIPActivity$PayStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.pollPayStatus(callback.outTradeNo);
    }
}
