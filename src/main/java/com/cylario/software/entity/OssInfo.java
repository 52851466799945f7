/*
 * Holds the OSS upload settings handed out by the server, as private fields with getters and
 * setters. host, bucket and dir say where to upload. The key id, key secret and security token are
 * the temporary credentials, and expiration says how long they last.
 */
package com.cylario.software.entity;

/**
 * The OSS upload settings that the server hands out: the bucket's address and name, the folder for
 * uploads and a temporary (STS) key.
 */
public class OssInfo {
    private String host;
    private String bucket;
    private String dir;
    private String access_key_id;
    private String access_key_secret;
    /**
     * Kept as the server's String and checked nowhere here; a caller has to compare it with the
     * clock before reusing the key.
     */
    private String expiration;
    /**
     * An STS key works only together with its token, so the id, the secret and this field are used
     * as a set.
     */
    private String security_token;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getAccess_key_id() {
        return access_key_id;
    }

    public void setAccess_key_id(String access_key_id) {
        this.access_key_id = access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public void setAccess_key_secret(String access_key_secret) {
        this.access_key_secret = access_key_secret;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
