/*
 * Hands the Glide builder the PREFER_ARGB_8888 decode format when this configuration's hook runs.
 */
package com.mivorio.dev936209.app1071145;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a
{
	@Override
	public final void a(f_2 builder) {
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
