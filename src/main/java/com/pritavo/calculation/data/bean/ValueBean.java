package com.pritavo.calculation.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One parameter or result of a formula; calculate_num holds the value last used or calculated.
 */
public class ValueBean implements Serializable {
    /**
     * Must stay Serializable: it is nested in FolderBean, which is passed as an Intent extra.
     */
    public String name;
    public String sub;
    public ArrayList<ValueUnitBean> unit;
    public String cal_status;
    public String desc;
    public String hint;
    /**
     * Text, not a number; FolderDao saves whole beans as JSON.
     */
    public String calculate_num;
    public String default_value;
    public int value_type;
    public String value_range;
    public String detail;
    public String detail_url;
    public int group_type;
    public ArrayList<SelectionItemBean> selections;
    public String expression;
}
