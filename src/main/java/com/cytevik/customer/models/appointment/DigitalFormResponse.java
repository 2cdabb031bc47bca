package com.cytevik.customer.models.appointment;

public class DigitalFormResponse {
}
