/*
 * Opens CenterBooksClassifyActivity and checks that its cover grid shows the female categories and
 * that a cover starts CateBookActivity for that category.
 */
package com.aldalix.dasheng.view.main.activity;

import android.content.Intent;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CenterBooksClassifyActivityTest extends AppTest {

    private CenterBooksClassifyActivity open() {
        return launch(CenterBooksClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CenterBooksClassifyActivity.class));
    }

    private static String coverName(CenterBooksClassifyActivity activity, int position) {
        // Builds the cover view for a position through the grid's adapter and reads its name
        // label.
        TextView name = activity.booksCoverGv.getAdapter().getView(position, null, activity.booksCoverGv)
                .findViewById(R.id.tv_book_cover_name);
        return name.getText().toString();
    }

    @Test
    public void showsTheFemaleCategories() {
        CenterBooksClassifyActivity activity = open();
        // Exactly two covers: 古言 and 现言.
        assertEquals(2, activity.booksCoverGv.getAdapter().getCount());
        assertEquals("古言", coverName(activity, 0));
        assertEquals("现言", coverName(activity, 1));
    }

    @Test
    public void aCoverOpensItsCategory() {
        CenterBooksClassifyActivity activity = open();
        // Position 0 is 古言, which opens category id 3.
        activity.booksCoverGv.performItemClick(null, 0, 0);

        Intent books = shadowOf(activity).getNextStartedActivity();
        assertEquals(CateBookActivity.class.getName(), books.getComponent().getClassName());
        assertEquals(3, books.getIntExtra("cate_id", 0));
        assertEquals("古言", books.getStringExtra("name"));
    }
}
