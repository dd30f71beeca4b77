/*
 * Checks which link the store entry views in the Google and Amazon builds, including the web
 * fallback when no app takes market links.
 */
package com.mivorio.dev936209.app1071145;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class StoreLinkTest {
    @After
    public void backToTheGoogleBuild() {
        StoreUtils.store = StoreUtils.GOOGLE_PLAY;
    }

    private static String openStoreLink(Activity activity) {
        new Googleplay_1580599213_074575ec9d().runIntent(activity);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Returns the data of the ACTION_VIEW intent that runIntent started.
        return view.getDataString();
    }

    @Test
    public void googleBuildOpensTheMarketLinkOrElseThePlayPage() {
        Activity activity = Robolectric.buildActivity(Gallery226659.class).setup().get();
        String app = "details?id=" + activity.getPackageName();
        assertEquals("market://" + app, openStoreLink(activity));

        // Only a browser is there: no app takes market links.
        shadowOf(activity.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        packages.addIntentFilterForActivity(browser, web);
        // The fallback keeps the same details sublink behind the Play web address.
        assertEquals("http://play.google.com/store/apps/" + app, openStoreLink(activity));
    }

    @Test
    public void amazonBuildOpensTheAppstoreLink() {
        StoreUtils.store = StoreUtils.AMAZON;
        // The pager, since the grid reads the store once for the whole run.
        Activity activity = PhotoPagerTest.openPager(0).get();
        assertEquals("amzn://apps/android?p=" + activity.getPackageName(), openStoreLink(activity));
        // A sublink without the details?id= prefix names no app and gives the empty string.
        assertEquals("", StoreUtils.getAmazonPackageName("developer?id=Someone"));
    }
}
