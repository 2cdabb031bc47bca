/*
 * Shows the cards on file as radio buttons with at most one checked: selectedPosition holds the
 * checked row, and setSelectedPosition rebinds every row so only that row shows as checked. A row
 * tap reads the holder's current position, marks it, then passes that card to the listener.
 */
package com.cytevik.customer.screen.payment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.cytevik.customer.models.payment.PaymentAccount;
import com.cytevik.renewal.R;

import java.util.List;

/**
 * Cards on file, one selectable at a time; a tap selects the card and tells the listener.
 */
public class PaymentSavedCCAdapter extends RecyclerView.Adapter<PaymentSavedCCAdapter.ViewHolder> {

    public interface SavedCardSelectionListener {
        void onCardSelected(PaymentAccount creditCard);
    }

    private final List<PaymentAccount> cards;
    private final SavedCardSelectionListener listener;
    /**
     * -1 leaves every row unchecked until a card is picked or set.
     */
    private int selectedPosition = -1;

    public PaymentSavedCCAdapter(List<PaymentAccount> cards, SavedCardSelectionListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    /** -1 selects none. */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        PaymentAccount card = cards.get(position);
        holder.card.setText(holder.itemView.getContext().getString(R.string.saved_card_label, card.getCardType(), card.getLastFour()));
        // Holders are reused for other rows, so each bind must set the checked state again, both
        // on and off.
        holder.card.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the row is clicked rather than the one captured at bind
                // time, which can be out of date after the list changes.
                int position = holder.getAdapterPosition();
                setSelectedPosition(position);
                listener.onCardSelected(cards.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final RadioButton card;

        ViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.saved_card_radio);
        }
    }
}
