/*
 * Shows the variants of one service as rows and keeps at most one of them selected.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it from the Variant at that
 * position, using session flags to decide how price and duration appear. A tap goes to
 * toggleSelection, which updates the Variant objects, redraws the rows and reports the change,
 * together with the booked service, to the listener taken from the context. setVariants swaps the
 * whole list.
 */
package com.cytevik.customer.screen.service.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevik.customer.models.appointment.ServiceBookedModel;
import com.cytevik.customer.models.appointment.Variant;
import com.cytevik.customer.screen.service.VariantBookingListener;
import com.cytevik.customer.utils.AppUtils;
import com.cytevik.customer.utils.SessionManager;
import com.cytevik.renewal.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceListVarientAdapter extends RecyclerView.Adapter<ServiceListVarientAdapter.ViewHolder> {
    int selectedPosition = -1;
    private List<Variant> variants = new ArrayList<>();
    private VariantBookingListener listener;
    private Context context;
    private ServiceBookedModel bookedService;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createVariantViewHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        bindVariant(holder, position);
    }


    /**
     * The context must implement VariantBookingListener: it is cast to that type here, which
     * throws ClassCastException otherwise, and all selection events go to it.
     */
    public ServiceListVarientAdapter(List<Variant> variants, int selectedPosition, Context context, ServiceBookedModel bookedService, VariantListener listener) {
        this.variants = variants;
        this.selectedPosition = selectedPosition;
        this.listener = (VariantBookingListener) context;
        this.context = context;
        this.bookedService = bookedService;
    }

    public interface VariantListener {
    }

    public ViewHolder createVariantViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat_service_details, parent, false);
        return new ViewHolder(view);
    }

    public void bindVariant(@NonNull final ViewHolder holder, final int position) {
        holder.catDetailsServName.setText(variants.get(position).getName());
        // A variant with no name has its row collapsed with GONE, so the row takes no space in the
        // list.
        if (variants.get(position).getName() != null) {
            holder.varientLtyFull.setVisibility(View.VISIBLE);
        } else {
            holder.varientLtyFull.setVisibility(View.GONE);
        }
        // The session flag is text, and only "true" in any case counts as on. With the two blocks
        // below, every case sets the duration's visibility: flag on gives VISIBLE, flag off with
        // the price shown gives GONE, and flag off with the price hidden gives INVISIBLE, which
        // keeps its space in the layout.
        if (SessionManager.getInstance().getShowServiceDuration().equalsIgnoreCase("true")) {
            holder.variantDuration.setVisibility(View.VISIBLE);
            holder.variantDuration.setText(String.format(context.getString(R.string._min), String.valueOf(variants.get(position).getDuration())));
        }
        if (variants.get(position).getShowPrice()) {
            holder.catDetailsServPrice.setVisibility(View.VISIBLE);
            // With the plus-sign flag on, the formatted sales price is followed by "+", so a
            // formatted price P shows as "P+".
            if (SessionManager.getInstance().getShowPricePlusSign().equalsIgnoreCase("true")) {
                holder.catDetailsServPrice.setText(AppUtils.formatPrice(variants.get(position).getPrice().getSales()) + "+");
            } else {
                holder.catDetailsServPrice.setText(AppUtils.formatPrice(variants.get(position).getPrice().getSales()));
            }
        } else {
            holder.catDetailsServPrice.setVisibility(View.GONE);
        }
        if (variants.get(position).getShowPrice() && !SessionManager.getInstance().getShowServiceDuration().equalsIgnoreCase("true")) {
            holder.variantDuration.setVisibility(View.GONE);
        }
        if (!variants.get(position).getShowPrice()) {
            if (!SessionManager.getInstance().getShowServiceDuration().equalsIgnoreCase("true")) {
                holder.variantDuration.setVisibility(View.INVISIBLE);
            } else {
                // Price hidden and duration shown: the name's end is constrained to the duration's
                // start inside the row's ConstraintLayout.
                ConstraintSet set = new ConstraintSet();
                set.clone(holder.variantCL);
                set.connect(holder.catDetailsServName.getId(), ConstraintSet.END, holder.variantDuration.getId(), ConstraintSet.START);
                set.applyTo(holder.variantCL);
            }
        }
        holder.varientLtyFull.setOnClickListener(view -> toggleSelection(holder, position, view));
        // The icon's selected state is set from the model on every bind, so after
        // notifyDataSetChanged each icon matches Variant.isSelected.
        if (variants.get(position).isSelected()) {
            holder.catDetailsServNameIv.setSelected(true);
        } else {
            holder.catDetailsServNameIv.setSelected(false);
        }

        // The description is parsed as HTML and shown truncated, with underlined more and less
        // labels in the link colour and no animation. LinkMovementMethod lets those labels react
        // to taps.
        if (variants.get(position).getDescription() != null) {
            holder.servicePriceMoreText.setVisibility(View.VISIBLE);
            new com.devs.readmoreoption.ReadMoreOption.Builder(context).textLength(90, 2).moreLabel(context.getString(R.string.more)).lessLabel(context.getString(R.string.less)).moreLabelColor(context.getResources().getColor(R.color.link_color)).lessLabelColor(context.getResources().getColor(R.color.link_color)).labelUnderLine(true).expandAnimation(false).build().addReadMoreTo(holder.servicePriceMoreText, Html.fromHtml(variants.get(position).getDescription()));
            holder.servicePriceMoreText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            holder.servicePriceMoreText.setVisibility(View.GONE);
        }

    }

    /**
     * The icon's current state, not the model, decides the direction. Deselecting clears only this
     * variant. Selecting first calls selectVariant, which clears every other variant and redraws,
     * then marks this one. For example, tapping row 2 while row 0 is selected leaves only row 2
     * selected, and the listener hears only onVariantSelected, with no deselect for row 0.
     */
    private void toggleSelection(@NonNull ViewHolder holder, int position, View view) {
        if (holder.catDetailsServNameIv.isSelected()) {
            variants.get(position).setSelected(false);
            holder.catDetailsServNameIv.setSelected(false);
            listener.onVariantDeselected(variants.get(position), bookedService);
        } else {
            selectVariant(variants.get(position));
            holder.catDetailsServNameIv.setSelected(true);
            variants.get(position).setSelected(true);
            listener.onVariantSelected(variants.get(position), bookedService);
        }
    }


    /**
     * Marks selected each variant whose id matches the given one ignoring case, and clears all the
     * others. With unique ids, exactly one variant stays selected.
     */
    private void selectVariant(Variant variant) {
        for (int i = 0; i < variants.size(); i++) {
            if (variants.get(i).getId().equalsIgnoreCase(variant.getId())) {
                variants.get(i).setSelected(true);
            } else {
                variants.get(i).setSelected(false);
            }
        }
        //refresh here
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return variants.size();
    }

    /**
     * Replaces the adapter's list and redraws all rows; the selection comes from the new Variant
     * objects.
     */
    public void setVariants(List<Variant> variants) {
        this.variants = variants;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.variant_lyt_cl)
        ConstraintLayout variantCL;
        @BindView(R.id.varient_lty_full)
        LinearLayout varientLtyFull;
        @BindView(R.id.cat_details_serv_name)
        TextView catDetailsServName;
        @BindView(R.id.variant_duration)
        TextView variantDuration;
        @BindView(R.id.cat_details_serv_price)
        TextView catDetailsServPrice;
        @BindView(R.id.cat_details_serv_name_iv)
        ImageView catDetailsServNameIv;
        @BindView(R.id.service_price_more_text)
        TextView servicePriceMoreText;

        /**
         * ButterKnife fills the annotated fields from the row view, and binding fails if the
         * layout lacks any of these ids.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
