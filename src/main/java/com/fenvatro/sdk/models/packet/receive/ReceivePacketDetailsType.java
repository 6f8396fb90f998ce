package com.fenvatro.sdk.models.packet.receive;

/**
 * Which received packets a details list shows.
 */
public enum ReceivePacketDetailsType {
    redEnvelope
}
