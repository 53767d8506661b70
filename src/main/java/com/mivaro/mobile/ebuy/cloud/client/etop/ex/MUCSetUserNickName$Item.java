package com.mivaro.mobile.ebuy.cloud.client.etop.ex;
