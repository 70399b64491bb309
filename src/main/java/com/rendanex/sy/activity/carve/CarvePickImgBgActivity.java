/*
 * Shows a full-screen choice of background colour for a carved image and returns the choice
 * through the activity result. Each colour item puts an English key and a Chinese label into the
 * result intent, sets RESULT_OK and closes. The "no replacement" item returns only the label, so a
 * caller reading the key gets none in that case. Tapping the empty area or cancel closes without
 * setting a result.
 */
package com.rendanex.sy.activity.carve;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseFloatFullActivity;

/**
 * @fuction 选择图片背景
 */
public class CarvePickImgBgActivity extends BaseFloatFullActivity {
    /**
     * Extra holding the machine value: red, blue or white.
     */
    public static final String ExtraResultDataKey = "CarvePickImgBgActivity_ExtraResultDataKey";
    /**
     * Extra holding the label to display; present in every OK result.
     */
    public static final String ExtraResultDataValue = "CarvePickImgBgActivity_ExtraResultDataValue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carve_good_pick_img_bg);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
    }


    @OnClick({R.id.empty_view, R.id.bt_cancel})
    public void onEmptyViewClicked() {
        // No result is set here, unlike the item handlers.
        close();
    }

    @OnClick(R.id.item_none)
    public void onItemNoneClicked() {
        Intent intent = new Intent();
        intent.putExtra(ExtraResultDataValue, "不替换");
        setResult(RESULT_OK, intent);
        close();
    }


    @OnClick(R.id.item_red)
    public void onItemRedClicked() {
        Intent intent = new Intent();
        intent.putExtra(ExtraResultDataKey, "red");
        intent.putExtra(ExtraResultDataValue, "红色");
        setResult(RESULT_OK, intent);
        close();
    }

    @OnClick(R.id.item_blue)
    public void onItemBlueClicked() {
        Intent intent = new Intent();
        intent.putExtra(ExtraResultDataKey, "blue");
        intent.putExtra(ExtraResultDataValue, "蓝色");
        setResult(RESULT_OK, intent);
        close();
    }

    @OnClick(R.id.item_white)
    public void onItemWhiteClicked() {
        Intent intent = new Intent();
        intent.putExtra(ExtraResultDataKey, "white");
        intent.putExtra(ExtraResultDataValue, "白色");
        setResult(RESULT_OK, intent);
        close();
    }

}
