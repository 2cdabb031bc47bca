/*
 * Empty response type; it declares no fields, so no reply data is kept.
 */
package com.cytevik.customer.models.appointment;

public class CancelReservationResponse {
}
