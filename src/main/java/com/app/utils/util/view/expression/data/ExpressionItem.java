/*
 * Bean for one emoticon, holding its string id, display name and drawable resource id.
 * ExpressionItemList fills it, and it is read back when an emoticon cell is tapped.
 */
package com.app.utils.util.view.expression.data;

/**
 * 描　述：表情item
 */
public class ExpressionItem {

    /** 表情id **/
    private String id;

    /** 表情名称 **/
    private String name;

    /** 表情资源id **/
    private int resourcesId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }
}
