package com.alralix.export;

/**
 * Order in which queued load tasks run.
 */
public enum NGQueueProcessingType {
	FIFO, LIFO
}
