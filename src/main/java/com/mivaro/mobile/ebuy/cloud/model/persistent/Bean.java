package com.mivaro.mobile.ebuy.cloud.model.persistent;

/**
 * 该类存储了软件运行时产生的业务模型。
 *
 */
public abstract class Bean {
}
