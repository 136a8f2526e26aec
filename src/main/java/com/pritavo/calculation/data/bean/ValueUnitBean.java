/*
 * One unit choice of a value: its name and an is_default flag.
 */
package com.pritavo.calculation.data.bean;

import java.io.Serializable;

public class ValueUnitBean implements Serializable {
    public String name;
    public int is_default;
}
