/*
 * Shows services as RecyclerView rows. A service without variants gets a check row, and a service
 * with variants gets an expandable header holding a nested variant list. Only the row at
 * selectedPosition builds a nested ServiceListVarientAdapter from the shared variants list, after
 * resetting variant flags from the ids stored in SessionManager. Toggling a check row flips the
 * Service's selected flag and then either reports a deletion to the host Context, which must
 * implement DialogListener, or forwards the service to OnServiceClickListener. Session settings
 * for duration display and a price plus sign control what a check row shows.
 */
package com.cytevik.customer.screen.service.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.common.DialogListener;
import com.cytevik.customer.models.appointment.Service;
import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.ServiceCatDetails;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.Collections;
import java.util.List;
import timber.log.Timber;

public class ServiceCategoryListAdapter extends RecyclerView.Adapter<ServiceCategoryListAdapter.ViewHolder> {

    private List<Service> services;
    private List<Variant> variants = null;
    private OnServiceClickListener listener;
    private Context context;
    /**
     * A value of -1 means no row shows its nested variant list; onBindViewHolder compares it with
     * each position.
     */
    private int selectedPosition = -1;
    private ServiceCatDetails serviceCatDetails;
    private ServiceListVarientAdapter variantAdapter;
    private DialogListener callback;
    private  ServiceListVarientAdapter.VariantListener variantListener;

    public ServiceCategoryListAdapter(Context context, ServiceListVarientAdapter.VariantListener variantListener, List<Service> services, ServiceCatDetails serviceCatDetails, List<Variant> variants, int selectedPosition, OnServiceClickListener listener) {
        this.context = context;
        this.services = services;
        this.variants = variants;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
        this.serviceCatDetails = serviceCatDetails;
        // The context is cast to DialogListener, so passing a Context that does not implement it
        // throws ClassCastException here.
        callback = (DialogListener) context;
        this.variantListener=variantListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Service service = services.get(position);
        // For services with variants, the whole block of duration and price setup below is skipped
        // and only the header is shown.
        if (service.getHasVariant()) {
            holder.itemServiceCatRlHead.setVisibility(View.VISIBLE);
            holder.itemServiceCatHeadCheckCl.setVisibility(View.GONE);
        } else {
            holder.itemServiceCatRlHead.setVisibility(View.GONE);
            holder.itemServiceCatHeadCheckCl.setVisibility(View.VISIBLE);
            // Hides the duration for a priced service when the duration setting is anything other
            // than "true", compared ignoring case.
            if (service.getShowPrice() && !SessionManager.getInstance().getShowServiceDuration().equalsIgnoreCase("true")) {
                holder.serviceDuration.setVisibility(View.GONE);
            }
            // For a service without a shown price, a disabled duration stays INVISIBLE so it keeps
            // its space. An enabled duration instead gets the name's end tied to the duration's
            // start.
            if (!service.getShowPrice()) {
                if(!SessionManager.getInstance().getShowServiceDuration().equalsIgnoreCase("true")){
                    holder.serviceDuration.setVisibility(View.INVISIBLE);
                }else{
                    // Anchor the end of the name to the start of the duration
                    ConstraintSet cs = new ConstraintSet();
                    cs.clone(holder.itemServiceCatHeadCheckCl);
                    cs.connect(holder.itemServiceCatTxtSel.getId(), ConstraintSet.END, holder.serviceDuration.getId(), ConstraintSet.START);
                    cs.applyTo(holder.itemServiceCatHeadCheckCl);
                }
            }
            // When the setting is "true", this overrides the earlier hiding. For example, a
            // duration of 30 shows R.string._min formatted with "30".
            if (SessionManager.getInstance().getShowServiceDuration().equalsIgnoreCase("true")){
                holder.serviceDuration.setVisibility(View.VISIBLE);
                holder.serviceDuration.setText(String.format(context.getString(R.string._min), String.valueOf(service.getDuration())));
            }
            // With the plus sign setting "true", the formatted sales price is followed by "+";
            // otherwise it is shown as formatted.
            if (service.getShowPrice()) {
                    if (SessionManager.getInstance().getShowPricePlusSign().equalsIgnoreCase("true")) {
                        holder.serviceCatDetailPrice.setVisibility(View.VISIBLE);
                        holder.serviceCatDetailPrice.setText(AppUtils.formatPrice(service.getPrice().getSales()) + "+");
                    } else {
                        holder.serviceCatDetailPrice.setVisibility(View.VISIBLE);
                        holder.serviceCatDetailPrice.setText(AppUtils.formatPrice(service.getPrice().getSales()));

                    }
                } else {
                    holder.serviceCatDetailPrice.setVisibility(View.GONE);
                }
            }
        // Both name views get the name, because only one of the two row layouts is visible for a
        // given service.
        holder.itemServiceCatTxt.setText(service.getName());
        holder.itemServiceCatTxtSel.setText(service.getName());
        if (service.getDescription() != null) {
            holder.servicePriceMoreText.setVisibility(View.VISIBLE);
            // The description is parsed as HTML and gets more and less labels in the link color.
            // LinkMovementMethod makes those labels and any links in the text clickable.
            com.devs.readmoreoption.ReadMoreOption.Builder readMoreBuilder = new com.devs.readmoreoption.ReadMoreOption.Builder(context).textLength(90, 2).moreLabel(context.getString(R.string.more)).lessLabel(context.getString(R.string.less)).moreLabelColor(context.getResources().getColor(R.color.link_color)).lessLabelColor(context.getResources().getColor(R.color.link_color)).labelUnderLine(true).expandAnimation(false);
            readMoreBuilder.build().addReadMoreTo(holder.servicePriceMoreText, Html.fromHtml(service.getDescription()));
            holder.servicePriceMoreText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.servicePriceMoreText.setVisibility(View.GONE);
        }
        // The click listener captures this bind's position, so it acts on the row as bound here.
        holder.itemServiceCatHeadCheckCl.setOnClickListener(v -> onServiceToggled(holder, position, service, v));

        // The check image follows the model's flag, so a recycled view shows the state of its
        // current service.
        holder.itemServiceChevkImg.setSelected(services.get(position).isSelected());
        if (services.get(position).isSelected()){
            Timber.d("selected position  " +position +"   value :  " +  services.get(position).isSelected());
        }

        holder.itemServiceCatRlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a header other than the selected one hands the service to the listener.
                // Clicking the selected header only collapses or expands its nested list and swaps
                // the arrow.
                if (selectedPosition != position) {
                    listener.onServiceClick(service, position);
                } else if (holder.serviceCatDetailRv.getVisibility() == View.VISIBLE) {
                    holder.serviceCatDetailDownArrow.setImageResource(R.drawable.down_arrow);
                    holder.serviceCatDetailRv.setVisibility(View.GONE);
                } else {
                    holder.serviceCatDetailDownArrow.setImageResource(R.drawable.up_arrow);
                    holder.serviceCatDetailRv.setVisibility(View.VISIBLE);
                }
            }
        });

        // The selected row rebuilds its nested adapter on every bind, after variant flags have
        // been restored from the session.
        if (selectedPosition != -1 && selectedPosition == position) {
            restoreVariantSelection(false);
            ServiceBookedModel serviceBookedModel = new ServiceBookedModel();
            serviceBookedModel.setServiceCatDetails(serviceCatDetails);
            // Sorts the shared variants list in place by Variant's natural ordering, so the same
            // order reaches refreshVariants later.
            Collections.sort(variants);
            // Replaces variantAdapter, so refreshVariants afterwards updates the adapter of the
            // most recently bound selected row.
            variantAdapter = new ServiceListVarientAdapter(variants, position, context, serviceBookedModel, variantListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            holder.serviceCatDetailRv.setLayoutManager(layoutManager);
            holder.serviceCatDetailRv.setAdapter(variantAdapter);
            // The arrow points up only when there is at least one variant, even though the list
            // itself is made visible.
            holder.serviceCatDetailDownArrow.setImageResource(variants.size() > 0 ? R.drawable.up_arrow : R.drawable.down_arrow);
            holder.serviceCatDetailRv.setVisibility(View.VISIBLE);
        } else {
            holder.serviceCatDetailRv.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the current state from the check image rather than the model. Deselecting clears the
     * flag and calls onServiceDeleted with the category details; selecting sets the flag and
     * forwards the service to onServiceClick.
     */
    private void onServiceToggled(ViewHolder holder, int position, Service service, View v) {
        if(holder.itemServiceChevkImg.isSelected()) {
            services.get(position).setSelected(false);
            holder.itemServiceChevkImg.setSelected(false);
            callback.onServiceDeleted(service, serviceCatDetails);
        }else{
            holder.itemServiceChevkImg.setSelected(true);
            services.get(position).setSelected(true);
            listener.onServiceClick(service, position);
        }
    }

    /**
     * Clears every variant's flag, then marks each variant whose id matches, ignoring case, an id
     * in the session's stored list. For example, stored ids a1 and B2 with variants a1, b2 and c3
     * leave a1 and b2 selected. A null or empty list leaves all of them unselected.
     */
    private void restoreVariantSelection(boolean shouldNotify) {
        List<String> varaiantsArray = AppUtils.stringToList(SessionManager.getInstance().getSelectedVariantIds());
        for (int i = 0; i < variants.size(); i++) {
            variants.get(i).setSelected(false);
        }
        for (int j = 0; j < variants.size(); j++) {
            if (varaiantsArray != null && varaiantsArray.size() > 0) {
                for (String variantId : varaiantsArray) {
                    if (variantId.equalsIgnoreCase(variants.get(j).getId())) {
                        variants.get(j).setSelected(true);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    /**
     * Re-applies the session's selections to the shared variants and pushes them into the nested
     * adapter, but only once binding the selected row has created one.
     */
    public void refreshVariants() {
        restoreVariantSelection(true);
        if (null != services && null != variantAdapter) {
            variantAdapter.setVariants(variants);
        }
    }

    /**
     * Replaces the services and redraws every row; selectedPosition and variants keep their
     * current values.
     */
    public void setServices(List<Service> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    /**
     * Receives a service and its position, both when a check row is selected and when a
     * non-selected header is clicked.
     */
    public interface OnServiceClickListener {
        void onServiceClick(Service service, int position);
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, through the generated
     * ServiceCategoryListAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_service_cat_txt)
        TextView itemServiceCatTxt;
        @BindView(R.id.service_cat_detail_price)
        TextView serviceCatDetailPrice;
        @BindView(R.id.item_service_cat_txt_sel)
        TextView itemServiceCatTxtSel;
        @BindView(R.id.item_service_cat_rl_head)
        RelativeLayout itemServiceCatRlHead;
        @BindView(R.id.service_cat_detail_rv)
        RecyclerView serviceCatDetailRv;
        @BindView(R.id.item_service_cat_head_check_rl)
        ConstraintLayout itemServiceCatHeadCheckCl;
        @BindView(R.id.item_service_chevk_img)
        ImageView itemServiceChevkImg;
        @BindView(R.id.service_cat_detail_down_arrow)
        ImageView serviceCatDetailDownArrow;
        @BindView(R.id.service_cat_price_more_text)
        TextView servicePriceMoreText;
        @BindView(R.id.service_duration)
        TextView serviceDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
