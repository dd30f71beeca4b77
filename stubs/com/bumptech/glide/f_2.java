/*
 * Stand-in for the image library's builder, under the short name the app was built with: g is the
 * decode format, the library's own default until a module sets it.
 */
package com.bumptech.glide;

import com.bumptech.glide.load.DecodeFormat;

public class f_2 {
    public DecodeFormat g = DecodeFormat.PREFER_RGB_565;
}
