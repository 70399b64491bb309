/*
 * Lets a choice row travel through an Intent or Bundle as a Parcelable, keeping its id, title and
 * picked flag.
 */
package com.xin.common.keep.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One choice of the bottom select list: an id, the title shown, and whether it was picked. */
public class SelectBean implements Parcelable {

    private String id;
    private String title;
    /**
     * The public constructor leaves this false; only setSelect and the parcel constructor change
     * it.
     */
    private boolean select;

    public SelectBean(String id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one method without
     * the other scrambles the values.
     */
    protected SelectBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        // The flag travels as one byte: 1 when picked, 0 otherwise.
        select = in.readByte() != 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SelectBean> CREATOR = new Creator<SelectBean>() {
        @Override
        public SelectBean createFromParcel(Parcel in) {
            return new SelectBean(in);
        }

        @Override
        public SelectBean[] newArray(int size) {
            return new SelectBean[size];
        }
    };
}
