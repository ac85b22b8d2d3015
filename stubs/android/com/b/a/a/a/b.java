// A plain stand-in for the obfuscated image-loader names "com.b.a" that some callers use, not the library:
// a thin name over the one loader in com.imagelib.bitmap.
package com.b.a.a.a;

/** Where a loaded picture came from, as LoadSource. */
public enum b {
	MEMORY_CACHE, DISK_CACHE, URI
}
