package com.cytevik.customer.models;

public class ForgetPasswordResponseModel {
}
