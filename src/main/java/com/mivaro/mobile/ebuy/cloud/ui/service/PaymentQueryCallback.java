/*
 * Plain holder of a paying unit's fee mode code and first mode name, with public fields and no
 * behaviour.
 */
package com.mivaro.mobile.ebuy.cloud.ui.service;

/**
 * The fee mode of a paying unit that lookup.PaymentModeQuery answers (its PaymentModeUpdater
 * writes both fields before the query's 4866 is handled): the mode code and, when there is one,
 * the name of the first mode listed.
 */
public class PaymentQueryCallback {

    public String modeCode;

    public String modeName;
}
