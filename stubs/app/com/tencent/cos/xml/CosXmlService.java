// Stand-in for com.tencent.cos.xml.CosXmlService of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudCredentials;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Sends COS requests. Before each one it asks the credential provider for credentials and signs the
 * request with them (Authorization "q-sign-algorithm=sha1&..." plus x-cos-security-token).
 */
public class CosXmlService {
    private static final int CHUNK = 64 * 1024;

    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final OkHttpClient client = new OkHttpClient();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    /** https://<bucket>.cos.<region>.myqcloud.com/<cosPath> */
    public String getAccessUrl(CosXmlRequest request) {
        String path = request.getCosPath().startsWith("/") ? request.getCosPath().substring(1) : request.getCosPath();
        return config.getProtocol() + "://" + request.getBucket() + ".cos." + config.getRegion() + ".myqcloud.com/" + path;
    }

    /** Uploads the request's file; blocking, so call it off the main thread. */
    public CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        final File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            throw new CosXmlClientException("source file does not exist: " + request.getSrcPath(), null);
        }
        QCloudCredentials credentials;
        try {
            credentials = credentialProvider.getCredentials();
        } catch (QCloudClientException e) {
            throw new CosXmlClientException("no credentials: " + e.getMessage(), e);
        }
        String url = getAccessUrl(request);
        String path = url.substring(url.indexOf('/', url.indexOf("://") + 3));
        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(fileBody(file, request.getProgressListener()));
        if (credentials instanceof QCloudLifecycleCredentials) {
            builder.header("Authorization", authorization("put", path, (QCloudLifecycleCredentials) credentials));
        }
        if (credentials instanceof SessionQCloudCredentials) {
            builder.header("x-cos-security-token", ((SessionQCloudCredentials) credentials).getToken());
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                String body = response.body() != null ? response.body().string() : "";
                throw new CosXmlServiceException("HTTP " + response.code() + " " + response.message() + " " + body);
            }
            // The result is empty here, while the SDK's carries response details such as the
            // access URL.
            return new CosXmlResult();
        } catch (IOException e) {
            throw new CosXmlClientException("upload failed: " + e.getMessage(), e);
        }
    }

    private static RequestBody fileBody(final File file, final CosXmlProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long done = 0;
                byte[] buffer = new byte[CHUNK];
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        sink.write(buffer, 0, read);
                        done += read;
                        if (listener != null) {
                            listener.onProgress(done, total);
                        }
                    }
                }
            }
        };
    }

    /** COS request signature over method and path, with no signed headers or parameters. */
    private static String authorization(String method, String path, QCloudLifecycleCredentials credentials)
            throws CosXmlClientException {
        String keyTime = credentials.getKeyTime();
        try {
            String signKey = hex(hmacSha1(credentials.getSecretKey(), keyTime));
            // No headers or URL parameters are signed here, while the SDK also signs headers such
            // as Host.
            String httpString = method + "\n" + path + "\n\n\n";
            String stringToSign = "sha1\n" + keyTime + "\n"
                    + hex(MessageDigest.getInstance("SHA-1").digest(httpString.getBytes(StandardCharsets.UTF_8))) + "\n";
            String signature = hex(hmacSha1(signKey, stringToSign));
            return "q-sign-algorithm=sha1&q-ak=" + credentials.getSecretId() + "&q-sign-time=" + keyTime
                    + "&q-key-time=" + keyTime + "&q-header-list=&q-url-param-list=&q-signature=" + signature;
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CosXmlClientException("cannot sign with these credentials: " + e.getMessage(), e);
        }
    }

    private static byte[] hmacSha1(String key, String data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
