/*
 * Makes a countdown button. send checks the phone input, disables the button and posts the number.
 * A successful answer starts tick, which shows the seconds left once a second and enables the
 * button again at zero. left is the shared state: 0 means idle, and above 0 means a countdown is
 * running.
 */
package com.xin.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.xin.common.keep.http.HttpX;
import com.xin.common.keep.http.bean.BaseBean;
import com.xin.common.keep.http.callback.HttpCallBack;

/**
 * The "get code" button: a tap sends an SMS code to the number in the phone input
 * (ThirdParty/SMS/sendCode, field mobile) and, once sent, counts down 60 s ("60s", "59s", ...)
 * before it can be used again.
 */
public class VerifyGetBt extends AppCompatTextView {

    static final int Seconds = 60;

    private EditText phoneEt;
    private CharSequence normalText;
    private int left;
    private long startAt;
    /**
     * One Runnable instance, so removeCallbacks in onDetachedFromWindow matches what tick posted.
     */
    private final Runnable tick = this::tick;

    public VerifyGetBt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (getText().length() == 0) {
            setText("获取验证码");
        }
        setOnClickListener(v -> send());
    }

    public void setPhoneEt(EditText phoneEt) {
        this.phoneEt = phoneEt;
    }

    private void send() {
        // A missing input counts as an empty number, which fails the check below.
        String phone = phoneEt == null ? "" : phoneEt.getText().toString().trim();
        if (!phone.matches("\\d{11}")) {
            Toast.makeText(getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the request, so repeated taps cannot send twice while it is in flight.
        setEnabled(false);
        HttpX.postData("ThirdParty/SMS/sendCode")
                .params("mobile", phone)
                .execute(new HttpCallBack<BaseBean>(getContext()) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        // Kept before tick overwrites the text, so it can be restored when the
                        // countdown ends.
                        normalText = getText();
                        startAt = SystemClock.uptimeMillis();
                        left = Seconds;
                        tick();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // left is still 0 here only when no countdown was started, so the button
                        // comes back for another try; a running countdown enables it again by
                        // itself.
                        if (left == 0) {
                            setEnabled(true);
                        }
                    }
                });
    }

    private void tick() {
        if (left == 0) {
            setText(normalText);
            setEnabled(true);
            return;
        }
        setText(left + "s");
        // Trace: from left 60 the texts run from 60s down to 1s. The tick after 1s is due 60000 ms
        // after startAt, finds left at 0 and restores the text.
        left--;
        // each second counted from the start, so late ticks do not add up
        long next = startAt + (Seconds - left) * 1000L;
        // A tick already past its due time runs at once instead of with a negative delay.
        postDelayed(tick, Math.max(0, next - SystemClock.uptimeMillis()));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending ticks, so none runs against a detached view.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
