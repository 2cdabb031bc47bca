// Stand-in for com.google.android.gms.wallet.AutoResolveHelper (play-services-wallet, not served).
// resolveTask delivers the task's outcome to the activity's onActivityResult: RESULT_OK with the PaymentData
// in the Intent, or RESULT_CANCELED when the task failed (the stand-in's "customer closed the sheet").
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {

    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status";

    private AutoResolveHelper() {
    }

    public static <T> void resolveTask(Task<T> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> done) {
                if (done.isSuccessful() && done.getResult() instanceof PaymentData) {
                    Intent data = new Intent();
                    data.putExtra(PaymentData.EXTRA_TOKEN, ((PaymentData) done.getResult()).getPaymentMethodToken().getToken());
                    deliver(activity, requestCode, Activity.RESULT_OK, data);
                } else {
                    // Every failure, and any success whose result is not PaymentData, arrives as
                    // RESULT_CANCELED with no Intent, so getStatusFromIntent gives null; the
                    // library can also deliver RESULT_ERROR with the Status in the Intent.
                    deliver(activity, requestCode, Activity.RESULT_CANCELED, null);
                }
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : (Status) data.getParcelableExtra(EXTRA_STATUS);
    }

    // onActivityResult is protected: the real helper reaches it through a pending result, the stand-in directly.
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            if (e.getCause() instanceof Error) {
                throw (Error) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
