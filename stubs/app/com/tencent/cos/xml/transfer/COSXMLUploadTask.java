// Stand-in for com.tencent.cos.xml.transfer.COSXMLUploadTask of the Tencent COS Android SDK (cos-android), which is not
// served (no artifact in the registry). The stand-in really uploads: an HTTP PUT of the file to
// https://<bucket>.cos.<region>.myqcloud.com/<cosPath>, signed with the credential provider's keys.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/**
 * One upload. Progress and the result are reported on the upload's worker thread; a result that
 * comes before the result listener is set is handed to it when it is set. onFail always gets both
 * exceptions non-null (the app's Kotlin listener declares them non-null): the one that did not
 * happen describes the same failure.
 */
public class COSXMLUploadTask {
    private final CosXmlService cosXmlService;
    private final PutObjectRequest request;
    private volatile CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;
    private boolean finished;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    COSXMLUploadTask(CosXmlService cosXmlService, String bucket, String cosPath, String srcPath) {
        this.cosXmlService = cosXmlService;
        this.request = new PutObjectRequest(bucket, cosPath, srcPath);
        this.request.setProgressListener((complete, target) -> {
            CosXmlProgressListener listener = progressListener;
            if (listener != null) {
                listener.onProgress(complete, target);
            }
        });
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            resultListener = listener;
            if (!finished) {
                return;
            }
        }
        report(listener);
    }

    /**
     * The whole file goes in one PUT, with no pause, resume or cancel, while the SDK's upload task
     * offers all three and sends large files in parts.
     */
    void run() {
        CosXmlResult success = null;
        CosXmlClientException client = null;
        CosXmlServiceException service = null;
        try {
            success = cosXmlService.putObject(request);
        } catch (CosXmlClientException e) {
            client = e;
            service = new CosXmlServiceException(e.getMessage());
        } catch (CosXmlServiceException e) {
            service = e;
            client = new CosXmlClientException(e.getMessage(), e);
        } catch (RuntimeException e) {
            client = new CosXmlClientException(String.valueOf(e.getMessage()), e);
            service = new CosXmlServiceException(String.valueOf(e.getMessage()));
        }
        CosXmlResultListener listener;
        synchronized (this) {
            result = success;
            clientException = client;
            serviceException = service;
            finished = true;
            listener = resultListener;
        }
        if (listener != null) {
            report(listener);
        }
    }

    private void report(CosXmlResultListener listener) {
        if (listener == null) {
            return;
        }
        if (result != null) {
            listener.onSuccess(request, result);
        } else {
            listener.onFail(request, clientException, serviceException);
        }
    }
}
