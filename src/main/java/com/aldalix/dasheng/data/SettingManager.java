/*
 * Keeps reading preferences, per-book and per-chapter flags, one-time flags and a few user fields
 * in one private SharedPreferences file. Each getter passes a default that applies while its key
 * is absent. Each setter writes through apply, so the next read sees the new value at once while
 * the disk write happens in the background. Per-book and per-chapter entries share the file by
 * appending the id to a key prefix. The two daily flags store the local date as text and compare
 * it with today.
 */
package com.aldalix.dasheng.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.utils.util.AppContext;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.view.read.page.PageMode;
import com.aldalix.dasheng.view.read.page.PageStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 阅读设置和各种标记，存在 SharedPreferences "setting_file" 里。
 */
public class SettingManager {
    private static final String FILE_NAME = "setting_file";

    private static final String KEY_PAGE_MODE = "page_mode";
    private static final String KEY_PAGE_STYLE = "page_style";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_TEXT_INTERVAL = "text_interval";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_BRIGHTNESS_AUTO = "brightness_auto";
    private static final String KEY_FULL_SCREEN = "full_screen";
    private static final String KEY_VOLUME_TURN_PAGE = "volume_turn_page";
    private static final String KEY_AUTO_BUTTON_CHECK = "auto_button_check";
    /**
     * Prefix keys take the id on the end; for example, book id b7 gives "book_baifenbi_b7", so
     * each book or chapter gets its own entry. Nothing in this class removes these entries.
     */
    private static final String KEY_BOOK_BAIFENBI = "book_baifenbi_";
    private static final String KEY_BOOK_DOWNING = "book_downing_";
    private static final String KEY_CHAPTER_LOAD = "chapter_load_";
    private static final String KEY_BOOK_SHANG_SUM = "book_shang_sum";
    private static final String KEY_BOOK_ZAN_SUM = "book_zan_sum";
    private static final String KEY_FIRST_READ = "first_read";
    private static final String KEY_FIRST_STORY = "first_story";
    private static final String KEY_FIRST_LOGIN = "first_login";
    private static final String KEY_YOUKE_FIRST_LOGIN = "youke_first_login";
    private static final String KEY_WELCOME = "welcome";
    private static final String KEY_USER_SEX = "user_sex";
    private static final String KEY_LOGIN_TIME = "login_time";
    private static final String KEY_ZAN_DAY = "zan_day";
    private static final String KEY_NEW_USER_FULI_DAY = "new_user_fuli_day";

    /**
     * 默认字号 18sp，与阅读设置里“默认”一档相同
     */
    private static final int DEFAULT_TEXT_SIZE_SP = 18;
    /**
     * 默认行间距，对应阅读设置中间一档
     */
    private static final int DEFAULT_TEXT_INTERVAL = 2;
    private static final int DEFAULT_BRIGHTNESS = 40;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private volatile static SettingManager instance;

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        if (instance == null) {
            synchronized (SettingManager.class) {
                if (instance == null) {
                    instance = new SettingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Looked up on each call rather than stored. Android returns the same SharedPreferences object
     * for one file name within a process, so every method reads and writes the same in-memory
     * data.
     */
    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A new SimpleDateFormat is made on each call because one shared instance is not thread-safe.
     * The date uses the device's default time zone, so the daily flags below roll over at local
     * midnight.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    //********************** 阅读设置 ***********************************

    public PageMode getPageMode() {
        // SIMULATION applies only when nothing is stored. A stored name that matches no PageMode
        // constant makes valueOf throw IllegalArgumentException, so a constant cannot be renamed
        // without migrating the saved values.
        return PageMode.valueOf(prefs().getString(KEY_PAGE_MODE, PageMode.SIMULATION.name()));
    }

    public void setPageMode(PageMode mode) {
        // Saved by constant name, so reordering the enum keeps the existing choices.
        prefs().edit().putString(KEY_PAGE_MODE, mode.name()).apply();
    }

    public PageStyle getPageStyle() {
        // Same rule as getPageMode: valueOf throws if the stored name is no longer a PageStyle
        // constant.
        return PageStyle.valueOf(prefs().getString(KEY_PAGE_STYLE, PageStyle.BG_0.name()));
    }

    public void setPageStyle(PageStyle style) {
        prefs().edit().putString(KEY_PAGE_STYLE, style.name()).apply();
    }

    /**
     * 字号，单位 px
     */
    public int getTextSize() {
        // The default is converted to px with the current display density each time it is needed.
        // Once a size is saved, that px number is returned as is, even if the density changes
        // later.
        return prefs().getInt(KEY_TEXT_SIZE, defaultTextSize());
    }

    public void setTextSize(int textSize) {
        prefs().edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    /**
     * 当前字号是否是默认字号
     */
    public boolean isDefaultTextSize() {
        // True before any size is saved, because getTextSize then returns this same default. The
        // check compares px, so a size saved at another density may no longer equal the default.
        return getTextSize() == defaultTextSize();
    }

    private int defaultTextSize() {
        return ScreenUtils.sp2px(AppContext.getInstance().getContext(), DEFAULT_TEXT_SIZE_SP);
    }

    /**
     * 行间距：1、2、4
     */
    public int getTextInterval() {
        return prefs().getInt(KEY_TEXT_INTERVAL, DEFAULT_TEXT_INTERVAL);
    }

    public void setTextInterval(int interval) {
        prefs().edit().putInt(KEY_TEXT_INTERVAL, interval).apply();
    }

    public boolean isNightMode() {
        return prefs().getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean nightMode) {
        prefs().edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }

    public int getBrightness() {
        return prefs().getInt(KEY_BRIGHTNESS, DEFAULT_BRIGHTNESS);
    }

    public void setBrightness(int brightness) {
        prefs().edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    /**
     * 是否跟随系统亮度，默认跟随
     */
    public boolean isBrightnessAuto() {
        return prefs().getBoolean(KEY_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean auto) {
        prefs().edit().putBoolean(KEY_BRIGHTNESS_AUTO, auto).apply();
    }

    public boolean isFullScreen() {
        return prefs().getBoolean(KEY_FULL_SCREEN, false);
    }

    public boolean isVolumeTurnPage() {
        return prefs().getBoolean(KEY_VOLUME_TURN_PAGE, false);
    }

    /**
     * 付费页上“自动购买下一章”是否勾选，默认勾选
     */
    public boolean getAutoButtonShowCheck() {
        return prefs().getBoolean(KEY_AUTO_BUTTON_CHECK, true);
    }

    public void setAutoButtonCheck(boolean check) {
        prefs().edit().putBoolean(KEY_AUTO_BUTTON_CHECK, check).apply();
    }

    //********************** 书籍和章节 ***********************************

    /**
     * 一本书的阅读进度（百分比），没有记录时返回 ""
     */
    public String getBookBaiFenBi(String bookId) {
        // The value is stored and returned as the caller's text, with no parsing or range check
        // here.
        return prefs().getString(KEY_BOOK_BAIFENBI + bookId, "");
    }

    public void saveBookBaiFenBi(String bookId, String baiFenBi) {
        prefs().edit().putString(KEY_BOOK_BAIFENBI + bookId, baiFenBi).apply();
    }

    /**
     * 这本书是否正在购买下载
     */
    public boolean getBookIsDowning(String bookId) {
        // false until saveBookIsBuyDowning sets it. Because it is persisted, a true value outlasts
        // an app restart until it is set back to false.
        return prefs().getBoolean(KEY_BOOK_DOWNING + bookId, false);
    }

    public void saveBookIsBuyDowning(String bookId, boolean downing) {
        prefs().edit().putBoolean(KEY_BOOK_DOWNING + bookId, downing).apply();
    }

    public boolean getChapterIsLoad(String chapterId) {
        return prefs().getBoolean(KEY_CHAPTER_LOAD + chapterId, false);
    }

    public void setChapterLoad(String chapterId, boolean load) {
        prefs().edit().putBoolean(KEY_CHAPTER_LOAD + chapterId, load).apply();
    }

    /**
     * 当前书的打赏总数
     */
    public int getBookShangSum() {
        // One key is shared by all books, so each set replaces whatever total was saved for the
        // previous book. getBookZanSum works the same way.
        return prefs().getInt(KEY_BOOK_SHANG_SUM, 0);
    }

    public void setBookShangSum(int sum) {
        prefs().edit().putInt(KEY_BOOK_SHANG_SUM, sum).apply();
    }

    /**
     * 当前书的点赞总数
     */
    public int getBookZanSum() {
        return prefs().getInt(KEY_BOOK_ZAN_SUM, 0);
    }

    public void setBookZanSum(int sum) {
        prefs().edit().putInt(KEY_BOOK_ZAN_SUM, sum).apply();
    }

    //********************** 一次性标记 ***********************************

    /**
     * 是否第一次进入阅读页（显示引导图）
     */
    public boolean isFirstRead() {
        // Defaults to true, so the guide shows on a fresh install. setFirstRead only writes false
        // and nothing here writes true again, so the guide shows once. isFirstStory follows the
        // same pattern.
        return prefs().getBoolean(KEY_FIRST_READ, true);
    }

    public void setFirstRead() {
        prefs().edit().putBoolean(KEY_FIRST_READ, false).apply();
    }

    /**
     * 是否第一次进入故事页（显示引导图）
     */
    public boolean isFirstStory() {
        return prefs().getBoolean(KEY_FIRST_STORY, true);
    }

    public void setFirstStory() {
        prefs().edit().putBoolean(KEY_FIRST_STORY, false).apply();
    }

    /**
     * 是否已经启动过（启动时的导量请求只做一次）
     */
    public boolean getFirstLogin() {
        // The sense is the reverse of isFirstRead: false means the app has not launched yet, and
        // saveFirstLogin writes true, after which the one-time request is skipped.
        return prefs().getBoolean(KEY_FIRST_LOGIN, false);
    }

    public void saveFirstLogin() {
        prefs().edit().putBoolean(KEY_FIRST_LOGIN, true).apply();
    }

    /**
     * 游客是否已经领取过默认书架
     */
    public boolean getYouKeFirstLogin() {
        return prefs().getBoolean(KEY_YOUKE_FIRST_LOGIN, false);
    }

    public void saveYouKeFirstLogin() {
        prefs().edit().putBoolean(KEY_YOUKE_FIRST_LOGIN, true).apply();
    }

    /**
     * 是否还要显示欢迎页（选择性别），选过之后为 false
     */
    public boolean isWelcome() {
        // Defaults to true, so the welcome page shows until setWelcome(false) is saved.
        return prefs().getBoolean(KEY_WELCOME, true);
    }

    public void setWelcome(boolean welcome) {
        prefs().edit().putBoolean(KEY_WELCOME, welcome).apply();
    }

    //********************** 用户 ***********************************

    /**
     * 性别：1 男，2 女，0 未选
     */
    public int getUserSex() {
        return prefs().getInt(KEY_USER_SEX, 0);
    }

    public void saveUserSex(int sex) {
        prefs().edit().putInt(KEY_USER_SEX, sex).apply();
    }

    /**
     * 登录时间，秒
     */
    public String getLoginTime() {
        // Returns the stored text as is; "" means no login time has been saved.
        return prefs().getString(KEY_LOGIN_TIME, "");
    }

    public void saveLoginTime(String time) {
        prefs().edit().putString(KEY_LOGIN_TIME, time).apply();
    }

    /**
     * 今天是否还没有加赞
     */
    public boolean isNoAddZanDay() {
        // True whenever the stored day differs from today, including when nothing is stored. After
        // addZanDay it is false for the rest of that day and true again from the next local day.
        return !today().equals(prefs().getString(KEY_ZAN_DAY, ""));
    }

    /**
     * 记下今天已经加过赞
     */
    public void addZanDay() {
        prefs().edit().putString(KEY_ZAN_DAY, today()).apply();
    }

    /**
     * 今天是否还没有请求新用户福利
     */
    public boolean isNewUserFuliDay() {
        // Uses the same day comparison as isNoAddZanDay: true until addNewUserFuliDay stores
        // today.
        return !today().equals(prefs().getString(KEY_NEW_USER_FULI_DAY, ""));
    }

    /**
     * Stores today, so isNewUserFuliDay stays false until the date changes.
     */
    public void addNewUserFuliDay() {
        prefs().edit().putString(KEY_NEW_USER_FULI_DAY, today()).apply();
    }
}
