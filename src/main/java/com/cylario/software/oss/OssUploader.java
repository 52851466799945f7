package com.cylario.software.oss;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads local files into one OSS bucket; the SDK reports to the callbacks on its own thread.
 */
public class OssUploader {
  private final OSS oss;
  private final String bucket;

  public OssUploader(OSS oss, String bucket) {
    this.oss = oss;
    this.bucket = bucket;
  }

  /** Puts the file under the object key; progress may be null. */
  public void upload(String objectKey, String localPath, OSSProgressCallback<PutObjectRequest> progress,
                     OSSCompletedCallback<PutObjectRequest, PutObjectResult> done) {
    PutObjectRequest request = new PutObjectRequest(bucket, objectKey, localPath);
    request.setProgressCallback(progress);
    oss.asyncPutObject(request, done);
  }
}
