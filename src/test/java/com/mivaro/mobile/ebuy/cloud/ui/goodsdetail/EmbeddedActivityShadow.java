/*
 * Shadows Activity so that tab pages started inside another activity report that activity as their
 * parent; ProductPageTest registers it in its @Config.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * An activity that a LocalActivityManager starts inside another (the product page's tab pages) has
 * that one as its parent. Robolectric's activity answers getParent() from a field of its own that
 * only its setParent() fills; this one falls back to the parent that Android's attach() gave.
 */
@Implements(Activity.class)
public class EmbeddedActivityShadow extends ShadowActivity {

    @RealObject
    private Activity embedded;

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        // Robolectric's own answer wins when set; otherwise the framework's mParent field is read
        // by reflection, and a null there is returned as is.
        return parent != null ? parent : ReflectionHelpers.<Activity>getField(embedded, "mParent");
    }
}
