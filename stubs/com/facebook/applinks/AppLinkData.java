// Stand-in for the Facebook SDK's deferred app links, which come from Facebook's ad servers: the
// deferred link is read from system property facebook.deferredAppLink, and is null when it is unset.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, String applicationId, CompletionHandler handler) {
        String link = System.getProperty("facebook.deferredAppLink");
        Log.d("AppLinkData", "fetchDeferredAppLinkData " + applicationId + ": " + link);
        // Answers synchronously here, whereas the Facebook SDK answers later, off the calling
        // thread.
        handler.onDeferredAppLinkDataFetched(link == null ? null : new AppLinkData(Uri.parse(link)));
    }
}
