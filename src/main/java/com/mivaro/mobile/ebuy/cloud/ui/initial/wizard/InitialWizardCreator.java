/*
 * Recreates an InitialWizard from a parcel holding only its intent, as written by
 * InitialWizard.writeToParcel.
 */
package com.mivaro.mobile.ebuy.cloud.ui.initial.wizard;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

class InitialWizardCreator implements Parcelable.Creator<InitialWizard> {
    @Override
    public InitialWizard createFromParcel(Parcel in) {
        return readWizard(in);
    }
    
    public InitialWizard readWizard(Parcel in) {
        Intent intent = in.readParcelable(Intent.class.getClassLoader());
        // A null intent in the parcel makes the constructor throw IllegalArgumentException.
        return new InitialWizard(intent);
    }

    @Override
    public InitialWizard[] newArray(int size) {
        return newTypedArray(size);
    }
    
    public InitialWizard[] newTypedArray(int size) {
        return new InitialWizard[size];
    }
}
