/*
 * Holds one identity entry, its no, name and expiry, filled from JSON by field name.
 */
package cn.net.valnoza.study.units.user_identity_center.model;

public class IndentityModel {

    public String no;
    public String name;
    public String expiry;

}
