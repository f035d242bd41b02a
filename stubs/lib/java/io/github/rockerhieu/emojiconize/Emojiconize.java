// Stand-in for Emojiconize (emoji rendering in text views): the platform's own emoji are kept.
package io.github.rockerhieu.emojiconize;

import android.app.Activity;
import android.view.View;

public class Emojiconize {

    private Emojiconize() {
    }

    public static Config activity(Activity activity) {
        return new Config();
    }

    public static Config view(View view) {
        return new Config();
    }

    public static class Config {

        private Config() {
        }

        public void go() {
        }
    }
}
