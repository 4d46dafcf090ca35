/*
 * Lazily created singleton that holds the logged-in user's LoginBean, cached in memory and backed
 * by JSON under APP_USER_INFO_KEY in the "jzg_file_login" preferences file. The cookie, uri and
 * user-info getters go through getLoginBean, which loads that JSON once and returns a fresh empty
 * LoginBean rather than null when nothing is stored. saveLoginBean updates both the file and the
 * cache, and logout clears both.
 */
package app.session;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.userinfo.model.LoginBean;
import com.brabenor.wpt.userinfo.model.UserInfoBean;
import com.brabenor.wpt.util.json.GsonUtils2;

public class SessionManager {

    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private Ticket ticket;

    public Ticket getTicket() {
        if (ticket == null) {
            ticket = new Ticket();
        }
        return ticket;
    }

    private LoginBean loginBean;

    public String getCookie() {
        return getLoginBean().cookie;
    }

    public LoginBean getLoginBean() {
        if (loginBean == null) {
            String userInfoJson = SPUtils.getInstance("jzg_file_login").getString("APP_USER_INFO_KEY", "");
            if (ObjectUtils.isNotEmpty(userInfoJson)) {
                loginBean = GsonUtils2.fromJson(userInfoJson, LoginBean.class);
            }
        }
        // The empty fallback is not cached, so each call repeats the preference read until
        // something is stored.
        return loginBean == null ? new LoginBean() : loginBean;
    }

    public UserInfoBean getUserInfo() {
        UserInfoBean result = getLoginBean().getIdentUserinfo();
        return result == null ? new UserInfoBean() : result;
    }

    public String getUri() {
        return getLoginBean().uri;
    }

    public String getUserUri() {
        return getUri();
    }

    public String getLoginCookie() {
        return getCookie();
    }

    public void saveLoginBean(final LoginBean loginBean) {
        // A null argument is ignored, leaving both the stored JSON and the cache unchanged.
        if (loginBean != null) {
            SPUtils.getInstance("jzg_file_login").put("APP_USER_INFO_KEY", GsonUtils2.toJson(loginBean));
            this.loginBean = loginBean;
        }
    }

    public void logout() {
        // This clears every key in the file, not just the user info.
        SPUtils.getInstance("jzg_file_login").clear();
        loginBean = null;
    }

    public boolean isLoggedIn() {
        return ObjectUtils.isNotEmpty(getCookie());
    }

    /**
     * Plain holder created on the first getTicket call; nothing here fills or persists its fields.
     */
    public static class Ticket {
        public String token;
        public String secret;
        public int count;

        /** The customer-service number that the home screen stores in token. */
        public String getTel() {
            return token;
        }

        public String getClientPhone() {
            return token;
        }

    }

}
