/*
 * Plain holder of an integer code and its text.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.json;

class JsonItem {

    int code;

    public String text;
}
