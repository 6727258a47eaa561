/*
 * Carries only a coupon rule's remark text, filled from JSON and read through its getter.
 */
package org.pelsaria.beautydetec.bean;

/**
 * A coupon rule (data.pingce[]); field names are the JSON keys.
 */
public class TicketRuleInfo {

    private String remark;

    public String getRemark() {
        return remark;
    }
}
