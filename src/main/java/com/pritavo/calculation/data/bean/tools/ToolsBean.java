/*
 * Describes the common tools offered in a tools list: each entry pairs one of the TOOL_ type
 * constants with a display name and a drawable id, and getAllTools builds the fixed set of four
 * entries.
 */
package com.pritavo.calculation.data.bean.tools;

import com.pritavo.calculation.R;

import java.util.ArrayList;

/**
 * <pre>
 * 常用工具
 * </pre>
 */
public class ToolsBean {

    public  static final int TOOL_TRANSLATE = 0x01;//翻译
    public  static final int TOOL_STANDARD_QUERY = 0x02;//标准查询
    public  static final int TOOL_SEARCH_ALL = 0x03;//万能查询
    public  static final int TOOL_NESESSERY = 0x04;//考证必备
    public String name = "";
    public int toolType;
    public int pic_id;
    /**
     * Not set by getAllTools, so entries built there carry only pic_id as their image.
     */
    public String pic_url;
    public ToolsBean(int toolType) {
        this.toolType = toolType;
    }
    /**
     * Returns a new list on each call, ordered translate, search-all, standard query, then exam
     * essentials, which differs from the numeric order of the type constants.
     */
    public static ArrayList<ToolsBean> getAllTools(){
        ArrayList<ToolsBean> list = new ArrayList<>();
        ToolsBean toolsBean = new ToolsBean(TOOL_TRANSLATE);
        toolsBean.name = "英汉互译";
        toolsBean.pic_id = R.drawable.tool_translate;
        list.add(toolsBean);
        toolsBean = new ToolsBean(TOOL_SEARCH_ALL);
        toolsBean.name = "万能查询";
        toolsBean.pic_id = R.drawable.tool_search;
        list.add(toolsBean);
        toolsBean = new ToolsBean(TOOL_STANDARD_QUERY);
        toolsBean.name = "最新规范";
        toolsBean.pic_id = R.drawable.tool_standard_query;
        list.add(toolsBean);
        toolsBean = new ToolsBean(TOOL_NESESSERY);
        toolsBean.name = "考证必备";
        toolsBean.pic_id = R.drawable.tool_neccessary;
        list.add(toolsBean);
        return list;
    }


}
