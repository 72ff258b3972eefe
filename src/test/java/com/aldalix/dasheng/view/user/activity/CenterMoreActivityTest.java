/*
 * Runs the book city's "see all" list for the click ranking. The intent carries type 7 and the
 * title. The tests check three things: the header and the order of the rows; that pulling up and
 * then down leaves the row count and the first book unchanged; and that clicking a row starts
 * ReadDetailsActivity with that book's id.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CenterMoreActivityTest extends AppTest {

    /** The "see all" of the book city's click ranking. */
    private CenterMoreActivity openClickRanking() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CenterMoreActivity.class);
        // Type 7 is the value these tests open as the click ranking.
        intent.putExtra(CenterMoreActivity.PARAM_TYPE, 7);
        intent.putExtra(CenterMoreActivity.PARAM_TITLE, "点击榜");
        return launch(CenterMoreActivity.class, intent);
    }

    @Test
    public void showsTheRankingTheIntentNames() {
        CenterMoreActivity more = openClickRanking();
        assertEquals("点击榜", ((TextView) more.findViewById(R.id.page_head_title)).getText().toString());
        // most read first
        assertEquals("长安月下", more.bookList.get(0).getShort_name());
        assertEquals("青锋问道", more.bookList.get(1).getShort_name());
    }

    @Test
    public void loadingMoreAndRefreshingKeepOneCopyOfEachBook() {
        CenterMoreActivity more = openClickRanking();
        int rows = more.bookList.size();
        // Pulling up asks for the next page. Once the ranking is fully loaded the size must not
        // grow, so no book is added twice.
        more.onPullUpToRefresh(more.mListView);
        assertEquals(rows, more.bookList.size());
        // Pulling down reloads from the start. The size stays the same, so the first page replaces
        // the list rather than being added to it.
        more.onPullDownToRefresh(more.mListView);
        assertEquals(rows, more.bookList.size());
        assertEquals("长安月下", more.bookList.get(0).getShort_name());
    }

    @Test
    public void aRowOpensItsBook() {
        CenterMoreActivity more = openClickRanking();
        ListView list = more.mListView.getRefreshableView();
        int headers = list.getHeaderViewsCount();
        // ListView positions count header views, so headers + 1 is the second ranked book, which
        // the test expects to have id 1001.
        list.performItemClick(null, headers + 1, 0);

        Intent details = shadowOf(more).getNextStartedActivity();
        assertEquals(ReadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("bid"));
    }
}
