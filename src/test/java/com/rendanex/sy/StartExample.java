/*
 * Starts the shop server, points HttpX at it and launches whatever activity the manifest marks as
 * launcher. It then prints the application class, the launcher, the three tab labels and the
 * titles of the first screen's theme rows. The theme list fills from a server answer, so the main
 * looper is run until rows arrive.
 */
package com.rendanex.sy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendanex.sy.server.ShopServer;
import com.xin.common.keep.http.HttpX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the stand-in shop server on 127.0.0.1, the app pointed at it, and the manifest's
 * launcher activity started with SyApp; prints what the first screen shows.
 * Run it with README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        ShopServer server = new ShopServer().start(0);
        try {
            // Set before the activity is built, so its first requests already go to this server.
            HttpX.baseUrl = server.baseUrl();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher is looked up at run time, so a change of launcher in the manifest needs
            // no edit here.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Application: " + screen.getApplication().getClass().getName());
            System.out.println("Launcher:    " + launcher.getName());
            StringBuilder tabs = new StringBuilder();
            for (int id : new int[]{R.id.main_tab1, R.id.main_tab2, R.id.main_tab3}) {
                tabs.append(((RadioButton) screen.findViewById(id)).getText()).append("  ");
            }
            System.out.println("Tabs:        " + tabs.toString().trim());
            RecyclerView themes = screen.findViewById(R.id.lrv);
            long end = System.currentTimeMillis() + 10000;
            // Waits at most 10 s for at least two items; on timeout it goes on and prints whatever
            // rows are there.
            while (themes.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Without a measure and a layout, the RecyclerView creates no child views and the loop
            // below prints nothing.
            themes.measure(1080, 1920);
            themes.layout(0, 0, 1080, 1920);
            for (int i = 0; i < themes.getChildCount(); i++) {
                TextView title = themes.getChildAt(i).findViewById(R.id.fragment_home_item_title);
                TextView desc = themes.getChildAt(i).findViewById(R.id.fragment_home_item_desc);
                // Rows without a title view are skipped.
                if (title != null) System.out.println("Theme:       " + title.getText() + "  " + desc.getText());
            }
        } finally {
            // Stops the server even when a lookup or cast above throws.
            server.stop();
        }
    }
}
