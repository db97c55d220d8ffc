/*
 * Shows a list of controls_data entries in a RecyclerView, inflating one controls_layout row per
 * entry and showing each entry's title and command in the row's title and commands views.
 */
package com.fenvibex.monsterhunterguide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class controls_adapter extends RecyclerView.Adapter<controls_adapter.HorizontalViewHolder> {
    /**
     * Held by reference, not copied; the owner must call notifyDataSetChanged after changing it,
     * as ps_controls_activity does.
     */
    ArrayList<controls_data> list;
    public controls_adapter(ArrayList<controls_data> list) {
        this.list=list;
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.controls_layout,parent,false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHolder holder, final int position) {
        // The row at position shows the entry at the same index, so list order is screen order.
        holder.title.setText(list.get(position).title);
        holder.desc.setText(list.get(position).desc);
        holder.command.setText(list.get(position).command);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {

        TextView title,desc,command;

        public HorizontalViewHolder(View itemView) {
            super(itemView);
            title =itemView.findViewById(R.id.title);
            desc =new TextView(itemView.getContext());
            command =itemView.findViewById(R.id.commands);
        }
    }
}
