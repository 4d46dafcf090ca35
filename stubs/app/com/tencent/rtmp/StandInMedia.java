// Helpers shared by the stand-ins for the LiteAV SDK's players and pusher (com.tencent.rtmp), which
// cannot run here (Android native code, Tencent's cloud). Not a class of the real SDK: it builds event
// bundles, draws snapshots from the video view and reads a VOD file's duration (MP4 or HLS).
package com.tencent.rtmp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class StandInMedia {
    private static OkHttpClient client;

    /** Thrown by {@link #probeDurationMs} with the player error code to report. */
    static final class ProbeException extends Exception {
        final int code;

        ProbeException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StandInMedia() {
    }

    static Bundle event(String description) {
        Bundle bundle = new Bundle();
        bundle.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, description);
        return bundle;
    }

    /** The view's current picture over black, at the view's size (540x960 before it is laid out). */
    static Bitmap snapshot(TXCloudVideoView view) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : 540;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : 960;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            view.draw(canvas);
        }
        return bitmap;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Duration in ms of the media at url (http(s), file:// or a path); blocking, call off the main thread. */
    static long probeDurationMs(String url) throws ProbeException {
        boolean hls = url.toLowerCase().split("\\?")[0].endsWith(".m3u8");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            Request request = new Request.Builder().url(url).build();
            try (Response response = client().newCall(request).execute()) {
                if (response.code() == 404) {
                    throw new ProbeException(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found: " + url);
                }
                if (!response.isSuccessful() || response.body() == null) {
                    throw new ProbeException(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, "HTTP " + response.code());
                }
                String type = response.header("Content-Type", "");
                return durationOf(response.body().byteStream(), hls || type.contains("mpegurl"));
            } catch (IOException e) {
                throw new ProbeException(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, String.valueOf(e.getMessage()));
            }
        }
        File file = new File(url.startsWith("file://") ? url.substring("file://".length()) : url);
        if (!file.isFile()) {
            throw new ProbeException(TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND, "file not found: " + url);
        }
        try (InputStream in = new FileInputStream(file)) {
            return durationOf(in, hls);
        } catch (IOException e) {
            throw new ProbeException(TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL, String.valueOf(e.getMessage()));
        }
    }

    private static long durationOf(InputStream in, boolean hls) throws IOException, ProbeException {
        long ms = hls ? hlsDurationMs(in) : mp4DurationMs(new DataInputStream(new BufferedInputStream(in)), Long.MAX_VALUE);
        if (ms < 0) {
            throw new ProbeException(TXLiveConstants.PLAY_ERR_GET_PLAYINFO_FAIL, "no duration in media");
        }
        return ms;
    }

    /** Sum of the playlist's #EXTINF segment durations. */
    private static long hlsDurationMs(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        double seconds = 0;
        boolean found = false;
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring("#EXTINF:".length()).split(",")[0].trim();
                seconds += Double.parseDouble(value);
                found = true;
            }
        }
        return found ? Math.round(seconds * 1000) : -1;
    }

    /** Walks the MP4 boxes down to moov/mvhd and returns its duration, or -1 when there is none. */
    private static long mp4DurationMs(DataInputStream in, long remaining) throws IOException {
        while (remaining >= 8) {
            long size;
            byte[] typeBytes = new byte[4];
            try {
                size = in.readInt() & 0xFFFFFFFFL;
            } catch (EOFException e) {
                return -1;
            }
            in.readFully(typeBytes);
            String type = new String(typeBytes, StandardCharsets.US_ASCII);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = remaining;
            }
            if (size < header) {
                return -1;
            }
            if (type.equals("moov")) {
                return mp4DurationMs(in, size - header);
            }
            if (type.equals("mvhd")) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long timescale;
                long duration;
                if (version == 1) {
                    skipFully(in, 16);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readLong();
                } else {
                    skipFully(in, 8);
                    timescale = in.readInt() & 0xFFFFFFFFL;
                    duration = in.readInt() & 0xFFFFFFFFL;
                }
                return timescale == 0 ? -1 : duration * 1000 / timescale;
            }
            skipFully(in, size - header);
            remaining -= size;
        }
        return -1;
    }

    private static void skipFully(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
