/*
 * Builds a dialog listing AppSession's configurations, marking each one selected when its name
 * equals the current configuration's, and hands the list to a ConfigDialogAdapter. The close icon
 * calls onClose on the host activity, cast to ConfigDialogAdapter.OnConfigClickListener.
 */
package com.cytevik.customer.screen.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytevik.customer.models.ConfigurationModel;
import com.cytevik.customer.utils.AppSession;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * Lists the server configurations of the app, the one in use checked. The host activity implements
 * ConfigDialogAdapter.OnConfigClickListener and applies the pick.
 */
public class ConfigurationDialogFragment extends DialogFragment {

    @BindView(R.id.config_close)
    ImageView configClose;
    @BindView(R.id.header_config_lyt)
    RelativeLayout headerConfigLyt;
    @BindView(R.id.config_rv)
    RecyclerView configRv;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_configuration, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        List<ConfigurationModel> configs = AppSession.getConfigurations(getActivity());
        // Matching is by name, so each configuration needs a non-null name, and two configurations
        // sharing the current name would both be checked.
        for (ConfigurationModel config : configs) {
            config.setSelected(config.getName().equals(AppSession.getConfiguration().getName()));
        }
        configRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        configRv.setAdapter(new ConfigDialogAdapter(configs, getActivity()));
        // The host activity must implement the listener, or the cast fails with ClassCastException
        // when close is tapped.
        configClose.setOnClickListener(v -> ((ConfigDialogAdapter.OnConfigClickListener) getActivity()).onClose());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound once the dialog's view is destroyed, so the fields do not outlive it.
        unbinder.unbind();
    }
}
