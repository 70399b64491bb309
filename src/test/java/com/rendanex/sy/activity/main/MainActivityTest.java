package com.rendanex.sy.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendanex.sy.AppTest;
import com.rendanex.sy.R;
import com.xin.view.NoScrollViewPager;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeWithThemesAndSwitchesTabs() {
        MainActivity main = start(MainActivity.class);
        NoScrollViewPager pager = main.findViewById(R.id.vp);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView list = main.findViewById(R.id.lrv);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        ((RadioButton) main.findViewById(R.id.main_tab3)).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
}
