/*
 * Renders each CommentData as a row with avatar, name, like count, time and body text. The body is
 * URL-decoded, passed through EmojiCompat and collapsed to three lines with a 更多/收起 toggle when it
 * runs longer. Like taps go to a listener supplied by the caller, which receives the like view
 * carrying the comment id and current like state as tags. Collapse is measured once per comment id
 * per recycled view, in a pre-draw pass after the new text is set.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.text.emoji.EmojiCompat;
import android.support.text.emoji.widget.EmojiAppCompatTextView;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.CommentData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class CommentAdapter extends BaseDataAdapter<CommentData> {

    /**
     * 点赞监听
     */
    View.OnClickListener clickListener;

    public CommentAdapter(List<CommentData> datas, Context context, View.OnClickListener clickListener) {
        super(datas, context);
        this.clickListener = clickListener;
    }

    @Override
    public View creatView(int i, View view, ViewGroup viewGroup) {
        CommentHolder holder;
        if (view == null) {
            holder = new CommentHolder();
            view = inflater.inflate(R.layout.item_comment, null);
            holder.avatarImage = view.findViewById(R.id.giv_userimg);
            holder.nameText = view.findViewById(R.id.tv_commentname);
            holder.zanText = view.findViewById(R.id.tv_zan);
            holder.timeText = view.findViewById(R.id.tv_time);
            holder.contentText = view.findViewById(R.id.tv_content);
            holder.moreLayout = view.findViewById(R.id.rl_comment_more);
            holder.moreText = view.findViewById(R.id.tv_comment_more);
            view.setTag(holder);
        } else {
            holder = (CommentHolder) view.getTag();
        }
        final CommentData data = datas.get(i);

        holder.avatarImage.loadListImage(data.getAvatar(), new com.bumptech.glide.request.RequestOptions().error(R.drawable.shujimorentu));
        holder.nameText.setText(data.getUname());
        holder.zanText.setText(data.getDianzan());

        // An is_zan value of 1 marks the comment as already liked; any other value draws the
        // unliked icon and colour. The boolean stored under tag_iszan mirrors that choice for
        // whoever handles the click.
        if (1 == data.getIs_zan()) {
            holder.zanText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.liked_icon), null);
            holder.zanText.setTextColor(ContextCompat.getColor(context, R.color.green));
            holder.zanText.setTag(R.id.tag_iszan, true);
        } else {
            holder.zanText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.drawable.like_icon), null);

            holder.zanText.setTextColor(ContextCompat.getColor(context, R.color.read_menu_text));
            holder.zanText.setTag(R.id.tag_iszan, false);
        }
        // The comment id and a reference to the view itself are stored as tags, so the one shared
        // listener can tell which comment and which view were tapped.
        holder.zanText.setTag(R.id.tag_first, data.getCid());
        holder.zanText.setTag(R.id.tag_view, holder.zanText);
        holder.zanText.setOnClickListener(clickListener);

        holder.timeText.setText(data.getAddtime());
        String content = data.getContent();

        // The content arrives URL-encoded. If decoding throws, the
        // raw string is kept.
        try {
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // EmojiCompat.get() throws if EmojiCompat was never initialised. That failure, or any
        // other during processing, leaves text null, which falls back to an empty string so
        // setText never receives null.
        CharSequence text = null;
        try {
            text = EmojiCompat.get().process(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (text == null) {
            text = "";
        }

        // Re-measures only when this view has no id yet, the id is empty, or the view last showed
        // a different comment. On a recycled view showing the same comment, no listener is added
        // and the current collapsed or expanded state stays.
        if (shouldRebindContent(holder.contentText, data.getCid())) {
            holder.contentText.setTag(R.id.tag_four, data.getCid());
            // Lines are made unlimited first so the pre-draw pass counts all lines of the text set
            // below, not lines capped by an earlier three-line limit.
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
            final CommentHolder captured = holder;
            holder.contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    captured.contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if (captured.contentText.getLineCount() > 3) {
                        captured.contentText.setMaxLines(3);//你要显示的行数
                        captured.moreText.setText("更多");
                        captured.moreLayout.setVisibility(View.VISIBLE);
                    } else {
                        captured.moreLayout.setVisibility(View.GONE);
                    }

                    // Returning false cancels this draw, so the frame is redrawn with the new line
                    // limit and the full text never shows for a frame.
                    return false;
                }
            });
        }
        holder.contentText.setText(text);

        holder.moreLayout.setTag(R.id.tag_first, holder.moreText);
        holder.moreLayout.setTag(R.id.tag_secong, holder.contentText);

        // The toggle keys off the label text: 更多 expands to at most 30 lines and switches the
        // label to 收起; any other label collapses the text back to 3 lines.
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView moreText = (TextView) view.getTag(R.id.tag_first);
                TextView contentText = (TextView) view.getTag(R.id.tag_secong);
                if (moreText.getText().equals("更多")) {
                    contentText.setMaxLines(30);
                    moreText.setText("收起");
                } else {
                    contentText.setMaxLines(3);
                    moreText.setText("更多");
                }
            }
        });

        return view;
    }

    public static String stringToUnicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append(String.format("\\u%04x", (int) c));
        }
        return unicode.toString();
    }

    /**
     * compareTo(...) != 0 is a plain string inequality test. A null or empty cid always forces a
     * re-measure because there is no id to match.
     */
    private boolean shouldRebindContent(TextView view, String cid) {
        Object idTag = view.getTag(R.id.tag_four);
        if (idTag == null) {
            return true;
        }
        return TextUtils.isEmpty(cid) || idTag.toString().compareTo(cid) != 0;
    }

    class CommentHolder {
        GlideImageView avatarImage;
        TextView nameText;
        TextView zanText;
        TextView timeText;
        EmojiAppCompatTextView contentText;
        RelativeLayout moreLayout;
        TextView moreText;
    }
}
