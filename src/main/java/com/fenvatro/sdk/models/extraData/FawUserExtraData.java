/*
 * Holds one role's server, id, name, VIP and level as strings that are set once in the
 * constructor; with no setters, a changed role needs a new instance.
 */
package com.fenvatro.sdk.models.extraData;

/**
 * The role data the host game hands the SDK once a role has entered the game.
 */
public class FawUserExtraData {
    private final String serverId;
    private final String roleId;
    private final String roleName;
    /**
     * VIP and level stay as strings; this class never parses them or checks them for null.
     */
    private final String roleVip;
    private final String roleLevel;

    public FawUserExtraData(String serverId, String roleId, String roleName, String roleVip, String roleLevel) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleVip = roleVip;
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleVip() {
        return roleVip;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
