// Stand-in for support-emoji-bundled's BundledEmojiCompatConfig (not served to this build): the
// config for the pass-through EmojiCompat stand-in.
package android.support.text.emoji.bundled;

import android.content.Context;
import android.support.text.emoji.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
