package com.tds.common.device;

import java.util.UUID;

public enum Platform {
    INSTANCE;

    private String deviceId;

    /**
     * No context reaches this class, so the id is a random UUID made on first use and kept for the
     * life of the process.
     */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
