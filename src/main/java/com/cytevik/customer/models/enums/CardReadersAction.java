package com.cytevik.customer.models.enums;

/**
 * Action names for the card-reader lookup; the constant's name is sent as text.
 */
public enum CardReadersAction {
    Payment
}
