/*
 * Holds the summary of one product for list display: price, display price text, first photo, id,
 * name, description and stock count. Several setters are aliases: setPhotoUrl passes through
 * setImage, setObjectId fills the product id, and setDescpt fills the description.
 */
package com.rendanex.sy.beans;

public class GoodItemBean {

    long price;
    String showPrice;
    String photoUrl;
    String finishProductId;
    String name;
    String desc;
    int skuNum;

    public int getSkuNum() {
        // A negative stock count reads as 0.
        if (skuNum < 0) {
            return 0;
        }
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public long getPrice() {
        return price;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    // keeps only the first entry of a ";"-separated photo list
    public void setImage(String photo) {
        // Cuts only when ";" sits at index 2 or later: "ab;cd" gives "ab", but ";x" or "a;b" is
        // kept whole. A null photo throws NullPointerException.
        if (photo.indexOf(";") > 1) {
            this.photoUrl = photo.substring(0, photo.indexOf(";"));
        } else {
            this.photoUrl = photo;
        }
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        // Passes through setImage, so only the first list entry is stored.
        setImage(photoUrl);
    }

    public String getFinishProductId() {
        return finishProductId;
    }

    public void setFinishProductId(String finishProductId) {
        this.finishProductId = finishProductId;
    }

    public void setObjectId(String objectId) {
        this.finishProductId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescpt(String descpt) {
        this.desc = descpt;
    }
}
