package http;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends the request's file as one multipart body on a background thread. The result is then handed
 * to the listener on the UI thread.
 */
public class UploadTask extends AsyncTask<UploadCall.UploadParams, Integer, HttpResult> {

    public HttpListener listener;
    public PreUploadCallback preUploadCallback;

    /**
     * Performs the upload on a background thread. The
     * specified parameters are the parameters passed to {@link #execute(Object[])}.
     *
     * @param _params The parameters of the task.
     * @return The upload result.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    @Override
    public HttpResult doInBackground(UploadCall.UploadParams... _params) {

        // Only the first parameter is used, and any others are ignored.
        final UploadCall.UploadParams params = _params[0];
        // Set here on the worker thread and read later by the UI-thread callbacks below.
        listener = params.listener;
        preUploadCallback = params.callback;
        return upload(params.request);
    }

    public final String buildFormFields(HttpRequest req) throws UnsupportedEncodingException {
        final StringBuilder sb = new StringBuilder();
        // Key order follows HashMap iteration, not insertion. Keys are written as is and values
        // are URL-encoded as UTF-8, so {a="x y"} gives "a=x+y". Entries are joined by "&", and an
        // empty map gives "".
        final Iterator<Map.Entry<String, String>> it = req.getParams().entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, String> entry = it.next();
            if (sb.length() != 0) {
                sb.append("&");
            }
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
        }
        return sb.toString();
    }

    public final HttpResult upload(HttpRequest request) {

        // Runs before any connection opens, so the callback can still change the request.
        if (preUploadCallback != null) {
            preUploadCallback.onPreUpload(request);
        }

        final HttpResult result = new HttpResult();
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        FileInputStream fis = null;
        long bytesUploaded = 0;

        try {

            // The form fields travel in the query, so the body holds only the file part.
            final URL url = new URL(request.getUrl() + (request.getParams().isEmpty() ? "" : "?" + buildFormFields(request)));
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(request.getConnectTimeout());
            conn.setReadTimeout(request.getReadTimeout());
            conn.setRequestMethod(request.getMethod());
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            // This boundary must match the delimiters written into the body below.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + UploadConstants.BOUNDARY);

            dos = new DataOutputStream(conn.getOutputStream());
            //用于接收读取的文件
            fis = null;
            // Upload POST Data
            dos.writeBytes(UploadConstants.TWO_HYPHENS + UploadConstants.BOUNDARY + UploadConstants.CRLF);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\";filename=\"" + request.getFileName() + "\"" + UploadConstants.CRLF);
            dos.writeBytes(UploadConstants.CRLF);
            fis = new FileInputStream(request.getFilePath());
            final int bufferSize = 1024;
            final byte[] buffer = new byte[bufferSize];
            int count;
            // Copies the file in 1024-byte chunks. The last read may return fewer bytes.
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
                bytesUploaded += count;
            }
            // Set only after the whole file is written. If any step fails first, it stays 0.
            result.setBytesUploaded(bytesUploaded);
            // Progress is reported once, with the uploaded byte count, after all file data.
            publishProgress((int) bytesUploaded);
            dos.writeBytes(UploadConstants.CRLF);
            dos.writeBytes(UploadConstants.TWO_HYPHENS + UploadConstants.BOUNDARY + UploadConstants.TWO_HYPHENS + UploadConstants.CRLF);

            fis.close();

            // Everything must be written before getInputStream below, which completes the request
            // and waits for the response.
            dos.flush();

            //获取服务器返回的数据
            InputStream is = conn.getInputStream();

            ByteArrayOutputStream sb = new ByteArrayOutputStream();
            int ch;
            while ((ch = is.read()) != -1) {
                sb.write(ch);
            }
            result.setBody(sb.toString("UTF-8"));

            is.close();
            dos.close();

        } catch (Exception e) {
            // A failure is only printed. The listener still gets a result, holding whatever was
            // filled in before the failure.
            e.printStackTrace();
        } finally {
            try {
                if (dos != null) {
                    dos.close();
                }
            } catch (Exception e) {

            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {

            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * <p>Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p>
     * <p>This method won't be invoked if the task was cancelled.</p>
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled(Object)
     */
    @Override
    public void onPostExecute(HttpResult result) {
        listener.onResult(result);
    }

    /**
     * Runs on the UI thread after {@link #publishProgress} is invoked.
     * The specified values are the values passed to {@link #publishProgress}.
     *
     * @param bytesUploaded The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground
     */
    @Override
    public void onProgressUpdate(Integer... bytesUploaded) {
        listener.onProgress(bytesUploaded[0]);
    }

}
