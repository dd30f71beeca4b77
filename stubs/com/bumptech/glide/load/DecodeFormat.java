/*
 * Stand-in for the image library's DecodeFormat: the bitmap format that images decode to.
 */
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
