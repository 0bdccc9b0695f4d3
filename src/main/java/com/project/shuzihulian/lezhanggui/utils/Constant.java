/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.project.shuzihulian.lezhanggui.utils;

public class Constant {

}
