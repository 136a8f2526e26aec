package com.pritavo.calculation.data.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A saved calculation: values holds the inputs, then the results.
 */
public class FolderBean implements Serializable {
    public int id;
    public String title;
    public String formula_set_name;
    public long time;
    /**
     * Stored in the is_flag column; one FolderDao sort puts higher values first.
     */
    public int isFlag;
    /**
     * Never stored; marks the rows picked for deletion.
     */
    public boolean isCheck;
    public ArrayList<ValueBean> values;
}
