package com.mivaro.mobile.ebuy.cloud.ui.more;

/**
 * Dialog的宿主
 */
public interface DialogHost {
}
