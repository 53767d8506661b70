/*
 * Restores a PayWizard from the single order id string that PayWizard.writeToParcel wrote.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.os.Parcel;
import android.os.Parcelable;

class PayWizardCreator implements Parcelable.Creator<PayWizard> {
    @Override
    public PayWizard createFromParcel(Parcel in) {
        return readWizard(in);
    }
    
    public PayWizard readWizard(Parcel in) {
        String orderId = in.readString();
        // A null or empty id read back makes the constructor throw IllegalArgumentException.
        return new PayWizard(orderId);
    }

    @Override
    public PayWizard[] newArray(int size) {
        return newTypedArray(size);
    }
    
    public PayWizard[] newTypedArray(int size) {
        return new PayWizard[size];
    }
}
