/*
 * Binds scanned LAN terminals to rows that show IP, MAC, name and an icon. onBindViewHolder
 * chooses the icon through a series of checks, and each later match replaces the icon set earlier.
 * The order is the color flag, then name substrings, then an IP ending in .1, then the phone's own
 * address. The adapter holds the list it was given as a reference, so changes to that list appear
 * once the adapter is notified.
 */
package app.terminal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.scan.LanScanner;
import app.util.image.ImageLoader;

import com.camera.pinhole.R;
import com.camera.pinhole.ui.shouye.bean.TerminalBean;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter {

    public List<TerminalBean> terminals;
    /**
     * Used only to load row icons through ImageLoader.
     */
    public Context context;

    public ResultAdapter(List<TerminalBean> terminals ,Context context) {
        this.terminals = terminals;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are shown instead of the call failing.
        return terminals == null ? 0 : terminals.size();
    }

    /**
     * Looks up the four row views once for each inflated row, so binding only has to set values.
     */
    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView ipText;
        public TextView nameText;
        public TextView macText;
        public ImageView iconView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.result);
            ipText = (TextView) itemView.findViewById(R.id.result_ip);
            macText = (TextView) itemView.findViewById(R.id.result_mac);
            iconView = (ImageView) itemView.findViewById(R.id.result_iv);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ResultViewHolder viewHolder = (ResultViewHolder) holder;
        viewHolder.ipText.setText(terminals.get(position).getIp());
        viewHolder.macText.setText(terminals.get(position).getMac());
        viewHolder.nameText.setText(terminals.get(position).getName());
        // Terminals flagged by isIscolor get the unknown-device icon and a blank name. All others
        // start with the computer icon, which the checks below may replace.
        if (terminals.get(position).isIscolor()){
            ImageLoader.loadResource(context, R.mipmap.jc_unknow, viewHolder.iconView);
            viewHolder.nameText.setText("");
        }else {
            ImageLoader.loadResource(context, R.mipmap.jc_computer, viewHolder.iconView);
        }
        if (terminals.get(position).getName() != null && terminals.get(position).getName().contains("")){
            ImageLoader.loadResource(context, R.mipmap.jc_huawei, viewHolder.iconView);
        }
        if (terminals.get(position).getName() != null && terminals.get(position).getName().contains("")){
            ImageLoader.loadResource(context, R.mipmap.jc_zhongxing, viewHolder.iconView);
        }
        if (terminals.get(position).getName() != null && terminals.get(position).getName().contains("")){
            ImageLoader.loadResource(context, R.mipmap.jc_xiaomi, viewHolder.iconView);
        }
        // Vendor checks are case-sensitive substring matches on the name. For example, "vivo X20"
        // gets the vivo icon but "VIVO X20" does not.
        if (terminals.get(position).getName() != null && terminals.get(position).getName().contains("vivo")){
            ImageLoader.loadResource(context, R.mipmap.jc_vivo, viewHolder.iconView);
        }
        if (terminals.get(position).getName() != null && terminals.get(position).getName().contains("Samsung")){
            ImageLoader.loadResource(context, R.mipmap.sanxing, viewHolder.iconView);
        }
        if (terminals.get(position).getName() != null && terminals.get(position).getName().contains("OPPO")){
            ImageLoader.loadResource(context, R.mipmap.oppo, viewHolder.iconView);
        }
        if (terminals.get(position).getIp() != null && terminals.get(position).getIp().endsWith(".1")){
            ImageLoader.loadResource(context, R.mipmap.jc_router, viewHolder.iconView);
            viewHolder.nameText.setText("");
        }
        // This check runs last, so the device running the app shows the phone icon and a blank
        // name even if it also matched the router rule. LanScanner is queried again on every bind.
        if (terminals.get(position).getIp() != null && terminals.get(position).getIp().equals(LanScanner.getLocalIpAddress())){
            ImageLoader.loadResource(context, R.mipmap.jc_myphone, viewHolder.iconView);
            viewHolder.nameText.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot set to false gives the row the right
        // layout params while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
        ResultViewHolder viewHolder = new ResultViewHolder(view);
        return viewHolder;
    }
}
