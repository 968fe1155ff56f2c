/*
 * Holds the signed-in user's profile: id, phone, names, sex, birthday, picture address,
 * dataIntegrity and pname. Every field is a string with a setter, so the same type can be parsed
 * from a reply and also rebuilt field by field, for example from the stored pairs ConfigStore
 * keeps.
 */
package com.cylarel.app.bean;

/**
 * 用户信息（app/login、app/reset 回复的 data，也在本地保存）
 */
public class User {
    private String userId;
    private String mobilePhone;
    private String dataIntegrity;
    /**
     * Also a string, and its values come from the reply as they are.
     */
    private String sex;
    private String avatar;
    /**
     * A plain string, so its format is whatever the reply or store supplied; nothing here parses
     * it.
     */
    private String birthday;
    private String userName;
    private String englishName;
    private String pname;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getDataIntegrity() {
        return dataIntegrity;
    }

    public void setDataIntegrity(String dataIntegrity) {
        this.dataIntegrity = dataIntegrity;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }
}
