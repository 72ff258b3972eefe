/*
 * Opens the two-tab category screen and checks each tab's fragment. Tab 0 holds the male
 * categories. Clicking the second tab strip item moves the pager to the female fragment, and a
 * cover there starts CateBookActivity with that category's id and name. Cover names are read by
 * building views through each grid's adapter.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.view.user.fragment.FenLeiNanFragment;
import com.aldalix.dasheng.view.user.fragment.FenLeiNvFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CenterBooksClassifyNanNvActivityTest extends AppTest {

    private CenterBooksClassifyNanNvActivity open() {
        return launch(CenterBooksClassifyNanNvActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CenterBooksClassifyNanNvActivity.class));
    }

    /** The cover grid of the tab's fragment. */
    private static GridView grid(CenterBooksClassifyNanNvActivity activity, Class<? extends Fragment> tab) {
        // Looks for the tab's fragment among the attached fragments by type, and fails with its
        // name if it is not found.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // Needs the fragment's view to exist already, which it does once the fragment is
                // shown.
                return fragment.getView().findViewById(R.id.books_cover_gv);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " not shown");
    }

    private static List<String> categories(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView name = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_book_cover_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void opensOnTheMaleCategories() {
        CenterBooksClassifyNanNvActivity activity = open();
        assertEquals("分类", ((TextView) activity.findViewById(R.id.page_head_title)).getText().toString());
        // The pager opens on tab 0, the male categories.
        assertEquals(0, activity.vpContentView.getCurrentItem());
        assertEquals(Arrays.asList("玄幻", "都市"), categories(grid(activity, FenLeiNanFragment.class)));
    }

    @Test
    public void theFemaleTabShowsTheFemaleCategoriesAndACoverOpensItsBooks() {
        CenterBooksClassifyNanNvActivity activity = open();
        ((ViewGroup) activity.stabTab11.getChildAt(0)).getChildAt(1).performClick();
        // Clicking the second item of the tab strip moves the pager to page 1.
        assertEquals(1, activity.vpContentView.getCurrentItem());
        GridView female = grid(activity, FenLeiNvFragment.class);
        assertEquals(Arrays.asList("古言", "现言"), categories(female));

        // Position 1 in the female grid is 现言, which opens category id 4.
        female.performItemClick(null, 1, 0);
        Intent books = shadowOf(activity).getNextStartedActivity();
        assertEquals(CateBookActivity.class.getName(), books.getComponent().getClassName());
        assertEquals(4, books.getIntExtra("cate_id", 0));
        assertEquals("现言", books.getStringExtra("name"));
    }
}
