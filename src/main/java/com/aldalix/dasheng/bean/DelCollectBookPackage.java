package com.aldalix.dasheng.bean;

import com.aldalix.dasheng.base.bean.BaseBean;

/**
 * 删除书架上的书; 只看 code, content 不读
 */

public class DelCollectBookPackage extends BaseBean {
}
