/*
 * Models one order's detail record, with nested beans for its order lines, product entries, refund
 * records and tax info, and derives refund and count views from the product entries.
 * getProductCommonPojos builds a new list on each call, splitting every typeFlag "16" entry into
 * single-goods entries and leaving the stored list itself unaltered. getCanRefundList and
 * getGoodSize both work on that split list, while canRefund reads the stored, unsplit list
 * together with orderState. ProductCommonPojosBean and RefundPojosBean are Parcelable, so each
 * one's write order and read order must stay in step.
 */
package com.rendanex.sy.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.rendanex.sy.activity.address.AddressListActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailData {

    /**
     * taxNo : 123456
     * taxHead : 测试
     * id : 4
     * userId : 7
     * taxType : 0
     */

    private OrderTickInfo taxPojo;
    /**
     * 收件人
     */

    private AddressListActivity.AddressBean deliveryPojo;
    private List<OrderItemPojoListBean> orderItemPojoList;
    /**
     * Kept exactly as set. Every derived view reads it through getProductCommonPojos, and only
     * getProductCommonPojosOrigin and canRefund see it unsplit.
     */
    private List<ProductCommonPojosBean> productCommonPojos;
    private String createDate;
    private int expressPrice;
    private int cashCardPrice;
    private int balancePrice;
    private int itemSize;
    private int allPrice;
    private int price;
    private String orderNo;
    private String remark;
    private int orderState;
    private String orderWay;
    private String payState;
    private String type;
    private int taxType;
    private int id;
    /**
     * 如果是端线定制的订单，图片预览
     */

    private String previewUrl;

    /**
     * 优惠券
     */
    private int ticketPrice;

    private String takeBack;

    public AddressListActivity.AddressBean getDeliveryPojo() {
        return deliveryPojo;
    }

    public void setDeliveryPojo(AddressListActivity.AddressBean deliveryPojo) {
        this.deliveryPojo = deliveryPojo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getTaxType() {
        return taxType;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public OrderTickInfo getTaxPojo() {
        return taxPojo;
    }

    public void setTaxPojo(OrderTickInfo taxPojo) {
        this.taxPojo = taxPojo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTakeBack() {
        return takeBack;
    }

    public void setTakeBack(String takeBack) {
        this.takeBack = takeBack;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(int ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public String getOrderWay() {
        return orderWay;
    }

    public void setOrderWay(String orderWay) {
        this.orderWay = orderWay;
    }

    public int getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(int allPrice) {
        this.allPrice = allPrice;
    }

    public int getCashCardPrice() {
        return cashCardPrice;
    }

    public void setCashCardPrice(int cashCardPrice) {
        this.cashCardPrice = cashCardPrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getExpressPrice() {
        return expressPrice;
    }

    public void setExpressPrice(int expressPrice) {
        this.expressPrice = expressPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getItemSize() {
        return itemSize;
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public int getBalancePrice() {
        return balancePrice;
    }

    public void setBalancePrice(int balancePrice) {
        this.balancePrice = balancePrice;
    }

    public List<OrderItemPojoListBean> getOrderItemPojoList() {
        return orderItemPojoList;
    }

    public void setOrderItemPojoList(List<OrderItemPojoListBean> orderItemPojoList) {
        this.orderItemPojoList = orderItemPojoList;
    }

    /**
     * Returns the stored list unsplit and may return null, unlike getProductCommonPojos, which
     * always returns a list.
     */
    public List<ProductCommonPojosBean> getProductCommonPojosOrigin() {
        return productCommonPojos;
    }

    /**
     * Flattens design entries (typeFlag "16") so that each result entry carries exactly one goods
     * item, and passes other entries through unchanged.
     */
    public List<ProductCommonPojosBean> getProductCommonPojos() {
        // A null stored list gives a new empty list, so callers can loop over the result without a
        // null check.
        if (productCommonPojos == null) return new ArrayList<>();

        List<ProductCommonPojosBean> result = new ArrayList<>();
        for (ProductCommonPojosBean productCommonPojosBean : productCommonPojos) {
            if (productCommonPojosBean.isDesignOrder()) {
                // A design entry with an empty goods list adds nothing to the result, so it drops
                // out of every view built on this method.
                int goodCommonPojoSize = productCommonPojosBean.getCommonGoodsPojoList().size();
                for (int i = 0; i < goodCommonPojoSize; i++) {
                    ShopCardBean.GoodItemInfo goodItemInfo = productCommonPojosBean.getCommonGoodsPojoList().get(i);
                    // Only typeFlag, id, price, itemId, num, the goods list, refundPojos and, on
                    // the last copy, word and photoUrl are set. originalPrice, productState and
                    // checked keep their defaults of 0, null and false.
                    ProductCommonPojosBean productCommonPojosBean1 = new ProductCommonPojosBean();
                    ArrayList<ShopCardBean.GoodItemInfo> goodItemInfos = new ArrayList<>();
                    goodItemInfos.add(goodItemInfo);

                    productCommonPojosBean1.setTypeFlag(productCommonPojosBean.getTypeFlag());
                    productCommonPojosBean1.setId(productCommonPojosBean.getId());
                    productCommonPojosBean1.setPrice(productCommonPojosBean.getPrice());
                    productCommonPojosBean1.setItemId(productCommonPojosBean.getItemId());
                    // num is 1 because each split entry holds exactly one goods item.
                    productCommonPojosBean1.setNum(1);
                    productCommonPojosBean1.setCommonGoodsPojoList(goodItemInfos);

                    // word and photoUrl go only on the last split entry. For example, a design
                    // entry with 3 goods items yields 3 entries, and only the third carries them,
                    // so they appear once across the split.
                    if (i == goodCommonPojoSize - 1) {
                        productCommonPojosBean1.setWord(productCommonPojosBean.getWord());
                        productCommonPojosBean1.setPhotoUrl(productCommonPojosBean.getPhotoUrl());
                    }

                    // All split entries share the same refund list object, so getRefundPojosBean
                    // gives the same answer for every one of them.
                    productCommonPojosBean1.setRefundPojos(productCommonPojosBean.getRefundPojos());
                    result.add(productCommonPojosBean1);
                }

            } else {
                // Non-design entries are the stored objects themselves, so changes made on them,
                // such as setChecked, persist. Changes made on split entries are lost on the next
                // call because those entries are rebuilt each time.
                result.add(productCommonPojosBean);
            }
        }

        return result;
    }

    public void setProductCommonPojos(List<ProductCommonPojosBean> productCommonPojos) {
        this.productCommonPojos = productCommonPojos;
    }

    /**
     * Keeps the split entries that pass the per-entry getCanRefundList and have no refund record
     * yet. For example, a typeFlag "0" entry with a word set is dropped, and every split entry of
     * a design entry with an empty refund list is kept.
     */
    public ArrayList<ProductCommonPojosBean> getCanRefundList() {
        ArrayList<ProductCommonPojosBean> result = new ArrayList<>();
        List<ProductCommonPojosBean> pro = getProductCommonPojos();

        for (ProductCommonPojosBean productCommonPojosBean : pro) {
            ProductCommonPojosBean canRefundPro = productCommonPojosBean.getCanRefundList();
            // getRefundPojosBean is null only when refundPojos is null or empty. Since split
            // entries share one refund list, the entries from one design entry are kept or dropped
            // together.
            if (null != canRefundPro && null == productCommonPojosBean.getRefundPojosBean()) {
                result.add(canRefundPro);
            }
        }

        return result;
    }

    //定制订单（typeFlag 16）带有刻字或图片时，不能申请退款
    public boolean canRefund() {
        // Reads the stored, unsplit list, so word and photoUrl are checked on the whole design
        // entry and not only on its last split copy. A null list skips this check.
        if (productCommonPojos != null) {
            for (ProductCommonPojosBean productCommonPojosBean : productCommonPojos) {
                if (productCommonPojosBean.isDesignOrder()
                        && (!TextUtils.isEmpty(productCommonPojosBean.getWord())
                        || !TextUtils.isEmpty(productCommonPojosBean.getPhotoUrl()))) {
                    return false;
                }
            }
        }

        // Once no design entry blocks it, only orderState 5, 3 or 1 gives true. Any other value,
        // such as 2, gives false.
        return orderState == 5 || orderState == 3 || orderState == 1;
    }

    /**
     * Counts goods over the split list. For example, a typeFlag "0" entry with num 3, plus a
     * design entry whose goods types are "1", "5" and "2", gives 3 + 1 + 0 + 1 = 5.
     */
    public int getGoodSize() {
        int count = 0;
        List<ProductCommonPojosBean> productCommonPojosBeans = getProductCommonPojos();
        for (ProductCommonPojosBean productCommonPojosBean : productCommonPojosBeans) {
            // For typeFlag "0" and "19", the entry's num is added. Entries with any other
            // typeFlag, apart from "16", add nothing.
            if ("0".equals(productCommonPojosBean.getTypeFlag())) {
                count += productCommonPojosBean.getNum();
            } else if ("16".equals(productCommonPojosBean.getTypeFlag())) {
                // After splitting, each design entry holds one goods item, so this loop adds 1
                // unless that item's goodsType is "5".
                List<ShopCardBean.GoodItemInfo> tmp = productCommonPojosBean.getCommonGoodsPojoList();
                for (ShopCardBean.GoodItemInfo goodItemInfo : tmp) {
                    if (!"5".equals(goodItemInfo.getGoodsType())) {
                        count++;
                    }
                }
            } else if ("19".equals(productCommonPojosBean.getTypeFlag())) {
                count += productCommonPojosBean.getNum();
            }
        }


        return count;
    }

    /**
     * Holds one order line's typeFlag, state, quantity and price parts. This class only stores
     * them and does no arithmetic on the prices.
     */
    public static class OrderItemPojoListBean {

        private String typeFlag;
        private int id;
        /**
         * 原价
         */
        private int originalPrice;
        /**
         * 刻字价格
         */
        private int engravePrice;

        /**
         * 实际价格
         */
        private int price;
        private int num;
        private String itemState;
        private String polishType;
        private int polishPrice;

        public String getPolishType() {
            return polishType;
        }

        public void setPolishType(String polishType) {
            this.polishType = polishType;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getEngravePrice() {
            return engravePrice;
        }

        public void setEngravePrice(int engravePrice) {
            this.engravePrice = engravePrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getItemState() {
            return itemState;
        }

        public void setItemState(String itemState) {
            this.itemState = itemState;
        }

        public int getPolishPrice() {
            return polishPrice;
        }

        public void setPolishPrice(int polishPrice) {
            this.polishPrice = polishPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeFlag() {
            return typeFlag;
        }

        public void setTypeFlag(String typeFlag) {
            this.typeFlag = typeFlag;
        }

    }

    /**
     * One product entry of the order. For design entries, commonGoodsPojoList holds the goods
     * items, and word and photoUrl hold the custom parts.
     */
    public static class ProductCommonPojosBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private String itemId;
        private int originalPrice;
        private int price;
        private int num;
        private int id;

        private String word;
        private String photoUrl;

        private String productState;
        private String typeFlag;

        private List<ShopCardBean.GoodItemInfo> commonGoodsPojoList;
        private List<RefundPojosBean> refundPojos;
        /**
         * Has package access and is written to the Parcel as a byte, so a selection set before
         * passing the bean through a Parcel survives it.
         */
        boolean checked;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * String.valueOf turns a null itemId into the text "null", so this getter never returns
         * null.
         */
        public String getItemId() {
            return String.valueOf(itemId);
        }

        /**
         * Only the first refund record is ever looked at. A null or empty list gives null.
         */
        public RefundPojosBean getRefundPojosBean() {
            if (refundPojos == null || refundPojos.size() == 0) return null;

            return refundPojos.get(0);
        }

        public List<RefundPojosBean> getRefundPojos() {
            return refundPojos;
        }

        public void setRefundPojos(List<RefundPojosBean> refundPojos) {
            this.refundPojos = refundPojos;
        }

        /**
         * True when getCanRefundList returns this entry, that is, a typeFlag "0" entry with no
         * word or photo, or any design entry. Refund records and order state are not consulted.
         */
        public boolean canRefund() {
            return null != getCanRefundList();
        }

        /**
         * With no refund record, this returns the apply-for-refund label. States 1, 2 and 4 share
         * the same under-review label, and a state outside 1 to 9 falls through to an empty
         * string.
         */
        public String getRefundStr() {
            RefundPojosBean refundPojosBean = getRefundPojosBean();

            if (refundPojosBean == null) return "申请退款";
            switch (refundPojosBean.state) {
                case 1:
                case 2:
                    return "退款审核中";
                case 3:
                    return "退款申请失败";
                case 4:
                    return "退款审核中";
                case 5:
                    return "退款审核成功";
                case 6:
                    return "退款审核失败";
                case 7:
                    return "退款中";
                case 8:
                    return "退款完成";
                case 9:
                    return "退款审核失败，商品已退回";
            }

            return "";
        }

        /**
         * 返回值若不为 空 ，则可以申请退款
         */
        public ProductCommonPojosBean getCanRefundList() {
            // TextUtils.isEmpty treats null and "" alike, so an ordinary entry qualifies only when
            // both word and photoUrl are null or empty.
            if ("0".equals(getTypeFlag()) && TextUtils.isEmpty(word) && TextUtils.isEmpty(photoUrl)) {
                return this;
            }

            // Design entries qualify whatever their word or photo. Only the order-level canRefund
            // blocks them on those fields.
            if (isDesignOrder()) {
                return this;
            }

            return null;
        }

        /**
         * 小类目
         */
        public ShopCardBean.GoodItemInfo getGoodItem() {
            // Returns the first goods item whose goodsType is "1". It returns null when the list
            // is null or no item matches.
            if (commonGoodsPojoList == null) return null;

            for (ShopCardBean.GoodItemInfo goodItemInfo : commonGoodsPojoList) {
                if ("1".equals(goodItemInfo.getGoodsType())) {
                    return goodItemInfo;
                }
            }

            return null;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductState() {
            return productState;
        }

        public void setProductState(String productState) {
            this.productState = productState;
        }

        public String getTypeFlag() {
            return typeFlag;
        }

        /**
         * Compares with the constant first, so a null typeFlag gives false rather than throwing.
         */
        public boolean isDesignOrder() {
            return "16".equals(getTypeFlag());
        }
        public void setTypeFlag(String typeFlag) {
            this.typeFlag = typeFlag;
        }

        public List<ShopCardBean.GoodItemInfo> getCommonGoodsPojoList() {
            return commonGoodsPojoList;
        }

        public void setCommonGoodsPojoList(List<ShopCardBean.GoodItemInfo> commonGoodsPojoList) {
            this.commonGoodsPojoList = commonGoodsPojoList;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parcel values are read back by position, not by name, so this order must match the
            // Parcel constructor exactly. Adding a field means adding it at the same place in
            // both.
            dest.writeString(this.itemId);
            dest.writeInt(this.originalPrice);
            dest.writeInt(this.price);
            dest.writeInt(this.num);
            dest.writeInt(this.id);
            dest.writeString(this.word);
            dest.writeString(this.photoUrl);
            dest.writeString(this.productState);
            dest.writeString(this.typeFlag);
            // A null list is written as a marker that createTypedArrayList reads back as null, so
            // a null goods list round-trips as null.
            dest.writeTypedList(this.commonGoodsPojoList);
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        }

        public ProductCommonPojosBean() {
        }

        protected ProductCommonPojosBean(Parcel in) {
            // Reads in the same order that writeToParcel writes.
            this.itemId = in.readString();
            this.originalPrice = in.readInt();
            this.price = in.readInt();
            this.num = in.readInt();
            this.id = in.readInt();
            this.word = in.readString();
            this.photoUrl = in.readString();
            this.productState = in.readString();
            this.typeFlag = in.readString();
            this.commonGoodsPojoList = in.createTypedArrayList(ShopCardBean.GoodItemInfo.CREATOR);
            this.checked = in.readByte() != 0;
        }

        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        public static final Creator<ProductCommonPojosBean> CREATOR = new Creator<ProductCommonPojosBean>() {
            @Override
            public ProductCommonPojosBean createFromParcel(Parcel source) {
                return new ProductCommonPojosBean(source);
            }

            @Override
            public ProductCommonPojosBean[] newArray(int size) {
                return new ProductCommonPojosBean[size];
            }
        };
    }

    /**
     * One refund record of a product entry. Its state codes drive the label that getRefundStr
     * returns.
     */
    public static class RefundPojosBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        private String refundNo;
        private int refundAllprice;
        private int num;

        /**
         * 申请处理时间
         */
        private long applyForDate;
        private boolean isBalance;
        /**
         * 1、2：退款审核中
         * 3：退款申请失败
         * 4：退款审核中
         * 5：审核成功
         * 6：审核失败
         * 7：退款中
         * 8：退款完成
         * 9：审核失败，商品已退回
         */
        private int state;

        /**
         * 退货处理时间
         */
        private long refundDate;

        public String getRefundNo() {
            return refundNo;
        }

        public void setRefundNo(String refundNo) {
            this.refundNo = refundNo;
        }

        public int getRefundAllprice() {
            return refundAllprice;
        }

        public void setRefundAllprice(int refundAllprice) {
            this.refundAllprice = refundAllprice;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getApplyForDate() {
            return applyForDate;
        }

        public void setApplyForDate(long applyForDate) {
            this.applyForDate = applyForDate;
        }

        public boolean isIsBalance() {
            return isBalance;
        }

        public void setIsBalance(boolean isBalance) {
            this.isBalance = isBalance;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public long getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(long refundDate) {
            this.refundDate = refundDate;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the reads in the Parcel constructor below.
            dest.writeString(this.refundNo);
            dest.writeInt(this.refundAllprice);
            dest.writeInt(this.num);
            dest.writeLong(this.applyForDate);
            // The boolean travels as byte 1 or 0, and any nonzero byte reads back as true.
            dest.writeByte(this.isBalance ? (byte) 1 : (byte) 0);
            dest.writeInt(this.state);
            dest.writeLong(this.refundDate);
        }

        public RefundPojosBean() {
        }

        protected RefundPojosBean(Parcel in) {
            this.refundNo = in.readString();
            this.refundAllprice = in.readInt();
            this.num = in.readInt();
            this.applyForDate = in.readLong();
            this.isBalance = in.readByte() != 0;
            this.state = in.readInt();
            this.refundDate = in.readLong();
        }

        public static final Creator<RefundPojosBean> CREATOR = new Creator<RefundPojosBean>() {
            @Override
            public RefundPojosBean createFromParcel(Parcel source) {
                return new RefundPojosBean(source);
            }

            @Override
            public RefundPojosBean[] newArray(int size) {
                return new RefundPojosBean[size];
            }
        };
    }

    /**
     * Tax details for the order, as in the sample on taxPojo. Here taxType is a String, while the
     * order's own taxType field is an int.
     */
    public static class OrderTickInfo {
        private int id;
        private String taxNo;
        private String taxHead;
        private String userId;
        private String taxType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTaxNo() {
            return taxNo;
        }

        public void setTaxNo(String taxNo) {
            this.taxNo = taxNo;
        }

        public String getTaxHead() {
            return taxHead;
        }

        public void setTaxHead(String taxHead) {
            this.taxHead = taxHead;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTaxType() {
            return taxType;
        }

        public void setTaxType(String taxType) {
            this.taxType = taxType;
        }
    }

}
