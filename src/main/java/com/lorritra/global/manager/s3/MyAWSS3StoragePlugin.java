package com.lorritra.global.manager.s3;

import com.amplifyframework.storage.s3.AWSS3StoragePlugin;

/**
 * 应用注册给 Amplify 的 S3 存储插件（GlobalApplication.initAWS）
 */
public class MyAWSS3StoragePlugin extends AWSS3StoragePlugin {
}
