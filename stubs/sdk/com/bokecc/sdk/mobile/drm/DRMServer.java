// Stand-in for the CC video SDK's local DRM proxy: reserves a local port; no encrypted stream passes through it.
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

public class DRMServer {
    private ServerSocket socket;

    public void start() throws IOException {
        if (socket == null) socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return socket == null ? 0 : socket.getLocalPort();
    }

    public void reset() {
    }

    public void disconnectCurrentStream() {
    }

    public void stop() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }
}
