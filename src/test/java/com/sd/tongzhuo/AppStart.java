/*
 * Runs the app inside Robolectric against a local StubServer, opens the GuideLoginActivity screen,
 * lets the main looper settle, then prints the screen's class and an indented tree of its visible
 * views.
 */
package com.sd.tongzhuo;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.activities.GuideLoginActivity;

import org.junit.Test;

/**
 * The app's start command (see README): the backend stand-in, then MainApplication and the
 * launcher under Robolectric; prints what the screen shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + server.baseUrl());
        Activity screen = start(GuideLoginActivity.class);
        // Runs the tasks the screen posted while starting, so the printed tree shows the screen as
        // it stands after them.
        idle();
        System.out.println("screen: " + screen.getClass().getName());
        print(screen.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth first and skips a hidden view together with its whole subtree; each
     * line holds the simple class name, the resource entry name when the id is positive, and a
     * TextView's text in quotes.
     */
    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        // An id of zero or below has no entry, and an id with no resource name gets no label
        // instead of ending the run.
        if (view.getId() > 0) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                id = "";
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
