/*
 * Holds an auth code and a list of host strings.
 */
package com.brivatia.wallet_android.model;

import java.util.ArrayList;
import java.util.List;

public class PostAuthBean extends BaseModel {
    private Integer auth;
    private List<String> hosts;

    /**
     * A null auth reads as 0, so an unset value and a stored 0 look the same; setAuth takes an
     * int, so the setter never puts null back.
     */
    public int getAuth() {
        return auth == null ? 0 : auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public List<String> getHosts() {
        return hosts == null ? new ArrayList<>() : hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
}
