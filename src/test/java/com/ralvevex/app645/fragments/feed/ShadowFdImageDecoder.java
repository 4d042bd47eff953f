package com.ralvevex.app645.fragments.feed;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes an image opened from a file or content Uri (ImageView.setImageURI) under Robolectric's
 * legacy graphics: its ImageDecoder shadow lacks SDK 35's nCreate(FileDescriptor, long, ...), so
 * the bytes are read here and handed to the byte-array decoder.
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFdImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) throws IOException {
        FileInputStream in = new FileInputStream(fd);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();
        return nCreate(data, 0, data.length, preferAnimation, source);
    }
}
