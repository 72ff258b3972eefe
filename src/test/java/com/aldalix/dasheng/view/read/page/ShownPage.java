package com.aldalix.dasheng.view.read.page;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * For the reader's screen tests: what the page view shows now, read through the engine's package
 * view (the page the loader has open, laid out as on screen), and taps on the page's own buttons.
 */
public final class ShownPage {

    private ShownPage() {
    }

    /** The body text of the page on screen without spaces; "" while the chapter is not open. */
    public static String text(PageView view) {
        TxtPage page = page(view);
        StringBuilder sb = new StringBuilder();
        if (page != null) {
            for (String line : page.lines.subList(page.titleLines, page.lines.size())) {
                sb.append(line);
            }
        }
        return sb.toString().replaceAll("[\\s\u3000]", "");
    }

    /** Whether the page on screen is a locked chapter's page with the buy panel. */
    public static boolean locked(PageView view) {
        TxtPage page = page(view);
        return page != null && page.isLocked;
    }

    /** Pages of the open chapter. */
    public static int count(PageView view) {
        TxtPage page = page(view);
        return page == null ? 0 : page.count;
    }

    public static void tapBuy(PageView view) {
        tapButton(view, view.getWidth() / 2f, PageLoader.BUTTON_BUY);
    }

    public static void tapTip(PageView view) {
        tapButton(view, view.getWidth() / 4f, PageLoader.BUTTON_SHANG);
    }

    private static TxtPage page(PageView view) {
        PageLoader loader = view.getPageLoader(null);
        if (loader.getPageStatus() != PageLoader.STATUS_FINISH) {
            return null;
        }
        return loader.loadPageList(loader.getChapterPos()).get(loader.getPagePos());
    }

    private static void tapButton(PageView view, float x, int button) {
        PageLoader loader = view.getPageLoader(null);
        int y = view.getHeight() - 1;
        while (y > 0 && loader.getButtonAt(x, y) != button) {
            y--;
        }
        if (y == 0) {
            throw new AssertionError("the page shows no such button");
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
