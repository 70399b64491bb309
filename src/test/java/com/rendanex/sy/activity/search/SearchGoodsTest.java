/*
 * Drives the goods search screens end to end against the test server from GoodsAppTest. The
 * history screen takes a keyword through the IME search action, stores it, finishes itself and
 * opens the result screen, whose head count and list are then checked. The first test also adds
 * three goods to the shared server data, holding the data's lock while it does so, and then
 * follows a hot tag to check paging. The other tests cover the filter sheet's date defaults and
 * result codes, and the cap on stored keywords.
 */
package com.rendanex.sy.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rendanex.sy.R;
import com.rendanex.sy.activity.good.GoodDetailActivity;
import com.rendanex.sy.activity.good.GoodsAppTest;
import com.rendanex.sy.activity.main.MainActivity;
import com.rendanex.sy.server.Data;
import com.xin.common.utils.SPUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/** Search by keyword, history and hot tags, one or two columns, and the filter sheet. */
public class SearchGoodsTest extends GoodsAppTest {

    /**
     * Types the keyword into the title box and fires the IME search action, which is how the
     * screens receive a query; no button is pressed.
     */
    private static void search(Activity screen, String keyword) {
        EditText box = screen.findViewById(R.id.title_tv);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads the stored keyword set under the same preference key the history screen writes, so
     * every screen's searches show up here.
     */
    private static Collection<String> history(Activity screen) {
        return SPUtils.getSet(screen, "SearchHistoryActivity_SpKeyHistory");
    }

    /**
     * Blocks until the head shows the expected count text, such as "2件", so the list is loaded
     * before it is inspected; returns the same screen for chaining.
     */
    private static SearchResultActivity resultShown(SearchResultActivity result, String count) {
        waitFor(() -> count.equals(text(result, R.id.search_head_num)));
        return result;
    }

    @Test
    public void keywordAndHotTagSearchWithHistoryPagingAndColumns() {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.home_search).performClick();
        SearchHistoryActivity history = next(main, SearchHistoryActivity.class);
        search(history, "观音");
        // Sending a search finishes the history screen, and the keyword is already stored by then.
        assertTrue(history.isFinishing());
        assertTrue(history(history).contains("观音"));
        SearchResultActivity result = resultShown(next(history, SearchResultActivity.class), "2件");
        RecyclerView list = result.findViewById(R.id.lrv);
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        // Results open as a two-column grid with item view type 1; the head toggle switches them
        // to one column and view type 2.
        assertEquals(2, grid.getSpanCount());
        // Laying out the list binds its rows, so the adapter's view types and row clicks can be
        // used.
        layout(list);
        assertEquals(1, list.getAdapter().getItemViewType(0));
        result.findViewById(R.id.search_head_line1).performClick();
        assertEquals(1, grid.getSpanCount());
        assertEquals(2, list.getAdapter().getItemViewType(0));
        clickInRow(list, "和田玉观音", R.id.activity_search_item_iv_layout);
        Intent detail = nextIntent(result, GoodDetailActivity.class);
        // Tapping the image of the "和田玉观音" row opens the detail screen with good id 105 as its
        // extra.
        assertEquals("105", detail.getStringExtra(GoodDetailActivity.ExtraGoodId));

        search(result, "平安扣");
        resultShown(result, "3件");
        assertTrue(history(result).contains("平安扣"));

        // Goods 301 to 303 are added under the lock on the server data, the same lock the tests
        // take around every read and write of it.
        synchronized (server.data()) {
            for (int i = 0; i < 3; i++) {
                Data.Good g = new Data.Good();
                g.id = 301 + i;
                g.name = "翡翠手镯" + i;
                g.describes = "";
                g.styleId = 1;
                g.stoneId = 1;
                g.price = 1000;
                g.skuNum = 1;
                g.date = "2024-02-01 10:00:00";
                server.data().goods.add(g);
            }
        }
        main.findViewById(R.id.home_search).performClick();
        SearchHistoryActivity again = next(main, SearchHistoryActivity.class);
        TagFlowLayout kept = again.findViewById(R.id.search_history_list);
        // Two distinct keywords have been searched, so two history tags are shown.
        assertEquals(2, kept.getChildCount());
        clickInRow(again.findViewById(R.id.search_hot_list), "全部", 0);
        // The ten goods already there plus the three just added give "13件".
        SearchResultActivity all = resultShown(next(again, SearchResultActivity.class), "13件");
        RecyclerView allList = all.findViewById(R.id.lrv);
        // The first page holds 10 rows; laying out the list reaches its end and loads the other 3,
        // hence the wait for 13.
        assertEquals(10, ((BaseQuickAdapter<?, ?>) allList.getAdapter()).getData().size());
        layout(allList);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) allList.getAdapter()).getData().size() == 13);

        // Clearing the history empties both the tag view and the stored set.
        again.findViewById(R.id.search_history_remove).performClick();
        assertEquals(0, kept.getChildCount());
        assertTrue(history(again).isEmpty());
    }

    @Test
    public void filterSheetOpensFromResultsAndReturns() {
        // The component and the keyword extra are set directly, so the result screen starts
        // without the history screen.
        SearchResultActivity result = start(SearchResultActivity.class, new Intent()
                .setClassName("com.ixritec.hiiri.nobody.dkgc", SearchResultActivity.class.getName())
                .putExtra(SearchResultActivity.ExtraSearchKey, "翡翠"));
        // the title's filter button is hidden (GONE); a tap on it opens the sheet
        result.findViewById(R.id.title_right).performClick();
        SearchFilterActivity filter = next(result, SearchFilterActivity.class);
        // without dates the sheet offers yesterday to today, the picker on yesterday
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        // Dates use "yyyy-M-d" with no zero padding, for example 2024-6-9.
        Calendar day = Calendar.getInstance();
        assertEquals(format.format(day.getTime()), text(filter, R.id.date_end));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(format.format(day.getTime()), text(filter, R.id.date_begin));
        DatePicker picker = filter.findViewById(R.id.data_pick);
        assertEquals(text(filter, R.id.date_begin), picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());
        // Tapping the end date points the picker at that field, so updateDate writes it; months
        // are zero-based, so 5 shows as 6.
        filter.findViewById(R.id.date_end).performClick();
        ((DatePicker) filter.findViewById(R.id.data_pick)).updateDate(2024, 5, 9);
        assertEquals("2024-6-9", text(filter, R.id.date_end));
        click(filter.findViewById(R.id.filter_submit));
        assertTrue(filter.isFinishing());
        // Submitting finishes the sheet with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());

        SearchFilterActivity dated = start(SearchFilterActivity.class, new Intent(filter, SearchFilterActivity.class)
                .putExtra(SearchFilterActivity.ExtraBeginDate, "2024-1-5").putExtra(SearchFilterActivity.ExtraEndDate, "2024-2-5"));
        // When dates are passed in, the picker starts on the begin date, day 5.
        assertEquals(5, ((DatePicker) dated.findViewById(R.id.data_pick)).getDayOfMonth());
        dated.findViewById(R.id.filter_reset).performClick();
        assertTrue(dated.isFinishing());
        // Reset finishes the sheet with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dated).getResultCode());
    }

    @Test
    public void searchHistoryKeepsTenDistinctKeywords() {
        SearchHistoryActivity history = start(SearchHistoryActivity.class);
        // Eleven keywords, k0 to k10, go in, one more than the ten that are kept.
        for (int i = 0; i <= 10; i++) {
            SearchHistoryActivity.addSearchKeyHistory(history, "k" + i);
        }
        SearchHistoryActivity.addSearchKeyHistory(history, "k5");
        ArrayList<String> kept = new ArrayList<>(history(history));
        assertEquals(10, kept.size());
        // The oldest, k0, is dropped and k10 stays last; adding the duplicate k5 neither grows the
        // list nor moves k10 off the end.
        assertEquals("k10", kept.get(9));
        assertTrue(!kept.contains("k0"));
    }
}
