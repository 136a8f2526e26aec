package com.pritavo.calculation.data.bean;

import java.io.Serializable;

/**
 * A picker choice: the name shown and the value that enters the calculation.
 */
public class SelectionItemBean implements Serializable {
    /**
     * Must stay Serializable: it sits inside ValueBean, which travels in Intent extras.
     */
    public String name;
    public String value;
}
