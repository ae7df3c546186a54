/*
 * Describes one platform verification entry with String id, platform name, platUserid, icon and
 * picture fields, plus two boolean flags. The no-arg constructor leaves everything unset. The
 * three-argument constructor fills only id, platform name and platUserid.
 */
package com.brivatia.wallet_android.model;

public class UserVerifyPlatBean extends BaseModel {

    private String id;
    private String platform_name;
    private String platUserid;
    private String icon;
    private String auth_pic;
    /**
     * Both booleans default to false, so an entry built by either constructor is neither default
     * nor special_auth until a setter changes it.
     */
    private boolean is_default;
    private boolean special_auth;

    public UserVerifyPlatBean() {
    }

    public UserVerifyPlatBean(String id, String platform_name, String platUserid) {
        this.id = id;
        this.platform_name = platform_name;
        this.platUserid = platUserid;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlatform_name() {
        return platform_name == null ? "" : platform_name;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public String getPlatUserid() {
        // The one String getter here without a fallback. It returns null when platUserid was never
        // set, for example after the no-arg constructor.
        return platUserid;
    }

    public void setPlatUserid(String platUserid) {
        this.platUserid = platUserid;
    }

    public String getIcon() {
        return icon == null ? "" : icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAuth_pic() {
        return auth_pic == null ? "" : auth_pic;
    }

    public void setAuth_pic(String auth_pic) {
        this.auth_pic = auth_pic;
    }

    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean isSpecial_auth() {
        return special_auth;
    }

    public void setSpecial_auth(boolean special_auth) {
        this.special_auth = special_auth;
    }
}
