/*
 * Draws a square lottery board and runs its marquee: a rounded outer band of blinking lamps around
 * a 3×3 grid of prize cards, sized from the smaller screen edge rather than the parent's measure
 * specs. Each onDraw paints the board and then schedules the next frame itself, 800 ms later while
 * idle so the lamps blink, and 50 ms later while spinning so the lit card moves one step round the
 * outer eight cards. Tapping the centre card fetches a draw result through RxJava, and the server
 * id becomes a stop step. When cardStep reaches that step, a delayed task resets the state and
 * shows a prize or no-prize dialog for the lit card.
 */
package com.aldalix.dasheng.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.LotteryDrawResultPackage;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.utils.DialogHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * <p>使用WindowManager获取屏幕尺寸，不加标题栏计算<p/>
 * <p/>
 * description: 九宫格抽奖动画
 */
public class LotteryView extends View {
    /**
     * Static, so the ratio read from one view's attribute at index 4 stays as the default for
     * every LotteryView created afterwards in the process.
     */
    private static float sizeRatio = 0.85f;  // View默认占屏幕85%（长宽较小值）
    /**
     * View中所有尺寸都是基于屏幕尺寸进行计算
     */
    private int screenWidth;  // 屏幕宽度
    private int screenHeight;  // 屏幕高度

    /**
     * Side of the square view in pixels: min(screenWidth, screenHeight) × sizeRatio. For example,
     * a 1080×1920 screen at 0.85 gives 918.
     */
    private int viewSize;  // 此View的长宽 （正方形）
    private int outerCircleWidth;  // 外圈圈宽
    private int outerCircleBgColor;  // 外圈背景颜色
    private int smallCircleRadius;  // 外圈上小圆圈半径
    private int blueCircleColor;  // 蓝色
    private int yellowCircleColor;  // 黄色
    private int cardSize;  // 单个卡片尺寸
    private int cardBlank;  // 卡片之间空白处
    private int innerCircleBgColor;  // 内圆背景颜色

    /**
     * Grows by one on each 50 ms frame while spinning. cardStep % 9 picks the lit card in
     * isHighlighted, and advanceStep compares the raw value for equality with targetPosition to
     * stop.
     */
    private int cardStep;  // 跑马灯步数
    /**
     * Only its parity matters: drawLamps swaps the yellow and blue lamps each time it changes.
     */
    private int tick;  // 外圈小圆圈闪烁计数
    /**
     * Set by the result callback or the start dialog, and cleared by PrizeAnimationTask, the
     * result dialog's OK and a detach. While it is true the frame loop runs at 50 ms and the lit
     * card gets the highlight colour.
     */
    private boolean spinning;  // 是否正在旋转中

    int result;  // 外部设置的结果
    // 对应服务器数据
    private String prizeImageUrl;
    /**
     * Step at which the marquee stops. It starts as the XML attribute at index 1, getResult later
     * sets it to laps * 9 + offset, and a detach sets it back to 0.
     */
    private int targetPosition;// 跑马灯停止时的步数

    /**
     * Set once getResult has computed a stop. Together with targetPosition it decides whether the
     * next fetch computes a new one; a detach clears it.
     */
    private boolean resultFetched;

    /**
     * Last msg returned by the server. The string "0" is both its starting value and the one msg
     * value that opens no result dialog.
     */
    private String lastMessage = "0";
    private int cardBgColor; // 卡片底色
    private int centerCardTextColor;  // 卡片文字颜色
    private int centerCardBgColor;  // 高亮卡片背景颜色
    private int defaultCenterColor; // 默认颜色
    private float innerTextSize;    // 内圈文字大小
    private float innerBigTextSize;     // 内圈文字大小 (特殊)
    /**
     * Becomes true after the first drawCards pass, after which cardBounds is never appended again,
     * so the hit areas keep the geometry of the first frame.
     */
    private boolean boundsRecorded = false;  // 是否已记录卡片坐标

    private Paint outerPaint;  // 外圈圆圈画笔
    private Paint innerCardPaint;  // 内圈卡片画笔
    private Paint smallCirclePaint;  // 小圆圈画笔
    private Paint textPaint;  // 内框画笔
    private Rect textBounds = new Rect();  // 文字（矩形）尺寸（重复利用）
    private int innerCardTextColor;  // 内框颜色
    private AlertDialog dialog;  // 弹出框
    private Context context;
    Boolean hasNumber = false;  // 是否还有抽奖次数
    private int[] picData;  // 内圈九宫格图片数据 - 包含中心点
    private String[] stringList;  // 内圈文字数据 - 包含中心点
    /**
     * One bitmap per card in the same 0–8 grid order as the text. drawCard reads it by position
     * whenever the list is non-empty.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    // 到达目标步数后是否正在停止
    private boolean stopping = false;

    /**
     * Hit area of each card in grid index order: first holds (left, right) and second holds (top,
     * bottom), in view pixels.
     */
    private ArrayList<Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>> cardBounds;

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryView(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        init(context, attributeSet);
    }

    /**
     * 初始化参数：控件尺寸，颜色等
     */
    private void init(Context context, AttributeSet attributeSet) {
        // Kept for inflating dialog layouts and building AlertDialogs after construction.
        this.context = context;
        // Attributes are read first so the lamp colour checks below can fall back to resources
        // only where the attribute was missing.
        readAttributes(context, attributeSet);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(display);  // 获取屏幕尺寸数据，并赋值
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;

        // 设置控件总尺寸
        viewSize = (int) ((screenWidth < screenHeight ? screenWidth : screenHeight) * sizeRatio);  // 取屏幕尺寸较小一边
        innerTextSize = context.getResources().getDimension(R.dimen.lotteryview_inner_card_text_size);
        innerBigTextSize = context.getResources().getDimension(R.dimen.lotteryview_inner_card_big_text_size);

        outerCircleWidth = (int) context.getResources().getDimension(R.dimen.lotteryview_outer_circle_width);

        cardBlank = (int) context.getResources().getDimension(R.dimen.lotteryview_inner_card_blank);
        // Three cards and four gaps fill the inner square. With viewSize 918, no padding,
        // outerCircleWidth 30 and cardBlank 10, this gives (918 − 60 − 40) / 3 = 272 after integer
        // division.
        cardSize = (viewSize - getPaddingLeft() - getPaddingRight() - outerCircleWidth * 2 - cardBlank * 4) / 3;
        smallCircleRadius = (int) context.getResources().getDimension(R.dimen.lotteryview_outer_small_circle_radius);
        centerCardTextColor = context.getResources().getColor(R.color.center_card_text_black);
        centerCardBgColor = context.getResources().getColor(R.color.center_card_bg_color);

        outerCircleBgColor = context.getResources().getColor(R.color.outer_circle_bg_color);
        defaultCenterColor = context.getResources().getColor(R.color.center_card_bg_color);
        outerPaint = new Paint();
        outerPaint.setColor(outerCircleBgColor);
        // 抗锯齿效果
        outerPaint.setAntiAlias(true);
        outerPaint.setStrokeWidth(outerCircleWidth);
        outerPaint.setStyle(Paint.Style.FILL);

        // An attribute value of 0 counts as unset, so a fully transparent colour given in XML is
        // replaced by the resource colour.
        blueCircleColor = blueCircleColor != 0 ? blueCircleColor : context.getResources().getColor(R.color.small_circle_color_blue);
        yellowCircleColor = yellowCircleColor != 0 ? yellowCircleColor : context.getResources().getColor(R.color.small_circle_color_yellow);
        smallCirclePaint = new Paint();
        smallCirclePaint.setColor(blueCircleColor);
        smallCirclePaint.setAntiAlias(true);
        outerPaint.setStyle(Paint.Style.FILL);

        innerCircleBgColor = context.getResources().getColor(R.color.inner_circle_bg_color);
        innerCardPaint = new Paint();
        innerCardPaint.setAntiAlias(true);
        innerCardPaint.setColor(innerCircleBgColor);
        innerCardPaint.setStyle(Paint.Style.FILL);

        // 内框颜色
        innerCardTextColor = context.getResources().getColor(R.color.inner_card_text_color);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(innerCardTextColor);
        textPaint.setStyle(Paint.Style.FILL);

        // Filled on the first drawCards call; until then getCardAt finds no card and returns 0 for
        // every touch.
        cardBounds = new ArrayList<>();
    }

    /**
     * @param context      使用元素，获取主题等
     * @param attributeSet 属性
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LotteryView);
        // Values are read by raw index into the LotteryView styleable array, so each index must
        // match that array's attribute order.
        blueCircleColor = typedArray.getColor(3, 0);
        yellowCircleColor = typedArray.getColor(2, 0);
        targetPosition = typedArray.getInt(1, 0);
        sizeRatio = typedArray.getFloat(4, sizeRatio);
        cardBgColor = typedArray.getColor(0, Color.parseColor("#ffffff"));
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 设定尺寸条件，防止根据父布局等因素“改变”
        setMeasuredDimension(viewSize, viewSize);
    }

    /**
     * Paint order matters: the ring, lamps and inner frame go first so the cards sit on top. The
     * two advance calls come last because they schedule the next frame, which is what keeps both
     * animations running.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 画外圈大方形 - 有圆角
        drawOuterRing(canvas);

        // 黄色与蓝色循环自动更换
        drawLamps(canvas);

        drawInnerFrame(canvas);

        // 画内侧方块
        drawCards(canvas);

        // While idle, every draw, whatever triggered it, queues another redraw 800 ms later; this
        // self-scheduling is the whole blink loop.
        advanceTick();

        // 跑马灯前进一步
        advanceStep();
    }

    /**
     * 画外圈大方块 - 作出镂空的过程（隐藏内部镂空的部分）
     *
     * @param canvas canvas
     */
    private void drawOuterRing(Canvas canvas) {
        // 镂空的操作，隐藏内部部分
        canvas.save();
        // DIFFERENCE removes the inner square from the clip, so the rounded rectangle below paints
        // only the band outerCircleWidth wide. save and restore keep this clip from hiding the
        // lamps and cards drawn afterwards.
        canvas.clipRect(outerCircleWidth + getPaddingLeft(), outerCircleWidth + getPaddingTop(), viewSize - outerCircleWidth - getPaddingRight(),
                viewSize - outerCircleWidth - getPaddingBottom(), Region.Op.DIFFERENCE);
        // 画出外圈大方块
        canvas.drawRoundRect(getPaddingLeft(), getPaddingTop(), viewSize - getPaddingRight(),
                viewSize - getPaddingBottom(), 20, 20, outerPaint);
        canvas.restore();
    }

    /**
     * 画外圈上相间的小圆圈（亮暗次数需要判定，和次数奇偶性有关）
     *
     * @param canvas canvas
     */
    private void drawLamps(Canvas canvas) {
        // tick parity chooses which lamps are yellow. The left column uses the opposite parity so
        // the colours still alternate across the top-left corner.
        int whichColor = tick % 2;
        // 外圈内侧宽度（去掉拐角2个外圈宽位置）
        int horizontalLampWidth = viewSize - outerCircleWidth * 2 - getPaddingLeft() - getPaddingRight();
        // 上侧小圆圈
        for (int i = 0; i < 10; i++) {
            if (i % 2 == whichColor) {
                smallCirclePaint.setColor(yellowCircleColor);
            } else {
                smallCirclePaint.setColor(blueCircleColor);
            }
            // The gap between slots is (horizontalLampWidth − 18r) / 9 with integer division. With
            // 858 and r = 8 that is (858 − 144) / 9 = 79, so centres sit 16 + 79 = 95 px apart,
            // starting at the ring's inner edge; lamp 9 lands at x = 30 + 9·95 = 885. y is the
            // middle of the top band.
            canvas.drawCircle(getPaddingLeft() + outerCircleWidth + smallCircleRadius * 2 * i
                            + (horizontalLampWidth - smallCircleRadius * 2 * 9) / 9 * i,
                    getPaddingTop() + smallCircleRadius + (outerCircleWidth - smallCircleRadius * 2) / 2, smallCircleRadius, smallCirclePaint);
        }

        // 下侧小圆圈
        for (int i = 0; i < 10; i++) {
            if (i % 2 == whichColor) {
                smallCirclePaint.setColor(yellowCircleColor);
            } else {
                smallCirclePaint.setColor(blueCircleColor);
            }
            // Same x positions as the top row; y adds the same centring offset to the top edge of
            // the bottom band.
            canvas.drawCircle(getPaddingLeft() + outerCircleWidth + smallCircleRadius * 2 * i
                            + (horizontalLampWidth - smallCircleRadius * 2 * 9) / 9 * i,
                    viewSize - outerCircleWidth - getPaddingBottom() + smallCircleRadius + (outerCircleWidth - smallCircleRadius * 2) / 2, smallCircleRadius, smallCirclePaint);
        }

        // 左侧小圆圈 - 须与上侧错位一格才行
        for (int i = 0; i < 9; i++) {
            // whichColor == 0 ? 1 : 0 inverts the parity, so left lamp i takes the opposite colour
            // from top lamp i.
            if (i % 2 == (whichColor == 0 ? 1 : 0)) {
                smallCirclePaint.setColor(yellowCircleColor);
            } else {
                smallCirclePaint.setColor(blueCircleColor);
            }

            // Centred horizontally in the left band. The nine rows start 2·outerCircleWidth below
            // the top padding and reuse the top row's spacing.
            canvas.drawCircle(getPaddingLeft() + outerCircleWidth / 2, getPaddingTop() + outerCircleWidth * 2 + smallCircleRadius * 2 * i
                            + (horizontalLampWidth - smallCircleRadius * 2 * 9) / 9 * i,
                    smallCircleRadius, smallCirclePaint);
        }

        // 右侧小圆圈 - 颜色与上侧一致
        for (int i = 0; i < 9; i++) {
            if (i % 2 == whichColor) {
                smallCirclePaint.setColor(yellowCircleColor);
            } else {
                smallCirclePaint.setColor(blueCircleColor);
            }

            // Mirrors the left column at the centre of the right band, but keeps the top row's
            // parity.
            canvas.drawCircle(viewSize - outerCircleWidth / 2 - getPaddingRight(), getPaddingTop() + outerCircleWidth * 2 + smallCircleRadius * 2 * i
                            + (horizontalLampWidth - smallCircleRadius * 2 * 9) / 9 * i,
                    smallCircleRadius, smallCirclePaint);
        }
    }

    /**
     * 画内层框
     *
     * @param canvas
     */
    private void drawInnerFrame(Canvas canvas) {
        // Fills the whole inner square with textPaint, whose colour is innerCardTextColor, so that
        // colour shows in the gaps between cards.
        canvas.drawRect(getPaddingLeft() + outerCircleWidth, getPaddingTop() + outerCircleWidth, viewSize - getPaddingRight() - outerCircleWidth,
                viewSize - getPaddingBottom() - outerCircleWidth, textPaint);
    }

    /**
     * 画内侧卡片 - 共分为3行3列
     *
     * @param canvas
     */
    private void drawCards(Canvas canvas) {
        // 单个卡片的左右位置
        int lefti, topi, righti, bottomi;
        // Index i runs row by row: column i % 3 and row i / 3, with one cardBlank before each
        // card. For i = 4 and the sizes above, left = 30 + 272 + 2·10 = 322.
        for (int i = 0; i < 9; i++) {
            lefti = getPaddingLeft() + outerCircleWidth + cardSize * (i % 3) + cardBlank * (i % 3 + 1);
            topi = getPaddingTop() + outerCircleWidth + cardSize * (i / 3) + cardBlank * (i / 3 + 1);
            righti = lefti + cardSize;
            bottomi = topi + cardSize;
            // Bounds are appended only on the first pass, so cardBounds ends with exactly nine
            // entries in index order.
            if (!boundsRecorded) cardBounds.add(new Pair<Pair<Integer, Integer>, Pair<Integer, Integer>>(
                    new Pair<Integer, Integer>(lefti, righti),
                    new Pair<Integer, Integer>(topi, bottomi)));
            drawCard(canvas, lefti, topi, righti, bottomi, i);
        }
        boundsRecorded = true;
    }

    /**
     * 画出单个的卡片
     *
     * @param canvas
     * @param lefti
     * @param topi
     * @param righti
     * @param bottomi
     * @param position
     */
    private void drawCard(Canvas canvas, int lefti, int topi, int righti, int bottomi, int position) {
        // highlight only matters while spinning; when idle, every card keeps cardBgColor.
        boolean highlight = isHighlighted(position);
        //绘制背景颜色
        innerCardPaint.setColor(cardBgColor);
        if (spinning) {
            if (highlight) {
                innerCardPaint.setColor(centerCardBgColor);
            }
        }

        canvas.drawRoundRect(lefti, topi, righti, bottomi, 12, 12,
                innerCardPaint);


        //绘制图片
        if (bitmaps != null && bitmaps.size() != 0) {
            // A non-empty list must hold an entry for every index 0–8, since it is read by
            // position with no size check.
            Bitmap iconBitmap = bitmaps.get(position);
            iconBitmap.getHeight();
            // Centres the bitmap horizontally, (cardSize − width) / 2 from the card's left edge,
            // and places its top one seventh of the card below the card's top.
            int marginRight = (cardSize - iconBitmap.getWidth()) / 2;
            int left = lefti + marginRight;
            int top = topi + (cardSize / 7);
            canvas.drawBitmap(bitmaps.get(position), left, top,
                    innerCardPaint);
        }

        //绘制文字
        if (stringList != null && !TextUtils.isEmpty(stringList[position])) {
            innerCardPaint.setColor(centerCardTextColor);
            innerCardPaint.setTextSize(innerTextSize);
            // Text is centred horizontally from its measured bounds, and its baseline sits one
            // text height above the card bottom, plus 5 px.
            int marginLeftAndRight = (cardSize - measureTextWidth(stringList[position], innerCardPaint)) / 2;
            int left = lefti + marginLeftAndRight;
            int bottom = topi + cardSize;
            int marginBottom = measureTextHeight(stringList[position], innerCardPaint);
            int top = bottom - marginBottom;
            canvas.drawText(stringList[position], left, top + 5,
                    innerCardPaint);
        }

    }

    /**
     * Maps cardStep % 9 to a grid index so the light walks clockwise round the edge: 0, 1, 2, 5,
     * 8, 7, 6, 3. Step 8 lights no card, and the centre card, index 4, is never lit. For example,
     * cardStep 13 gives 13 % 9 = 4, which lights index 8, the bottom-right card.
     */
    private boolean isHighlighted(int position) {
        int cardStepValue = cardStep % 9;
        boolean highlight = (cardStepValue == 0 && position == 0) || (cardStepValue == 1 && position == 1) || (cardStepValue == 2 && position == 2)
                || (cardStepValue == 6 && position == 6) || (cardStepValue == 3 && position == 5)
                || (cardStepValue == 4 && position == 8) || (cardStepValue == 5
                && position == 7) || (cardStepValue == 7 && position == 3);
        return highlight;
    }

    /**
     * 增加外圈闪烁计数
     */
    private void advanceTick() {
        // While spinning, no timer is posted here because advanceStep schedules the frames. The
        // lamps change only on draws where cardStep is a multiple of 8.
        if (spinning) {
            if (cardStep % 8 == 0) {
                ++tick;
            }
        } else {
            ++tick;
            // 每800毫秒刷新一次
            postInvalidateDelayed(800);
        }
    }

    /**
     * 推进跑马灯步数，到达目标步数后弹出结果
     */
    private void advanceStep() {
        // stopping keeps the extra redraw below, and any later draws, from posting a second prize
        // task while the 300 ms delay runs.
        if (spinning && !stopping) {
            // cardStep counts up from 0. A target of 30 therefore stops after 30 frames, about 1.5
            // s, on step 30 % 9 = 3, the right-middle card.
            if (cardStep == targetPosition) {
                stopping = true;
                postInvalidate();
                // The task receives the stop step, not a grid index, and converts it itself.
                this.postDelayed(new PrizeAnimationTask(targetPosition), 300);
                Log.i("LotteryView", "loopInnerRoundCardAnimation: " + targetPosition);
            } else {
                ++cardStep;
                // 每50毫秒前进一步
                postInvalidateDelayed(50);
            }
        }
    }

    /**
     * May be null or empty, in which case no images are drawn. Nothing is redrawn here; the new
     * list shows on the next frame.
     */
    public void setBitmaps(ArrayList<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    /**
     * Shows the prize layout through DialogHelper with touchOutside false. It loads prizeImageUrl,
     * the image from the latest successful draw result, and its button closes the dialog.
     */
    private void showPrizeDialog(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prize, null);
        GlideImageView imageView = view.findViewById(R.id.gi_prize_t);
        Button button = view.findViewById(R.id.btn_prize_t);
        imageView.load(prizeImageUrl);
        LogUtils.error("Lottery IMG", "" + prizeImageUrl);
        TextView tvSub = view.findViewById(R.id.tv_sub);
        tvSub.setText(text);
        final HashMap<String, Object> map = new HashMap<>();
        map.put("touchOutside", false);
        DialogHelper.getInstance().showCDialog(view, context, map);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.getInstance().dismissCDialog();
            }
        });
    }

    /**
     * No-prize counterpart of showPrizeDialog, with the same DialogHelper settings but no image or
     * text.
     */
    private void showNotPrizeDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_not_prize, null);
        Button button = view.findViewById(R.id.btn_prize);
        final HashMap<String, Object> map = new HashMap<>();
        map.put("touchOutside", false);
        DialogHelper.getInstance().showCDialog(view, context, map);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.getInstance().dismissCDialog();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 抬起手指时若点中中间的卡片，则请求抽奖结果
     *
     * @param event the event for touch
     * @return always true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels to match the integer card bounds.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // getCardAt is 1-based, so 5 is grid index 4, the centre card; it is ignored while
                // spinning. Returning true on the down event makes the up event arrive here.
                if (getCardAt(x, y) == 5 && !spinning) {
                    getResult();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the animation state and the stop, so the next draw computes its stop from the
        // server's prize. stopping is left as it is.
        spinning = false;
        tick = 0;
        cardStep = 0;
        resultFetched = false;
        targetPosition = 0;
    }

    /**
     * OK clears spinning and stopping. The dialog is cancelable, and cancelling it leaves both as
     * they are.
     */
    public void showResultDialog(Context context, String result) {
        LogUtils.error("Lottery", result);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // R.string.result_message is formatted with the result text, under an empty title.
        builder.setTitle("").setMessage(context.getString(R.string.result_message, result)).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                spinning = false;
                stopping = false;
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The positive button starts spinning toward whatever targetPosition currently holds. The
     * negative button dismisses through the dialog field, which holds the dialog built below.
     */
    private void showStartDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.choujiang).setMessage(R.string.choujiang_desc).setCancelable(false).
                setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (LotteryView.this.dialog != null)
                            LotteryView.this.dialog.dismiss();
                    }
                }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 开始转动
                spinning = true;
                LotteryView.this.invalidate();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * 获取接受点击的卡片序号（从1开始，未点中返回0）
     *
     * @param x
     * @param y
     * @return
     */
    private int getCardAt(int x, int y) {
        if (cardBounds == null) {
            return 0;
        }
        // The returned index is the position in cardBounds plus one: a tap in the centre card
        // returns 5. Comparisons are strict, so a tap on a card edge, in a gap or before the first
        // draw returns 0.
        int index = 1;
        for (Pair<Pair<Integer, Integer>, Pair<Integer, Integer>> pair : cardBounds) {
            // 第x个卡片
            if ((x > pair.first.first
                    && x < pair.first.second)
                    && (y > pair.second.first
                    && y < pair.second.second)) {
                return index;
            }
            ++index;
        }
        return 0;
    }

    /**
     * 计算文本尺寸
     *
     * @param text  文本
     * @param paint 画笔
     * @return 文本宽度
     */
    private int measureTextWidth(String text, Paint paint) {
        // Writes into the shared textBounds, so each caller must read the result before the next
        // measure overwrites it.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }

    /**
     * 计算文字高度
     *
     * @param text  文本
     * @param paint 画笔
     * @return 文本高度
     */
    private int measureTextHeight(String text, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.height();
    }

    /**
     * Read by grid index 0–8, and an entry may be empty to hide that card's text.
     * PrizeAnimationTask reads it without a null check when a spin ends.
     */
    public void setStringList(String[] stringList) {
        this.stringList = stringList;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setPicData(int[] picData) {
        this.picData = picData;
    }

    public void haveNum(Boolean number) {
        this.hasNumber = number;
    }

    /**
     * A spin starts only after the server answers. The request runs on the io scheduler, and the
     * result is handled on the main thread, where view state and dialogs are changed.
     */
    private void getResult() {
        RemoteRepository.getInstance().getLotteryDrawResult()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LotteryDrawResultPackage>() {
                    @Override
                    public void accept(LotteryDrawResultPackage lotteryDrawResultPackage) throws Exception {
                        // A null content ends the callback with no spin and no dialog.
                        if (lotteryDrawResultPackage.getContent() == null)
                            return;
                        // Any non-null msg, even "0", takes this branch, so the prize branch runs
                        // only when msg is null; "0" leaves the board idle with no dialog.
                        if (lotteryDrawResultPackage.getContent().getMsg() != null) {
                            lastMessage = lotteryDrawResultPackage.getContent().getMsg();
                            if (!"0".equals(lastMessage)) {
                                LogUtils.error("Lottery", "\u5df2\u7b7e\u5230");
                                showResultDialog(context, "已签到");
                            }
                        } else if (lotteryDrawResultPackage.getContent().getCallback_img() != null &&
                                lotteryDrawResultPackage.getContent().getId() != null) {
                            LogUtils.error("Lottery", lastMessage);
                            String id = lotteryDrawResultPackage.getContent().getId();
                            prizeImageUrl = lotteryDrawResultPackage.getContent().getCallback_img();
                            // A non-numeric id makes parseInt throw. RxJava then passes the
                            // exception to the error consumer below, and no spin starts.
                            int i = Integer.parseInt(id);
                            LogUtils.error("Lottery", lastMessage);
                            // On the first fetch, a non-zero target from the layout attribute is
                            // kept. If the target is 0, or one was computed before, a new one is
                            // made.
                            if (resultFetched || targetPosition == 0) {
                                // Turns the server prize id into a step offset whose lit card is:
                                // id 2 → 1 (index 1), 3 → 2 (index 2), 4 → 7 (index 3), 5 → 3
                                // (index 5), 6 → 6 (index 6), 7 → 5 (index 7), 8 → 4 (index 8),
                                // and anything else → 0 (index 0).
                                switch (i) {
                                    case 2:
                                        i = 1;
                                        break;
                                    case 3:
                                        i = 2;
                                        break;
                                    case 4:
                                        i = 7;
                                        break;
                                    case 5:
                                        i = 3;
                                        break;
                                    case 6:
                                        i = 6;
                                        break;
                                    case 7:
                                        i = 5;
                                        break;
                                    case 8:
                                        i = 4;
                                        break;
                                    default:
                                        i = 0;
                                }
                                // One to nine full laps of 9 steps plus the offset, so targets
                                // range from 9 to 88. For example, nextInt returning 2 with id 5
                                // gives 3·9 + 3 = 30.
                                targetPosition = (new Random().nextInt(9) + 1) * 9 + i;
                                resultFetched = true;
                            }
                            // spinning is set even when the old target was kept, and invalidate
                            // starts the 50 ms frame chain through advanceStep.
                            spinning = true;
                            invalidate();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors, including those thrown from the success callback, are only
                        // printed; no state changes here.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Runs 300 ms after the marquee reaches its stop step and holds that step. It ends the spin
     * and shows the dialog that matches the lit card.
     */
    private class PrizeAnimationTask implements Runnable {

        int position;

        public PrizeAnimationTask(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            // Reset before the dialog so the next spin starts at step 0, and redrawn so the idle
            // lamp blinking starts again.
            cardStep = 0;
            stopping = false;
            spinning = false;
            invalidate();
            // Uses the same step-to-grid mapping as isHighlighted, so the text comes from the card
            // left lit: position 30 gives 30 % 9 = 3 and reads stringList[5]. Step 8 has no
            // mapping and reads stringList[8], but offsets from getResult stay within 0 to 7.
            int cardStepValue = position % 9;
            String text = stringList[cardStepValue];
            if (cardStepValue == 3) {
                text = stringList[5];
            }
            if (cardStepValue == 4) {
                text = stringList[8];
            }
            if (cardStepValue == 5) {
                text = stringList[7];
            }
            if (cardStepValue == 7) {
                text = stringList[3];
            }

            Log.i("LotteryView", "run: " + cardStepValue);
            Log.i("LotteryView", "runTime: " + position);
            // 谢谢参与时弹出未中奖框
            if (text.equals("谢谢参与"))
                showNotPrizeDialog();
                // 否则弹出中奖框
            else
                showPrizeDialog(text);
        }
    }
}
