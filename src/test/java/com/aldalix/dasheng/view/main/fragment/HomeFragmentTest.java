/*
 * Drives MainActivity's bookshelf tab for a guest and for a logged-in reader. It checks which
 * books the shelf lists and that a delete in edit mode removes the book from the server, local
 * storage and the list. It also checks that leaving edit mode clears every selection and that
 * tapping a book opens the reader. Titles are read from the RecyclerView's bound view holders, and
 * serverShelf asks the server for the shelf directly so the delete can be checked on both sides.
 */
package com.aldalix.dasheng.view.main.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.aldalix.dasheng.AppTest;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.adapter.ShujiaAdapter;
import com.aldalix.dasheng.bean.BookInfoData;
import com.aldalix.dasheng.data.CollBookManager;
import com.aldalix.dasheng.data.SettingManager;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;
import com.aldalix.dasheng.utils.remote.RemoteRepository;
import com.aldalix.dasheng.view.main.activity.MainActivity;
import com.aldalix.dasheng.view.read.activity.ReadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    /**
     * Opens the shelf through EXTRA_TAG 100. Each call launches a new MainActivity, which is how
     * the tests check what persists between starts.
     */
    private MainActivity openShelf() {
        SettingManager.getInstance().setFirstStory();
        Intent intent = new Intent();
        intent.putExtra(MainActivity.EXTRA_TAG, 100);
        return launch(MainActivity.class, intent);
    }

    /**
     * The shelf's book names by adapter position; outside edit mode position 0 is the header,
     * which shows the first book.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Only bound holders are read, so every adapter position must be laid out. A holder
            // without a tv_bookname view is recorded as an empty string, which keeps list indexes
            // equal to adapter positions.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder.itemView.findViewById(R.id.tv_bookname);
            titles.add(name == null ? "" : name.getText().toString());
        }
        return titles;
    }

    private static List<String> serverShelf() {
        List<String> ids = new ArrayList<>();
        // Fetches page 0 of the server's shelf with a blocking call and reduces it to book ids.
        for (BookInfoData book : RemoteRepository.getInstance().getShuJiaList(0).blockingGet().getContent()) {
            ids.add(book.getBook_id());
        }
        return ids;
    }

    @Test
    public void guestShelfShowsTheServersDefaultBooks() {
        MainActivity activity = openShelf();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("青锋问道", titles(list).get(0));

        // a default book the guest deletes stays deleted on the next start
        CollBookManager.getInstance().deleteCollBook(CollBookManager.getInstance().getCollBook("1001"));
        list = openShelf().findViewById(R.id.recyclerview);
        assertFalse(titles(list).contains("青锋问道"));
    }

    @Test
    public void readerShelfListsSavedAndServerBooksAndDeletesOne() {
        login("home-delete");
        // Book 1002 goes onto the server shelf while 1003 exists only locally, so the shelf must
        // list books from both sources.
        RemoteRepository.getInstance().addCellectData(Collections.singletonList("1002")).blockingGet();
        CollectBookBean saved = new CollectBookBean();
        saved.setBook_id("1003");
        saved.setBook_name("本地的书");
        saved.setLastRead("2030-01-01T08:00:00");
        CollBookManager.getInstance().saveCollBook(saved);

        MainActivity activity = openShelf();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("本地的书", titles(list).get(0));
        assertTrue(titles(list).contains("深巷修表人"));

        activity.findViewById(R.id.iv_more).performClick();
        // The management entry sits in the popup that iv_more opens, and the popup is fetched from
        // the application's shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_guanli).performClick();
        ShadowLooper.idleMainLooper();
        // Edit mode repeats the header's book as the first grid cell.
        int position = titles(list).indexOf("深巷修表人");
        // In edit mode, clicking item_view selects the cell. tv_del then asks for confirmation in
        // a dialog, and its positive button performs the delete.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_view).performClick();
        activity.findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();

        // The delete must reach both the server shelf and the local store, and the local-only book
        // must stay listed.
        assertFalse(serverShelf().contains("1002"));
        assertNull(CollBookManager.getInstance().getCollBook("1002"));
        assertFalse(titles(list).contains("深巷修表人"));
        assertTrue(titles(list).contains("本地的书"));
    }

    @Test
    public void backOutOfEditModeClearsTheSelectionOfBooksOffScreen() {
        // Twelve local books with ids 9010 to 9021, so some cells lie off screen when select-all
        // marks every book.
        for (int i = 0; i < 12; i++) {
            CollectBookBean saved = new CollectBookBean();
            saved.setBook_id("90" + (10 + i));
            saved.setBook_name("本地的书" + i);
            CollBookManager.getInstance().saveCollBook(saved);
        }
        MainActivity activity = openShelf();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        activity.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_guanli).performClick();
        activity.findViewById(R.id.tv_selall).performClick();
        ShadowLooper.idleMainLooper();

        // Back is sent through onKeyDown so the activity's own edit-mode handling runs. A check
        // sum of 0 means no book stays selected, whether on or off screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ShujiaAdapter) list.getAdapter()).getCheckSum());
    }

    @Test
    public void tappingABookOpensItInTheReaderAfterTheCoverAnimation() {
        MainActivity activity = openShelf();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_view).performClick();
        // Idling 800 ms lets the cover animation run out, after which the reader has been started.
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        CollectBookBean book = started.getParcelableExtra("extra_coll_book");
        // The book handed to the reader must be the one named at adapter position 1.
        assertEquals(titles(list).get(1), book.getBook_name());
    }
}
