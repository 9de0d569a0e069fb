/*
 * Wraps an OkHttp response body so that reading it posts a FileLoadingBean with the total length
 * and running byte count to the RxBus after every read.
 */
package com.pellenex.easypay.model.fileload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class FileResponseBody extends ResponseBody {

    public FileResponseBody(Response response) {
        this.response = response;
    }

    Response response;

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(response.body().source()) {

            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream returns -1, counted as 0, so the last post repeats the total:
                // reads of 400 and 600 bytes on a 1000-byte body post 400, 1000, then 1000 again.
                long bytesReadTemp = read == -1 ? 0 : read;
                bytesRead += bytesReadTemp;
                //通知已下载的文件大小
                RxBus.getDefault().post(new FileLoadingBean(contentLength(), bytesRead));
                return read;
            }
        });
    }
}
