package com.alralix.export;

/**
 * Where a displayed bitmap came from.
 */
public enum NGLoadedFrom {
	NETWORK, DISC_CACHE, MEMORY_CACHE
}
