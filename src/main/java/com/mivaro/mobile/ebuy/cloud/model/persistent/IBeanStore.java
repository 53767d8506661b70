/*
 * Contract for a key-based store of Bean objects, with one predefined key.
 */
package com.mivaro.mobile.ebuy.cloud.model.persistent;

public interface IBeanStore {
    public static final String USER_BEAN = "userBean";

    Bean getBean(Object key);

    void putBean(String key, Bean value);
}
