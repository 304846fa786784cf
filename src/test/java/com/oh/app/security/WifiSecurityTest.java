package com.oh.app.security;

import static org.junit.Assert.assertTrue;

import java.net.InetAddress;

import nc.renaelcrepus.appmanager.NbStatClient;

import org.junit.Test;

/**
 * Wi-Fi security: the LAN device list asks each device for its name (the screen itself stops on hidden strings);
 * a device that does not answer gives no name and leaves no socket open.
 */
public class WifiSecurityTest {

    @Test
    public void aDeviceThatDoesNotAnswerLeavesNoSocketOpen() {
        NbStatClient client = new NbStatClient(InetAddress.getLoopbackAddress().getHostAddress());
        try {
            client.queryNetBiosName();
        } catch (Throwable timedOut) {
            // the scan takes no name then
        }
        assertTrue(client.socket.isClosed());
    }
}
