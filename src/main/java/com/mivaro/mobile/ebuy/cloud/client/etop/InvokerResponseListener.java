/*
 * Otto subscriber that passes each RemoteResponse to the Invoker registered under the same
 * operation id. Responses whose id has no waiting Invoker are dropped.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import com.squareup.otto.Subscribe;

final class InvokerResponseListener {
    @Subscribe
    public void onRepsonse(RemoteResponse rr) {
        Invoker invoker = Invoker.callbacks.get(rr.getOprId());

        if (invoker != null) {
            invoker.onEvent(rr.getResponse());
        }
    }
}
