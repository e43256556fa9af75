package com.galvero.pen;

/**
 * A pen seen while scanning (or named by the app): address, advertised name and the model prefix it matched.
 */
class DiscoveredPen {
    final String address;
    final String name;
    /**
     * checkDevice compares this against the keys of PenUtils.getDevicePrefixes(). address goes to
     * getRemoteDevice, so it must be a valid Bluetooth MAC.
     */
    final String matchedPrefix;

    DiscoveredPen(String address, String name, String matchedPrefix) {
        this.address = address;
        this.name = name;
        this.matchedPrefix = matchedPrefix;
    }
}
