/*
 * Per-task download options with a field-by-field equality check.
 */
package cn.uc.downloadlib.parameter;

public class TaskOptions {
	public long totalSize;
	public int chunkCount;
	public int startOffset;
	public int endOffset;
	public int priority;
	public String etag = "";
	public String lastModified = "";

	/**
	 * True only if options is non-null and all seven fields match. A null etag or lastModified on
	 * either side gives false, because the argument's values are null-checked and equals(null)
	 * returns false.
	 */
	public boolean isSameAs(TaskOptions options) {
        return options != null && options.totalSize == this.totalSize
                && options.chunkCount == this.chunkCount
                && options.startOffset == this.startOffset
                && options.endOffset == this.endOffset
                && options.priority == this.priority
                && options.etag != null && options.etag.equals(this.etag)
                && options.lastModified != null
                && options.lastModified.equals(this.lastModified);
    }
}
