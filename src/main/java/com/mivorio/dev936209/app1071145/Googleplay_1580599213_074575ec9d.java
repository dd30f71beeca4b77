/*
 * Opens the store page named by a string resource sublink, choosing the Amazon, alternate-store or
 * Google Play form by the store the app runs under. Each branch passes a primary link and a web
 * fallback to StoreUtils.openStoreLink.
 */
package com.mivorio.dev936209.app1071145;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

public class Googleplay_1580599213_074575ec9d 
{
	public void runIntent(Context context) {
		Context applicationContext = context.getApplicationContext();
		Resources res = applicationContext.getResources();
		String sublink = res.getString(R.string.Googleplay_1580599213_074575ec9d_sublink);
		if(StoreUtils.isAmazonStore()) {
			String packageName = StoreUtils.getAmazonPackageName(sublink);
			// An empty package name shows a toast instead of opening anything.
			if(packageName.length() > 0) {
				StoreUtils.openStoreLink(context, "amzn://apps/" + packageName, "http://www.amazon.com/gp/mas/dl/" + packageName);
			} else {
				// Unable to get the specified marketlink
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if(StoreUtils.isAlternateStore()) {
			String redirectLink = StoreUtils.getAlternateStoreLink(context, sublink);
			// A null or empty redirect opens nothing, with no message.
			if(redirectLink != null && !redirectLink.equals("")) {
				StoreUtils.openStoreLink(context, redirectLink, redirectLink);
			}
		} else {
			// The web fallback depends on the sublink's prefix. For example, "details?x" uses the
			// store's apps path over http, "dev?x" uses the same path over https, and anything
			// else uses the bare store path.
			StoreUtils.openStoreLink(context, "market://" + sublink, sublink.startsWith("details?") || sublink.startsWith("developer?") ? "http://play.google.com/store/apps/" + sublink : sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" + sublink : "http://play.google.com/store/" + sublink);
		}
	}
}
