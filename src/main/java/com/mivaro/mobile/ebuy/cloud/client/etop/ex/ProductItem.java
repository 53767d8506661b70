/*
 * A data form item that keeps an extra id string beside its fields. The id is stored exactly as
 * given, and any Base64 decoding is left to whoever reads it.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.ex;

import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;

import java.util.List;

/**
 * A data form item that carries a product (or activity) in its id attribute, Base64-encoded:
 * &lt;item id="..." name="" price="" hot=""/&gt;.
 */
public class ProductItem extends DataForm.Item {

    private final String id;

    public ProductItem(List<FormField> fields, String id) {
        super(fields);
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
