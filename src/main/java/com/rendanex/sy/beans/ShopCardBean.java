package com.rendanex.sy.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One cart line: a single good (type 0), a configured good (15) or a designer's bundle (16).
 * Prices are in fen.
 */
public class ShopCardBean implements Parcelable {

    private String id;
    private int num;
    private long price;
    private int type;
    private String photoUrl;
    private String word;
    private List<GoodItemInfo> commonGoodsPojoList;
    private boolean checked;

    public ShopCardBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public List<GoodItemInfo> getCommonGoodsPojoList() {
        return commonGoodsPojoList;
    }

    public void setCommonGoodsPojoList(List<GoodItemInfo> commonGoodsPojoList) {
        this.commonGoodsPojoList = commonGoodsPojoList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The line's main good: the first of goodsType "1", else the first good; null without goods. */
    public GoodItemInfo getGoodItem() {
        if (commonGoodsPojoList == null || commonGoodsPojoList.isEmpty()) return null;
        for (GoodItemInfo goodItemInfo : commonGoodsPojoList) {
            if ("1".equals(goodItemInfo.getGoodsType())) {
                return goodItemInfo;
            }
        }
        return commonGoodsPojoList.get(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(num);
        dest.writeLong(price);
        dest.writeInt(type);
        dest.writeString(photoUrl);
        dest.writeString(word);
        dest.writeTypedList(commonGoodsPojoList);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected ShopCardBean(Parcel in) {
        id = in.readString();
        num = in.readInt();
        price = in.readLong();
        type = in.readInt();
        photoUrl = in.readString();
        word = in.readString();
        commonGoodsPojoList = in.createTypedArrayList(GoodItemInfo.CREATOR);
        checked = in.readByte() != 0;
    }

    public static final Creator<ShopCardBean> CREATOR = new Creator<ShopCardBean>() {
        @Override
        public ShopCardBean createFromParcel(Parcel source) {
            return new ShopCardBean(source);
        }

        @Override
        public ShopCardBean[] newArray(int size) {
            return new ShopCardBean[size];
        }
    };

    /** One good in a cart line or an order item ("1" = main good, "5" = packaging, not counted). */
    public static class GoodItemInfo implements Parcelable {
        private String id;
        private String name;
        private String photo;
        private int num;
        private long price;
        private String goodsType;
        private int stock;
        private String processPhotoUrl;
        private String processWord;

        public GoodItemInfo() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public void setGoodsType(String goodsType) {
            this.goodsType = goodsType;
        }

        /** 0 means unknown: the cart then limits the count to the current one. */
        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getProcessPhotoUrl() {
            return processPhotoUrl;
        }

        public void setProcessPhotoUrl(String processPhotoUrl) {
            this.processPhotoUrl = processPhotoUrl;
        }

        public String getProcessWord() {
            return processWord;
        }

        public void setProcessWord(String processWord) {
            this.processWord = processWord;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(photo);
            dest.writeInt(num);
            dest.writeLong(price);
            dest.writeString(goodsType);
            dest.writeInt(stock);
            dest.writeString(processPhotoUrl);
            dest.writeString(processWord);
        }

        protected GoodItemInfo(Parcel in) {
            id = in.readString();
            name = in.readString();
            photo = in.readString();
            num = in.readInt();
            price = in.readLong();
            goodsType = in.readString();
            stock = in.readInt();
            processPhotoUrl = in.readString();
            processWord = in.readString();
        }

        public static final Creator<GoodItemInfo> CREATOR = new Creator<GoodItemInfo>() {
            @Override
            public GoodItemInfo createFromParcel(Parcel source) {
                return new GoodItemInfo(source);
            }

            @Override
            public GoodItemInfo[] newArray(int size) {
                return new GoodItemInfo[size];
            }
        };
    }
}
