/* Stand-in for the billing SDK's native library libmegjb.so: it only has to load. */
