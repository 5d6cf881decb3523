/*
 * An order that the platform's server created, as RequestHelper reads it from the answer.
 */
package com.ixlavik.lingdo.manager.pay;

public class Payment {
    public String order_id;
    public String id;
    public int paymentstate;
    public int paymethod;
    public String submit_time;
    public String product_id;
}
