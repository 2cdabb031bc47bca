/*
 * Shows ConfigurationModel entries as rows, each with a radio button, a "name( clientId )" label
 * and the endpoint, and reports taps to an OnConfigClickListener. The listener is the Context
 * passed to the constructor, cast to the interface, so that context must implement it or
 * construction throws ClassCastException. Each bind sets the radio from the model's selected flag.
 * Tapping a row or its radio notifies the listener and checks that radio at once.
 */
package com.cytevik.customer.screen.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.ConfigurationModel;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigDialogAdapter extends RecyclerView.Adapter<ConfigDialogAdapter.ViewHolder> {

    private OnConfigClickListener listener;
    /**
     * The constructor replaces this empty list with the caller's list itself, so getItemCount and
     * bindItem read the caller's list directly.
     */
    private List<ConfigurationModel> configs = new ArrayList<>();

    public ConfigDialogAdapter(List<ConfigurationModel> configs, Context context) {
        this.configs = configs;
        // Throws ClassCastException when the context does not implement OnConfigClickListener.
        listener = (OnConfigClickListener) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_config, parent, false);

        return new ViewHolder(itemView);
    }

    public void bindItem(final ViewHolder holder, final int position) {

        final ConfigurationModel config = configs.get(position);


        // For example, the name "Main" with client id "42" gives the label "Main( 42 )".
        String clientidtxt = config.getName() + "( " + config.getClientId() + " )";

        holder.itemConfigNameTxt.setText(clientidtxt);
        holder.itemConfigUrlTxt.setText(config.getEndPoint());

        // Reset on every bind because holders are recycled; otherwise a reused row would keep
        // another entry's check state.
        holder.itemConfigSelecRb.setChecked(config.isSelected());
        holder.configFullRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the one captured when the row was bound.
                listener.onConfigSelected(config, position);
                // Only this row's radio is checked here. Other rows change only when they are
                // rebound from their models.
                holder.itemConfigSelecRb.setChecked(true);
            }
        });
        holder.itemConfigSelecRb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The radio button gets the same handler as the row, so tapping either has the
                // same effect.
                listener.onConfigSelected(config, position);
                holder.itemConfigSelecRb.setChecked(true);
            }
        });
    }


    // ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_config_selec_rb)
        RadioButton itemConfigSelecRb;
        @BindView(R.id.item_config_name_txt)
        TextView itemConfigNameTxt;
        @BindView(R.id.item_config_url_txt)
        TextView itemConfigUrlTxt;
        @BindView(R.id.config_full_rl)
        RelativeLayout configFullRl;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from the row view through
            // ConfigDialogAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the context given to the adapter; onConfigSelected receives the tapped model
     * and its bound position.
     */
    public interface OnConfigClickListener {
        void onConfigSelected(ConfigurationModel config, int position);
        void onClose();
    }

}
