/*
 * Stand-in for the image library's module type, under the short name the app was built with: a
 * module sets its options on the builder in a(builder).
 */
package com.bumptech.glide.d;

import com.bumptech.glide.f_2;

public interface a {
    void a(f_2 builder);
}
