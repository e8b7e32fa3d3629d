/*
 * Plain holder for one contact. Both fields are null until set, and the number is kept as a
 * string, so leading zeros and plus signs survive.
 */
package com.garlebex.qysmartcity.domain;

/**
 * A phone contact: display name and number.
 */
public class ContactModel {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
