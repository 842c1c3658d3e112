/*
 * Shows AdminVideoHistoryDetailList records in the same chat_list_layout rows that the chat list
 * uses, one row per record, reusing the Date, Time, Duration and Amount labels. The caller's list
 * is kept by reference, so changes to it show only after the owner notifies the adapter. Each view
 * holder stores that list and the context.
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
import com.lorvomex.spiritualapp.model.AdminVideoHistoryDetailList;

import java.util.ArrayList;
import java.util.List;

public class AdminVideoListAdapter extends RecyclerView.Adapter<AdminVideoListAdapter.ViewHolder> {
    private List<AdminVideoHistoryDetailList> adminVideoHistoryDetailListArrayList = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public AdminVideoListAdapter(Context context, List<AdminVideoHistoryDetailList> adminVideoHistoryDetailListArrayList) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        // Stores the caller's list, not a copy, in place of the field's initial empty list.
        this.adminVideoHistoryDetailListArrayList = adminVideoHistoryDetailListArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_list_layout, parent, false);
        return new ViewHolder(view, mContext, adminVideoHistoryDetailListArrayList);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Date is filled from getTotalAmount, and both Time and Duration from getTotalBalance, so
        // a balance of "20" shows as "Time: 20 Min." and "Duration: 20".
        holder.txtDate.setText("Date: "+adminVideoHistoryDetailListArrayList.get(position).getTotalAmount().toString().trim());
        holder.txtTime.setText("Time: "+adminVideoHistoryDetailListArrayList.get(position).getTotalBalance().toString().trim()+" Min.");
        holder.txtDuration.setText("Duration: "+adminVideoHistoryDetailListArrayList.get(position).getTotalBalance().toString().trim());
        // Amount doesn't read the record: every row shows the fixed text "Amount: $ 30".
        holder.txtAmount.setText("Amount: "+"$ 30");

    }

    /**
     * A null list makes size() throw; the catch reports that as 0 rows, so the list shows empty
     * instead of crashing.
     */
    @Override
    public int getItemCount() {
        try{
            return adminVideoHistoryDetailListArrayList.size();
        } catch (Exception e) {
            Log.e("", "");
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ImgEditDelete,img1;
        Context context;
        List<AdminVideoHistoryDetailList> adminVideoHistoryDetailLists;
        TextView txtDate,txtTime,txtDuration,txtAmount;

        /**
         * Finds the four text views once per holder and makes the holder the row's click listener;
         * the context and list are stored alongside for that handler.
         */
        public ViewHolder(View itemView, Context context, List<AdminVideoHistoryDetailList> adminVideoHistoryDetailLists) {
            super(itemView);
            this.context = context;
            this.adminVideoHistoryDetailLists = adminVideoHistoryDetailLists;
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
