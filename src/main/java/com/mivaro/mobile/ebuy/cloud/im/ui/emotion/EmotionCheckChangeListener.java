/*
 * Keeps the adapter's shared checked list in step with one row's checkbox: checking adds the row's
 * detail if it is absent, and unchecking removes it if it is present. When the list grows from
 * empty to one entry, or shrinks back to empty, the hosting activity's initImageLoader is called,
 * so the owner's context must be an EmotionManagerActivity.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.emotion;

import android.widget.CompoundButton;

import com.mivaro.mobile.ebuy.cloud.im.model.EmotionShopDetail;

class EmotionCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    final EmotionShopListAdapter owner;

    private EmotionShopDetail detail;

    public EmotionCheckChangeListener(EmotionShopListAdapter owner, EmotionShopDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if(isChecked){
            // The contains test keeps duplicates out, so a repeated check event neither adds the
            // detail twice nor repeats the size-one call.
            if(!owner.getCheckedDetails().contains(detail)){
                owner.getCheckedDetails().add(detail);
                if (owner.getCheckedDetails().size() == 1) {
                    ((EmotionManagerActivity)owner.context).initImageLoader();
                }
            }

        }else{
            if(owner.getCheckedDetails().contains(detail)){
                owner.getCheckedDetails().remove(detail);
                if (owner.getCheckedDetails().size() == 0) {
                    ((EmotionManagerActivity)owner.context).initImageLoader();
                }
            }

        }
    }

}
