// Stand-in for Google Play services tasks (served only as an AAR; see README).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
