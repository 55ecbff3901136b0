/*
 * Binds scanned terminals to simple rows that show only IP and MAC, using the item_fragment1
 * layout. It keeps the caller's list as a reference and reports zero rows when that list is null.
 * onBindViewHolder casts each holder to TerminalViewHolder, and this cast holds because
 * onCreateViewHolder creates no other holder type.
 */
package app.terminal.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;

import java.util.List;

/**
 * 设备扫描结果
 */
public class TerminalAdapter extends RecyclerView.Adapter {
    public List<TerminalBean> terminals;

    public TerminalAdapter(List<TerminalBean> terminals) {
        this.terminals = terminals;
    }

    @Override
    public int getItemCount() {
        int count = terminals == null ? 0 : terminals.size();
        return count;
    }

    public static class TerminalViewHolder extends RecyclerView.ViewHolder {
        public TextView ipText;
        public TextView macText;

        public TerminalViewHolder(View itemView) {
            super(itemView);
            // The two text views are looked up once per row, so each bind only sets their text.
            ipText = (TextView) itemView.findViewById(R.id.tv_ip);
            macText = (TextView) itemView.findViewById(R.id.tv_mac);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TerminalViewHolder viewHolder = (TerminalViewHolder) holder;
        // Values are set exactly as returned. A null IP or MAC leaves the TextView showing empty
        // text.
        viewHolder.ipText.setText(terminals.get(position).getIp());
        viewHolder.macText.setText(terminals.get(position).getMac());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fragment1, parent, false);
        TerminalViewHolder viewHolder = new TerminalViewHolder(view);
        return viewHolder;
    }
}
