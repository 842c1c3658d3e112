/*
 * Renders chat rows from a list shared with its caller, choosing the chatright or chatleft layout
 * per row. getItemViewType decides the type from the row's sender, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only the message text, with the timestamp hidden.
 */
package com.lorvomex.spiritualapp.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.model.ChatArrayLIstDetailResponse;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatAdapter_Holder> {
    private List<ChatArrayLIstDetailResponse> chatArrayLIstDetailResponses;
    private Context context;
    private int rightMsg = 1, leftMsg = 2;
    private String userId;


    public ChatAdapter(Context context, List<ChatArrayLIstDetailResponse> chatArrayLIstDetailResponses, String userId) {
        this.context = context;
        this.userId = userId;
        this.chatArrayLIstDetailResponses = chatArrayLIstDetailResponses;

    }

    @Override
    public ChatAdapter.ChatAdapter_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than rightMsg, that is leftMsg, gets the chatleft layout.
        if (viewType == rightMsg) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatright, parent, false);
            return new ChatAdapter.ChatAdapter_Holder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatleft, parent, false);
            return new ChatAdapter.ChatAdapter_Holder(view);
        }
    }


    @Override
    public void onBindViewHolder(ChatAdapter.ChatAdapter_Holder holder, int position) {
        holder.txtMessage.setText(chatArrayLIstDetailResponses.get(position).getMsg());
        holder.tvTimestamp.setText(chatArrayLIstDetailResponses.get(position).getUpdatedAt());
        // The timestamp is set but then hidden with GONE, so it takes no space in either layout.
        holder.tvTimestamp.setVisibility(View.GONE);
    }


    @Override
    public int getItemViewType(int position) {
        // The row's sendby is used as the regular expression and must match the whole userId; for
        // plain digits this acts as equality, e.g. sendby "42" matches userId "42" but not "420".
        // Matching rows use chatright, all others chatleft.
        if (userId.matches(chatArrayLIstDetailResponses.get(position).getSendby())) {
            return rightMsg;
        } else {
            return leftMsg;
        }
    }


    @Override
    public int getItemCount() {
        return chatArrayLIstDetailResponses.size();
    }

    class ChatAdapter_Holder extends RecyclerView.ViewHolder {
        TextView tvTimestamp;
        TextView txtMessage;
        public ChatAdapter_Holder(View itemView) {
            super(itemView);

            tvTimestamp = itemView.findViewById(R.id.timestamp);
            txtMessage = itemView.findViewById(R.id.txtMessage);

        }
    }

}
