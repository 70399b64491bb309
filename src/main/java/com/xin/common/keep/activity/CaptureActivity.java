package com.xin.common.keep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.rendanex.sy.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xin.common.keep.base.BaseHeadActivity;

/**
 * The QR scan screen. The camera is a device this build has not, so this stands in for the scanner:
 * the "scanned" text is typed (or handed in with ExtraStandInText) and confirmed. The answer follows
 * the lib_zxing contract (CodeUtils): RESULT_OK with the extras result_type (1 success, 2 failure:
 * nothing read) and result_string; back gives RESULT_CANCELED.
 */
public class CaptureActivity extends BaseHeadActivity {

    /** Stand-in only: the text to show as scanned, already in the field. */
    public static final String ExtraStandInText = "CaptureActivity_ExtraStandInText";

    private EditText textEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_activity_capture);
        setTitleLines("扫一扫", null);
        textEt = findViewById(R.id.xin_capture_text);
        textEt.setText(getIntent().getStringExtra(ExtraStandInText));
        findViewById(R.id.xin_capture_ok).setOnClickListener(v -> onScanned(textEt.getText().toString()));
    }

    private void onScanned(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(CodeUtils.RESULT_TYPE, TextUtils.isEmpty(text) ? CodeUtils.RESULT_FAILED : CodeUtils.RESULT_SUCCESS);
        bundle.putString(CodeUtils.RESULT_STRING, text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        close();
    }
}
