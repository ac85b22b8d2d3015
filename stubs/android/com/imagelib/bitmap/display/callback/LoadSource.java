// A plain stand-in for the image library the app calls "com.imagelib.bitmap", not the library.
package com.imagelib.bitmap.display.callback;

/** Where a loaded picture came from. */
public enum LoadSource {
	MEMORY_CACHE, DISK_CACHE, URI
}
