/*
 * Reads the login id and intent back in write order and picks the ReloginWizard constructor to
 * match.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

class ReloginWizardCreator implements Parcelable.Creator<ReloginWizard> {
    @Override
    public ReloginWizard createFromParcel(Parcel in) {
        return readWizard(in);
    }
    
    public ReloginWizard readWizard(Parcel in) {
    	String loginId = in.readString();
        Intent intent = in.readParcelable(Intent.class.getClassLoader());
        // Both null and an empty string route to the intent-only constructor, since the
        // two-argument constructor rejects null. Example: a wizard built without a login id
        // round-trips with loginId null.
        if (TextUtils.isEmpty(loginId)) {
        	return new ReloginWizard(intent);
        } else {
        	return new ReloginWizard(loginId, intent);
        }
    }

    @Override
    public ReloginWizard[] newArray(int size) {
        return newTypedArray(size);
    }
    
    public ReloginWizard[] newTypedArray(int size) {
        return new ReloginWizard[size];
    }
}
