/*
 * Shows four empty rows of the centre-list layout in a RecyclerView as a loading placeholder.
 * Nothing is bound, so each row displays only what item_centerlist itself declares.
 */
package com.aldalix.dasheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aldalix.dasheng.R;

public class CenterListSkeletonAdapter extends RecyclerView.Adapter<CenterListSkeletonAdapter.CenterListSkeletonHolder> {

    Context context;

    public CenterListSkeletonAdapter(Context context) {
        this.context = context;
    }
    @Override
    public CenterListSkeletonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row RecyclerView layout params
        // and leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_centerlist, parent, false);
        CenterListSkeletonHolder holder = new CenterListSkeletonHolder(view);
        return holder;
    }

    // Always shows a fixed number of placeholder rows
    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * The empty body keeps every placeholder row identical whatever its position.
     */
    @Override
    public void onBindViewHolder(CenterListSkeletonHolder holder, int position) {

    }

    public class CenterListSkeletonHolder extends RecyclerView.ViewHolder {

        public CenterListSkeletonHolder(View itemView) {
            super(itemView);
        }
    }
}
