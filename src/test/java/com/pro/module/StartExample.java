/*
 * print walks the window's view tree depth first and writes one line for each visible text view or
 * non-group leaf.
 */
package com.pro.module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pro.module.ui.MainActivity;

import org.junit.Test;

/** README's start command: opens MainActivity under Robolectric and prints what its first screen shows. */
public class StartExample extends AppTest {

    @Test
    public void start() {
        MainActivity activity = main();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is hidden, so hidden branches print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // TextView subclasses such as buttons print their text in brackets; other leaves print
        // their class name in angle brackets.
        if (view instanceof TextView) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println("<" + view.getClass().getSimpleName() + ">");
        }
    }
}
