/*
 * Shows a paged list of balance records, optionally limited to a picked date range. onCreate binds
 * the list and refresh views, then initView attaches an adapter and one RefreshLoadMoreListener
 * that serves both pull-to-refresh and load-more. The base class drives loadData, which posts the
 * current page info and range and hands the response, with lrv and lrl, to HttpListCallBack.
 * Picking a range resets to page 1 and forces a reload. The range is read from the header's right
 * view tag as text of the form start;end.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeaderPickDateActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.bean.BaseListData;
import com.xin.common.keep.http.callback.HttpListCallBack;
import com.xin.common.utils.StringUtil;
import com.xin.view.ListRecycleView;
import com.xin.view.ListRefreshLayout;
import com.xin.view.utils.RefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BalanceListActivity extends BaseHeaderPickDateActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        setTitleLines("余额明细","Balance Lists");
        setStatusBarColorPrimary();
        initView();
        // Runs after initView; the right header view is hidden, yet loadListData still reads the
        // date range from its tag.
        super.titleRight.setVisibility(View.GONE);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        super.loadData(isRefresh);

        // A quiet repeat on resume (true) sends no request. A real load, also a new range, a pull
        // to refresh or the next page (all through loadDataForce), goes past this point.
        if(isRefresh){
            return;
        }

        loadListData();
    }

    private void loadListData(){
        // With no tag, both startTime and endTime are sent as null; a tag "s;e" sends startTime s
        // and endTime e. type is always sent as 2.
        HttpX.postData("Fund/AndroidClient/FundManager/getBalanceList")
                .params("pageInfo",getPageInfo().toJSONString())
                .params("type",2)
                .params("startTime",titleRight.getTag()==null?null:((String)titleRight.getTag()).split(";")[0])
                .params("endTime",titleRight.getTag()==null?null:((String)titleRight.getTag()).split(";")[1])
                .execute(new HttpListCallBack<BaseBeanT<BaseListData<BalanceListBean>>>(this,lrv,lrl) {});

    }

    private void initView(){
        lrv.setLayoutManager(new LinearLayoutManager(this));
        WalletBalanceAdapter walletBalanceAdapter=new WalletBalanceAdapter();
        // bindToRecyclerView attaches the adapter to lrv, which HttpListCallBack later receives
        // together with lrl.
        walletBalanceAdapter.bindToRecyclerView(lrv);

        // One listener instance, built with this activity, is shared by the adapter's load-more
        // and lrl's pull-to-refresh.
        RefreshLoadMoreListener refreshLoadMoreListener=new RefreshLoadMoreListener(this);
        walletBalanceAdapter.setOnLoadMoreListener(refreshLoadMoreListener);

        lrl.setRefreshListener(refreshLoadMoreListener);

    }

    @Override
    protected void onPickRange(String startTime, String endTime) {
        super.onPickRange(startTime, endTime);
        // Resetting to page 1 before loadDataForce makes the new range start from its first page
        // instead of the page the old range had reached.
        setListDataPage(1);
        loadDataForce();
    }

    /**
     * Row model filled from the response list; amount and allAmount are ints that the adapter
     * formats with two decimals.
     */
    public static  class BalanceListBean{

        private int id;

        public int getId() {
            return id;
        }

        /**
         * A missing flag counts as income. The comparison ignores case, so "true" and "True" both
         * give true, and any other text, such as "false" or "", gives false.
         */
        public  boolean getCashInOrOut(){
            if(cashInOrOut==null){
                return true;
            }
            return "TRUE".equals(cashInOrOut.toUpperCase());
        }

        public void setCashInOrOut(String cashInOrOut) {
            this.cashInOrOut = cashInOrOut;
        }

        public void setId(int id) {
            this.id = id;
        }
        public String getCreateDate() {
            // Only the getter formats the date; setCreateDate stores the raw text unchanged.
            return StringUtil.formatDate(createDate);
        }
        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getAmount() {
            return amount;
        }
        public void setAmount(int amount) {
            this.amount = amount;
        }
        public String getType() {
            return type;
        }
        public void setType(String type) {
            this.type = type;
        }
        private String createDate;
        private int amount;
        private int allAmount;

        public int getAllAmount() {
            return allAmount;
        }

        public void setAllAmount(int allAmount) {
            this.allAmount = allAmount;
        }

        private String type;
        private String cashInOrOut;


        /**
         * 0：交易中
         * 1：交易完成
         * 2:交易失败
         * 3:交易取消
         * 其他:交易退回
         */
        private String state;
        public static final Map<String,List<String>> stats=new HashMap<String,List<String>>(){};

        /**
         * Puts type first, then a space, then a label: codes "0" to "3" map to the labels listed
         * above, and any other value, including null, gets the last label. Example: type "A" with
         * state "1" gives "A 交易完成"; a null type prints as "null".
         */
        public String getState() {
            return type+" "+("0".equals(state)?"交易中":
                            ("1".equals(state)?"交易完成":
                                    ("2".equals(state)?"交易失败":
                                            ("3".equals(state)?"交易取消":"交易退回"))));

        }
        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Renders each BalanceListBean into activity_wallet_balance_item. tag prefixes the
     * total-amount line and defaults to "余额".
     */
    public static  class WalletBalanceAdapter extends BaseQuickAdapter<BalanceListBean, BaseViewHolder> {

        private String tag="余额";

        public WalletBalanceAdapter() {
            this("余额");
        }

        public WalletBalanceAdapter(String tag) {
            super(R.layout.activity_wallet_balance_item);
            this.tag=tag;
        }

        @Override
        protected void convert(BaseViewHolder helper, BalanceListBean item) {
            helper
                    .setText(R.id.wallet_balance_content,tag+":"+ StringUtil.formatPrice(item.getAllAmount(),"",2))
                    .setText(R.id.wallet_balance_date,item.getCreateDate())
                    .setText(R.id.wallet_balance_state,item.getState())
                    .setText(R.id.wallet_balance_price,(item.getCashInOrOut()?"+":"-")+StringUtil.formatPrice(item.getAmount(),"",2))
            ;
        }
    }
}
