// Stand-in for Twitter Kit's TweetComposer (twitter-core, discontinued, a host share service, not
// served): builds the web intent that opens a tweet draft with the text, link and image.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    public static class Builder {
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
            if (text != null) {
                web.appendQueryParameter("text", text);
            }
            if (url != null) {
                web.appendQueryParameter("url", url.toString());
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, web.build());
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            }
            return intent;
        }
    }
}
