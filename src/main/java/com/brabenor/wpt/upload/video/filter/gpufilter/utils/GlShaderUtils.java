/*
 * Builds OpenGL ES 2.0 shader programs from GLSL source strings and loads text from raw Android
 * resources. createProgram compiles vertex and fragment sources through compileShader, links them
 * and returns the program handle, with 0 standing for any failure; readRawResource can supply
 * those sources. Every method first offers the call to PatchProxy with the shared
 * changeQuickRedirect field, and returns the proxy's result without running its body when the
 * proxy reports it as supported.
 */
package com.brabenor.wpt.upload.video.filter.gpufilter.utils;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class GlShaderUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must run on a thread with a current GL context, since every GLES20 call acts on that
     * context. Returns 0 if the vertex source (35633, GL_VERTEX_SHADER) or the fragment source
     * (35632, GL_FRAGMENT_SHADER) fails to compile, or if linking fails.
     */
    public static int createProgram(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 4032, new Class[]{String.class, String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int[] iArr = new int[1];
        int compileShader = compileShader(str, 35633);
        if (compileShader == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
            return 0;
        }
        int compileShader2 = compileShader(str2, 35632);
        if (compileShader2 == 0) {
            Log.d("Load Program", "Fragment Shader Failed");
            return 0;
        }
        int glCreateProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(glCreateProgram, compileShader);
        GLES20.glAttachShader(glCreateProgram, compileShader2);
        GLES20.glLinkProgram(glCreateProgram);
        // 35714 is GL_LINK_STATUS; a value of zero or less counts as a failed link.
        GLES20.glGetProgramiv(glCreateProgram, 35714, iArr, 0);
        if (iArr[0] <= 0) {
            Log.d("Load Program", "Linking Failed");
            return 0;
        }
        // Deleting after a successful link only flags the shaders; GL keeps them while they are
        // attached, so the returned program stays usable.
        GLES20.glDeleteShader(compileShader);
        GLES20.glDeleteShader(compileShader2);
        return glCreateProgram;
    }

    /**
     * i is a GL shader type. Returns the new shader handle, or 0 after logging the compiler's info
     * log as an error.
     */
    private static int compileShader(String str, int i) {
        Object[] objArr = {str, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        Class cls = Integer.TYPE;
        clsArr[1] = cls;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 4033, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int[] iArr = new int[1];
        int glCreateShader = GLES20.glCreateShader(i);
        GLES20.glShaderSource(glCreateShader, str);
        GLES20.glCompileShader(glCreateShader);
        // 35713 is GL_COMPILE_STATUS, written into iArr[0].
        GLES20.glGetShaderiv(glCreateShader, 35713, iArr, 0);
        if (iArr[0] == 0) {
            Log.e("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(glCreateShader));
            return 0;
        }
        return glCreateShader;
    }

    public static String readRawResource(Context context, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, 4035, new Class[]{Context.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        InputStream openRawResource = context.getResources().openRawResource(i);
        InputStreamReader inputStreamReader = new InputStreamReader(openRawResource);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder();
        try {
            // readLine strips line endings, so '\n' is added back after each line; any non-empty
            // result ends with a newline, and an empty resource gives "".
            for (String str = bufferedReader.readLine(); str != null; str = bufferedReader.readLine()) {
                sb.append(str);
                sb.append('\n');
            }
        } catch (IOException unused) {
            // A read error discards the partial text and returns null, so callers must check for
            // null before compiling.
            return null;
        }
        return sb.toString();
    }
}
