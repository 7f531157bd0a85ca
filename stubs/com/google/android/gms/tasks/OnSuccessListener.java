// Stand-in for Google Play services' OnSuccessListener: only the member that is called.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
