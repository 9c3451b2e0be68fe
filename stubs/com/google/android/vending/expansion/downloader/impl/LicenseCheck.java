// Stand-in for the licensing server that the downloader asks before a download: it always
// refuses. No key is checked or made.
package com.google.android.vending.expansion.downloader.impl;

class LicenseCheck {
    static boolean allow(String publicKey, byte[] salt) {
        return false;
    }
}
