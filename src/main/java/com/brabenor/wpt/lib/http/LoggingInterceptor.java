/*
 * OkHttp interceptor that times each call and writes what it saw through a JsonLogger, which
 * unescapes backslash-u sequences before handing text to LogUtils.json. interceptChain proceeds
 * the chain and builds a one-line summary of method, status, protocol, time and URL. The level
 * given to the constructor then picks which log helpers run. Body text comes from readBody, which
 * buffers the whole response body and reads a clone, so the response returned to the caller can
 * still be consumed.
 */
package com.brabenor.wpt.lib.http;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.Buffer;
import okio.BufferedSource;

public final class LoggingInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Charset used when the response has no Content-Type, or one without a charset parameter.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The constructor always sets this to a JsonLogger.
     */
    private final Logger logger;

    /**
     * Read on every call by the switch in interceptChain. NONE logs nothing.
     */
    private volatile LoggingLevel level = LoggingLevel.NONE;

    /**
     * Levels are not cumulative: each one selects its own outputs in interceptChain. For example,
     * BODY prints the summary and body without headers, while HEADERS prints the summary and
     * headers without the body.
     */
    public enum LoggingLevel {
        NONE,
        /**
         * SINGLE joins the summary and response body on one line, splitting them only past
         * 10,000,000 characters.
         */
        SINGLE,
        /**
         * URL_BODY logs the request body, then the URL and the response body on separate lines,
         * with no summary.
         */
        URL_BODY,
        STATE,//日志仅记录一行请求概要：method、状态码、状态信息、协议、耗时、url
        HEADERS,
        BODY,
        /**
         * ALL logs the summary, then the body, then request and response headers.
         */
        ALL;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Logger interface
     */
    public interface Logger {
        /**
         * Called once per logLine. The argument is a summary, a body or body chunk, or one header
         * line.
         */
        void log(String message);
    }

    public static class JsonLogger implements Logger {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void log(String message) {
                if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 2335, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Unescapes first, so text sent as backslash-u escapes shows as characters. The entry
            // is tagged Http.
            LogUtils.json("Http", decodeUnicode(message));
        }

        /**
         * Replaces each backslash-u plus four hex digits with the single char of that value. For
         * example, an escape with digits 00e9 becomes char 0xE9. Text without escapes comes back
         * unchanged. A surrogate pair written as two escapes becomes two adjacent chars that form
         * the code point. theString must not be null.
         */
        public static String decodeUnicode(String theString) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{theString}, null, changeQuickRedirect, true, 2336, new Class[]{String.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            Pattern pattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
            Matcher matcher = pattern.matcher(theString);
            StringBuffer sb = new StringBuffer(theString.length());
            while (matcher.find()) {
                int ch = Integer.parseInt(matcher.group(1), 16);
                // quoteReplacement is needed because a decoded backslash or dollar sign would
                // otherwise be read by appendReplacement as an escape or group reference.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(Character.toString((char) ch)));
            }
            // Copies the text after the last escape.
            matcher.appendTail(sb);
            return sb.toString();
        }
    }

    /**
     * A null level would make the switch in interceptChain throw NullPointerException on every
     * call.
     */
    public LoggingInterceptor(LoggingLevel level) {
        logger = new JsonLogger();
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 2318, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        return interceptChain(chain);
    }

    private Response interceptChain(Chain chain) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 2319, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }
        Request request = chain.request();
        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            // Logs the failure with URL and message, then rethrows the same exception so the
            // caller still sees it.
            logLine(String.format("[HTTP FAILED] url:%s exception:%s", request.url(), e.getMessage()));
            throw e;
        }
        // Measured before any body is read, so tookMs excludes reading a streamed body.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        // The summary is built at every level, including NONE.
        String requestLog = formatLog(request, response, tookMs, chain);
        switch (level) {
            case ALL:
                logAll(request, response, requestLog);
                break;
            case BODY:
                logBody(request, response, requestLog);
                break;
            case HEADERS:
                logHeaders(request, response, requestLog);
                break;
            case SINGLE:
                logSingle(request, response, requestLog);
                break;
            case STATE:
                logState(requestLog);
                break;
            case URL_BODY:
                logRequestBody(request);
                logUrlAndBody(request, response);
                break;
            case NONE:
            default:
                break;
        }
        // The response is returned as received. readBody reads only a clone of its buffer.
        return response;
    }

    private void logUrlAndBody(Request request, Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2320, new Class[]{Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads the body first so the URL and body lines are written back to back.
        String body = readBody(request, response);
        // Formatting with a bare %s yields the body text itself, so the length test is on the body
        // alone. For example, 25,000,000 chars goes to logChunked as three pieces.
        String oneLine = String.format("%s", body);
        if (oneLine.length() > 10000000) {
            logLine(String.format("%s", request.url()));
            logChunked(body);
        } else {
            logLine(String.format("%s", request.url()));
            logLine(oneLine);
        }
    }

    private void logChunked(String body) {
        if (PatchProxy.proxy(new Object[]{body}, this, changeQuickRedirect, false, 2321, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        int maxLength = 10000000;
        int bodyLen = body.length();
        // An empty body still logs one empty line.
        if (bodyLen <= maxLength) {
            logLine(body);
        } else {
            // count is the quotient, plus one when there is a remainder. For 25,000,000 chars that
            // is 2 plus 1, giving 3 pieces over 0–10M, 10M–20M and 20M–25M. For exactly 20,000,000
            // it is 2 pieces, the last ending at bodyLen.
            int count = bodyLen / maxLength;
            int lastLen = bodyLen % maxLength;
            if (lastLen != 0) {
                ++count;
            }
            for (int i = 1; i <= count; ++i) {
                if (i < count) {
                    String logContent = body.substring((i - 1) * maxLength, i * maxLength);
                    logLine(logContent);
                } else {
                    String logContent = body.substring((i - 1) * maxLength, bodyLen);
                    logLine(logContent);
                }
            }
        }
    }

    private void logHeaders(Request request, Response response, String requestLog) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, response, requestLog}, this, changeQuickRedirect, false, 2322, new Class[]{Request.class, Response.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Summary first, then request and response headers. No body is read at this level.
        logLine(requestLog);
        logHeaderLines(request, response);
    }

    private void logBody(Request request, Response response, String requestLog) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, response, requestLog}, this, changeQuickRedirect, false, 2324, new Class[]{Request.class, Response.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        logLine(requestLog);
        // Summary and body are logged separately, so only the body can be split.
        logChunked(readBody(request, response));
    }

    /**
     * Returns either the body text or a bracketed placeholder. The placeholder is used when the
     * response has no body, when the request carries a non-identity Content-Encoding, or when the
     * first bytes do not look like text.
     */
    private String readBody(Request request, Response response) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2332, new Class[]{Request.class, Response.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String body;
        // hasBody is false, for example, for HEAD requests and 204 or 304 responses.
        if (!HttpHeaders.hasBody(response)) {
            body = "[No Response Body]";
        } else {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Loads the whole body into the source's buffer, so large bodies are held in memory.
            // At end of stream it returns false rather than throwing.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            if (isEncodedBody(request.headers())) {
                body = "[Body: Encoded]";
            } else if (!isPlainText(buffer)) {//如果不是文本，直接不打印body内容
                // For a binary body, a URL without a query is shown by its last path segment: a
                // path ending in img/a.png gives [File:a.png].
                String urlPath = request.url().toString();
                if (!urlPath.contains("?")) {
                    body = String.format("[File:%s]", urlPath.substring(urlPath.lastIndexOf("/") + 1));
                } else {
                    body = "[Body: Not readable]";
                }
            } else {
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // Falls back to UTF-8 when the Content-Type has no charset parameter.
                    charset = contentType.charset(UTF8);
                }
                // Reading a clone leaves the buffered bytes in place for whoever consumes the
                // response body.
                body = buffer.clone().readString(charset);
            }
        }
        return body;
    }

    private void logSingle(Request request, Response response, String requestLog) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, response, requestLog}, this, changeQuickRedirect, false, 2325, new Class[]{Request.class, Response.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String body = readBody(request, response);
        // For example, a 12-char summary and 8-char body give one 21-char line. Only past
        // 10,000,000 chars are they split into a summary line plus chunked body.
        String oneLine = String.format("%s %s", requestLog, body);
        if (oneLine.length() > 10000000) {
            logLine(requestLog);
            logChunked(body);
        } else {
            logLine(oneLine);
        }
    }

    private void logState(String requestLog) {
        if (PatchProxy.proxy(new Object[]{requestLog}, this, changeQuickRedirect, false, 2326, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logLine(requestLog);
    }

    private void logAll(Request request, Response response, String requestLog) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, response, requestLog}, this, changeQuickRedirect, false, 2329, new Class[]{Request.class, Response.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order is summary, body, then headers.
        logLine(requestLog);
        String body = readBody(request, response);
        logChunked(body);
        logHeaderLines(request, response);
    }


    private boolean isPlainText(Buffer buffer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{buffer}, this, changeQuickRedirect, false, 2333, new Class[]{Buffer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Buffer prefix = new Buffer();
            // Looks at no more than the first 64 bytes, decoding at most 16 UTF-8 code points.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                // An empty buffer leaves the loop at once and counts as plain text.
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tabs, carriage returns and newlines pass. A NUL or other non-whitespace control
                // character marks the body as binary.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private boolean isEncodedBody(Headers headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headers}, this, changeQuickRedirect, false, 2334, new Class[]{Headers.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header means not encoded. Any value other than identity, compared ignoring
        // case, means encoded.
        return (contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity"));
    }

    private void logRequestBody(Request request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 2331, new Class[]{Request.class}, Void.TYPE).isSupported) {
            return;
        }
        // Requests without a body, such as a plain GET, log nothing here.
        boolean hasRequestBody = request.body() != null;
        if (hasRequestBody) {
            try {
                Request tmpRequest = request.newBuilder().build();
                Buffer realBuffer = new Buffer();
                tmpRequest.body().writeTo(realBuffer);
                // Decoded as UTF-8 whatever the body's content type is. A write failure is printed
                // and nothing is logged.
                String requestStartMessage = realBuffer.readUtf8();
                logLine(requestStartMessage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String formatLog(Request request, Response response, long tookMs, Chain chain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, response, new Long(tookMs), chain}, this, changeQuickRedirect, false, 2327, new Class[]{Request.class, Response.class, Long.TYPE, Chain.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String logRequestBody = buildRequestSummary(request, response, tookMs, chain);
        // Formatting with a bare %s returns the summary unchanged.
        return String.format("%s", logRequestBody);
    }

    private String buildRequestSummary(Request request, Response response, long tookMs, Chain chain) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request, response, new Long(tookMs), chain}, this, changeQuickRedirect, false, 2328, new Class[]{Request.class, Response.class, Long.TYPE, Chain.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Connection connection = chain.connection();
        // chain.connection() is null when this runs as an application interceptor, and the summary
        // then shows HTTP/1.1.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        Object[] objArr = new Object[6];
        objArr[0] = request.method();
        objArr[1] = Integer.valueOf(response.code());
        objArr[2] = response.message();
        objArr[3] = protocol;
        objArr[4] = Long.valueOf(tookMs);
        objArr[5] = request.url();
        // For example, a GET answered 200 OK over HTTP/1.1 in 35 ms gives [GET 200 OK][http/1.1
        // 35ms] followed by the URL.
        return String.format(Locale.getDefault(), "[%s %d %s][%s %dms] %s", objArr);
    }

    private void logHeaderLines(Request request, Response response) throws IOException {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 2330, new Class[]{Request.class, Response.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        // Request headers are printed only when the request has a body, so a GET logs response
        // headers alone.
        if (hasRequestBody) {
            // Taken from the body object, where -1 means the length is unknown. The matching
            // entries in request.headers() are left out below so they do not print twice.
            logLine("Content-Length: " + requestBody.contentLength());
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                logLine("Content-Type: " + mediaType);
            }
            Headers headers = request.headers();
            int headerCount = headers.size();
            for (int index = 0; index < headerCount; index++) {
                String name = headers.name(index);
                // Skip Content-Type and Content-Length
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    logLine(name + ": " + headers.value(index));
                }
            }
        }
        Headers headers = response.headers();
        if (headers != null) {
            int count = headers.size();
            for (int c = 0; c < count; c++) {
                logLine(headers.name(c) + ": " + headers.value(c));
            }
        }
    }

    private void logLine(String format) {
        if (PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, 2323, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each line becomes one LogUtils.json entry through JsonLogger.
        logger.log(format);
    }
}
