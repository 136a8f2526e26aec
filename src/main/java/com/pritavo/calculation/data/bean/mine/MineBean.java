package com.pritavo.calculation.data.bean.mine;

/**
 * Item type of MineAdapter, which binds no field of it.
 */
public class MineBean {
}
