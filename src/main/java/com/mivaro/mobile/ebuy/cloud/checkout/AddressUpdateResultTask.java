/*
 * Timer task that turns the owner's errorCode into a message on the owner's handler, so the
 * handler's thread does the handling. errorCode is read when the task runs, not when it is
 * scheduled. For example, "5015" sends 269, while "42" is stored in lastError and sends 2.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import java.util.TimerTask;

/**
 * 处理更新收货人信息的结果
 * 
 */
class AddressUpdateResultTask extends TimerTask {
    final AddressUpdater owner;

    AddressUpdateResultTask(AddressUpdater addressUpdater)
    {
        owner = addressUpdater;
    }

    @Override
    public void run()
    {
        // An empty code means success and sends 0. A null errorCode fails every check and ends up
        // stored as lastError, with 2 sent.
        if ("".equals(owner.errorCode))
        {
            owner.handler.sendEmptyMessage(0);
        } else if ("0".equals(owner.errorCode))
        {
            owner.handler.sendEmptyMessage(1);
        } else if ("5015".equals(owner.errorCode))
        {
            owner.handler.sendEmptyMessage(269);
        } else
        {
            // 保存错误码
            AddressUpdater.lastError = owner.errorCode;
            owner.handler.sendEmptyMessage(2);
        }
    }
}
