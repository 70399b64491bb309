/*
 * Drives the home screen and the screens it opens under Robolectric against the shared test shop
 * server. homeWithThemes starts MainActivity and waits for its theme list to fill, row lays a
 * RecyclerView out and finds the row showing a title, and tapTheme clicks such a row and takes the
 * intent it started. The tests then check where each theme type routes, how advert pages set
 * cookies and expose the hrgSy JavaScript bridge (called through callBridge), tab choice by
 * intent, column switching and the usage events the server records. Server data is changed only
 * under its own monitor, and the offline test restarts the shared server in finally so later tests
 * still have one.
 */
package com.rendanex.sy.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.carve.CarveGoodListActivity;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.good.GoodListActivity;
import com.rendanex.sy.activity.promotion.AdvertActivity;
import com.rendanex.sy.activity.promotion.AdvertWebViewActivity;
import com.rendanex.sy.activity.promotion.ArticleActivity;
import com.rendanex.sy.activity.user.UserLoadActivity;
import com.rendanex.sy.server.ShopServer;
import com.xin.common.user.UserBeanUtils;
import com.xin.view.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

/** The home themes and banner, their screens, and the usage events. */
public class HomeTest extends AppTest {

    /** The laid-out row of the list whose text view id shows text. */
    public static View row(RecyclerView list, int id, String text) {
        // Measures and lays the list out at a fixed 1080 by 20000 pixels so the RecyclerView
        // attaches every row that fits in that height as a child, not only the few a small test
        // screen would show; the search below looks only at attached children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(id);
            if (tv != null && text.equals(tv.getText().toString())) return list.getChildAt(i);
        }
        // row never returns null: a missing title ends in an AssertionError, which any caller that
        // waits for a row to appear must catch.
        throw new AssertionError("no row " + text);
    }

    /**
     * Starts MainActivity and returns once the theme list holds more than one item, that is once
     * the home data has arrived and been bound.
     */
    private static MainActivity homeWithThemes() {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.lrv);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        return main;
    }

    /**
     * Clicks the home row titled name and pops the next started intent from the activity's shadow,
     * so each call sees only the start its own click caused.
     */
    private static Intent tapTheme(MainActivity main, String name) {
        row(main.findViewById(R.id.lrv), R.id.fragment_home_item_title, name).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void themesAndBanner_refreshOnPull_tapRoutesByType() throws Exception {
        MainActivity main = homeWithThemes();
        RecyclerView list = main.findViewById(R.id.lrv);
        // The 翡翠专区 theme's description line must read #翡翠, and the banner must hold exactly two
        // slides.
        assertEquals("#翡翠", text(row(list, R.id.fragment_home_item_title, "翡翠专区"), R.id.fragment_home_item_desc));
        ViewPager banner = findPager(main.findViewById(R.id.home_banner));
        assertEquals(2, banner.getAdapter().getCount());

        // Renames theme 7 on the server under the data object's monitor, the same lock every test
        // here takes before touching server data.
        synchronized (server.data()) {
            server.data().theme(7).name = "弥勒佛新品";
        }
        SwipeRefreshLayout lrl = main.findViewById(R.id.lrl);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
        // reflection and calling onRefresh runs the same reload a pull would, without faking a
        // drag gesture.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(lrl)).onRefresh();
        // Waits until the reloaded list shows the new name; row throws while the name is absent,
        // so the catch turns that into false and the wait keeps trying.
        waitFor(() -> {
            try {
                return row(list, R.id.fragment_home_item_title, "弥勒佛新品") != null;
            } catch (AssertionError e) {
                return false;
            }
        });

        // Each theme type routes differently: the renamed theme 7 opens good 106's detail, the web
        // theme opens its page on the test server, the style theme opens the goods list for style
        // 2, and the carving theme opens the carved goods list.
        Intent good = tapTheme(main, "弥勒佛新品");
        assertEquals(GoodDetailActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("106", good.getStringExtra("GoodDetailActivity_ExtraGoodId"));
        Intent web = tapTheme(main, "玉石保养");
        assertEquals(AdvertWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseUrl() + "page/theme3.html", web.getStringExtra("ExtraUrl"));
        Intent style = tapTheme(main, "平安扣");
        assertEquals(GoodListActivity.class.getName(), style.getComponent().getClassName());
        assertEquals("2", style.getStringExtra("GoodListActivity_ExtraStyleId"));
        Intent carve = tapTheme(main, "智能雕刻");
        assertEquals(CarveGoodListActivity.class.getName(), carve.getComponent().getClassName());
        // the banner's first slide is the web theme on top
        banner.getChildAt(0).performClick();
        assertEquals("新春特惠", shadowOf(main).getNextStartedActivity().getStringExtra("ExtraTitle"));
    }

    @Test
    public void offlineTheHomeShowsTheThemesItShowedLast() {
        homeWithThemes();
        // With the server stopped, a freshly started home screen must report the network-failure
        // toast.
        server.stop();
        try {
            homeWithThemes();
            waitForToast("网络连接失败，请检查网络");
        } finally {
            // Runs in finally, whatever the assertions did, and stores the new server in the
            // shared field so the tests that follow still have a live server.
            server = new ShopServer().start(0);
        }
    }

    /**
     * Depth-first search for the first ViewPager in v's view tree, since home_banner names a
     * wrapper around the pager. Returns null when none is found, for example for a leaf view that
     * is not a pager.
     */
    private static ViewPager findPager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = findPager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    @Test
    public void themeOpensItsGoodsList() {
        MainActivity main = homeWithThemes();
        row(main.findViewById(R.id.lrv), R.id.fragment_home_item_title, "翡翠专区").performClick();
        // Waits for the header count to read 4件, then checks the title and that the grid adapter
        // holds 5 items before opening good 101 from its image area.
        GoodListActivity list = next(main, GoodListActivity.class);
        TextView count = list.findViewById(R.id.search_head_num);
        waitFor(() -> "4件".equals(count.getText().toString()));
        assertEquals("翡翠专区", text(list, R.id.good_list_title));
        RecyclerView grid = list.findViewById(R.id.lrv);
        assertEquals(5, grid.getAdapter().getItemCount());
        row(grid, R.id.title1, "翡翠平安扣").findViewById(R.id.activity_search_item_iv_layout).performClick();
        assertEquals("101", next(list, GoodDetailActivity.class).getIntent().getStringExtra("GoodDetailActivity_ExtraGoodId"));
    }

    private static WebView webView(Activity page) {
        // The advert page adds its WebView as the first child of xin_web_parent; this cast relies
        // on that order.
        return (WebView) ((ViewGroup) page.findViewById(R.id.xin_web_parent)).getChildAt(0);
    }

    private static void callBridge(Activity page, String method, String... args) throws Exception {
        // Calls a method of the JavaScript interface the page registered as hrgSy, as page script
        // would. The method is looked up by name with one String parameter per argument, so goGood
        // with one argument resolves to goGood(String). setAccessible lets the call go through
        // even if the bridge's class is not public.
        Object bridge = shadowOf(webView(page)).getJavascriptInterface("hrgSy");
        assertNotNull(bridge);
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        m.setAccessible(true);
        m.invoke(bridge, (Object[]) args);
    }

    @Test
    public void advertPageWithCookies_bridgeOpensGoodAndLogin() throws Exception {
        // Logs in first so the page's cookies can carry this session's token.
        String token = login().getAuthInfo();
        MainActivity main = homeWithThemes();
        row(main.findViewById(R.id.lrv), R.id.fragment_home_item_title, "玉石保养").performClick();
        AdvertWebViewActivity page = next(main, AdvertWebViewActivity.class);
        assertEquals("玉石保养", text(page, R.id.title_tv));
        String url = server.baseUrl() + "page/theme3.html";
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        String cookies = CookieManager.getInstance().getCookie(server.baseUrl());
        // The page must set both the session token and advert id 3 as cookies for the server URL.
        assertTrue(cookies, cookies.contains("authInfo=" + token) && cookies.contains("advertId=3"));
        callBridge(page, "goGood", "104");
        assertEquals("104", next(page, GoodDetailActivity.class).getIntent().getStringExtra("GoodDetailActivity_ExtraGoodId"));

        // logged out, the page's goLoad opens login; after login the cookie carries the new session
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication());
        // Built directly with the same extras the theme row passes, so this page starts while no
        // user is loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertWebViewActivity.class)
                .putExtra("ExtraTitle", "玉石保养").putExtra("ExtraUrl", url)
                .putExtra(AdvertWebViewActivity.ExtraAdvertId, "3");
        ActivityController<AdvertWebViewActivity> c = Robolectric.buildActivity(AdvertWebViewActivity.class, intent).setup();
        // With the user cleared, the cookie set on start no longer holds the old token.
        assertFalse(CookieManager.getInstance().getCookie(server.baseUrl()).contains(token));
        callBridge(c.get(), "goLoad");
        Intent login = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        assertEquals(UserLoadActivity.class.getName(), login.getComponent().getClassName());
        // Logging in again and cycling pause and resume makes the page rewrite its cookie with the
        // new token2.
        String token2 = login().getAuthInfo();
        c.pause().resume();
        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl()).contains("authInfo=" + token2));
    }

    @Test
    public void extraPicksTabWhenBroughtBack_aSwipeDoesNot() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        NoScrollViewPager pager = c.get().findViewById(R.id.vp);
        // Delivering ExtraDefaultIndex 1 through onNewIntent switches the pager to page 1 and
        // checks the second tab button.
        c.newIntent(new Intent(c.get(), MainActivity.class).putExtra(MainActivity.ExtraDefaultIndex, 1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) c.get().findViewById(R.id.main_tab2)).isChecked());
        // An intent without the extra leaves the current page as it is rather than going back to
        // page 0.
        c.newIntent(new Intent(c.get(), MainActivity.class));
        assertEquals(1, pager.getCurrentItem());
        // a right-to-left drag across the tab
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        // Ten MOVE events 20 ms apart, each x computed by multiplying before dividing: with w =
        // 1080 the x values fall by 106 per step from 1070 to 10, the UP position. The
        // NoScrollViewPager must ignore the drag and stay on page 1 even after the main looper
        // runs any pending settling.
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, w - 10 - i * (w - 20) / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void rules_loginCancelClosesAdvertPage_unknownThemeShowsServerMessage() throws Exception {
        // A page for advert id 1 opened with no user loaded; goLoad asks for login, and when the
        // page resumes without a login having happened it finishes itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertWebViewActivity.class)
                .putExtra("ExtraUrl", server.baseUrl() + "page/theme1.html").putExtra(AdvertWebViewActivity.ExtraAdvertId, "1");
        ActivityController<AdvertWebViewActivity> c = Robolectric.buildActivity(AdvertWebViewActivity.class, intent).setup();
        callBridge(c.get(), "goLoad");
        c.pause().resume();
        assertTrue(c.get().isFinishing());

        // Opening the goods list for theme 999, which the server does not have, must show the
        // server's 专题不存在 message.
        start(GoodListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra(GoodListActivity.ExtraThemeId, "999").putExtra(GoodListActivity.ExtraTitle, "x"));
        waitForToast("专题不存在");
    }

    @Test
    public void advertAndArticleSwitchColumns() {
        // Both screens share the same header: a touch delegate on the column buttons' parent row,
        // one column after line1 and two after line2.
        for (Class<? extends Activity> screen : new Class[]{AdvertActivity.class, ArticleActivity.class}) {
            Activity a = start(screen);
            RecyclerView grid = a.findViewById(R.id.lrv);
            // the column buttons take touches around them through their row's delegate
            assertNotNull(((View) a.findViewById(R.id.search_head_line1).getParent()).getTouchDelegate());
            a.findViewById(R.id.search_head_line1).performClick();
            assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            a.findViewById(R.id.search_head_line2).performClick();
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        }
    }

    @Test
    public void usageEventsOnMainAndGoodScreens() {
        // With a user signed in, creating and destroying each screen adds an event string of the
        // form shown to the server's list.
        login();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> events().contains("main/create/null/1"));
        Intent intent = new Intent(main.get(), GoodDetailActivity.class).putExtra("GoodDetailActivity_ExtraGoodId", "101");
        ActivityController<GoodDetailActivity> good = Robolectric.buildActivity(GoodDetailActivity.class, intent).setup();
        waitFor(() -> events().contains("goods/create/101/1"));
        // Both screens are taken through pause, stop and destroy so each sends its destroy event.
        good.pause().stop().destroy();
        main.pause().stop().destroy();
        waitFor(() -> events().contains("goods/destroy/101/1") && events().contains("main/destroy/null/1"));
        // The first stored log record must carry android as the system name and the base class's
        // PHONE as author.
        JSONObject rec = server.logs().get(0);
        assertEquals("android", rec.getString("systemName"));
        assertEquals(PHONE, rec.getString("author"));
    }
}
