/* Stand-in for the appda events SDK's native library: empty, so that System.loadLibrary("appdalib") finds it. */
