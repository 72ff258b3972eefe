package com.aldalix.dasheng.custom.signin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.aldalix.dasheng.bean.PrizeDataBean;
import com.aldalix.dasheng.listener.OnSignStopListener;

import java.util.List;

/**
 * The sign-in lottery panel: a 3x3 grid whose eight outer cells hold prizes around an empty
 * centre. While a game runs, a highlight travels round the ring clockwise; tryToStop lets it slow
 * down and come to rest on a cell, and then OnSignStopListener is told.
 *
 * Two orders are used. setData fills the cells row by row, left to right, skipping the centre:
 * list positions 0, 1, 2 are the top row, 3 and 4 the left and right of the middle row, 5, 6, 7
 * the bottom row. tryToStop takes the clockwise ring index from the top-left cell: 0, 1, 2 the top
 * row, 3 the right of the middle row, 4, 5, 6 the bottom row from right to left, 7 the left of
 * the middle row.
 */
public class LuckyMonkeyPanelView extends LinearLayout {

    private static final int RING_SIZE = 8;
    /**
     * Ring index of each cell in row order (the centre skipped).
     */
    private static final int[] ROW_ORDER_TO_RING = {0, 1, 2, 7, 3, 6, 5, 4};
    private static final int FAST_DELAY = 60;
    private static final int SLOW_DELAY = 300;
    /**
     * How many steps the highlight slows down over before it stops.
     */
    private static final int SLOW_STEPS = 8;

    /**
     * The cells in clockwise ring order.
     */
    private final PanelItemView[] ring = new PanelItemView[RING_SIZE];
    private int current = -1;
    private boolean running = false;
    /**
     * Steps still to go once a stop was asked for; -1 while none was asked.
     */
    private int stepsLeft = -1;
    private OnSignStopListener onSignStopListener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            moveTo((current + 1) % RING_SIZE);
            if (stepsLeft > 0) {
                stepsLeft--;
            }
            if (stepsLeft == 0) {
                running = false;
                stepsLeft = -1;
                if (onSignStopListener != null) {
                    onSignStopListener.onStop();
                }
                return;
            }
            int delay = FAST_DELAY;
            if (stepsLeft > 0 && stepsLeft <= SLOW_STEPS) {
                delay = FAST_DELAY + (SLOW_DELAY - FAST_DELAY) * (SLOW_STEPS - stepsLeft + 1) / SLOW_STEPS;
            }
            postDelayed(this, delay);
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int cell = 0;
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            for (int column = 0; column < 3; column++) {
                LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                if (row == 1 && column == 1) {
                    rowLayout.addView(new View(context), params);
                } else {
                    PanelItemView item = new PanelItemView(context);
                    ring[ROW_ORDER_TO_RING[cell++]] = item;
                    rowLayout.addView(item, params);
                }
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    /**
     * Shows the first eight prizes, in row order. Cells without a prize keep what they showed.
     */
    public void setData(List<PrizeDataBean> prizes) {
        for (int i = 0; i < prizes.size() && i < RING_SIZE; i++) {
            ring[ROW_ORDER_TO_RING[i]].setData(prizes.get(i));
        }
    }

    /**
     * Starts the highlight travelling round the ring from where it last stopped.
     */
    public void startGame() {
        if (running) return;
        running = true;
        stepsLeft = -1;
        removeCallbacks(step);
        post(step);
    }

    /**
     * Lets the running highlight make at least one more full round, slowing down, and come to
     * rest on the cell at ring index position (an index past the ring wraps round).
     */
    public void tryToStop(int position) {
        if (!running) return;
        int target = position % RING_SIZE;
        int from = current < 0 ? RING_SIZE - 1 : current;
        stepsLeft = (target - from + RING_SIZE) % RING_SIZE + RING_SIZE;
    }

    public boolean isGameRunning() {
        return running;
    }

    public void setOnSignStopListener(OnSignStopListener listener) {
        this.onSignStopListener = listener;
    }

    private void moveTo(int index) {
        if (current >= 0) {
            ring[current].setFocus(false);
        }
        current = index;
        ring[current].setFocus(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The screen is gone: the game ends without telling anyone.
        removeCallbacks(step);
        running = false;
        super.onDetachedFromWindow();
    }
}
