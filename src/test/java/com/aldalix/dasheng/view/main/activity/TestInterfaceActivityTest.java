/*
 * One Robolectric test for a developer screen whose first button fetches the server's catalogue
 * and prints an entry as JSON into jsonView. The buttons share jsonView's parent, so child 0 is
 * the first button. The printed text is parsed back into DSBookChapterBean with Gson so that its
 * chapter name can be compared.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.view.ViewGroup;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.greendao.bean.DSBookChapterBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class TestInterfaceActivityTest extends AppTest {

    @Test
    public void theFirstButtonShowsTheSecondEntryOfTheServersCatalog() {
        TestInterfaceActivity activity = launch(TestInterfaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestInterfaceActivity.class));
        ViewGroup buttons = (ViewGroup) activity.jsonView.getParent();
        buttons.getChildAt(0).performClick();

        assertEquals("点击了按钮1", lastToast());
        DSBookChapterBean shown = new Gson().fromJson(activity.jsonView.getText().toString(), DSBookChapterBean.class);
        assertEquals("第二章 木屋", shown.getChapter_name());
    }
}
