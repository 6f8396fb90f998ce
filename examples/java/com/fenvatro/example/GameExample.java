package com.fenvatro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatro.stubs.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/**
 * Runs the example game under Robolectric against the backend stand-in and prints what its window
 * (the banner, with its size, and the timed red packet float) and the dialogs it opens show.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() throws Exception {
        BackendStub server = BackendStub.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra(GameActivity.EXTRA_SERVER_URL, server.getUrl());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        settle();
        System.out.println("== GameActivity");
        print(game.getWindow().getDecorView());
        ViewGroup content = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        View banner = content.getChildAt(0);
        System.out.println("  (banner " + banner.getWidth() + "x" + banner.getHeight() + " px at y "
                + banner.getTop() + " of the window's " + content.getHeight() + ")");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("== " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView());
        }
        server.stop();
    }

    /**
     * Lets the requests answer and the main thread handle what they post, while Robolectric's
     * clock moves on five seconds (the timed red packet grows, moves to the corner and counts
     * down).
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
