/*
 * Holds the full detail record of one finished product and carries it between Android components
 * as a Parcelable. Getters and setters fill and read the fields, and a few of them adjust values:
 * the two upload flags are stored only as "1" or null, and the stock count never reads below zero.
 * writeToParcel flattens every field into a Parcel, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in the same order with matching types. Any field that is added,
 * removed or retyped must therefore be changed in both methods together.
 */
package com.rendanex.sy.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodDetailInfoBean implements Parcelable {
    private long finishProductId;
    /**
     * Stored as long, but setPrice accepts only an int, so a value beyond the int range can arrive
     * only through the Parcel constructor.
     */
    private long price;
    private int length;
    private int width;
    private int thickness;
    private int photo;
    private String photoUrl;
    private boolean availableState;
    private String material;
    private String style;
    private String originPlace;
    private String model;
    private String kind;
    private String finishProductState;
    private String userId;
    private int stoneId;
    private int styleId;
    private int labelId;
    private String finishProductNo;
    private String name;
    private String artNo;
    private int sort;
    /**
     * May hold a negative value as set or as read from a Parcel; only getSkuNum hides it by
     * clamping to 0.
     */
    private int skuNum;
    private String supplier;
    private String keyword;
    /**
     * Long field that setPromotionPrice fills from an int, like price.
     */
    private long promotionPrice;
    /**
     * Backs two accessor pairs, isPromotion/setPromotion and isIsPromotion/setIsPromotion, which
     * all read or write this one field.
     */
    private boolean isPromotion;
    private int tax;
    private int bonusPoints;
    private int ratingPoints;
    private String subhead;
    private String productUnit;
    private String weight;// 重量
    private String weightUnit;// 重量单位
    private String remarks;
    private String shape;
    private String describes;
    private String uploadPhotoFlag;// 是否可上传图片，"1" 或 null
    private String uploadWordFlag;// 是否字样描述，"1" 或 null
    private String shapeName;//石头形状
    private String shapeMs;
    private String styleName;
    private String stoneName;//石头名称

    public String getShapeName() {
        return shapeName;
    }

    public void setShapeName(String shapeName) {
        this.shapeName = shapeName;
    }

    public String getShapeMs() {
        return shapeMs;
    }

    public void setShapeMs(String shapeMs) {
        this.shapeMs = shapeMs;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getStoneName() {
        return stoneName;
    }

    public void setStoneName(String stoneName) {
        this.stoneName = stoneName;
    }

    public long getFinishProductId() {
        return finishProductId;
    }

    /**
     * Takes an int and widens it to the long field, so 42 is stored as 42L and ids above the int
     * range cannot be set here.
     */
    public void setFinishProductId(int finishProductId) {
        this.finishProductId = finishProductId;
    }

    public long getPrice() {
        return price;
    }

    public boolean isPromotion() {
        return isPromotion;
    }


    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    public String getUploadPhotoFlag() {
        return uploadPhotoFlag;
    }

    /**
     * Any value other than exactly "1", including null, "0" or "true", is stored as null, so
     * readers only need to test for null or "1".
     */
    public void setUploadPhotoFlag(String uploadPhotoFlag) {
        if ("1".equals(uploadPhotoFlag)) {
            this.uploadPhotoFlag = uploadPhotoFlag;
        } else {
            this.uploadPhotoFlag = null;
        }
    }

    public String getUploadWordFlag() {
        return uploadWordFlag;
    }

    /**
     * Same rule as setUploadPhotoFlag: "1" is kept and "0" becomes null.
     */
    public void setUploadWordFlag(String uploadWordFlag) {
        if ("1".equals(uploadWordFlag)) {
            this.uploadWordFlag = uploadWordFlag;
        } else {
            this.uploadWordFlag = null;
        }
    }

    /**
     * Takes an int although the field and getPrice use long; the argument is widened on
     * assignment.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public boolean isAvailableState() {
        return availableState;
    }

    public void setAvailableState(boolean availableState) {
        this.availableState = availableState;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getOriginPlace() {
        return originPlace;
    }

    public void setOriginPlace(String originPlace) {
        this.originPlace = originPlace;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getFinishProductState() {
        return finishProductState;
    }

    public void setFinishProductState(String finishProductState) {
        this.finishProductState = finishProductState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStoneId() {
        return stoneId;
    }

    public void setStoneId(int stoneId) {
        this.stoneId = stoneId;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getFinishProductNo() {
        return finishProductNo;
    }

    public void setFinishProductNo(String finishProductNo) {
        this.finishProductNo = finishProductNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArtNo() {
        return artNo;
    }

    public void setArtNo(String artNo) {
        this.artNo = artNo;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSkuNum() {
        // Clamps negatives, so a stored -3 reads as 0, while the raw value stays in the field and
        // is what writeToParcel sends.
        if (skuNum < 0) {
            return 0;
        }
        return skuNum;
    }

    public void setSkuNum(int skuNum) {
        this.skuNum = skuNum;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getPromotionPrice() {
        return promotionPrice;
    }

    /**
     * Widens an int into the long promotionPrice field, mirroring setPrice.
     */
    public void setPromotionPrice(int promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    /**
     * Second getter for the promotion field; it returns exactly what isPromotion() returns.
     */
    public boolean isIsPromotion() {
        return isPromotion;
    }

    /**
     * Writes the same field as setPromotion, so either setter can be used.
     */
    public void setIsPromotion(boolean isPromotion) {
        this.isPromotion = isPromotion;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public int getRatingPoints() {
        return ratingPoints;
    }

    public void setRatingPoints(int ratingPoints) {
        this.ratingPoints = ratingPoints;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.finishProductId);
        dest.writeLong(this.price);
        dest.writeInt(this.length);
        dest.writeInt(this.width);
        dest.writeInt(this.thickness);
        dest.writeInt(this.photo);
        dest.writeString(this.photoUrl);
        // Booleans go out as one byte, 1 for true and 0 for false.
        dest.writeByte(this.availableState ? (byte) 1 : (byte) 0);
        dest.writeString(this.material);
        dest.writeString(this.style);
        dest.writeString(this.originPlace);
        dest.writeString(this.model);
        dest.writeString(this.kind);
        dest.writeString(this.finishProductState);
        dest.writeString(this.userId);
        dest.writeInt(this.stoneId);
        dest.writeInt(this.styleId);
        dest.writeInt(this.labelId);
        dest.writeString(this.finishProductNo);
        dest.writeString(this.name);
        dest.writeString(this.artNo);
        dest.writeInt(this.sort);
        // The raw skuNum is written, not getSkuNum(), so a negative count survives the round trip
        // and is clamped only when read through the getter.
        dest.writeInt(this.skuNum);
        dest.writeString(this.supplier);
        dest.writeString(this.keyword);
        dest.writeLong(this.promotionPrice);
        dest.writeByte(this.isPromotion ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tax);
        dest.writeInt(this.bonusPoints);
        dest.writeInt(this.ratingPoints);
        dest.writeString(this.subhead);
        dest.writeString(this.productUnit);
        dest.writeString(this.weight);
        dest.writeString(this.weightUnit);
        dest.writeString(this.remarks);
        dest.writeString(this.shape);
        dest.writeString(this.describes);
        // Flags are written as stored; the setters have already reduced them to "1" or null, so
        // the reading side does not check them again.
        dest.writeString(this.uploadPhotoFlag);
        dest.writeString(this.uploadWordFlag);
        // These last four strings are written in a different order from their declaration
        // (stoneName, styleName, shapeName, shapeMs); the constructor reads them in this same
        // order, and that match is what keeps them paired correctly.
        dest.writeString(this.stoneName);
        dest.writeString(this.styleName);
        dest.writeString(this.shapeName);
        dest.writeString(this.shapeMs);
    }

    /**
     * Leaves every field at its Java default of 0, false or null until setters fill it.
     */
    public GoodDetailInfoBean() {
    }

    /**
     * Consumes the parcel in exactly the order writeToParcel produced it. It is protected, so
     * other code rebuilds instances through CREATOR.
     */
    protected GoodDetailInfoBean(Parcel in) {
        this.finishProductId = in.readLong();
        this.price = in.readLong();
        this.length = in.readInt();
        this.width = in.readInt();
        this.thickness = in.readInt();
        this.photo = in.readInt();
        this.photoUrl = in.readString();
        // Any non-zero byte counts as true, matching the 1/0 bytes written for booleans.
        this.availableState = in.readByte() != 0;
        this.material = in.readString();
        this.style = in.readString();
        this.originPlace = in.readString();
        this.model = in.readString();
        this.kind = in.readString();
        this.finishProductState = in.readString();
        this.userId = in.readString();
        this.stoneId = in.readInt();
        this.styleId = in.readInt();
        this.labelId = in.readInt();
        this.finishProductNo = in.readString();
        this.name = in.readString();
        this.artNo = in.readString();
        this.sort = in.readInt();
        this.skuNum = in.readInt();
        this.supplier = in.readString();
        this.keyword = in.readString();
        this.promotionPrice = in.readLong();
        this.isPromotion = in.readByte() != 0;
        this.tax = in.readInt();
        this.bonusPoints = in.readInt();
        this.ratingPoints = in.readInt();
        this.subhead = in.readString();
        this.productUnit = in.readString();
        this.weight = in.readString();
        this.weightUnit = in.readString();
        this.remarks = in.readString();
        this.shape = in.readString();
        this.describes = in.readString();
        // Assigned directly, skipping the setter rule; values written by this class are already
        // "1" or null, so the rule still holds.
        this.uploadPhotoFlag = in.readString();
        this.uploadWordFlag = in.readString();
        this.stoneName = in.readString();
        this.styleName = in.readString();
        this.shapeName = in.readString();
        this.shapeMs = in.readString();
    }

    /**
     * The Android Parcelable mechanism looks up this public static field by name to rebuild
     * instances of this class.
     */
    public static final Creator<GoodDetailInfoBean> CREATOR = new Creator<GoodDetailInfoBean>() {
        @Override
        public GoodDetailInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads from the parcel's current
            // position onward.
            return new GoodDetailInfoBean(source);
        }

        @Override
        public GoodDetailInfoBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new GoodDetailInfoBean[size];
        }
    };
}
