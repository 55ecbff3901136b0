/*
 * Shows AppAdListBean entries in a RecyclerView. Each row is inflated from item_more; its name
 * text gets the app name, and Glide loads the icon URL with every disk cache strategy. A click on
 * a row opens a download dialog through AppAdClickListener. items is public and the listener reads
 * it by position at click time, so code that changes it must notify the adapter.
 */
package app.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.camera.pinhole.R;
import com.camera.pinhole.ui.more.bean.AppAdListBean;

import java.util.List;

public class AppAdAdapter extends RecyclerView.Adapter {
    public List<AppAdListBean> items;

    /**
     * The context argument is not stored.
     */
    public AppAdAdapter(List<AppAdListBean> items, Context context) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items == null ? 0 : items.size();
    }


    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns AppAdViewHolder.
        AppAdViewHolder viewHolder = (AppAdViewHolder) holder;
        viewHolder.name.setText(items.get(position).getAppName());
        ImageView view = viewHolder.icon;
        String url = items.get(position).getAppIconUrl();
        Glide.with(view).asDrawable().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).listener(null).into(view);
        // Each bind installs a new listener that keeps the position it was bound with, not the
        // item itself.
        viewHolder.itemView.setOnClickListener(new AppAdClickListener(this, position));
    }

    public static class AppAdViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AppAdViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up once per holder, and onBindViewHolder reuses them.
            icon = (ImageView) itemView.findViewById(R.id.appIconUrl);
            name = (TextView) itemView.findViewById(R.id.appName);

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        RecyclerView.ViewHolder holder = new AppAdViewHolder(v);
        return holder;
    }


}
