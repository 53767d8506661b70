/*
 * Handler tied to the Looper of the thread that constructs it; handleMessage accepts what 0 and
 * every other value and takes no action for any of them.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.os.Handler;
import android.os.Message;

class FamilyHandler extends Handler {
    
    final SuningFamilyActivity activity;
    
    FamilyHandler(final SuningFamilyActivity activity){
        super();
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        switch (msg.what) {
            
        case 0:{
           
            break;
        }
        default: {
            break;
        }
        }
        
    }
}
