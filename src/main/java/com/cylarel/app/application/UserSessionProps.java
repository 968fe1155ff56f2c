/*
 * Copies the same nine User fields and keys as UserProfileProps; AppContext.saveUser merges the
 * result into config without touching the login flag. A null field value makes setProperty throw,
 * because Properties rejects null values.
 */
package com.cylarel.app.application;

import com.cylarel.app.bean.User;

import java.util.Properties;

class UserSessionProps extends Properties {

    final AppContext context;
    final User user;

    UserSessionProps(AppContext context, User user) {
        this.context = context;
        this.user = user;
        setProperty("userId", user.getUserId());
        setProperty("mobilePhone", user.getMobilePhone());
        setProperty("dataIntegrity", user.getDataIntegrity());
        setProperty("sex", user.getSex());
        setProperty("avatar", user.getAvatar());
        setProperty("birthday", user.getBirthday());
        setProperty("userName", user.getUserName());
        setProperty("englishName", user.getEnglishName());
        setProperty("pname", user.getPname());
    }
}
