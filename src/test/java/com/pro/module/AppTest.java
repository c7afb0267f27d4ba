package com.pro.module;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pro.module.ui.MainActivity;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/** Runs a test in the app under Robolectric, with a new database each time. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void closeDb() throws Exception {
        // xUtils keeps the first test's application and database across tests: each test starts empty
        MyApp.app.getDbManager().dropDb();
        MyApp.app.getDbManager().close();
    }

    /** Opens the app at its start, MainActivity. */
    protected static MainActivity main() {
        return open(MainActivity.class, null);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle(activity);
        return activity;
    }

    /** Opens the screen that the last tap in from started, checking that it is cls. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** Taps a view of the start that changes what it shows, such as the 通讯录 tab, and lets it settle. */
    protected static void tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        settle(main);
    }

    /** Taps "+" on the message list, then the entry with this title. */
    protected static void menu(MainActivity main, String title) {
        main.findViewById(R.id.add_iv).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.equals(item.getTitle().toString())) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Lets the screens' worker threads finish, then runs what they posted and lays out the screen. */
    protected static void settle(Activity activity) {
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of a tab of the start: 0 the message list, 1 the contacts. */
    protected static RecyclerView tabList(MainActivity main, int tab) {
        return main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv);
    }

    /** The view of the adapter position in the list (the header, if any, is position 0). */
    protected static View row(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
