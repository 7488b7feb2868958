package http;

/**
 * Mutable outcome of one upload: the number of file bytes written and the response body, both
 * unset until they are filled in.
 */
public class HttpResult {
    public long bytesUploaded;
    public String body;

    public long getBytesUploaded() {
        return bytesUploaded;
    }

    public String getBody() {
        return body;
    }

    public void setBytesUploaded(long bytes) {
        this.bytesUploaded = bytes;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
