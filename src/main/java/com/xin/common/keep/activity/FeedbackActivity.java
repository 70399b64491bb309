/*
 * Validates the trimmed feedback text, then posts it together with the trimmed contact through
 * HttpX, with this activity given to HttpCallBack. Only a successful answer toasts and closes the
 * screen.
 */
package com.xin.common.keep.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.rendanex.sy.R;
import com.xin.common.keep.base.BaseHeadActivity;
import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.HttpCallBack;

/** The user's feedback (and an optional contact), sent to User/Feedback/add. */
public class FeedbackActivity extends BaseHeadActivity {

    private EditText contentEt;
    private EditText contactEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xin_activity_feedback);
        setTitleLines("意见反馈", "Feedback");
        contentEt = findViewById(R.id.xin_feedback_content);
        contactEt = findViewById(R.id.xin_feedback_contact);
        findViewById(R.id.xin_feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming makes whitespace-only input count as empty, so it is stopped with a toast
        // before any request is made.
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast("请输入反馈内容");
            return;
        }
        // The contact is optional and is sent even when empty.
        String contact = contactEt.getText().toString().trim();
        HttpX.postData("User/Feedback/add")
                .params("content", content)
                .params("contact", contact)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        // Only success is handled here; on any other outcome the screen stays open
                        // with the typed text.
                        toast("提交成功");
                        close();
                    }
                });
    }
}
