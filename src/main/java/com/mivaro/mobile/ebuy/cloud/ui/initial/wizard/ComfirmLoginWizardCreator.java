/*
 * Rebuilds a ComfirmLoginWizard from a parcel by reading the login id and then the intent, the
 * same order writeToParcel used.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

class ComfirmLoginWizardCreator implements Parcelable.Creator<ComfirmLoginWizard> {
    @Override
    public ComfirmLoginWizard createFromParcel(Parcel in) {
        return readWizard(in);
    }
    
    public ComfirmLoginWizard readWizard(Parcel in) {
    	String loginId = in.readString();
        Intent intent = in.readParcelable(Intent.class.getClassLoader());
        // Going through the constructor means a null login id or intent read from the parcel
        // raises IllegalArgumentException.
        return new ComfirmLoginWizard(loginId, intent);
    }

    @Override
    public ComfirmLoginWizard[] newArray(int size) {
        return newTypedArray(size);
    }
    
    public ComfirmLoginWizard[] newTypedArray(int size) {
        return new ComfirmLoginWizard[size];
    }
}
