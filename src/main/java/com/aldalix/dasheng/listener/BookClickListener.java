package com.aldalix.dasheng.listener;

import com.aldalix.dasheng.custom.openbookview.BookCloseToHeadView;
import com.aldalix.dasheng.greendao.bean.CollectBookBean;

/**
 * A shelf item was tapped: bookView is its cover view, used for the opening animation.
 */
public interface BookClickListener {
    void clickOpenBook(BookCloseToHeadView bookView, CollectBookBean collectBookBean);
}
