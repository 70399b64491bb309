/*
 * Shows coupons in three tabs. Each tab is a CouponFragment for one status, hosted in a ViewPager
 * linked to a TabLayout. The tab titles come from the pager adapter through setupWithViewPager.
 * setTabText lets a child fragment rename a tab later, as the unused tab does with its count.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseActivityComm;
import com.xin.common.keep.base.BaseHeadActivity;

import java.util.ArrayList;

public class CouponListActivity extends BaseHeadActivity {
    @BindView(R.id.order_list_tablayout)
    TabLayout vpIndex;
    @BindView(R.id.order_list_viewpager)
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        initView();
    }

    private void initView() {
        setTitleLines("优惠券", "Coupons");
        CouponFragmentPagerAdapter adapter = new CouponFragmentPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so all three fragments stay alive and keep their loaded
        // lists while the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        // The tabs take their titles from getPageTitle, so this call must come after setAdapter.
        vpIndex.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    /**
     * An out-of-range index is ignored, so a call arriving before the tabs exist does nothing.
     */
    public void setTabText(int index, String text) {
        if (index < 0 || index > vpIndex.getTabCount() - 1)
            return;
        vpIndex.getTabAt(index).setText(text);

    }

    /**
     * Builds the titles and fragments once. Position i gives title i and fragment i, so both lists
     * must stay the same length and order.
     */
    public static class CouponFragmentPagerAdapter extends FragmentPagerAdapter {
        protected ArrayList<String> titleList;
        protected ArrayList<Fragment> fragments;

        /**
         * Leaves both lists unset, so a subclass using this constructor must fill them before
         * getCount is called.
         */
        protected CouponFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CouponFragmentPagerAdapter(BaseActivityComm activity) {
            super(activity.getSupportFragmentManager());
            initData();
        }

        public ArrayList<Fragment> getFragments() {
            return fragments;
        }

        protected void initData() {
            titleList = new ArrayList<>();
            titleList.add("未使用");
            titleList.add("已使用");
            titleList.add("已过期");
            fragments = new ArrayList<>();
            // coupon status codes sent to the server: unused, used, expired
            fragments.add(CouponFragment.getInstance(0));
            fragments.add(CouponFragment.getInstance(1));
            fragments.add(CouponFragment.getInstance(3));
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
