/*
 * Binds post_data items to single_post rows: the title text, an image loaded by Picasso with a
 * per-row progress bar, and a tap on the image that opens webactivity with the post's id, link and
 * title. A post with an empty title, link or imgurl has its row hidden. The InterstitialAd comes
 * from guide_activity; when it has loaded, a tap shows it first and the page opens only once the
 * ad is closed.
 */
package com.fenvibex.monsterhunterguide;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class guide_adapter extends RecyclerView.Adapter<guide_adapter.HorizontalViewHolder> {

    /**
     * Shared with guide_activity; each setAdListener call here or there replaces the listener the
     * other set.
     */
    InterstitialAd mInterstitialAd;
    /**
     * The same list object guide_activity fills, so additions there show up here after a notify.
     */
    ArrayList<post_data> list;
    public guide_adapter(ArrayList<post_data> list,InterstitialAd mInterstitialAd) {
        this.mInterstitialAd=mInterstitialAd;
        this.list=list;
    }

    @NonNull
    @Override
    public HorizontalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_post,parent,false);
        return new HorizontalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HorizontalViewHolder holder, final int position) {
        // Any exception during binding, such as matches on a null title, link or imgurl, is
        // printed and the row keeps whatever it showed before.
        try {
            // matches("") is true only for the empty string, so a title of a single space still
            // counts as present.
            if (list.get(position).title.matches("") || list.get(position).link.matches("") || list.get(position).imgurl.matches("")) {
                holder.full_layout.setVisibility(View.GONE);
                notifyDataSetChanged();
            } else {
                // A reused row may have been hidden for an earlier post.
                holder.full_layout.setVisibility(View.VISIBLE);
                holder.title.setText(list.get(position).title);

                // The row's progress bar is hidden on both success and error, so a failed image
                // leaves the picture empty without a spinner.
                Picasso.get().load(list.get(position).getImgurl()).into(holder.pic, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.pb.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.pb.setVisibility(View.GONE);
                    }
                });
                // The click listener is set again on every bind, so a reused row opens the post it
                // now shows.
                holder.pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // The listener stays on the shared ad after this tap, so a later close
                            // of the same ad runs it again unless something replaces it.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The post's values are put under the keys "id", "url" and
                                    // "title".
                                    Intent intent = new Intent(v.getContext(), webactivity.class);
                                    intent.putExtra("id", list.get(position).id);
                                    intent.putExtra("url", list.get(position).link);
                                    intent.putExtra("title", list.get(position).title);
                                    v.getContext().startActivity(intent);

                                }
                            });
                        } else {
                            // No ad loaded, so the page opens straight away with the same three
                            // extras.
                            Intent intent = new Intent(v.getContext(), webactivity.class);
                            intent.putExtra("id", list.get(position).id);
                            intent.putExtra("url", list.get(position).link);
                            intent.putExtra("title", list.get(position).title);
                            v.getContext().startActivity(intent);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView pic;
        ProgressBar pb;
        LinearLayout full_layout;
        public HorizontalViewHolder(View itemView) {
            super(itemView);
            title =itemView.findViewById(R.id.post_title);

            pic =itemView.findViewById(R.id.imag);
            pb=itemView.findViewById(R.id.progressBar);
            // full_layout is the view hidden for incomplete posts and shown again when the row is
            // reused for a complete one.
            full_layout=itemView.findViewById(R.id.full_layout);
        }
    }
}
