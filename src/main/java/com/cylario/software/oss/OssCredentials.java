package com.cylario.software.oss;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * A temporary (STS) key of OSS: access key id and secret, security token and its expiry time.
 */
public class OssCredentials extends OSSFederationToken {
  public OssCredentials(String accessKeyId, String accessKeySecret, String securityToken, String expiration) {
    super(accessKeyId, accessKeySecret, securityToken, expiration);
  }
}
