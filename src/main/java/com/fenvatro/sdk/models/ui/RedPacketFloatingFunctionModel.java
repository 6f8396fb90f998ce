package com.fenvatro.sdk.models.ui;

/**
 * The items of the mine tab's function grid: name, icon drawable and, for web pages, the page
 * type the turn URL takes.
 */
public enum RedPacketFloatingFunctionModel {
    CustomerServer("联系客服", "faw_red_bag_customer_service", "service"),
    Gift("礼包", "faw_menu_gift", ""),
    EditPass("修改密码", "faw_red_edit_pass", ""),
    UserLogout("注销账号", "faw_menu_logout", "logout"),
    UserInfoManifest("个人信息清单", "faw_menu_user", "infoManifest"),
    UserTreaty("用户协议", "faw_menu_news", "treaty"),
    DataSharing("第三方共享清单", "faw_menu_public", "dataSharing"),
    UserPrivacy("隐私政策", "faw_user_privacy", "privacy"),
    Coupon("代金券", "faw_menu_mall", "");

    private final String title;
    private final String icon;
    private final String pageType;

    RedPacketFloatingFunctionModel(String title, String icon, String pageType) {
        this.title = title;
        this.icon = icon;
        this.pageType = pageType;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPageType() {
        return pageType;
    }
}
