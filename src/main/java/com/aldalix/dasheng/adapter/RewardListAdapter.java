/*
 * Lays out reward items four per row, each with a 48dp icon, a name and a price, and highlights
 * the item at selectPos. Per-column margins and padding are computed from the screen width so that
 * the four cells share it evenly. Colors and the selection frame follow the nighted flag. Both
 * flags are set through setters that do not refresh the list, so new values appear on the next
 * bind.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.glide.GlideImageView;
import com.app.utils.util.ScreenUtils;
import com.bumptech.glide.request.RequestOptions;
import com.aldalix.dasheng.R;
import com.aldalix.dasheng.base.BaseDataAdapter;
import com.aldalix.dasheng.bean.ShangListPackage;

import java.util.List;

public class RewardListAdapter extends BaseDataAdapter<ShangListPackage.ShangData> {
    boolean nighted = false;
    /**
     * Index of the highlighted item; it stays 0 until setSelectPos is called.
     */
    int selectPos=0;

    public RewardListAdapter(List<ShangListPackage.ShangData> datas, Context context) {
        super(datas,context);
    }

    @Override
    public View creatView(int position, View convertView, ViewGroup parent) {
        RewardListHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shang, null);
            holder = new RewardListHolder();
            holder.contentLayout=(LinearLayout)convertView. findViewById(R.id.ll_itemview);
            holder.rewardLayout=(LinearLayout)convertView. findViewById(R.id.ll_shangitem);
            holder.imageLayout=convertView.findViewById(R.id.rl_img);
            holder.image = convertView.findViewById(R.id.shang_img);
            holder.selectedView=convertView. findViewById(R.id.item_sel);
            holder.name = (TextView) convertView. findViewById(R.id.tv_shangname);
            holder.price = (TextView) convertView. findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (RewardListHolder) convertView.getTag();
        }
        ShangListPackage.ShangData data = datas.get(position);

        int margin16= ScreenUtils.dp2px(context,16);
        int width48=ScreenUtils.dp2px(context,48);

        // This is the screen width left after four 48dp icons and 16dp at each outer edge, split
        // into three gaps. space2 is half a gap, and margin1 balances the inner columns against
        // the outer 16dp margins.
        int space=(ScreenUtils.getWidthPixels()-(width48*4+margin16*2))/3;
        int space2=space/2;
        int margin1=(space2-margin16)/2;
        int padding1=space2+margin1;
        // The column index chooses the margins and padding. For example, at 1080px with 16dp =
        // 48px and 48dp = 144px, space is 136, space2 is 68, margin1 is 10 and padding1 is 78.
        // Column 0 gets margins of 48 and 48 plus right padding of 30. Column 1 gets margins of 58
        // and 58 plus right padding of 10. Columns 2 and 3 mirror columns 1 and 0, so every cell
        // comes to 270px, a quarter of the width.
        int position_left=position%4;
        if (position_left==0){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width48,width48);
            layoutParams.setMargins(margin16,0,margin16,0);
            holder.imageLayout.setLayoutParams(layoutParams);
            holder.rewardLayout.setPadding(0,0,padding1-margin16,0);
        }else if (position_left==1){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width48,width48);
            layoutParams.setMargins(space2-margin1,0,space2-margin1,0);
            holder.imageLayout.setLayoutParams(layoutParams);
            holder.rewardLayout.setPadding(0,0,margin1,0);
        }else if (position_left==2){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width48,width48);
            layoutParams.setMargins(space2-margin1,0,space2-margin1,0);
            holder.imageLayout.setLayoutParams(layoutParams);
            holder.rewardLayout.setPadding(margin1,0,0,0);
        }else if (position_left==3){
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(width48,width48);
            layoutParams.setMargins(margin16,0,margin16,0);
            holder.imageLayout.setLayoutParams(layoutParams);
            holder.rewardLayout.setPadding(padding1-margin16,0,0,0);
        }
        // Icons load with default options and no fallback image.
        holder.image.load(data.getImgurl(), new RequestOptions());
        holder.name.setText(data.getName());
        holder.price.setText(data.getPrice());
        // At night the frame is always visible, and its drawable shows whether the item is
        // selected. By day a single drawable is used, and only the selected item's frame is shown.
        if (nighted) {
            holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.buymenu_buy_bg_n));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.shang_title_green_n));
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.buymenu_tishibuy_n));
            holder.selectedView.setVisibility(View.VISIBLE);
            if (position==selectPos){
                holder.selectedView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_shang_sel_night));
            }else {
                holder.selectedView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_shang_no_sel_night));
            }
        } else {
            holder.contentLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.buymenu_buy_bg_d));
            holder.selectedView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_shang_sel));
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.shang_title_green));
            holder.price.setTextColor(ContextCompat.getColor(context, R.color.setting_textcolor));
            if (position==selectPos){
                holder.selectedView.setVisibility(View.VISIBLE);
            }else {
                holder.selectedView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public void setIsNighted(boolean nighted) {
        this.nighted = nighted;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    class RewardListHolder {
        LinearLayout contentLayout,rewardLayout;
        RelativeLayout imageLayout;
        GlideImageView image;
        View selectedView;
        TextView name, price;
    }
}
