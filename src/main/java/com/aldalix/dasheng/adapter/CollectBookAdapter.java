/*
 * Shows collected books as a three-column grid of covers, with an edit mode for picking books.
 * Each bind sizes the cell from the screen width, sets padding by column and loads the cover. The
 * record, checkbox, mask and cover view are stored as tags on the clickable views, so the
 * listeners read them from the clicked view rather than from the recycled holder. In edit mode,
 * tapping a cover or checkbox flips the record's selector flag and posts a ShuJiaCheckSumEvent
 * carrying the new count from getCheckSum. Outside edit mode, a cover tap goes to the
 * BookClickListener.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.ShuJiaCheckSumEvent;
import com.aldalix.dasheng.listener.BookClickListener;
import com.aldalix.dasheng.custom.openbookview.BookCloseToHeadView;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class CollectBookAdapter extends BaseDataAdapter<CollectBookBean> {
    /**
     * Read both when a row is bound and when a cover is clicked. setIsEdit only stores it, so rows
     * already on screen keep their old look until they are bound again.
     */
    Boolean isEdit = false;
    private BookClickListener clickListener;

    public CollectBookAdapter(List<CollectBookBean> datas, Context context) {
        super(datas, context);
    }


    public void setIsEdit(boolean isedit) {
        isEdit = isedit;
    }

    /**
     * Counts selected records over the whole list, not just the visible rows, and returns 0 for a
     * null or empty list.
     */
    public int getCheckSum() {
        int checksum = 0;
        if (datas == null || datas.size() == 0)
            return checksum;
        for (CollectBookBean data : datas) {
            if (data.isSelector())
                checksum++;
        }
        return checksum;
    }

    /**
     * Receives cover taps made outside edit mode, so it has to be set before such a tap happens.
     */
    public void setOnClickGlideBookViewListener(BookClickListener clickGlideBookViewListener) {
        this.clickListener = clickGlideBookViewListener;
    }


    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        CollectBookHolder mHolder;
        if (convertView == null) {
            mHolder = new CollectBookHolder();
            convertView = View.inflate(context, R.layout.item_shujiathree_openbookanim, null);
            mHolder.coverLayout = convertView.findViewById(R.id.rl_bookimg);
            mHolder.selectMask = convertView.findViewById(R.id.view_img_sel);
            mHolder.bookView = convertView.findViewById(R.id.iv_bookview);
            mHolder.nameText = convertView.findViewById(R.id.tv_bookname);
            mHolder.typeText = convertView.findViewById(R.id.tv_book_type);
            mHolder.progressText = convertView.findViewById(R.id.tv_readjindu);
            mHolder.itemLayout = convertView.findViewById(R.id.item_view);
            mHolder.deleteCheck = convertView.findViewById(R.id.cb_delcheck);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CollectBookHolder) convertView.getTag();
        }
        final CollectBookBean mData = datas.get(position);
        // Each cell takes a third of the screen width, and the cover is 30dp narrower. For
        // example, a 1080px screen at density 3 gives a 360px cell, a 270px cover and, at the 4:3
        // height below, a 360px cover height.
        int widthPixels = ScreenUtils.getWidthPixels() / 3;
        int iViewImgWidth = widthPixels - ScreenUtils.dp2px(context, 30f);
        // The remainder picks the column. Remainder 1 gets 24dp left and 6dp right padding,
        // remainder 2 gets 15dp on both sides, and remainder 0 gets 6dp left and 24dp right. Every
        // cell gets 12dp top padding.
        int collectedItem = position % 3;
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        mHolder.itemLayout.setLayoutParams(itemLayoutParams);
        if (collectedItem == 1) {
            mHolder.itemLayout.setPadding(ScreenUtils.dp2px(context, 24f), ScreenUtils.dp2px(context, 12f), ScreenUtils.dp2px(context, 6f), 0);
        } else if (collectedItem == 2) {
            mHolder.itemLayout.setPadding(ScreenUtils.dp2px(context, 15f), ScreenUtils.dp2px(context, 12f), ScreenUtils.dp2px(context, 15f), 0);
        } else {
            mHolder.itemLayout.setPadding(ScreenUtils.dp2px(context, 6f), ScreenUtils.dp2px(context, 12f), ScreenUtils.dp2px(context, 24f), 0);
        }
        int imgHeight = iViewImgWidth * 4 / 3;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iViewImgWidth, imgHeight);
        mHolder.coverLayout.setLayoutParams(layoutParams);
        mHolder.bookView.loadListImage(mData.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
        // The tags are reset on every bind so a recycled cover view always points at the record
        // and views of its current position.
        mHolder.bookView.setTag(R.id.tag_first, mData);
        mHolder.bookView.setTag(R.id.tag_view, mHolder.deleteCheck);
        mHolder.bookView.setTag(R.id.tag_secong, mHolder.selectMask);
        mHolder.bookView.setTag(R.id.tag_third, mHolder.bookView);
        mHolder.bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox state decides the new state. A selected book has its mask hidden
                // and an unselected one has it shown, matching what the bind code restores from
                // isSelector.
                if (isEdit) {
                    CheckBox checkBox = (CheckBox) v.getTag(R.id.tag_view);
                    CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);
                    View selectMaskView = (View) v.getTag(R.id.tag_secong);
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        data.setSelector(false);
                        selectMaskView.setVisibility(View.VISIBLE);
                    } else {
                        checkBox.setChecked(true);
                        data.setSelector(true);
                        selectMaskView.setVisibility(View.GONE);
                    }
                    // The count is recomputed over the whole list after each toggle so subscribers
                    // always get the absolute number of selected books.
                    EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));
                } else {
                    CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);
                    BookCloseToHeadView bookCloseToHeadView = (BookCloseToHeadView) v.getTag(R.id.tag_third);
                    clickListener.clickOpenBook(bookCloseToHeadView, data);

                }


            }
        });
        mHolder.nameText.setText(mData.getBook_name());
        mHolder.progressText.setText(mData.getJinDuText());
        mHolder.typeText.setText(mData.getStatusText());

        // The checkbox and mask are rebuilt from the record's selector flag because the row view
        // may be recycled from another book.
        if (isEdit) {
            mHolder.deleteCheck.setVisibility(View.VISIBLE);
            mHolder.deleteCheck.setClickable(true);
            if (mData.isSelector()) {
                mHolder.selectMask.setVisibility(View.GONE);
                mHolder.deleteCheck.setChecked(true);
            } else {
                mHolder.selectMask.setVisibility(View.VISIBLE);
                mHolder.deleteCheck.setChecked(false);
            }

        } else {
            mHolder.deleteCheck.setVisibility(View.GONE);
            mHolder.deleteCheck.setClickable(false);
            mHolder.deleteCheck.setChecked(false);
            mHolder.selectMask.setVisibility(View.GONE);
            // Outside edit mode, each record that gets bound has its selection cleared, so the
            // next edit session starts unselected for those rows.
            mData.setSelector(false);
        }
        mHolder.deleteCheck.setTag(R.id.tag_view, mHolder.deleteCheck);
        mHolder.deleteCheck.setTag(R.id.tag_first, mData);
        mHolder.deleteCheck.setTag(R.id.tag_secong, mHolder.selectMask);
        // By the time onClick runs, the CheckBox has already toggled itself, so isChecked gives
        // the new state. That is why this handler copies the state into the record instead of
        // flipping it the way the cover handler does.
        mHolder.deleteCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v.getTag(R.id.tag_view);
                CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);
                View selectMask = (View) v.getTag(R.id.tag_secong);
                if (checkBox.isChecked()) {
                    data.setSelector(true);
                    selectMask.setVisibility(View.GONE);
                } else {
                    data.setSelector(false);
                    selectMask.setVisibility(View.VISIBLE);
                }
                EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));


            }
        });

        return convertView;
    }

    /**
     * Caches the cell's views for reuse. The listeners use the view tags rather than this holder.
     */
    class CollectBookHolder {
        RelativeLayout coverLayout;
        BookCloseToHeadView bookView;
        View selectMask;
        TextView nameText;
        TextView typeText;
        TextView progressText;
        LinearLayout itemLayout;
        CheckBox deleteCheck;
    }
}
