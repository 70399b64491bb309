package com.rendanex.sy.beans;

import java.util.List;

/** One order of the order list (Order/AndroidClient/OrderManager/getPage). Prices are in fen. */
public class OrderItemData {

    private int id;
    private String orderNo;
    private int orderState;
    private int price;
    private int allPrice;
    private String createDate;
    private String previewUrl;
    private List<ProductCommonPojosBean> productCommonPojos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    /** The amount still to pay. */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(int allPrice) {
        this.allPrice = allPrice;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public List<ProductCommonPojosBean> getProductCommonPojos() {
        return productCommonPojos;
    }

    public void setProductCommonPojos(List<ProductCommonPojosBean> productCommonPojos) {
        this.productCommonPojos = productCommonPojos;
    }

    /** The number of goods, counted as OrderDetailData counts them. */
    public int getGoodSize() {
        int count = 0;
        for (ProductCommonPojosBean bean : productCommonPojos) {
            if ("16".equals(bean.getTypeFlag())) {
                for (CommonGoodsPojoListBean good : bean.getCommonGoodsPojoList()) {
                    if (!"5".equals(good.getGoodsType())) count++;
                }
            } else if ("0".equals(bean.getTypeFlag()) || "19".equals(bean.getTypeFlag())) {
                count += bean.getNum();
            }
        }
        return count;
    }

    /** One item of an order: "0" a good, "16" a designer's bundle, "19" an e-album. */
    public static class ProductCommonPojosBean {
        private String typeFlag;
        private int num;
        private int price;
        private List<CommonGoodsPojoListBean> commonGoodsPojoList;

        public String getTypeFlag() {
            return typeFlag;
        }

        public void setTypeFlag(String typeFlag) {
            this.typeFlag = typeFlag;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public List<CommonGoodsPojoListBean> getCommonGoodsPojoList() {
            return commonGoodsPojoList;
        }

        public void setCommonGoodsPojoList(List<CommonGoodsPojoListBean> commonGoodsPojoList) {
            this.commonGoodsPojoList = commonGoodsPojoList;
        }

        /** The item's main good (goodsType "1"), or null. */
        public CommonGoodsPojoListBean getGoodItem() {
            if (commonGoodsPojoList == null) return null;
            for (CommonGoodsPojoListBean good : commonGoodsPojoList) {
                if ("1".equals(good.getGoodsType())) return good;
            }
            return null;
        }
    }

    /** A good of an order item, with the order it belongs to. */
    public static class CommonGoodsPojoListBean extends ShopCardBean.GoodItemInfo {
        private int orderId;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }
}
