package com.aldalix.dasheng.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * An hours:minutes:seconds countdown made of five TextViews in a row: hours, colon, minutes,
 * colon, seconds. The setters style each part and return this so they can be chained. The time is
 * given in seconds and counts down once a second after startCountDown.
 */
public class CountDownView extends LinearLayout {

    private final TextView hourTv;
    private final TextView hourColonTv;
    private final TextView minuteTv;
    private final TextView minuteColonTv;
    private final TextView secondTv;

    /**
     * Seconds left.
     */
    private long countTime;
    private CountDownEndListener countDownEndListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countTime <= 0) return;
            countTime--;
            showTime();
            if (countTime > 0) {
                postDelayed(this, 1000);
            } else if (countDownEndListener != null) {
                countDownEndListener.onCountDownEnd();
            }
        }
    };

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        hourTv = addPart("00");
        hourColonTv = addPart(":");
        minuteTv = addPart("00");
        minuteColonTv = addPart(":");
        secondTv = addPart("00");
    }

    private TextView addPart(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Sets the time left, in seconds, and shows it. A running countdown goes on from the new
     * time.
     */
    public CountDownView setCountTime(long countTime) {
        this.countTime = Math.max(0, countTime);
        showTime();
        return this;
    }

    /**
     * Starts ticking down from the time set, replacing a countdown already running. Nothing ticks
     * when no time is left, and the end listener is only told when a countdown reaches zero.
     */
    public CountDownView startCountDown() {
        removeCallbacks(tick);
        if (countTime > 0) {
            postDelayed(tick, 1000);
        }
        return this;
    }

    public CountDownView setCountDownEndListener(CountDownEndListener listener) {
        this.countDownEndListener = listener;
        return this;
    }

    private void showTime() {
        long hours = countTime / 3600;
        long minutes = countTime % 3600 / 60;
        long seconds = countTime % 60;
        hourTv.setText(String.format(Locale.US, "%02d", hours));
        minuteTv.setText(String.format(Locale.US, "%02d", minutes));
        secondTv.setText(String.format(Locale.US, "%02d", seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        // A countdown off screen stops, so its end is not reported to a screen that is gone.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    // ---- hours ----

    public CountDownView setHourTvBackgroundColorHex(String colorHex) {
        hourTv.setBackgroundColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setHourTvTextColorHex(String colorHex) {
        hourTv.setTextColor(Color.parseColor(colorHex));
        return this;
    }

    /**
     * Padding in dp: left, top, right, bottom.
     */
    public CountDownView setHourTvPadding(int left, int top, int right, int bottom) {
        setPaddingDp(hourTv, left, top, right, bottom);
        return this;
    }

    public CountDownView setHourTvGravity(CountDownViewGravity gravity) {
        hourTv.setGravity(gravity.gravity);
        return this;
    }

    /**
     * Text size in sp.
     */
    public CountDownView setHourTvTextSize(int sp) {
        hourTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    // ---- colon after the hours ----

    public CountDownView setHourColonTvBackgroundColorHex(String colorHex) {
        hourColonTv.setBackgroundColor(Color.parseColor(colorHex));
        return this;
    }

    /**
     * Width and height in dp; 0 keeps the size of the text.
     */
    public CountDownView setHourColonTvSize(int width, int height) {
        setSizeDp(hourColonTv, width, height);
        return this;
    }

    public CountDownView setHourColonTvTextColorHex(String colorHex) {
        hourColonTv.setTextColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setHourColonTvGravity(CountDownViewGravity gravity) {
        hourColonTv.setGravity(gravity.gravity);
        return this;
    }

    public CountDownView setHourColonTvTextSize(int sp) {
        hourColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    // ---- minutes ----

    public CountDownView setMinuteTvBackgroundColorHex(String colorHex) {
        minuteTv.setBackgroundColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setMinuteTvTextColorHex(String colorHex) {
        minuteTv.setTextColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setMinuteTvTextSize(int sp) {
        minuteTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public CountDownView setMinuteTvPadding(int left, int top, int right, int bottom) {
        setPaddingDp(minuteTv, left, top, right, bottom);
        return this;
    }

    // ---- colon after the minutes ----

    public CountDownView setMinuteColonTvSize(int width, int height) {
        setSizeDp(minuteColonTv, width, height);
        return this;
    }

    public CountDownView setMinuteColonTvTextColorHex(String colorHex) {
        minuteColonTv.setTextColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setMinuteColonTvTextSize(int sp) {
        minuteColonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    // ---- seconds ----

    public CountDownView setSecondTvBackgroundColorHex(String colorHex) {
        secondTv.setBackgroundColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setSecondTvTextColorHex(String colorHex) {
        secondTv.setTextColor(Color.parseColor(colorHex));
        return this;
    }

    public CountDownView setSecondTvPadding(int left, int top, int right, int bottom) {
        setPaddingDp(secondTv, left, top, right, bottom);
        return this;
    }

    public CountDownView setSecondTvTextSize(int sp) {
        secondTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void setPaddingDp(TextView textView, int left, int top, int right, int bottom) {
        textView.setPadding(dp(left), dp(top), dp(right), dp(bottom));
    }

    private void setSizeDp(TextView textView, int width, int height) {
        LayoutParams params = (LayoutParams) textView.getLayoutParams();
        params.width = width > 0 ? dp(width) : LayoutParams.WRAP_CONTENT;
        params.height = height > 0 ? dp(height) : LayoutParams.WRAP_CONTENT;
        textView.setLayoutParams(params);
    }

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    /**
     * Where a part's text sits inside its box.
     */
    public enum CountDownViewGravity {
        GRAVITY_CENTER(Gravity.CENTER);

        private final int gravity;

        CountDownViewGravity(int gravity) {
            this.gravity = gravity;
        }
    }
}
