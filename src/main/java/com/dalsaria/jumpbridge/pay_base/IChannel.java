package com.dalsaria.jumpbridge.pay_base;

/**
 * A module bound to one distribution channel.
 */
public interface IChannel {
    String getChannel();
}
