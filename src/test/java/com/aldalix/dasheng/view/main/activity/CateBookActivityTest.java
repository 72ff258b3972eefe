/*
 * Launches CateBookActivity with a category's id and name and checks four things: the title, the
 * books it lists, that paging and refreshing leave one copy of each book, and that a click opens
 * the book's details. Book names are read from the activity's books list, not from the views.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.CateBooksPackage;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CateBookActivityTest extends AppTest {

    /** As a category cover opens it: the category's id and name. */
    private CateBookActivity openCategory(int cateId, String name) {
        // The activity reads the category from the int extra "cate_id" and the string extra
        // "name".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CateBookActivity.class);
        intent.putExtra("cate_id", cateId);
        intent.putExtra("name", name);
        return launch(CateBookActivity.class, intent);
    }

    private static List<String> names(CateBookActivity activity) {
        List<String> names = new ArrayList<>();
        for (CateBooksPackage.ContentBean book : activity.books) {
            names.add(book.getShort_name());
        }
        return names;
    }

    @Test
    public void listsTheBooksOfItsCategory() {
        CateBookActivity activity = openCategory(3, "古言");
        assertEquals("古言", ((TextView) activity.findViewById(R.id.page_head_title)).getText().toString());
        // Category 3 lists exactly these two books, in this order.
        assertEquals(Arrays.asList("长安月下", "锦绣医女"), names(activity));
    }

    @Test
    public void loadingTheNextPageAndRefreshingKeepOneCopyOfEachBook() {
        CateBookActivity activity = openCategory(1, "玄幻");
        List<String> first = names(activity);
        // Loading the next page must not append books already shown.
        activity.onPullUpToRefresh(activity.mListView);
        assertEquals(first, names(activity));
        // A pull-down refresh replaces the list rather than adding to it, so the names stay the
        // same.
        activity.onPullDownToRefresh(activity.mListView);
        assertEquals(first, names(activity));
    }

    @Test
    public void aBookOpensItsDetails() {
        CateBookActivity activity = openCategory(2, "都市");
        ListView list = activity.mListView.getRefreshableView();
        // The position is offset by the header count, because the pull-to-refresh list puts header
        // views before the first book. The first book of category 2 has bid "1002".
        list.performItemClick(null, list.getHeaderViewsCount(), 0);

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("bid"));
    }
}
