/*
 * Test helpers that start the app's launcher activity under Robolectric and read the visible texts
 * from every window. start resolves the package's launch intent, then builds and fully sets up the
 * activity it names. shown and textViews walk, depth first, every root view registered with
 * WindowManagerGlobal, so text in dialogs is counted as well. GuideTest imports these helpers
 * statically.
 */
package com.webapp.nongfuzhongpin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as the launcher does, with Robolectric as the device, and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        start();
        // Runs pending main-looper tasks so that work posted during launch is on screen before the
        // texts are read.
        ShadowLooper.idleMainLooper();
        System.out.print(shown());
    }

    public static Activity start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    public static Activity start(Intent intent) throws Exception {
        // A null intent yields null, for example when nothing was started, and setup() drives the
        // activity through create, start, resume and visible.
        return intent == null ? null : Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    public static String shown() {
        String shown = "";
        for (TextView view : textViews()) {
            // Each text is followed by a newline, so two views both reading X give "X\nX\n".
            shown += view.getText() + "\n";
        }
        return shown;
    }

    public static List<TextView> textViews() {
        List<TextView> views = new ArrayList<>();
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            add(WindowManagerGlobal.getInstance().getRootView(window), views);
        }
        return views;
    }

    private static void add(View view, List<TextView> views) {
        // isShown leaves out hidden views and views under a hidden parent, such as the dialog's
        // gone second line.
        if (view instanceof TextView && view.isShown()) {
            views.add((TextView) view);
        }
        // The instanceof check in the loop condition lets leaf views skip the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            add(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
