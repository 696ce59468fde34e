/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework): one share/sign-in target. ShareSDK is
 * not served by any registry here and the QQ/WeChat apps it hands over to aren't on this machine,
 * so share() and showUser() answer the listener, on the main thread, with onError as the services
 * do when the target app isn't installed. The last ShareParams given to share() are kept and
 * readable through getShareParams().
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private ShareParams shareParams;

    protected Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        shareParams = params;
        answerNotInstalled(ACTION_SHARE);
    }

    public void showUser(String account) {
        answerNotInstalled(ACTION_USER_INFOR);
    }

    /** No account is ever stored here (sign-in never succeeds), so there is none to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disabled) {
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The parameters of the last share, or null. Read by runs and tests. */
    public ShareParams getShareParams() {
        return shareParams;
    }

    private void answerNotInstalled(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new Throwable(name + " client is not installed"));
            }
        });
    }

    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String imageUrl;
        private String url;

        /**
         * Share type, text and image data are dropped here, so getShareParams() can't show them,
         * whereas ShareSDK's ShareParams keeps them for the share.
         */
        public void setShareType(int shareType) {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImageData(Bitmap imageData) {
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
