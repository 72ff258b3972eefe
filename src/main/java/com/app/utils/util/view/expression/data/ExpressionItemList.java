/*
 * Holds the emoticons shown on one picker page. Items are built by pairing each key of a resource
 * map with the name stored under the same key in a name map.
 */
package com.app.utils.util.view.expression.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描　述：表情数据集合的bean
 */
public class ExpressionItemList {

    private List<ExpressionItem> items;

    /**
     * This constructor leaves the list null, so getList returns null until setList is called.
     */
    public ExpressionItemList() {
        super();
    }

    public ExpressionItemList(Map<String, Integer> expressionMap, Map<String, String> nameMap) {
        items = new ArrayList<>();
        // Item order follows the resource map's iteration order. A key missing from nameMap yields
        // an item with a null name.
        for (Map.Entry<String, Integer> entry : expressionMap.entrySet()) {
            ExpressionItem item = new ExpressionItem();
            String id = entry.getKey() + "";
            item.setId(id);
            item.setName(nameMap.get(id));
            item.setResourcesId(entry.getValue());
            items.add(item);
        }
    }

    public List<ExpressionItem> getList() {
        return items;
    }

    public void setList(List<ExpressionItem> items) {
        this.items = items;
    }
}
