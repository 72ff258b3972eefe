/*
 * Fills one cell of a four-across book grid for each CenterBookData. A recycled view reuses the
 * holder cached in its tag. Each bind then sizes the cell so four fit across the screen, gives the
 * cover a 3:4 box, loads the cover image and sets the short name on two lines. The datas, context
 * and inflater used here come from BaseDataAdapter.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.CenterBookData;

import java.util.List;

public class CenterFourAdapter extends BaseDataAdapter<CenterBookData> {

    public CenterFourAdapter(List<CenterBookData> datas, Context context) {
        super(datas, context);
    }

    @Override
    public View creatView(int i, View view, ViewGroup viewGroup) {
        CenterFourHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_centerfour, null);

            holder = new CenterFourHolder();
            holder.coverLayout = view.findViewById(R.id.rl_bookimg);
            holder.coverImage = view.findViewById(R.id.iv_bookview);
            holder.nameText = view.findViewById(R.id.tv_bookname);
            holder.container = view.findViewById(R.id.item_view);
            view.setTag(holder);
        } else {
            holder = (CenterFourHolder) view.getTag();
        }
        CenterBookData data = datas.get(i);

        // Screen width minus 22 dp, split four ways, minus 10 dp gives the cover width. If dp2px
        // gives 66 px for 22 dp and 30 px for 10 dp on a 1080 px screen, that is (1080 - 66) / 4 -
        // 30 = 223 px, and the cell is 223 + 30 = 253 px wide.
        int imgWidth = (ScreenUtils.getWidthPixels() - ScreenUtils.dp2px
                (context, 22)) / 4 - ScreenUtils.dp2px(context, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((imgWidth
                + ScreenUtils.dp2px(context, 10)), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.container.setLayoutParams(params);
        holder.container.setPadding(ScreenUtils.dp2px(context, 5), ScreenUtils.dp2px(context, 12), ScreenUtils.dp2px(context, 5), 0);

        // Integer math keeps a 3:4 portrait box, so a 223 px wide cover gets 223 * 4 / 3 = 297 px
        // of height.
        int height = imgWidth * 4 / 3;
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth, height);

        holder.coverLayout.setLayoutParams(imgParams);

        holder.coverImage.loadListImage(data.getCover(), new com.bumptech.glide.request.RequestOptions().error(R.drawable.shujimorentu));
        holder.nameText.setText(data.getShort_name());
        holder.nameText.setLines(2);

        return view;
    }

    class CenterFourHolder {
        RelativeLayout coverLayout;
        GlideImageView coverImage;
        TextView nameText;
        LinearLayout container;
    }
}
