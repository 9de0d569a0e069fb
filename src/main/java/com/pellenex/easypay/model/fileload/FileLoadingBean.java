/*
 * Holds one download progress report: the total length and the bytes read so far, both set once in
 * the constructor.
 */
package com.pellenex.easypay.model.fileload;

public class FileLoadingBean {

    public FileLoadingBean(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }
    long total;

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    long progress;
}
