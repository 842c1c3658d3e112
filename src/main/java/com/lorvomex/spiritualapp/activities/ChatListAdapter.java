/*
 * Binds a list of ChatListDetailHistory records into chat_list_layout rows, each showing four
 * labelled text fields. The list passed to the constructor replaces the empty default and is also
 * handed to every ViewHolder, so caller, adapter and holders all refer to the same list. Each row
 * registers its holder as its click listener.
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
import com.lorvomex.spiritualapp.model.ChatListDetailHistory;

import java.util.ArrayList;
import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ChatListDetailHistory> chatListDetailHistoryArrayList=new ArrayList<>();

    public ChatListAdapter(Context context, List<ChatListDetailHistory> chatListDetailHistory) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.chatListDetailHistoryArrayList = chatListDetailHistory;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_list_layout, parent, false);
        return new ViewHolder(view, mContext, chatListDetailHistoryArrayList);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Each label is filled from a fixed getter: Date from getLessonId, Time from getScore
        // followed by " Min.", Duration from getScorePayment and Amount from getAmount. Every
        // value passes through toString().trim(), so all four must be non-null.
        viewHolder.txtDate.setText("Date: "+chatListDetailHistoryArrayList.get(i).getLessonId().toString().trim());
        viewHolder.txtTime.setText("Time: "+chatListDetailHistoryArrayList.get(i).getScore().toString().trim()+" Min.");
        viewHolder.txtDuration.setText("Duration: "+chatListDetailHistoryArrayList.get(i).getScorePayment().toString().trim());
        viewHolder.txtAmount.setText("Amount:"+chatListDetailHistoryArrayList.get(i).getAmount().toString().trim());
    }

    @Override
    public int getItemCount() {
        // The size read is wrapped so that any exception, such as a null list, yields a count of 0
        // and an empty list instead of a crash.
        int size = 0;
        try {
            size = chatListDetailHistoryArrayList.size();

        } catch (Exception ex) {
            Log.e("", "");
        }

        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Context context;
        List<ChatListDetailHistory> chatListDetailHistoryList;
        TextView txtDate,txtTime,txtDuration,txtAmount;
        ImageView ImgEditDelete;
        ImageView img1;
        /**
         * The holder keeps the context and the shared list and makes its whole row clickable
         * through onClick.
         */
        public ViewHolder(View itemView, Context ctx, List<ChatListDetailHistory> chatListDetailHistory) {
            super(itemView);
            context = ctx;
            chatListDetailHistoryList = chatListDetailHistory;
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
