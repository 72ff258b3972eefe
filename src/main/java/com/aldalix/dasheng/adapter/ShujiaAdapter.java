/*
 * Binds a bookshelf of CollectBookBean entries to a RecyclerView. Position 0 is a header slot, and
 * each later position is a list row when the grid layout manager has one span, or a grid cell
 * otherwise. Positions map straight onto indices of the caller's list, which the adapter keeps and
 * edits in place. A shared edit-mode flag decides what a click does: it either opens a book
 * through the registered BookClickListener or toggles the book's selected flag. Each toggle posts
 * a ShuJiaCheckSumEvent with the fresh selected count on the default EventBus. When attached to a
 * grid, the header is made to span the whole row.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.ShuJiaCheckSumEvent;
import android.support.v7.widget.RecyclerView.ViewHolder;
import com.aldalix.dasheng.listener.BookClickListener;
import com.aldalix.dasheng.custom.openbookview.BookCloseToHeadView;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 书架adapter
 */
public class ShujiaAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * 头布局的type
     */
    public static final int TYPE_HEADER = 0;
    /**
     * 列表的时候的type
     */
    public static final int TYPE_LIST = 1;
    /**
     * 格子的时候的type
     */
    public static final int TYPE_GRID = 3;
    /**
     * getItemViewType reads its span count every time, and that count picks list rows (one span)
     * over grid cells; after the span count changes, the adapter must be notified so positions are
     * asked for their type again.
     */
    GridLayoutManager layoutManager;
    /**
     * Receives open-book clicks from list rows and grid cells outside edit mode; it is called
     * without a null check, so it must be registered before such a click can happen.
     */
    private BookClickListener clickListener;
    /**
     * 是否是编辑模式
     */
    Boolean editMode = false;
    /**
     * 上下文
     */
    Context context;
    /**
     * 书架数据源
     */
    List<CollectBookBean> books;
    /**
     * 布局加载器
     */
    private LayoutInflater inflater;

    /**
     * 注册打开书籍的回调事件，第一个是书籍封面view ， 第二个是书籍数据
     */
    public void setOnClickGlideBookViewListener(
            BookClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //顶部头布局
    private View headerView;

    /**
     * The header takes the existing slot at position 0, so every header is announced as a change.
     */
    public void setHeaderView(View header) {
        headerView = header;
        notifyItemChanged(0);
    }

    /**
     * Does the same as setHeaderView: stores the new header and asks slot 0 to rebind.
     */
    public void changeHeaderView(View header) {
        headerView = header;
        notifyItemChanged(0);
    }


    /**
     * 添加数据
     *
     * @param index      要添加到的索引
     * @param collectBookBean 要添加的数据
     */
    public void insertDataIndex(int index, CollectBookBean collectBookBean) {
        // Because the header slot still maps to books.get(0), the index is both the list index and
        // the adapter position; List.add accepts 0 to size inclusive.
        books.add(index, collectBookBean);
        notifyItemInserted(index);
    }

    /**
     * 删除指定索引的数据
     *
     * @param index 要删除的索引
     */
    public void removeDataIndex(int index) {
        // Uses the same index-to-position mapping as insertDataIndex; the index must lie within 0
        // to size - 1.
        books.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * 初始化
     */
    public ShujiaAdapter(Context context, List<CollectBookBean> toList, GridLayoutManager layoutManager) {
        this.context = context;
        // The caller's list is kept by reference, so changes made through either side are seen by
        // both; it must be non-null, since getItemCount and binding use it directly.
        this.books = toList;
        this.layoutManager = layoutManager;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Sets the flag and, when edit mode ends, clears every book's selection. Views switch mode when
     * they are next bound, so the caller has to refresh the adapter.
     */
    public void setIsEdit(boolean isEdit) {
        editMode = isEdit;
        if (!isEdit && books != null) {
            for (CollectBookBean b : books) {
                b.setSelector(false);
            }
        }
    }

    public View getHeader() {
        return headerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header type whether or not a header view has been set. Every later
        // position takes its type from the current span count: one span gives TYPE_LIST, three
        // spans give TYPE_GRID.
        if (position == 0)
            return TYPE_HEADER;
        if (layoutManager.getSpanCount() == 1)
            return TYPE_LIST;
        return TYPE_GRID;
    }

    /**
     * 创建holder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建view
        View view;
        // The header holder is made only when a header view exists. With no header view, a
        // header-type slot goes to the grid branch and gets a grid item view, and onBindViewHolder
        // leaves it unbound because its type is still TYPE_HEADER.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderViewHolder(headerView);
        } else if (viewType == TYPE_LIST) {
            view = inflater.inflate(R.layout.item_shujiaone, parent, false);
            ListViewHolder viewHolder = new ListViewHolder(view);
            return viewHolder;
        } else {
            // Any type other than header or list lands here, which covers TYPE_GRID.
            view = inflater.inflate(R.layout.item_shujiathree_openbookanim, parent, false);
            GridViewHolder viewHolder = new GridViewHolder(view);
            return viewHolder;
        }
    }

    /**
     * 获取选中的数量
     */
    public int getCheckSum() {
        // Returns 0 for a null or empty list. Otherwise it scans every entry, including the one at
        // index 0 that maps to the header slot.
        if (books == null || books.size() == 0)
            return 0;
        int sum = 0;
        for (CollectBookBean b : books) {
            if (b.isSelector())
                sum++;
        }
        return sum;
    }


    /**
     * 展示holder
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The book is fetched before the header check; for position 0 it goes unused, since the
        // header shows none of its data.
        final CollectBookBean data = books.get(position);
        if (holder.getItemViewType() == TYPE_HEADER) return;
        if (holder.getItemViewType() == TYPE_GRID) {
            final GridViewHolder gridViewHolder = (GridViewHolder) holder;
            // 3平分宽度
            int desireWidth = ScreenUtils.getWidthPixels() / 3;
            // 封面宽度
            int desireWidth2 = desireWidth - ScreenUtils.dp2px(context, 30);
            // The column comes from position modulo 3. Because the full-width header takes
            // position 0, each row of a three-column grid starts at a position with remainder 1.
            // Example: positions 1, 2 and 3 give 1, 2 and 0, so they become the left, middle and
            // right cells.
            int index = position % 3;
            // Each cell takes a third of the screen width whatever the span count, e.g. 360 px on
            // a 1080 px screen; the cover is 30dp narrower than the cell.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(desireWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            gridViewHolder.itemLayout.setLayoutParams(params);

            // 处理列左右间距
            if (index == 1) {
                // The left column gets 24dp outer padding and 6dp inner padding, and the right
                // column mirrors it. The middle column gets 15dp on each side. Every column
                // therefore adds 30dp horizontally, matching the 30dp taken off the cover width.
                gridViewHolder.itemLayout.setPadding(ScreenUtils.dp2px(context, 24), ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 6), 0);
            } else if (index == 2) {
                gridViewHolder.itemLayout.setPadding(ScreenUtils.dp2px(context, 15), ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 15), 0);
            } else {
                gridViewHolder.itemLayout.setPadding(ScreenUtils.dp2px(context, 6), ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 24), 0);
            }

            // 点击事件
            gridViewHolder.itemLayout.setTag(R.id.tag_first, data);
            // The book, checkbox and mask travel as view tags that are rewritten on every bind.
            // The listener therefore acts on whatever book the recycled view shows now, not on
            // values from an earlier bind.
            gridViewHolder.itemLayout.setTag(R.id.tag_view, gridViewHolder.deleteCheck);
            gridViewHolder.itemLayout.setTag(R.id.tag_secong, gridViewHolder.selectMask);
            gridViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter field is read at click time, so setIsEdit changes what a click
                    // does at once, even before views are rebound.
                    if (editMode) {
                        CheckBox cb = (CheckBox) v.getTag(R.id.tag_view);
                        CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);
                        View shadow = (View) v.getTag(R.id.tag_secong);
                        // Checkbox, selected flag and mask flip together: selected means the mask
                        // is hidden, unselected means the mask is shown.
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            data.setSelector(false);
                            shadow.setVisibility(View.VISIBLE);
                        } else {
                            cb.setChecked(true);
                            data.setSelector(true);
                            shadow.setVisibility(View.GONE);
                        }
                        // The event carries a full recount from getCheckSum, not a delta, so
                        // receivers can treat it as the current total.
                        EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));
                    } else {
                        CollectBookBean bid = (CollectBookBean) v.getTag(R.id.tag_first);
                        // Passes this holder's cover view together with the book, so the same view
                        // is handed over whether the cell or the cover was tapped.
                        clickListener.clickOpenBook(gridViewHolder.bookView, bid);
                    }
                }
            });

            // 设置图片的宽高
            int desireHeight = (desireWidth2 * 4) / 3;
            // The cover keeps a 3:4 width-to-height ratio with integer division: a 270 px wide
            // cover (360 px minus 30dp at density 3) is 270 * 4 / 3 = 360 px tall. The image
            // container and the cover view both get that size.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(desireWidth2, desireHeight);
            gridViewHolder.bookImgLayout.setLayoutParams(params2);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(desireWidth2, desireHeight);
            gridViewHolder.bookView.setLayoutParams(params3);


            // 加载图片
            gridViewHolder.bookView.loadListImage(data.getCover(), new RequestOptions().error(R.drawable.shujimorentu));

            // 点击事件
            gridViewHolder.bookView.setTag(R.id.tag_first, data);
            gridViewHolder.bookView.setTag(R.id.tag_view, gridViewHolder.deleteCheck);
            gridViewHolder.bookView.setTag(R.id.tag_secong, gridViewHolder.selectMask);
            // The cover gets the same tags and handling as the cell, because a clickable child
            // takes the tap before its parent's listener.
            gridViewHolder.bookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        CheckBox cb = (CheckBox) v.getTag(R.id.tag_view);
                        CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);
                        View shadow = (View) v.getTag(R.id.tag_secong);
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            data.setSelector(false);
                            shadow.setVisibility(View.VISIBLE);
                        } else {
                            cb.setChecked(true);
                            data.setSelector(true);
                            shadow.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));
                    } else {
                        CollectBookBean bid = (CollectBookBean) v.getTag(R.id.tag_first);
                        clickListener.clickOpenBook(gridViewHolder.bookView, bid);
                    }
                }
            });


            gridViewHolder.bookName.setText(data.getBook_name());
            gridViewHolder.readProgress.setText(data.getJinDuText());
            gridViewHolder.bookType.setText(data.getStatusText());


            // Binding restores the checkbox and mask from the book's stored flag, so a selection
            // survives view recycling while edit mode lasts.
            if (editMode) {
                gridViewHolder.deleteCheck.setVisibility(View.VISIBLE);
                gridViewHolder.deleteCheck.setClickable(true);

                if (data.isSelector()) {
                    gridViewHolder.selectMask.setVisibility(View.GONE);
                    gridViewHolder.deleteCheck.setChecked(true);

                } else {
                    gridViewHolder.selectMask.setVisibility(View.VISIBLE);
                    gridViewHolder.deleteCheck.setChecked(false);
                }
            } else {
                // Outside edit mode the checkbox is hidden, unclickable and unchecked, and the
                // mask is hidden.
                gridViewHolder.deleteCheck.setVisibility(View.GONE);
                gridViewHolder.deleteCheck.setClickable(false);
                gridViewHolder.deleteCheck.setChecked(false);
                gridViewHolder.selectMask.setVisibility(View.GONE);
                // setIsEdit already clears every book's selection when edit mode ends; the bound
                // book is cleared here as well.
                data.setSelector(false);
            }

            gridViewHolder.deleteCheck.setTag(R.id.tag_view, gridViewHolder.deleteCheck);
            gridViewHolder.deleteCheck.setTag(R.id.tag_first, data);
            gridViewHolder.deleteCheck.setTag(R.id.tag_secong, gridViewHolder.selectMask);
            // A CheckBox has already toggled itself by the time its click listener runs. The
            // handler therefore copies the new checked state into the book and mask instead of
            // flipping it again.
            gridViewHolder.deleteCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v.getTag(R.id.tag_view);
                    CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);
                    View shadow = (View) v.getTag(R.id.tag_secong);

                    if (cb.isChecked()) {
                        data.setSelector(true);
                        shadow.setVisibility(View.GONE);
                    } else {
                        data.setSelector(false);
                        shadow.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));

                }
            });

        } else {
            // List rows repeat the grid's tag-and-toggle handling but have no mask and no size
            // changes; the row layout sets every dimension.
            final ListViewHolder listViewHolder = (ListViewHolder) holder;
            //通过Glide设置图片
            listViewHolder.bookView.loadListImage(data.getCover(), new RequestOptions().error(R.drawable.shujimorentu));
            listViewHolder.bookView.setTag(R.id.tag_first, data);
            listViewHolder.bookView.setTag(R.id.tag_view, listViewHolder.deleteCheck);

            listViewHolder.bookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        CheckBox cb = (CheckBox) v.getTag(R.id.tag_view);
                        CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);

                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            data.setSelector(false);
                        } else {
                            cb.setChecked(true);
                            data.setSelector(true);
                        }
                        EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));
                    } else {
                        CollectBookBean bid = (CollectBookBean) v.getTag(R.id.tag_first);
                        clickListener.clickOpenBook(listViewHolder.bookView, bid);
                    }
                }
            });


            listViewHolder.aboutLayout.setTag(R.id.tag_first, data);
            listViewHolder.aboutLayout.setTag(R.id.tag_view, listViewHolder.deleteCheck);
            // The text area toggles selection or opens the book just as the cover does, and it
            // always passes the cover view as the opened view.
            listViewHolder.aboutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode) {
                        CheckBox cb = (CheckBox) v.getTag(R.id.tag_view);
                        CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);

                        if (cb.isChecked()) {
                            cb.setChecked(false);
                            data.setSelector(false);
                        } else {
                            cb.setChecked(true);
                            data.setSelector(true);
                        }

                        EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));

                    } else {
                        CollectBookBean bid = (CollectBookBean) v.getTag(R.id.tag_first);
                        clickListener.clickOpenBook(listViewHolder.bookView, bid);

                    }
                }
            });

            listViewHolder.bookName.setText(data.getBook_name());
            listViewHolder.readProgress.setText(data.getJinDuText());
            listViewHolder.author.setText(data.getAuthor_name());

            // As in the grid, the checkbox mirrors the stored flag in edit mode, and binding
            // outside edit mode clears the shown book's flag.
            if (editMode) {
                listViewHolder.deleteCheck.setVisibility(View.VISIBLE);
                listViewHolder.deleteCheck.setClickable(true);
                if (data.isSelector()) {
                    listViewHolder.deleteCheck.setChecked(true);
                } else {
                    listViewHolder.deleteCheck.setChecked(false);
                }

            } else {
                listViewHolder.deleteCheck.setVisibility(View.GONE);
                listViewHolder.deleteCheck.setClickable(false);
                listViewHolder.deleteCheck.setChecked(false);
                data.setSelector(false);

            }

            listViewHolder.deleteCheck.setTag(R.id.tag_view, listViewHolder.deleteCheck);
            listViewHolder.deleteCheck.setTag(R.id.tag_first, data);
            // Same self-toggled CheckBox handling as the grid branch, without a mask.
            listViewHolder.deleteCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v.getTag(R.id.tag_view);
                    CollectBookBean data = (CollectBookBean) v.getTag(R.id.tag_first);

                    if (cb.isChecked()) {
                        data.setSelector(true);
                    } else {
                        data.setSelector(false);
                    }
                    EventBus.getDefault().post(new ShuJiaCheckSumEvent(getCheckSum()));
                }
            });


        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The lookup goes on the layout manager the RecyclerView holds at attach time; a manager
        // that is not a GridLayoutManager gets none.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // The header fills every span of its row, and each book takes one span. With
                    // three spans, position 0 is a full row and positions 1 to 3 share the next
                    // row.
                    return type == TYPE_HEADER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 返回数据源数量
     */
    @Override
    public int getItemCount() {
        // Counts list entries only, so the header slot is one of these positions rather than an
        // extra one.
        return books.size();
    }


    //列表显示
    class ListViewHolder extends ViewHolder {
        /**
         * 书籍封面
         */
        BookCloseToHeadView bookView;
        /**
         * 书名
         */
        TextView bookName;
        /**
         * 作者
         */
        TextView author;
        /**
         * 阅读进度
         */
        TextView readProgress;
        /**
         * 编辑时的选择框
         */
        CheckBox deleteCheck;
        /**
         * 包裹 图片 和 文字的父布局
         */
        RelativeLayout aboutLayout;

        /**
         * Looks up the row's child views once, so each bind reuses them instead of searching
         * again.
         */
        public ListViewHolder(View itemView) {
            super(itemView);
            //初始化布局控件
            aboutLayout = itemView.findViewById(R.id.rl_about);
            bookView = itemView.findViewById(R.id.iv_bookview);
            bookName = itemView.findViewById(R.id.tv_bookname);
            author = itemView.findViewById(R.id.tv_author);
            readProgress = itemView.findViewById(R.id.tv_readjindu);
            deleteCheck = itemView.findViewById(R.id.cb_delcheck);
        }

    }

    //表格显示
    class GridViewHolder extends ViewHolder {
        /**
         * 包裹图片上部分的布局
         */
        RelativeLayout bookImgLayout;
        /**
         * 未选中时的遮罩View
         */
        View selectMask;
        /**
         * 书籍封面
         */
        BookCloseToHeadView bookView;
        /**
         * 书名
         */
        TextView bookName;
        /**
         * 书籍状态
         */
        TextView bookType;
        /**
         * 阅读进度
         */
        TextView readProgress;
        /**
         * 整个一条
         */
        LinearLayout itemLayout;
        /**
         * 编辑时的选择框
         */
        CheckBox deleteCheck;

        /**
         * Looks up the cell's child views once; onBindViewHolder later resizes itemLayout,
         * bookImgLayout and bookView.
         */
        public GridViewHolder(View itemView) {
            super(itemView);
            //初始化布局控件
            bookImgLayout = itemView.findViewById(R.id.rl_bookimg);
            selectMask = itemView.findViewById(R.id.view_img_sel);
            bookView = itemView.findViewById(R.id.iv_bookview);
            bookName = itemView.findViewById(R.id.tv_bookname);
            bookType = itemView.findViewById(R.id.tv_book_type);
            readProgress = itemView.findViewById(R.id.tv_readjindu);
            itemLayout = itemView.findViewById(R.id.item_view);
            deleteCheck = itemView.findViewById(R.id.cb_delcheck);
        }
    }

    /**
     * Wraps the single shared header view; binding returns before touching it.
     */
    class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
