/*
 * Shows a verification-code panel: a code input box, a destination label and a resend text that
 * doubles as a 60-second countdown. Clicking the resend text starts the countdown and asks the
 * registered backEnd to send a code. While the countdown runs the text is grey and unclickable,
 * and onFinish restores its colour and click. When the input box reports completion with at least
 * six characters, the content goes to backEnd.codeEntered. Both callbacks are skipped while no
 * backEnd is set, so setBackEnd must be called first for codes to be sent or checked.
 */
package com.pellenex.easypay.ui.login.chainUn.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.login.chainUn.widget.customview.VerificationCodeView;

public class UnCodeView extends RelativeLayout {
    @BindView(R.id.tv_twe_code)
    TextView tv_twe_code;
    @BindView(R.id.tv_twe_phone)
    TextView tv_twe_phone;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.icv)
    VerificationCodeView icv;
    /**
     * Runs 60 000 ms in total and ticks every 1000 ms, matching the "60s" label set in initDate.
     */
    CountTimer countTimer = new CountTimer(60000, 1000);
    backEnd backEnd;


    public UnCodeView(Context context) {
        super(context);
    }

    @SuppressLint("ResourceType")
    public UnCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        LayoutInflater.from(context).inflate(R.layout.view_un_code, this);
        ButterKnife.bind(this);

        initDate();

        icv.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Log.i("icv_input", icv.getInputContent());
                // Shorter content is ignored, so codeEntered fires only once six or more
                // characters are present.
                if(icv.getInputContent().length()>=6){
                    if(backEnd!=null){
                        backEnd.codeEntered(icv.getInputContent());
                    }
                }
            }

            @Override
            public void deleteContent() {
                Log.i("icv_delete", icv.getInputContent());
            }
        });
    }



    private void initDate() {
        tv_twe_code.setText("60s" + getResources().getString(R.string.reg_code_2));
        tv_twe_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimer();
                if (backEnd != null) {
                    backEnd.sendCode();
                }
            }
        });
    }

    public void setBackEnd(UnCodeView.backEnd backEnd) {
        this.backEnd = backEnd;
    }

    public void setClear() {
        icv.clearInputContent();
    }

    public void startTimer() {
        countTimer.start();
    }


    public void cancelTimer() {
        countTimer.cancel();
    }


    public void setPhoneorMail(String text) {
        tv_twe_phone.setText(text);
    }

    public interface backEnd {
        void codeEntered(String code);
        void sendCode();
    }

    //验证码倒计时
    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Rounds the remaining time to whole seconds, then subtracts one: 59 990 ms gives
            // round(59.99) = 60, shown as "59s".
            int second = (int) (Math.round(Double.valueOf(millisUntilFinished) / 1000) - 1);
            tv_twe_code.setText(String.valueOf(second) + "s" + getResources().getString(R.string.reg_code_2));
            tv_twe_code.setTextColor(getResources().getColor(R.color.text_gray));
            // Blocking clicks on every tick stops a second send request until onFinish makes the
            // text clickable again.
            tv_twe_code.setClickable(false);
        }

        @Override
        public void onFinish() {
            tv_twe_code.setText(getResources().getString(R.string.reg_code_2));
            tv_twe_code.setTextColor(getResources().getColor(R.color.color1));
            tv_twe_code.setClickable(true);
        }
    }
}
