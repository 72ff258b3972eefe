package com.aldalix.dasheng.callback;

/**
 * Steps of the main screen's start-up popup chain. VersionChecker calls showTanChuang1 once the
 * update check is done with; each step decides whether to show its popup or go on to the next.
 */
public interface UpgradeCallback {
    void showTanChuang1();

    void showTanChuang2();

    void showTanChuang3();

    void showTanChuang4();

    void showTanChuang5();

    void showTanChuang6();
}
