/*
 * Pairs a view type, fixed in the constructor, with any payload object; getItemType lets a
 * multi-type adapter choose the row layout, and setObject returns this so it can be chained.
 */
package com.xin.common.keep.recycleview;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A list row of a given view type carrying any object. */
public class BaseMultiItemEntity implements MultiItemEntity {

    private final int itemType;
    private Object object;

    public BaseMultiItemEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }

    public BaseMultiItemEntity setObject(Object object) {
        this.object = object;
        return this;
    }
}
