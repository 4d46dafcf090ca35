/*
 * Lazily created singleton that caches the IM cookie and login type read from the "wpt_file_login"
 * preferences file. getInstance loads these values on the first call, and clear blanks the stored
 * cookie and title.
 */
package app.session;

import com.blankj.utilcode.util.SPUtils;

public class ImSessionManager {

    private static ImSessionManager instance;

    public static ImSessionManager getInstance() {
        if (instance == null) {
            instance = new ImSessionManager();
            instance.loadFromPrefs();
        }
        return instance;
    }

    private String imCookie;
    private String imLoginType;

    public void clear() {
        SPUtils.getInstance("wpt_file_login").put("im_cookie", "");
        SPUtils.getInstance("wpt_file_login").put("im_title", "");
        // imLoginType keeps its value in memory, and the stored login type is not touched here.
        imCookie = "";
    }

    public String getImCookie() {
        return imCookie;
    }

    public String getImLoginType() {
        return imLoginType;
    }

    public void loadFromPrefs() {
        imCookie = SPUtils.getInstance("wpt_file_login").getString("im_cookie", "");
        imLoginType = SPUtils.getInstance("wpt_file_login").getString("im_login_type", "");
        SPUtils.getInstance("wpt_file_login").getString("im_ws", "");
        SPUtils.getInstance("wpt_file_login").getString("im_title", "");
    }

}
