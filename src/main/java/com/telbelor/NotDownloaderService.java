/*
 * Configures the APK expansion-file downloader service from the Android expansion library by
 * supplying its licensing public key, its salt bytes and the class name of its alarm receiver.
 */
package com.telbelor;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class NotDownloaderService extends DownloaderService {
    public static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final byte[] SALT = new byte[] {
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20
    };


    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    /**
     * The base service receives the receiver as a fully qualified class name string, not a class
     * object.
     */
    @Override
    public String getAlarmReceiverClassName() {
        return NotAlarmReceiver.class.getName();
    }
}
