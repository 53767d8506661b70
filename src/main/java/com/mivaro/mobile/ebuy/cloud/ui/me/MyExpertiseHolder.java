package com.mivaro.mobile.ebuy.cloud.ui.me;

/**
 * Holds the expertise screen for the listeners that clear its search.
 */
class MyExpertiseHolder {

    final MyExpertiseActivity activity;

    MyExpertiseHolder(MyExpertiseActivity activity) {
        this.activity = activity;
    }
}
