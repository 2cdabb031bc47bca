/*
 * Broadcast receiver that, whenever a broadcast reaches it, stops the CmaBeaconServices service
 * and logs a debug line; it reads nothing from the incoming intent.
 */
package com.cytevik.customer.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytevik.customer.services.CmaBeaconServices;
import timber.log.Timber;

public class BeaconStopRequestReciever extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        context.stopService(new Intent(context, CmaBeaconServices.class));
        Timber.d("BeaconStopRequestReciever stopping services ");

    }
}
