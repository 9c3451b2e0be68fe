/* Stand-in for the bfg SDK's native library bfgCrypto: empty, so that StartActivity's
 * System.loadLibrary("bfgCrypto") finds a library to load. */
