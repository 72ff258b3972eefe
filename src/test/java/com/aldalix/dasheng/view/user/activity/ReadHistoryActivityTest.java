/*
 * Tests the reading-history list. openAfterReading logs in, fetches one chapter of a book through
 * RemoteRepository so the server has it as read, then launches the screen and returns the list
 * inside its pull-to-refresh wrapper. The tests check the read book's name in the first row and
 * that tapping that row opens ReadDetailsActivity for the same book.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.widget.ListView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;
import com.app.utils.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReadHistoryActivityTest extends AppTest {

    private ListView openAfterReading(String openid, String bookId, String chapterId) {
        login(openid);
        // blockingGet makes the chapter fetch finish before the screen loads its history.
        RemoteRepository.getInstance().getDSChapterInfo(bookId, chapterId).blockingGet();
        ReadHistoryActivity history = launch(ReadHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReadHistoryActivity.class));
        return ((PullToRefreshListView) history.findViewById(R.id.prlv_listview)).getRefreshableView();
    }

    @Test
    public void listsTheBooksReadOnTheServer() {
        ListView list = openAfterReading("history-list", "1003", "100301");
        assertEquals("山海录异", rowText(list, 0, R.id.tv_bookname));
    }

    @Test
    public void aRowOpensTheBooksDetails() {
        ListView list = openAfterReading("history-open", "1005", "100501");
        // Header views come before the data rows, so the first book sits at the header count. The
        // row view is built straight from the adapter, so the click does not need a layout pass.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1005", details.getStringExtra("bid"));
    }
}
