/*
 * Binds AdminChatListDetailHistory records to rows of chat_list_layout, one row per record, and
 * fills four labelled text fields from four getters. The list is held by reference, so the owner
 * changes it and then notifies the adapter. Each view holder keeps the same list and context.
 */
package com.lorvomex.spiritualapp.activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.model.AdminChatListDetailHistory;

import java.util.ArrayList;
import java.util.List;

public class AdminChatListAdapter extends RecyclerView.Adapter<AdminChatListAdapter.ViewHolder> {
    private List<AdminChatListDetailHistory> adminChatListDetailHistoryArrayList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list itself, not a copy, in place of the empty list from the field's
     * initializer.
     */
    public AdminChatListAdapter(Context context, List<AdminChatListDetailHistory> adminChatListDetailHistoryArrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.adminChatListDetailHistoryArrayList = adminChatListDetailHistoryArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_list_layout, parent, false);
        return new ViewHolder(view, mContext, adminChatListDetailHistoryArrayList);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Date is filled from getLessonId, Time from getScore and Duration from getScorePayment.
        // Each value is turned into text and trimmed, so a score of " 15 " shows as "Time: 15
        // Min.".
        holder.txtDate.setText("Date: "+adminChatListDetailHistoryArrayList.get(position).getLessonId().toString().trim());
        holder.txtTime.setText("Time: "+adminChatListDetailHistoryArrayList.get(position).getScore().toString().trim()+" Min.");
        holder.txtDuration.setText("Duration: "+adminChatListDetailHistoryArrayList.get(position).getScorePayment().toString().trim());
        // Unlike the other labels, Amount has no space after the colon, so an amount of 250 shows
        // as "Amount:250".
        holder.txtAmount.setText("Amount:"+adminChatListDetailHistoryArrayList.get(position).getAmount().toString().trim());

    }

    /**
     * If the list is null, size() throws; the catch turns that into 0 rows, so the RecyclerView
     * shows nothing instead of crashing.
     */
    @Override
    public int getItemCount() {
        try{
        return adminChatListDetailHistoryArrayList.size();
    } catch (Exception e) {
        Log.e("", "");
    }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ImgEditDelete,img1;
        Context context;
        List<AdminChatListDetailHistory> adminChatListDetailHistories;
        TextView txtDate,txtTime,txtDuration,txtAmount;

        /**
         * Makes the holder the row's click listener and looks up the four text views once, so
         * binding only sets text.
         */
        public ViewHolder(View itemView, Context context, List<AdminChatListDetailHistory> adminChatListDetailHistories) {
            super(itemView);
            this.context = context;
            this.adminChatListDetailHistories = adminChatListDetailHistories;
            itemView.setOnClickListener(this);
            txtDate=itemView.findViewById(R.id.txtDate);
            txtTime=itemView.findViewById(R.id.txtTime);
            txtDuration=itemView.findViewById(R.id.txtDuration);
            txtAmount=itemView.findViewById(R.id.txtAmount);

        }

        @Override
        public void onClick(View v) {
        }
    }

}
