/*
 * Displays the text of a scanned QR code, passed in the ExtraScanResult extra. The text is made
 * selectable and is copied to the clipboard as soon as the screen opens.
 */
package com.rendanex.sy.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.utils.ClipUtils;

public class QrScanResultActivity extends BaseHeadActivity {
    @BindView(R.id.scan_result)
    TextView scanResult;
    public static final String ExtraScanResult="QrScanResultActivity_ExtraScanResult";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan_result);
        ButterKnife.bind(this);
        setStatusBarColorPrimary();
        setTitleLines("二维码扫描结果","QRInformation");
        initView();
    }

    private void initView() {
        // Selectable text lets the user copy part of the result, while the clipboard copy below
        // takes all of it.
        scanResult.setTextIsSelectable(true);
        String data=getIntent().getStringExtra(ExtraScanResult);
        scanResult.setText(data);
        ClipUtils.clipCopy(this,data);
    }
}
