/*
 * Tests ReadEndActivity, opened for book 1001 with its title. Its recommendation grid must match
 * the list RemoteRepository returns for that book. Its back-to-book-city button must finish the
 * screen, start MainActivity and select the center tab of a MainActivity that is already running.
 */
package com.aldalix.dasheng.view.read.activity;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadEndActivityTest extends AppTest {

    private ReadEndActivity open() {
        Intent intent = new Intent();
        intent.putExtra("bid", "1001");
        intent.putExtra("title", "青锋问道");
        return launch(ReadEndActivity.class, intent);
    }

    @Test
    public void recommendsTheServersBooks() {
        ReadEndActivity activity = open();
        GridView grid = activity.findViewById(R.id.mygridview);
        // Fetches the same list for book 1001 synchronously and keeps the first entry's short name
        // for comparison with the grid's first cell.
        String first = RemoteRepository.getInstance().getMoreSee("1001", 1).blockingGet().getContent().get(0).getShort_name();

        assertEquals(3, grid.getCount());
        // The first cell is built through the grid's adapter, so the name is checked on the bound
        // view rather than on the data.
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_bookname);
        assertEquals(first, name.getText().toString());
    }

    @Test
    public void backToBookCityShowsTheBookCityTab() {
        SettingManager.getInstance().setFirstStory();
        Intent home = new Intent();
        home.putExtra(MainActivity.EXTRA_TAG, 100);
        // MainActivity is launched before the end screen so the button's effect on an existing
        // instance can be observed; its center tab starts unselected.
        MainActivity main = launch(MainActivity.class, home);
        ReadEndActivity activity = open();
        assertFalse(main.findViewById(R.id.main_center_btn).isSelected());

        // One click must finish this screen, select the running MainActivity's center tab and
        // start an intent aimed at MainActivity.
        activity.findViewById(R.id.bt_goto_shucheng).performClick();

        assertTrue(activity.isFinishing());
        assertTrue(main.findViewById(R.id.main_center_btn).isSelected());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
