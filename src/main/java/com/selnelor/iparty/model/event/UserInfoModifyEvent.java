/*
 * Groups five public string fields, all null until assigned directly.
 */
package com.selnelor.iparty.model.event;

public class UserInfoModifyEvent {
    public String name;
    public String sex;
    public String school;
    public String company;
    public String career;
}
