package com.cytevik.customer.screen.customerhome;

import com.cytevik.customer.screen.home.HomeActivity;

/**
 * The home screen opened when FeatureFlags.customerHomeEnabled is set; it does what HomeActivity does.
 */
public class CustomerHomeActivity extends HomeActivity {
}
