/*
 * Tests the search screen through its fields. search sets the keyword and taps the search image,
 * chips reads the label of each child of a flow layout, and results reads the short names out of
 * searchResults. The tests check that the server's recommended keywords show on open, that each
 * search keeps its keyword in CollBookManager's history, and that a history chip searches again.
 * They also check that the delete button clears the history, that a blank keyword is not searched,
 * and that a result row opens ReadDetailsActivity.
 */
package com.aldalix.dasheng.view.user.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.view.read.activity.ReadDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTest {

    private SearchActivity open() {
        return launch(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
    }

    /** Types the keyword and taps 搜索. */
    private static void search(SearchActivity activity, String keyword) {
        // Results are read right after the tap with no idling, so these tests rely on the search
        // having answered by the time performClick returns.
        activity.editTextSearch.setText(keyword);
        activity.imageViewSearch.performClick();
    }

    private static List<String> chips(ViewGroup flow) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            // Each chip is an inflated item with its label in tv_text, and the child order is the
            // order on screen.
            texts.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_text)).getText().toString());
        }
        return texts;
    }

    private static List<String> results(SearchActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.searchResults.size(); i++) {
            names.add(activity.searchResults.get(i).getShort_name());
        }
        return names;
    }

    @Test
    public void showsTheServersRecommendedKeywords() {
        SearchActivity activity = open();
        // The recommended block is visible on open and holds the server's five keywords in the
        // server's order.
        assertEquals(View.VISIBLE, activity.llTuijian.getVisibility());
        assertEquals(Arrays.asList("青锋问道", "长安", "修表", "晴天", "山海"), chips(activity.aflTuijian));
    }

    @Test
    public void aKeywordFindsItsBookAndIsKeptInTheHistory() {
        SearchActivity activity = open();
        search(activity, "修表");
        assertEquals(Arrays.asList("深巷修表人"), results(activity));
        // llScrollview is hidden once the first search shows its results.
        assertEquals(View.GONE, activity.llScrollview.getVisibility());
        search(activity, "长安");
        assertEquals(Arrays.asList("长安月下"), results(activity));

        // newest first, and still there when the screen is opened again
        assertEquals(Arrays.asList("长安", "修表"), chips(activity.aflMyhistory));
        // open() builds a second screen that reads the history back from CollBookManager, so the
        // two keywords must have been stored and not only shown.
        assertEquals(Arrays.asList("长安", "修表"), chips(open().aflMyhistory));
    }

    @Test
    public void aHistoryKeywordSearchesAgain() {
        // Saving through CollBookManager before open makes 晴天 the first chip, which is then
        // tapped.
        CollBookManager.getInstance().saveSearchHistoryKey("晴天");
        SearchActivity activity = open();
        // Tapping a chip puts its keyword in the field and runs the search.
        activity.aflMyhistory.getChildAt(0).performClick();
        assertEquals("晴天", activity.editTextSearch.getText().toString());
        assertEquals(Arrays.asList("晴天有约"), results(activity));
    }

    @Test
    public void clearingTheHistoryEmptiesItForGood() {
        CollBookManager.getInstance().saveSearchHistoryKey("山海");
        SearchActivity activity = open();
        // The history is checked on screen and in CollBookManager, so a clear that only removed
        // the chips would fail.
        activity.ivDelallHistory.performClick();
        assertEquals(0, activity.aflMyhistory.getChildCount());
        assertTrue(CollBookManager.getInstance().getSearchHistoryKey().isEmpty());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        SearchActivity activity = open();
        // Three spaces must count as empty: no search runs, so no toast appears and nothing is
        // added to the history.
        search(activity, "   ");
        // a search that finds nothing would say so
        assertNull(lastToast());
        assertTrue(CollBookManager.getInstance().getSearchHistoryKey().isEmpty());
    }

    @Test
    public void aResultOpensItsDetails() {
        SearchActivity activity = open();
        // The search for 墨山客 must return book 1001 as its first row.
        search(activity, "墨山客");
        // The item view is null; only the position, the first data row after the headers, chooses
        // the book.
        activity.prlvListview.getRefreshableView().performItemClick(null,
                activity.prlvListview.getRefreshableView().getHeaderViewsCount(), 0);

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("bid"));
    }
}
