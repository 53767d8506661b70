/*
 * Plain holder of an integer position and its label.
 */
package com.mivaro.mobile.ebuy.cloud.net.parser.json;

class JsonPair {

    int position;

    public String label;
}
