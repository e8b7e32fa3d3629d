// Stand-in for xUtils 2 ResponseStream: the body of a HttpUtils.sendSync response; close() releases the connection.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gives only the body bytes, whereas xUtils' ResponseStream also exposes the status code, headers
 * and readString.
 */
public class ResponseStream extends InputStream {

    private final CloseableHttpResponse response;
    private final InputStream body;

    public ResponseStream(CloseableHttpResponse response) throws IOException {
        this.response = response;
        HttpEntity entity = response.getEntity();
        this.body = entity != null ? entity.getContent() : new ByteArrayInputStream(new byte[0]);
    }

    @Override
    public int read() throws IOException {
        return body.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return body.read(b, off, len);
    }

    @Override
    public void close() throws IOException {
        try {
            body.close();
        } finally {
            response.close();
        }
    }
}
