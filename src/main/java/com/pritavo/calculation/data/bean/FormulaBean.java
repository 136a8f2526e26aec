package com.pritavo.calculation.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A formula of a set: its parameters and the results evaluated from them.
 */
public class FormulaBean implements Serializable {
    /**
     * The text MainFragment shows for each formula row.
     */
    public String name;
    public ArrayList<ValueBean> params;
    public ArrayList<ValueBean> results;
}
