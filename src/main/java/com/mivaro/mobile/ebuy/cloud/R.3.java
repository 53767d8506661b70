package com.mivaro.mobile.ebuy.cloud;

public final class R {
}
