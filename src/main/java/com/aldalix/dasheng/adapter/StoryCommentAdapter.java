/*
 * Shows story comments as one flat RecyclerView list in which top-level comments and their replies
 * sit side by side. The view type is chosen from each record's type and reply flag. Binding
 * URL-decodes the content and appends a relative time set at 12dp in the comment_color resource.
 * It also fills the like count and like state, and for child rows shows an expand or collapse
 * control driven by getSeeMore. Expanding inserts a block of replies right after a row and
 * collapsing removes them, each with matching range notifications. Clicks, and binding the last
 * row, are passed to the StoryCommentClickListener, which has to be set through
 * setOnItemClickListener before the first bind.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.LogUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.bean.StoryCommentChildPackage;
import com.aldalix.dasheng.bean.StoryCommentData;
import com.aldalix.dasheng.utils.TimeUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class StoryCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference, so inserts and removals here
     * change the caller's list too.
     */
    private List<StoryCommentData> commentList = new ArrayList<>();

    /**
     * Returned by getItemViewType. The reply and child types share a layout and holder but stay
     * separate types, so rows with a "回复" prefix and plain child rows are pooled apart.
     */
    public static final int TYPE_SUPER_COMMENT = 1;//主评论
    public static final int TYPE_CHILD_COMMENT = 2;//子评论
    public static final int TYPE_CHILD_REPLY = 3;//回复

    private StoryCommentClickListener listener = null;

    public StoryCommentAdapter(Context context, List<StoryCommentData> datalist) {
        this.context = context;
        this.commentList = datalist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (TYPE_SUPER_COMMENT == viewType) {
            view = inflater.inflate(R.layout.item_super_comment, parent, false);
            return new SuperCommentHolder(view);
        } else if (TYPE_CHILD_REPLY == viewType) {
            view = inflater.inflate(R.layout.item_child_comment, parent, false);
            return new ChildCommentHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_child_comment, parent, false);
            return new ChildCommentHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Binding the last row triggers loadMoreData every time that row is bound, not just once,
        // so the listener gets the call again whenever the last row is rebound.
        if (position == getItemCount() - 1) {
            listener.loadMoreData();
        }
        StoryCommentData data = commentList.get(position);

        if (holder instanceof SuperCommentHolder) {
            final SuperCommentHolder superCommentHolder = (SuperCommentHolder) holder;
            superCommentHolder.avatar.load(data.getAvatar());
            superCommentHolder.userName.setText("@" + data.getUname());
            String content = "";
            try {
                // If decoding throws, content stays empty and the row shows only the time.
                content = URLDecoder.decode(data.getContent(), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            String str = content
                    + "  " + TimeUtils.natureTime(data.getAddtime());
            // The time span starts after the content and two spaces. For example, content "hi"
            // with time "1分钟前" gives the string "hi  1分钟前", and startIndex 4 styles characters 4
            // to the end.
            int startIndex = (content + "  ").length();
            spannableText = new SpannableString(str);
            spannableText.setSpan(new AbsoluteSizeSpan(12, true), startIndex, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableText.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(
                            R.color.comment_color)), startIndex, str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            superCommentHolder.content.setText(spannableText);
            // An empty or null like count is shown as "0".
            if (TextUtils.isEmpty(data.getDianzan())) {
                superCommentHolder.zanCount.setText("0");
            } else {
                superCommentHolder.zanCount.setText(data.getDianzan());
            }
            LogUtils.e("is_Zan" + data.getIs_zan());
            // The liked state is stored on collectLayout as tag_iszan, so the onZanClick handler
            // can read it from the clicked view.
            if (data.getIs_zan() == 1) {
                superCommentHolder.collectIcon.setSelected(true);
                superCommentHolder.collectLayout.setTag(R.id.tag_iszan, true);
            } else {
                superCommentHolder.collectIcon.setSelected(false);
                superCommentHolder.collectLayout.setTag(R.id.tag_iszan, false);
            }
        } else if (holder instanceof ChildCommentHolder) {
            final ChildCommentHolder childCommentHolder = (ChildCommentHolder) holder;
            childCommentHolder.avatar.load(data.getAvatar());
            childCommentHolder.userName.setText("@" + data.getUname());
            // Reply rows put "回复", the reply name and a colon before the content. The name is
            // colored from index 2, just after the two-character prefix, to 2 plus the name's
            // length. For example, the name "Tom" is colored over [2, 5).
            if (data.isShowReplyView()) {
                String content = "";
                try {
                    content = URLDecoder.decode(data.getContent(), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }

                String str = "回复" + data.getReplyName() + ":" + content
                        + "  " + TimeUtils.natureTime(data.getAddtime());
                // Computed the same way as str minus the time, so the smaller, muted span covers
                // exactly the time text.
                int startIndex = ("回复" + data.getReplyName() + ":" + content + "  ").length();
                int replyEndIndex = 2 + data.getReplyName().length();
                spannableText = new SpannableString(str);
                spannableText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(
                                R.color.common_font_color_4)), 2, replyEndIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableText.setSpan(new AbsoluteSizeSpan(12, true), startIndex, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(
                                R.color.comment_color)), startIndex, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                childCommentHolder.content.setText(spannableText);
            }  else {
                String content = "";
                try {
                    content = URLDecoder.decode(data.getContent(), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
                String str = content
                        + "  " + TimeUtils.natureTime(data.getAddtime());
                int startIndex = (content + "  ").length();
                spannableText = new SpannableString(str);
                spannableText.setSpan(new AbsoluteSizeSpan(12, true), startIndex, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableText.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(
                                R.color.comment_color)), startIndex, str.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                childCommentHolder.content.setText(spannableText);
            }
            if (TextUtils.isEmpty(data.getDianzan())) {
                childCommentHolder.zanCount.setText("0");
            } else {
                childCommentHolder.zanCount.setText(data.getDianzan());
            }
            if (data.getIs_zan() == 1) {
                childCommentHolder.collectIcon.setSelected(true);
                childCommentHolder.collectLayout.setTag(R.id.tag_iszan, true);
            } else {
                childCommentHolder.collectIcon.setSelected(false);
                childCommentHolder.collectLayout.setTag(R.id.tag_iszan, false);

            }

            // State 1 shows "展开N条回复" only when getOverplus is above 0. N comes from
            // getYuanLaiOverplus for records from a user comment and from getOverplus otherwise.
            // State 2 shows "展开更多回复" and state 3 shows "收起" with the icon selected. Any other
            // value, including the 0 set by addInsertChildData, hides both views.
            switch (data.getSeeMore()) {
                default:
                    childCommentHolder.seeMore.setVisibility(View.GONE);
                    childCommentHolder.commentIcon.setVisibility(View.GONE);
                    break;
                case 1:
                    if (data.getOverplus() > 0) {
                        childCommentHolder.seeMore.setVisibility(View.VISIBLE);
                        if (data.isFromUserComment()) {
                            childCommentHolder.seeMore.setText("展开" + data.getYuanLaiOverplus() + "条回复");
                        } else {
                            childCommentHolder.seeMore.setText("展开" + data.getOverplus() + "条回复");
                        }

                        childCommentHolder.commentIcon.setVisibility(View.VISIBLE);
                        childCommentHolder.commentIcon.setSelected(false);
                    } else {
                        childCommentHolder.seeMore.setVisibility(View.GONE);
                        childCommentHolder.commentIcon.setVisibility(View.GONE);
                    }

                    break;
                case 2:
                    childCommentHolder.seeMore.setVisibility(View.VISIBLE);
                    childCommentHolder.seeMore.setText("展开更多回复");
                    childCommentHolder.commentIcon.setVisibility(View.VISIBLE);
                    childCommentHolder.commentIcon.setSelected(false);
                    break;
                case 3:
                    childCommentHolder.seeMore.setVisibility(View.VISIBLE);
                    childCommentHolder.seeMore.setText("收起");
                    childCommentHolder.commentIcon.setVisibility(View.VISIBLE);
                    childCommentHolder.commentIcon.setSelected(true);
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return commentList == null ? 0 : commentList.size();
    }


    /**
     * Swaps in the new list reference and redraws everything, dropping any partial inserts done
     * earlier.
     */
    public void setData(List<StoryCommentData> list) {
        commentList = list;
        notifyDataSetChanged();
    }

    /**
     * Sets the parent's seeMore to 0 to hide its expand control, then inserts the replies right
     * after it. For example, position 4 with 3 replies puts them at 5 to 7 and notifies that
     * range, rebinding only row 4.
     */
    public void addInsertChildData(int position, List<StoryCommentData> list) {
        commentList.get(position).setSeeMore(0);
        commentList.addAll(position + 1, list);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, list.size());
    }

    /**
     * Always appends at the end. startIndex is used only in the notification, so it must equal the
     * list size before the append for the animation to match the data.
     */
    public void addAllData(int startIndex, List<StoryCommentData> list) {
        commentList.addAll(list);
        notifyItemRangeInserted(startIndex, list.size());
    }

    /**
     * Sets the parent back to state 1 and removes every element equal to one in the list. The
     * notified range assumes these were exactly the contiguous block right after position.
     */
    public void removeChildListData(int position, List<StoryCommentData> list) {
        commentList.get(position).setSeeMore(1);
        notifyItemChanged(position);
        commentList.removeAll(list);
        notifyItemRangeRemoved(position + 1, list.size());


    }

    @Override
    public int getItemViewType(int position) {
        StoryCommentData data = commentList.get(position);
        if (data.getType() == 0) {
            return TYPE_SUPER_COMMENT;
        } else {
            if (data.isShowReplyView()) {
                return TYPE_CHILD_REPLY;
            } else {
                return TYPE_CHILD_COMMENT;
            }
        }
    }

    /**
     * Passed to onZanClick to tell the listener whether the like came from a top-level or a child
     * row.
     */
    public enum ViewName {
        SUPER_COLLECT, CHILD_COLLECT
    }

    /**
     * Rebuilt on every bind and used only within that bind call, so rows never share a span object
     * they still display.
     */
    private SpannableString spannableText;


    /**
     * Only logs the size of the package's content list. The adapter's data is not changed.
     */
    public void setDataList(StoryCommentChildPackage data) {
        LogUtils.e(data.getContent().size() + "");
    }


    /**
     * Inserts a single record and notifies just that slot, so later rows shift without a full
     * rebind.
     */
    public void insertData(int position, StoryCommentData data) {
        commentList.add(position, data);
        notifyItemRangeInserted(position, 1);
    }

    /**
     * Also rebinds the row just above the new item, so position has to be at least 1.
     */
    public void insertUserCommentData(int position, StoryCommentData data) {
        commentList.add(position, data);
        notifyItemChanged(position - 1);
        notifyItemRangeInserted(position, 1);
    }


    /**
     * Routes clicks by view id: the like layout goes to onZanClick, the see-more text to
     * onChildSeeMoreClick, and the item and collectItem to onItemClick, each with the holder's
     * current adapter position.
     */
    public class ChildCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final GlideImageView avatar;
        private final TextView userName;
        private final TextView content;
        private final TextView zanCount;
        private final TextView seeMore;
        private final LinearLayout collectItem;
        private final ImageView collectIcon;
        private final ImageView commentIcon;
        private final LinearLayout collectLayout;

        public ChildCommentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_img);
            userName = itemView.findViewById(R.id.tv_username);
            content = itemView.findViewById(R.id.tv_commenttext);
            zanCount = itemView.findViewById(R.id.tv_zanChildSum);

            seeMore = itemView.findViewById(R.id.tv_child_seemore);
            collectItem = itemView.findViewById(R.id.item_child_collect);
            collectIcon = itemView.findViewById(R.id.iv_child_collect);
            commentIcon = itemView.findViewById(R.id.iv_child_commentIcon);
            collectLayout = itemView.findViewById(R.id.ll_child_collect);
            // The icon, count and layout are tagged on collectLayout so the listener can update
            // the like display from the clicked view alone.
            collectLayout.setTag(R.id.tag_first, collectIcon);
            collectLayout.setTag(R.id.tag_secong, zanCount);
            collectLayout.setTag(R.id.tag_third, collectLayout);

            collectLayout.setOnClickListener(this);
            seeMore.setOnClickListener(this);
            collectItem.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_child_collect:
                    listener.onZanClick(view, ViewName.CHILD_COLLECT, getAdapterPosition());
                    break;
                case R.id.tv_child_seemore:
                    listener.onChildSeeMoreClick(getAdapterPosition());
                    break;
                default:
                    listener.onItemClick(view,getAdapterPosition());
                    break;

            }
        }
    }


    /**
     * Top-level comment row. The like layout goes to onZanClick with SUPER_COLLECT, and a tap
     * anywhere else on the row goes to onItemClick.
     */
    public class SuperCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final GlideImageView avatar;
        private final TextView userName;
        private final TextView content;
        private final TextView zanCount;
        private final LinearLayout collectLayout;
        private final ImageView collectIcon;

        public SuperCommentHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            avatar = itemView.findViewById(R.id.civ_img);
            userName = itemView.findViewById(R.id.tv_username);
            content = itemView.findViewById(R.id.tv_commenttext);
            zanCount = itemView.findViewById(R.id.tv_zanSuperSum);
            collectLayout = itemView.findViewById(R.id.item_super_collect);
            collectIcon = itemView.findViewById(R.id.iv_collect);
            // Uses the same tag keys as the child holder, so one onZanClick handler can update the
            // like views of either row type.
            collectLayout.setTag(R.id.tag_first, collectIcon);
            collectLayout.setTag(R.id.tag_secong, zanCount);
            collectLayout.setTag(R.id.tag_third, collectLayout);
            collectLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.item_super_collect:

                    listener.onZanClick(view, ViewName.SUPER_COLLECT, getAdapterPosition());
                    break;

                default:
                    listener.onItemClick(view, getAdapterPosition());
                    break;
            }
        }
    }

    public void setOnItemClickListener(StoryCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the screen that owns the list. onChildSeeMoreClick and loadMoreData are
     * expected to call back into the insert and remove methods above.
     */
    public interface StoryCommentClickListener {

        void onZanClick(View view,
                        ViewName viewName,
                        int position);

        void onItemClick(View view, int position);

        void onChildSeeMoreClick(int position);

        void loadMoreData();
    }
}
