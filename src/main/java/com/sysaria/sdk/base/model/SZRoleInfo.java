/*
 * Plain holder of the role data a plugin reports to its channel. Unset fields stay 0 or null, and
 * UCPluginTest still sends a role that has only its type set.
 */
package com.sysaria.sdk.base.model;

/**
 * 角色信息: type 1 创建角色, 2 进入游戏, 3 角色升级
 */
public class SZRoleInfo {
    /**
     * UCPluginTest submits types 1, 2 and 3 and expects type 4 to be skipped.
     */
    private int type;
    /**
     * An int, so it reads 0 when unset; UCPluginTest sends it as zoneId.
     */
    private int roleServerId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * A String, so the level is passed on exactly as given.
     */
    private String roleLevel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRoleServerId() {
        return roleServerId;
    }

    public void setRoleServerId(int roleServerId) {
        this.roleServerId = roleServerId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
