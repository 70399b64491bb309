/*
 * Shows the user's orders in seven tabs, one OrderListFragment per status filter, hosted in a
 * ViewPager that is linked to a TabLayout. The adapter builds every fragment up front, and the
 * pager keeps all pages alive. Once creation is idle, the screen switches to the tab index passed
 * in the intent.
 */
package com.rendanex.sy.activity.order;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseHeadActivity;

import java.util.ArrayList;

public class OrderListActivity extends BaseHeadActivity {

    @BindView(R.id.order_list_tablayout)
    TabLayout vpIndex;
    @BindView(R.id.order_list_viewpager)
    ViewPager viewPager;

    /**
     * Int extra for the starting tab, from 0 to 6, defaulting to 0, the first tab.
     */
    public static final String ExtraOrderIndex = "OrderListActivity_ExtraOrderIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        setTitleLines("订单列表", "Order List");
        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {
        OrderListFragmentPagerAdapter adapter = new OrderListFragmentPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (7), so no page is destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // Tab labels come from the adapter's getPageTitle.
        vpIndex.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
        // For example, 6 selects the last tab, which was built with filter "5". ViewPager clamps
        // an out-of-range index into 0..6.
        int index = getIntent().getIntExtra(ExtraOrderIndex, 0);
        viewPager.setCurrentItem(index);
    }

    private class OrderListFragmentPagerAdapter extends FragmentPagerAdapter {
        public ArrayList<Fragment> getFragments() {
            return fragments;
        }

        private ArrayList<String> titleList;
        private ArrayList<Fragment> fragments;

        public OrderListFragmentPagerAdapter(BaseActivity activity) {
            super(activity.getSupportFragmentManager());
            initData();
        }

        /**
         * Titles and fragments pair up by position. The first tab uses an empty filter, and tab n
         * (n ≥ 1) passes the string of n-1; for example, tab 3 passes "2". getCount reads
         * fragments but getPageTitle indexes titleList, so both lists must keep the same length.
         */
        private void initData() {
            titleList = new ArrayList<>();
            titleList.add("全部");
            titleList.add("未付款");
            titleList.add("待加工");
            titleList.add("加工中");
            titleList.add("待发货");
            titleList.add("待收货");
            titleList.add("待评价");
            fragments = new ArrayList<>();
            fragments.add(OrderListFragment.getInstance(""));
            fragments.add(OrderListFragment.getInstance("0"));
            fragments.add(OrderListFragment.getInstance("1"));
            fragments.add(OrderListFragment.getInstance("2"));
            fragments.add(OrderListFragment.getInstance("3"));
            fragments.add(OrderListFragment.getInstance("4"));
            fragments.add(OrderListFragment.getInstance("5"));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        /**
         * Returns the prebuilt instance for the position rather than creating a new fragment.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
