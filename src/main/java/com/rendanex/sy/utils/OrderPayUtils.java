/*
 * Drives order actions for a list or detail host. It labels two bottom buttons from an order's
 * state, maps clicks to cancel, delete, confirm-receipt, evaluate, refund and logistics screens,
 * and runs payment. Paying takes three steps: onRightClick opens a pay-type picker, the host
 * forwards the result to onActivityResult, and the chosen provider's SDK starts with server-built
 * parameters. The outcome returns through onPaySuccess, which asks the server for the order
 * status. Static fields carry the paying order between steps, and successful server actions reload
 * the host's list from page 1.
 */
package com.rendanex.sy.utils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.rendanex.sy.activity.order.OrderEvaluateActivity;
import com.rendanex.sy.activity.order.OrderExpressInfoActivity;
import com.rendanex.sy.activity.order.OrderRefundActivity;
import com.rendanex.sy.beans.OrderDetailData;
import com.rendanex.sy.beans.OrderItemData;
import com.xin.common.keep.activity.BottomSelectActivity;
import com.xin.common.keep.base.BaseActivity;
import com.xin.common.keep.base.BaseFragment;
import com.xin.common.keep.bean.SelectBean;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.bean.BaseBeanT;
import com.xin.common.keep.http.callback.HttpCallBack;
import com.xin.common.utils.DialogConfirmUtils;
import com.xin.pay.PayEventBusData;
import com.xin.pay.alipay.APay;
import com.xin.pay.weixin.WPay;
import com.xin.pay.weixin.WPayBean;
import com.xin.social.share.Constant;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OrderPayUtils
{
    /**
     * Either host may be null; getActivity prefers the fragment's host activity when a fragment is
     * set.
     */
    BaseFragment mFragment;
    BaseActivity mActivity;
    /**
     * One callback shared by the cancel, delete and confirm-receipt requests and by onPaySuccess
     * callers; it is built once in the constructor.
     */
    HttpCallBack<BaseBean> callbackRefresh;
    /**
     * Used both to launch the picker and to match its result in onActivityResult, so it must stay
     * distinct from the host's other request codes.
     */
    public static final int RequestCodeForPickPayType = 0x402;

    public OrderPayUtils(BaseFragment mFragment,BaseActivity mActivity)
    {
        this.mFragment = mFragment;
        this.mActivity=mActivity;
        initCallBack();
    }

    private void initCallBack()
    {
        BaseActivity activity=getActivity();
        callbackRefresh = new HttpCallBack<BaseBean>(activity)
        {
            @Override
            protected void onSuccess(BaseBean o)
            {
                // When both hosts are set, both are reset to page 1 and reloaded.
                if (mFragment != null)
                {
                    mFragment.setListDataPage(1);
                    mFragment.loadDataForce();
                }
                if(mActivity!=null )
                {
                    mActivity.setListDataPage(1);
                    mActivity.loadDataForce();
                }
            }
        };
    }

    private BaseActivity getActivity()
    {
        return mFragment == null ? mActivity : (BaseActivity) mFragment.getActivity();
    }

    /**
     * Static, so every instance shares them; onPaySuccess reads the values left by the last
     * pay-type pick or by a zero-amount order in onRightClick.
     */
    private static String orderIdInPay;
    private static String orderNoInPay;
    private static String orderPayType;


    /**
     * Payment type "1" asks the server for an Alipay order string and "2" for WeChat pay
     * parameters. Any other value sends no request, yet the three static fields are still
     * overwritten first.
     */
    public void onActivityResult_PayTypePickSuccess(String orderId,String orderNo, String payType, final int needPayMoney)
    {
        orderIdInPay = orderId;
        orderNoInPay = orderNo;
        orderPayType = payType;
        //申请获取订单支付参数
        if ("1".equals(payType))
        {
            HttpX.postData("Pay/AliPay/createOrderStr")
                    .params("orderNo",orderNoInPay)
                    .params("appId","YOUR_ALIPAY_APP_ID")
                    .params("totalFee",needPayMoney)
                    .execute(new HttpCallBack<BaseBeanT<String>>(getActivity())
                    {
                        @Override
                        protected void onSuccess(BaseBeanT<String> o)
                        {
                            // The server's data is handed to the SDK unchanged; this class does
                            // not parse or check it.
                            String data=o.getData();
                            APay aPay = new APay(getActivity());
                            aPay.doPay(data);
                            //支付结果后续在onPaySuccess中接收
                        }
                    });
        } else if ("2".equals(payType))
        {
            HttpX.postData("Pay/WeiXinPay/unifiedOrder")
                    .params("orderNo",orderNoInPay)
                    .params("appId",Constant.WX_AppID)
                    .params("totalFee",needPayMoney)
                    .execute(new HttpCallBack<BaseBeanT<WPayBean>>(getActivity())
                    {
                        @Override
                        protected void onSuccess(BaseBeanT<WPayBean> o)
                        {
                            WPayBean data=o.getData();
                            WPay wPay = new WPay(getActivity());
                            wPay.doPay(data);
                            //支付结果后续在onPaySuccess中接收
                        }
                    });
        }
    }

    /**
     * State 0 means the SDK reported success. The passed callback, not the field, gets the result.
     * For example, a zero-amount order leaves orderPayType null, so a state-0 event skips the
     * provider query and hands code 200 straight to the callback.
     */
    public void onPaySuccess(PayEventBusData data,HttpCallBack callbackRefresh)
    {
        if (data.getState()==0)
        {
            if ("1".equals(orderPayType))
            {
                HttpX.postData("Pay/AliPay/orderQuery")
                        .params("orderNo",orderNoInPay)
                        .params("appId","YOUR_ALIPAY_APP_ID")
                        .execute(callbackRefresh);
            } else if ("2".equals(orderPayType))
            {
                HttpX.postData("Pay/WeiXinPay/orderQuery")
                        .params("orderNo",orderNoInPay)
                        .params("appId",Constant.WX_AppID)
                        .execute(callbackRefresh);
            } else
            {
                BaseBean baseBean = new BaseBean();
                baseBean.setCode(200);//虚拟成功码
                callbackRefresh.onSuccess(baseBean,null,null);
            }
        } else
        {
            BaseBean baseBean = new BaseBean();
            baseBean.setCode(201);//虚拟失败码
            callbackRefresh.onSuccess(baseBean,null,null);
        }

        // The event's message is shown as a toast in every branch, whether or not a server query
        // was sent.
        getActivity().toast(data.getMsg());
    }

    /**
     * The ids "1" and "2" must match the payType checks in the payment methods, since the picked
     * entry's id is passed on as the pay type.
     */
    public  ArrayList<SelectBean> getPayTypeList()
    {
        ArrayList<SelectBean> payTypeList = new ArrayList<>();
        payTypeList.add(new SelectBean("1", "支付宝"));
        payTypeList.add(new SelectBean("2", "微信"));
        return payTypeList;
    }

    private void onActivityResult_PayTypePickSuccess(Intent data)
    {
        // Reads the list and chosen index returned by the picker, plus the order extras that
        // onRightClick put on the request intent.
        ArrayList<SelectBean> selectBeanArrayList = data.getParcelableArrayListExtra("BottomSingleSelectActivity_data");
        // A missing index defaults to 0, which picks the first entry, Alipay.
        int selectIndex = data.getIntExtra("BottomSingleSelectActivity_index", 0);
        SelectBean selectBean = selectBeanArrayList.get(selectIndex);
        String orderId = data.getStringExtra("OrderDetailActivity_ExtraOrderID");
        String orderNo = data.getStringExtra("OrderDetailActivity_ExtraOrderNo");
        int needPayMoney = data.getIntExtra("OrderDetailActivity_ExtraNeedPayMoney", 0);
        onActivityResult_PayTypePickSuccess(orderId,orderNo,selectBean.getId(),needPayMoney);
    }

    public void setOrderOperate(View layBottom,TextView tvOperate1,TextView tvOperate2,OrderDetailData dataBean)
    {
        setOrderOperate(layBottom,tvOperate1,tvOperate2,dataBean.getOrderState(),false);
    }


    public void setOrderOperate(View layBottom, TextView tvOperate1, TextView tvOperate2, OrderItemData data)
    {
        setOrderOperate( layBottom, tvOperate1,tvOperate2,data.getOrderState(),false);
    }
    /**
     * Maps a state to the left and right labels; an empty label hides its button. For example,
     * state 0 gives cancel and pay, so both buttons and the bar show, while state 1 gives two
     * empty labels and hides all three views.
     */
    private void setOrderOperate(View layBottom, TextView tvOperate1, TextView tvOperate2,int orderState, boolean canApplyRefund)
    {
        String tvValue1 = "";
        if (orderState == -1)
        {
            tvValue1 = "删除订单";
        } else if (orderState == 0)
        {
            tvValue1 = "取消订单";
        } else if (orderState == 4)
        {
            tvValue1 = "查看物流";
        } else if (orderState == 5)
        {
            if (canApplyRefund) {
                tvValue1 = "申请退货";
            }
        }
        tvOperate1.setText(tvValue1);
        tvOperate1.setVisibility(tvValue1.length() > 0 ? View.VISIBLE : View.GONE);

        String tvValue2 = "";
        if (orderState == 0)
        {
            tvValue2 = "支付订单";
        } else if (orderState == 4)
        {
            tvValue2 = "确认收货";
        } else if (orderState == 5)
        {
            tvValue2 = "评价晒单";
        }
        tvOperate2.setText(tvValue2);
        tvOperate2.setVisibility(tvValue2.length() > 0 ? View.VISIBLE : View.GONE);
        // the bottom bar is shown while either button has a label
        layBottom.setVisibility((tvValue1.length() > 0||tvValue2.length()>0) ? View.VISIBLE : View.GONE);
    }

    /**
     * The state branches here must stay in step with the right-hand labels in setOrderOperate: 0
     * pays, 4 confirms receipt and 5 opens evaluation.
     */
    public void onRightClick(int orderId,String orderNo,int orderState,int needPayMoney)
    {
        if(mFragment==null && mActivity==null)
        {
            return;
        }
        // This local shadows the field and holds the fragment's host activity when a fragment is
        // set.
        BaseActivity mActivity=getActivity();
        //0;待支付 1;待加工 2;生产中 3;待发货 4;已发货 5;待评价 6;已完成;
        if (orderState == 0)//待支付
        {
            // A zero or negative amount skips the picker and SDK entirely and completes the order
            // on the server.
            if(needPayMoney<=0)
            {
                // This order is now the one in pay, with no provider to check with.
                orderIdInPay = String.valueOf(orderId);
                orderNoInPay = orderNo;
                orderPayType = null;
                loadCompleteHandle(String.valueOf(orderId));
                return;
            }
            ArrayList<SelectBean> payTypeList = getPayTypeList();
            Intent intent = new Intent(mActivity, BottomSelectActivity.class);
            intent.putExtra("BottomSingleSelectActivity_ExtraSelectMode", 1);
            intent.putParcelableArrayListExtra("BottomSingleSelectActivity_ExtraListData", payTypeList);
            intent.putExtra("OrderDetailActivity_ExtraNeedPayMoney", needPayMoney);//extra
            intent.putExtra("OrderDetailActivity_ExtraOrderID", String.valueOf(orderId));//extra
            intent.putExtra("OrderDetailActivity_ExtraOrderNo", orderNo);//extra
            // Launching from the fragment sends the result to the fragment's onActivityResult, so
            // the fragment host must forward it here.
            if(mFragment!=null)
            {
                mFragment.startActivityForResult(intent,OrderPayUtils.RequestCodeForPickPayType);
            }else
            {
                mActivity.startActivityForResult(intent, OrderPayUtils.RequestCodeForPickPayType);
            }
            mActivity.contextAnimalNone();
        } else if (orderState == 4)//待收货
        {
            // The request is only sent after the user confirms in the dialog.
            DialogConfirmUtils.showDialog(mActivity, "确认收货", (View view) ->
                    HttpX.postData("Order/AndroidClient/OrderManager/confirmReceipt")
                            .params("orderId", orderId)
                            .execute(callbackRefresh)
            );
        } else if (orderState == 5)//待评价
        {
            Intent intent = new Intent(mActivity, OrderEvaluateActivity.class);
            intent.putExtra("OrderDetailActivity_ExtraOrderID", String.valueOf(orderId));
            mActivity.startActivity(intent);
        }
    }

    /**
     * On success it posts a state-0 PayEventBusData on the default EventBus, the same event type
     * onPaySuccess takes, so the zero-amount path ends like a paid one.
     */
    private void loadCompleteHandle(String orderId)
    {
        HttpX.postData("Order/AndroidClient/OrderManager/completeHandle")
                .params("orderId", orderId)
                .params("type", 1)
                .execute(new HttpCallBack<BaseBean>(getActivity())
                {
                    @Override
                    protected void onSuccess(BaseBean o)
                    {
                        PayEventBusData payEventBusData = new PayEventBusData();
                        payEventBusData.setState(0);
                        payEventBusData.setMsg("支付成功");
                        EventBus.getDefault().post(payEventBusData);
                    }
                });
    }

    /**
     * Branches mirror the left-hand labels in setOrderOperate: 0 cancels, -1 deletes, 4 shows
     * logistics and 5 opens the refund screen, with cancel and delete behind a confirmation
     * dialog.
     */
    public void onLeftClick(int orderId,int orderState)
    {
        if(mFragment==null && mActivity==null)
        {
            return;
        }
        BaseActivity mActivity=getActivity();
        if (orderState == 0) //已下单
        {
            DialogConfirmUtils.showDialog(mActivity, "确认取消订单",
                    (View view) ->
                            HttpX.postData("Order/AndroidClient/OrderManager/cancel")
                                    .params("orderId", orderId)
                                    .execute(callbackRefresh)
            );
        } else if (orderState == -1) //已取消
        {
            DialogConfirmUtils.showDialog(mActivity, "确认删除订单",
                    (View view) ->
                            HttpX.postData("Order/AndroidClient/OrderManager/delete")
                                    .params("orderId", orderId)
                                    .execute(callbackRefresh)
            );
        }
        else if (orderState == 4)//已发货
        {
            Intent intent = new Intent(mActivity, OrderExpressInfoActivity.class);
            intent.putExtra("OrderDetailActivity_ExtraOrderID", String.valueOf(orderId));
            mActivity.startActivity(intent);
        } else if (orderState == 5)//待评价
        {
            Intent intent = new Intent(mActivity, OrderRefundActivity.class);
            intent.putExtra(OrderRefundActivity.ExtraOrderID, String.valueOf(orderId));
            mActivity.startActivity(intent);
        }
    }

    /**
     * Gives the id of the order last put in pay, read from the shared static field.
     */
    public String getOrderId()
    {
        return String.valueOf(orderIdInPay);
    }

    /**
     * Only an OK result with the picker's request code is acted on; every other result is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == BaseActivity.RESULT_OK)
        {
            switch (requestCode)
            {
                case OrderPayUtils.RequestCodeForPickPayType:
                    onActivityResult_PayTypePickSuccess(data);
                    break;
            }
        }
    }

    /**
     * For example, 3 gives the awaiting-shipment label, while any value outside -3 to 6 gives an
     * empty string.
     */
    public String getOrderStateStr(int orderState)
    {
        //0;待支付 1;待加工 2;生产中 3;待发货 4;已发货 5;待评价 6;已完成	-1;已取消 -2;已删除 ;-3;已退款
        return orderState == 0 ? "待支付" : (orderState == 1 ? "待加工" : (orderState == 2 ? "生产中" : (orderState == 3 ? "待发货" : (orderState == 4 ? "已发货" : (orderState == 5 ? "待评价" : (orderState == 6 ? "已完成" : (orderState == -1 ? "已取消" : (orderState == -2 ? "已删除" : (orderState == -3 ? "已退款" : "")))))))));
    }

}
