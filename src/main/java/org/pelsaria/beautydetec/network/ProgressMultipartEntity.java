package org.pelsaria.beautydetec.network;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * The multipart body of the avatar upload.
 */
public class ProgressMultipartEntity extends MultipartEntity {
}
