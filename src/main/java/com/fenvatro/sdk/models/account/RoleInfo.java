package com.fenvatro.sdk.models.account;

/**
 * The game role the account has entered the game with.
 */
public class RoleInfo {
    private String roleId;
    private String roleName;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
