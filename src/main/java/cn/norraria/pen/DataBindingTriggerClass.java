/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package cn.norraria.pen;

public class DataBindingTriggerClass {
}
