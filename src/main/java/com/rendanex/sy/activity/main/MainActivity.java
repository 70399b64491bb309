/*
 * Hosts a three-tab screen where a RadioGroup of tab buttons drives a pager of home, cart and "my"
 * fragments. onCreate inflates the layout, binds the views, wires the tab listener and fills the
 * pager. onNewIntent can pick a tab by index, and that choice reaches the pager only through the
 * same checked-change listener. Data collection calls bracket the activity's life in onCreate and
 * onDestroy.
 */
package com.rendanex.sy.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendanex.sy.R;
import com.rendanex.sy.utils.DataCollectionUtils;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.base.BaseMainActivity;
import com.xin.common.user.UserBeanUtils;
import com.xin.view.NoScrollViewPager;
import com.xin.view.RadioButtonNum;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseMainActivity
{
    @BindView(R.id.main_tab1)
    RadioButtonNum mainBarHome;
    @BindView(R.id.main_tab2)
    RadioButtonNum mainBarHome2;
    @BindView(R.id.main_tab3)
    RadioButtonNum mainBarHome3;
    @BindView(R.id.main_bar)
    RadioGroup mainBar;
    @BindView(R.id.vp)
    NoScrollViewPager viewPager;

    /**
     * Intent extra read only in onNewIntent: 0, 1 and 2 pick a tab, while a missing extra reads as
     * -1 and leaves the tab unchanged.
     */
    public static final String ExtraDefaultIndex = "MainActivity_ExtraDefaultIndex";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the annotated views can be found in the layout,
        // and must come before initView, which uses mainBar.
        ButterKnife.bind(this);
        setStatusBarColorPrimaryFragment();
        initView();
        initFragment();

        //收集数据
        DataCollectionUtils.onCreateMain(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DataCollectionUtils.onDestroyMain(this);
    }

    @Override
    public void close()
    {
        finish();
    }

    private void initFragment()
    {
        // Page order must match the index mapping in initView: 0 is home, 1 is cart, 2 is my.
        List<BaseFragment> list = new ArrayList<>();
        list.add(HomeFragment.getInstance());
        list.add(ShopCartFragment.getInstance());
        list.add(MyFragment.getInstance());
        viewPager.setFragment(list);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onCreateIdle()
    {
        super.onCreateIdle();
        UserBeanUtils.loadKf(this, true);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        int index = intent.getIntExtra(ExtraDefaultIndex, -1);
        if (index == 0)
        {
            // Checking a button fires the RadioGroup listener, and that listener is what moves the
            // pager.
            mainBarHome.setChecked(true);
        } else if (index == 1)
        {
            mainBarHome2.setChecked(true);
        } else if (index == 2)
        {
            mainBarHome3.setChecked(true);
        }
    }

    private void initView()
    {
        mainBar.setOnCheckedChangeListener((group, checkedId) ->
        {
            // Maps the checked tab id to a pager index, for example main_tab2 to 1; any other id
            // yields 3.
            onPageChange(checkedId == R.id.main_tab1
                    ? 0 : checkedId == R.id.main_tab2
                    ? 1 : checkedId == R.id.main_tab3 ? 2 : 3);
        });
    }

    private void onPageChange(int position)
    {
        viewPager.setCurrentItem(position);
    }
}
