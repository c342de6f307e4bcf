// Stand-in for the JDK's former com.sun.image.codec.jpeg package (gone since Java 7): encoding settings.
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam {

    float quality = 0.75f;

    // 0 (smallest file) to 1 (best image); every JPEG written here is baseline
    public void setQuality(float quality, boolean forceBaseline) {
        this.quality = quality;
    }
}
