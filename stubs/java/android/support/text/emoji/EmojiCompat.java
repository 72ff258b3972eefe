// Stand-in for EmojiCompat (com.android.support:support-emoji, not served to this build): text
// passes through unchanged and the platform font draws any emoji in it.
package android.support.text.emoji;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {

    private static volatile EmojiCompat instance;

    private EmojiCompat() {
    }

    /**
     * Sets up the shared instance. Nothing needs loading, so each registered callback hears
     * onInitialized on the main thread, as after a finished load.
     */
    public static EmojiCompat init(Config config) {
        final EmojiCompat emojiCompat = new EmojiCompat();
        instance = emojiCompat;
        final List<InitCallback> callbacks = new ArrayList<>(config.initCallbacks);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (InitCallback callback : callbacks) {
                    callback.onInitialized();
                }
            }
        });
        return emojiCompat;
    }

    public static EmojiCompat get() {
        EmojiCompat emojiCompat = instance;
        if (emojiCompat == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return emojiCompat;
    }

    public CharSequence process(CharSequence charSequence) {
        return charSequence;
    }

    public abstract static class Config {

        private final List<InitCallback> initCallbacks = new ArrayList<>();

        protected Config() {
        }

        /**
         * Text passes through, so there is nothing to replace either way.
         */
        public Config setReplaceAll(boolean replaceAll) {
            return this;
        }

        public Config registerInitCallback(InitCallback initCallback) {
            initCallbacks.add(initCallback);
            return this;
        }
    }

    public abstract static class InitCallback {

        public void onInitialized() {
        }

        public void onFailed(@Nullable Throwable throwable) {
        }
    }
}
