package com.sysaria.sdk.base.model;

/**
 * 当前渠道支持的支付方式
 */
public class SZPayChannelInfo {
}
