/*
 * Mutable holder for one piece of text, kept in a public field with no accessors.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

public class ShoppingCartTextInfo {

    public String text;
}
