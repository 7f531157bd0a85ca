// Stand-in for Google Play services' OnFailureListener: only the member that is called.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
