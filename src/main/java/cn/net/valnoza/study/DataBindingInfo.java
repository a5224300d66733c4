/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package cn.net.valnoza.study;

public class DataBindingInfo {

}
