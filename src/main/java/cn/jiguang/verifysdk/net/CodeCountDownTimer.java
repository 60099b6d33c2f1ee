/*
 * Runs a retry countdown on a TextView. Each tick disables clicks and shows the remaining seconds
 * in red, followed by grey text. When the countdown finishes, the view becomes a clickable blue
 * prompt again.
 */
package cn.jiguang.verifysdk.net;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CodeCountDownTimer extends CountDownTimer {
    private TextView textView;

    public CodeCountDownTimer(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "秒后重试");
        //设置按钮为灰色，这时是不能点击的
        textView.setTextColor(Color.parseColor("#A2A3AC"));
        SpannableString span = new SpannableString(textView.getText().toString());
        //获取倒计时的秒钟，设置倒计时秒钟的颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // The red span covers only the digits. For example, 59400 ms gives "59秒后重试", and
        // characters 0 and 1 turn red.
        span.setSpan(colorSpan, 0, String.valueOf(millisUntilFinished / 1000).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(span);

    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
        textView.setTextColor(Color.parseColor("#3B7BFF"));
    }
}
