/*
 * Stand-in for the official channel SDK's role data: it keeps what it is given, in order, for the log.
 */
package com.valrovan.official.vo;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRoleBean {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setBalance(String balance) {
        values.put("balance", balance);
    }

    public void setChannel(String channel) {
        values.put("channel", channel);
    }

    public void setLevel(String level) {
        values.put("level", level);
    }

    public void setMount(String mount) {
        values.put("mount", mount);
    }

    public void setPartyname(String partyname) {
        values.put("partyname", partyname);
    }

    public void setRoleid(String roleid) {
        values.put("roleid", roleid);
    }

    public void setRolename(String rolename) {
        values.put("rolename", rolename);
    }

    public void setServer_id(String server_id) {
        values.put("server_id", server_id);
    }

    public void setSex(String sex) {
        values.put("sex", sex);
    }

    public void setSword(String sword) {
        values.put("sword", sword);
    }

    public void setType(String type) {
        values.put("type", type);
    }

    public void setVip(String vip) {
        values.put("vip", vip);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
