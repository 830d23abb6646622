/*
 * Pay channels that a protocol's pay method accepts; XiaoMi is the only one.
 */
package com.tortanix.channel.framework;

public enum PayType {
    XiaoMi
}
