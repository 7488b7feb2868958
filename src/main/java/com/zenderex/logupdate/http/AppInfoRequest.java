package com.zenderex.logupdate.http;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer with the temporary storage credentials for a log upload.
 */
public class AppInfoRequest {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppInfoRequest{code='" + code + "', message='" + message + "'}";
    }

    public static class DataBean {
        @SerializedName(value = "access_key_id", alternate = {"accessKeyId", "AccessKeyId"})
        private String accessKeyId;
        @SerializedName(value = "access_key_secret", alternate = {"accessKeySecret", "AccessKeySecret"})
        private String accessKeySecret;
        @SerializedName(value = "security_token", alternate = {"securityToken", "SecurityToken"})
        private String securityToken;
        @SerializedName(value = "bucket_name", alternate = {"bucketName", "bucket"})
        private String bucketName;
        private String endpoint;
        private String domain;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getBucketName() {
            return bucketName;
        }

        public String getEndpoint() {
            return endpoint;
        }

        public String getDomain() {
            return domain;
        }
    }
}
