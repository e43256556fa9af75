package com.galvero.structure;

/**
 * One pen dot: page, position in 1/600 inch, action type and the paper's book number.
 */
public class AFDot {
    public int book_no;
    public int page;
    public float X;
    /**
     * X and Y are in 1/600 inch. Example: 600 means one inch from the page origin.
     */
    public float Y;
    public int type;
}
